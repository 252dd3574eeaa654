// Stand-in for the frames server at http://appserver.example/frames/ (not served here): a local HTTP server,
// reached through the JVM's HTTP proxy settings, that lists and serves the files of a data folder.
package app.frames.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class FramesServer {
    /** Base of every URL the server lists; the app asks this host. */
    public static final String BASE_URL = "http://appserver.example/frames/";

    public final Path dataDir;
    public final HttpServer server;

    /** Starts a server on 127.0.0.1 with a free port, serving {@code dataDir}. */
    public FramesServer(File dataDir) throws IOException {
        this.dataDir = dataDir.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/frames/", this::handle);
        server.start();
    }

    /** Starts a server on the default data folder {@code stubs/server/frames}. */
    public FramesServer() throws IOException {
        this(new File("stubs/server/frames"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends the JVM's plain-HTTP requests (appserver.example included) through this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring("/frames/".length());
        if (rest.equals("couple/romance")) {
            sendList(exchange, "romance", "couple/romance");
        } else if (rest.equals("Sticker")) {
            sendList(exchange, "sticker", "Sticker");
        } else {
            Path file = dataDir.resolve(rest).normalize();
            if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Answers {@code {"key": [urls]}} with a URL for each file of {@code folder}, sorted by name. */
    private void sendList(HttpExchange exchange, String key, String folder) throws IOException {
        String[] names = dataDir.resolve(folder).toFile().list((dir, name) -> new File(dir, name).isFile());
        if (names == null) {
            names = new String[0];
        }
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("{\"" + key + "\": [");
        for (int i = 0; i < names.length; i++) {
            json.append(i == 0 ? "" : ", ").append('"').append(BASE_URL).append(folder).append('/')
                    .append(names[i]).append('"');
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

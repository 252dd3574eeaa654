// Stand-in for Merlin (not served here): calls the registered Connectables on the main thread
// when a connectivity broadcast reports the active network connected after it was not.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class Merlin {
    private final Context context;
    private final List<Connectable> connectables = new ArrayList<>();
    private boolean bound;
    /** Whether the last state seen (at bind or in a broadcast) was connected. */
    private boolean connected;

    public Merlin(Context context) {
        this.context = context;
    }

    /** Keeps the callback; a callback already kept is not added again. */
    public void registerConnectable(Connectable connectable) {
        if (!connectables.contains(connectable)) {
            connectables.add(connectable);
        }
    }

    /** Starts listening for connectivity changes; later calls do nothing. */
    public void bind() {
        if (bound) {
            return;
        }
        bound = true;
        connected = isConnected(context);
        // Receivers registered without a handler run on the main thread.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean wasConnected = connected;
                connected = isConnected(c);
                if (connected && !wasConnected) {
                    for (Connectable connectable : new ArrayList<>(connectables)) {
                        connectable.onConnect();
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static class Builder {
        public Builder withConnectableCallbacks() {
            // Nothing is enabled here, because Connectables are always called. In Merlin,
            // registering one needs this call first.
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}

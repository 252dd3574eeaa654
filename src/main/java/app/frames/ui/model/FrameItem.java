package app.frames.ui.model;

/** A frame or background row of the database: its id and the URL its picture comes from. */
public class FrameItem {
    public String id;
    public String url;

    /**
     * Both come as text from the id and I_URL columns.
     */
    public FrameItem(String id, String url) {
        this.id = id;
        this.url = url;
    }
}

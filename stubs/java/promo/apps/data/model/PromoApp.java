// Stand-in for the maker's promotion library (not served here): one promoted app.
package promo.apps.data.model;

public class PromoApp {
    public String id;
    public String name;
    public String packageName;
    public String iconUrl;
    public String bannerUrl;
    /** 1 makes the start screen's grid shake the app's tile once. */
    public int highlight;
}

// Stand-in for the maker's promotion library (not served here): a fixed list of promoted apps
// and a record of the clicks on them, with no network.
package com.viapps.applibrery.Activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import promo.apps.data.model.PromoApp;

public class AdSource {
    /** The promoted apps every AdSource hands out; empty unless a test or the start command fills it. */
    public static ArrayList<PromoApp> apps = new ArrayList<>();
    /** One "package|id|source" entry per trackClick call, in call order. */
    public static List<String> clicks = new ArrayList<>();

    public ArrayList<PromoApp> getPromotionApps(Context context) {
        return apps;
    }

    public void trackClick(String packageName, String appId, String source) {
        clicks.add(packageName + "|" + appId + "|" + source);
    }
}

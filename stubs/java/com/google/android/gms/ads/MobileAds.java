// Stand-in for Google Mobile Ads (not served here): initialisation that does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

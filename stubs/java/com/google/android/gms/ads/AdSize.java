// Stand-in for Google Mobile Ads (not served here): the banner size constant, carrying no data.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

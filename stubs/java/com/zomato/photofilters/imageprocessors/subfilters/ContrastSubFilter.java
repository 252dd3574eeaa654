// Stand-in for Zomato photofilters (not served here): contrast done in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * Scales each colour channel about 128 by the factor.
 */
public class ContrastSubFilter extends ChannelSubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    float channel(int value, float grey) {
        return (value - 128) * contrast + 128;
    }
}

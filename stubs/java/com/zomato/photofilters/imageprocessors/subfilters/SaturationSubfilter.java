// Stand-in for Zomato photofilters (not served here): saturation done in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * Mixes each pixel with its luminance grey: 0 gives grey, 1 leaves it, above 1 adds colour.
 */
public class SaturationSubfilter extends ChannelSubFilter {
    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    float channel(int value, float grey) {
        return grey + (value - grey) * saturation;
    }
}

// Stand-in for Zomato photofilters (not served here): brightness done in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * Adds a value to the red, green and blue of each pixel.
 */
public class BrightnessSubFilter extends ChannelSubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    float channel(int value, float grey) {
        return value + brightness;
    }
}

// Stand-in for Zomato photofilters (not served here): saturation done in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Mixes each pixel with its luminance grey: 0 gives grey, 1 leaves it, above 1 adds colour.
 * Channels are clamped to 0..255; alpha is kept.
 */
public class SaturationSubfilter implements SubFilter {
    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float grey = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), mix(grey, Color.red(p)), mix(grey, Color.green(p)),
                    mix(grey, Color.blue(p)));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private int mix(float grey, int channel) {
        return Math.max(0, Math.min(255, Math.round(grey + (channel - grey) * saturation)));
    }
}

// Stand-in for Zomato photofilters (not served here): the pixel loop that its sub-filters share.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Maps each colour channel of each pixel on its own, clamped to 0..255; alpha is kept.
 */
abstract class ChannelSubFilter implements SubFilter {
    /** The new value of one channel of a pixel whose luminance is grey. */
    abstract float channel(int value, float grey);

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float grey = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), clamp(channel(Color.red(p), grey)),
                    clamp(channel(Color.green(p), grey)), clamp(channel(Color.blue(p), grey)));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}

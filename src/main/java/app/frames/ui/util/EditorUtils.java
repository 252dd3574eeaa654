package app.frames.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.ByteArrayOutputStream;

/**
 * Editor state that the screens share through static fields, so it outlives each activity, and the
 * small view, network and image helpers they call.
 */
public class EditorUtils {
    /**
     * The text of R.string.portrait once FrameList picks a frame; "" before any pick.
     */
    public static String orientation = "";
    /**
     * Position of the chosen frame in FrameList.frames.
     */
    public static int frameIndex = 0;
    /** "left" or "right": the face that the picker, crop and erase screens work on. */
    public static String selectedSide = "";
    public static Bitmap leftFace;
    public static Bitmap rightFace;
    /**
     * A new Matrix is the identity. The flags say whether a screen has stored a real matrix for
     * that face.
     */
    public static Matrix savedLeftMatrix = new Matrix();
    public static Matrix savedRightMatrix = new Matrix();
    public static boolean leftMatrixSet = false;
    public static boolean rightMatrixSet = false;
    /** The picture the next screen starts from: the photo to crop, the face to erase, then the composite to edit. */
    public static Bitmap sourceBitmap;
    /**
     * -1 means nothing is chosen.
     */
    public static int selectedFilter = -1;
    public static int selectedOverlay = -1;
    public static int selectedSticker = -1;

    /** Clears the editor state back to the start; strings become "" so the screens' equals calls still work. */
    public static void reset() {
        orientation = "";
        frameIndex = 0;
        selectedSide = "";
        leftFace = null;
        rightFace = null;
        // New Matrix objects rather than reset(), so a matrix a screen still holds is left
        // unchanged.
        savedLeftMatrix = new Matrix();
        savedRightMatrix = new Matrix();
        leftMatrixSet = false;
        rightMatrixSet = false;
        sourceBitmap = null;
        selectedFilter = -1;
        selectedOverlay = -1;
        selectedSticker = -1;
    }

    /**
     * False when there is no active network or it is not yet connected. getActiveNetworkInfo needs
     * the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The PNG bytes of the bitmap as Base64 text, the form in which the database stores images. */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and transparency is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the text on one line, so it can go straight into the data Uri built by
        // toUri.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A data Uri of a stored image, which Glide loads like any other Uri. */
    public static Uri toUri(String image) {
        return Uri.parse("data:image/png;base64," + image);
    }

    /**
     * show and showBottom behave the same, and so do hide and hideBottom: they use the bottom
     * edge.
     */
    public static void show(View view) {
        slide(view, View.VISIBLE, 1f);
    }

    public static void hide(View view) {
        slide(view, View.GONE, 1f);
    }

    public static void showTop(View view) {
        slide(view, View.VISIBLE, -1f);
    }

    public static void hideTop(View view) {
        slide(view, View.GONE, -1f);
    }

    public static void showBottom(View view) {
        slide(view, View.VISIBLE, 1f);
    }

    public static void hideBottom(View view) {
        slide(view, View.GONE, 1f);
    }

    /** Sets the visibility at once and slides the view in from, or out to, one edge (-1 top, 1 bottom) of its own height. */
    private static void slide(View view, int visibility, float edge) {
        // Coming in, the view starts one edge away and ends in place; going out, it does the
        // reverse. For example, showTop starts one full height above.
        boolean in = visibility == View.VISIBLE;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, in ? edge : 0f, Animation.RELATIVE_TO_SELF, in ? 0f : edge);
        animation.setDuration(300);
        view.startAnimation(animation);
        // The visibility changes at once; only the drawing slides over the 300 ms.
        view.setVisibility(visibility);
    }
}

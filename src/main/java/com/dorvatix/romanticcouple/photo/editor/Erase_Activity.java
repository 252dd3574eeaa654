/*
 * Runs the erase screen for a face image: currentBitmap starts as EditorUtils.sourceBitmap, and an
 * EraseLayoutListener is registered on mainLayout's ViewTreeObserver to act when layout happens. A
 * single onClick handles every button. Undo, redo and reset go to the EraseView. Flip mirrors the
 * EraseView's bitmap into currentBitmap, removes the old view and registers the listener again.
 * Next stores the erased bitmap as EditorUtils.leftFace or rightFace, finishes the crop screen and
 * moves on through Global navigation. Back returns to Free_Crop_Activity.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import app.frames.ui.EraseLayoutListener;
import app.frames.ui.EraseLayoutRunnable;
import app.frames.ui.OffsetSeekListener;
import app.frames.ui.RadiusSeekListener;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.editor.EraseView;

/**
 * Implements View.OnClickListener so that the one onClick below serves every button that onCreate
 * registers.
 */
public class Erase_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity; onCreate sets it before binding views to it.
     */
    public Erase_Activity activity;

    public ImageView btn_eraser;
    public ImageView btn_eraser_select;
    public ImageView btn_flip;
    public ImageView btn_next;
    public ImageView btn_redo;
    public ImageView btn_reset;
    public ImageView btn_undo;
    /**
     * Starts as EditorUtils.sourceBitmap in onCreate, and each flip replaces it with a mirrored
     * copy.
     */
    public Bitmap currentBitmap;
    /**
     * Set by initEraseView from the display metrics, as pixels per density-independent pixel (for
     * example 3.0 on a 480 dpi screen).
     */
    public double density;
    public EraseView eraseView;
    public ImageView ic_back;
    public int viewWidth;
    public int viewHeight;
    public LinearLayout linear_erase;
    public RelativeLayout mainLayout;
    public RelativeLayout relative_main;
    public SeekBar seekbar_offset;
    public SeekBar seekbar_radius;
    public int offsetX = 0;
    public int offsetY = 0;

    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    /**
     * Static so it can be called with the activity passed in. The runnable is queued through
     * mainLayout.post, so it runs on the UI thread after the current call returns.
     */
    public static void initEraseView(final Erase_Activity activity) {
        activity.density = activity.getResources().getDisplayMetrics().density;
        activity.mainLayout.post(new EraseLayoutRunnable(activity));
    }


    /**
     * Dispatches on the clicked view's id. Every branch except the two eraser toggles and back
     * first closes an open eraser panel and shows the plain eraser icon again, so the panel never
     * stays open over another action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_eraser:
                // The eraser panel opens only
                // when hidden, and the two eraser icons swap so exactly one shows.
                if (linear_erase.getVisibility() == View.GONE) {
                    EditorUtils.show(linear_erase);
                    btn_eraser.setVisibility(View.GONE);
                    btn_eraser_select.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_eraser_select:
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.btn_flip:
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                // The flip reads the EraseView's current bitmap, so erasures made so far carry
                // into the flipped image.
                Bitmap bitmap = eraseView.getBitmap();
                // Mode 2 mirrors horizontally; the flipped copy replaces currentBitmap, which the
                // new EraseView is built from.
                currentBitmap = flipBitmap(bitmap, 2);
                // The old view is reset and then removed from mainLayout. The registered layout
                // listener is the only path here that can build its replacement.
                eraseView.reset();
                mainLayout.removeView(eraseView);
                ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
                // addOnGlobalLayoutListener throws on an observer that is no longer alive. In that
                // case no listener is added and nothing replaces the removed view.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new EraseLayoutListener(this));
                    return;
                }
                return;
            case R.id.btn_next:
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                // selectedSide must be non-null because equals is called on it. A value other than
                // "left" or "right" stores no face, but navigation still goes ahead.
                if (EditorUtils.selectedSide.equals("left")) {
                    EditorUtils.leftFace = eraseView.getBitmap();
                } else if (EditorUtils.selectedSide.equals("right")) {
                    EditorUtils.rightFace = eraseView.getBitmap();
                }
                // Ends the crop screen through its static activity reference, so moving forward
                // leaves neither editing screen open.
                Free_Crop_Activity.activity.finish();
                // Global.navigate reads these four fields, so they must all be set before it is
                // called; here extraName and action are empty.
                Global.currentActivity = Erase_Activity.this;
                Global.nextActivity = Select_Face_Activity.class;
                Global.extraName = "";
                Global.action = "";
                Global.navigate(Global.currentActivity);
                return;
            case R.id.btn_redo:
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                // The canRedo guard makes the button do nothing when there is nothing to redo.
                if (eraseView.canRedo()) {
                    eraseView.redo();
                    return;
                }
                return;
            case R.id.btn_reset:
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                // Reset is sent to the EraseView after the panel is closed.
                eraseView.reset();
                return;
            case R.id.btn_undo:
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                // As with redo, undo runs only when the EraseView reports a step to undo.
                if (eraseView.canUndo()) {
                    eraseView.undo();
                    return;
                }
                return;
            case R.id.ic_back:
                // Back closes an open panel and then takes the same route as the system back key.
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linear_erase);
                }
                onBackPressed();
                return;
            default:
                return;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erase_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // lay_adview must be a LinearLayout in erase_activity, or the cast below throws
        // ClassCastException.
        View adContainer = findViewById(R.id.lay_adview);
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID_Erase_Activity));
        ((LinearLayout) adContainer).addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_ID));

        // The interstitial gets its ad unit id from resources.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ID_Erase_Activity));

        activity = Erase_Activity.this;
        // Erase_Activity_ViewBinding fills the view fields here. The listener calls below must
        // come after this, or the fields would still be null.
        ButterKnife.bind(activity);
        ic_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_eraser_select.setOnClickListener(this);
        btn_eraser.setOnClickListener(this);
        btn_redo.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_undo.setOnClickListener(this);
        btn_flip.setOnClickListener(this);
        // currentBitmap must be set before the layout listener registered below runs.
        currentBitmap = EditorUtils.sourceBitmap;
        // Each seek bar listener gets this activity so it can reach the EraseView and the fields
        // it uses.
        seekbar_radius.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        seekbar_offset.setOnSeekBarChangeListener(new OffsetSeekListener(this));

        ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
        // This is the same listener the flip branch registers, so the first build and each rebuild
        // take one path.
        if (viewTreeObserver.isAlive())
            viewTreeObserver.addOnGlobalLayoutListener(new EraseLayoutListener(this));

    }

    // Mode 1 flips vertically, mode 2 horizontally; any other mode yields null.
    public Bitmap flipBitmap(Bitmap bitmap, int mode) {

        // A negative preScale on one axis mirrors across that axis. createBitmap then draws the
        // source through the matrix with filtering on. For example, with mode 2 a 200x100 bitmap
        // stays 200x100, and the pixel at x=0 ends up at x=199.
        Matrix matrix = new Matrix();
        if (mode == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (mode != 2) {
            return null;
        } else {
            matrix.preScale(-1.0f, 1.0f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to Free_Crop_Activity with action "finish", which is passed to
        // Global.navigate.
        Global.currentActivity = Erase_Activity.this;
        Global.nextActivity = Free_Crop_Activity.class;
        Global.extraName = "";
        Global.action = "finish";
        Global.navigate(Global.currentActivity);
    }
}

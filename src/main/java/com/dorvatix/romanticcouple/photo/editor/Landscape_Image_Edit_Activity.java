/*
 * Shows EditorUtils.sourceBitmap in main_image and lets the user stack movable stickers, text
 * turned into stickers, a blended overlay, preset filters and brightness, contrast and saturation
 * over it. It then saves a snapshot of relative_main as a JPEG and hands its path to
 * Global.navigate. onCreate must run first: it binds the views, keeps originalBitmap and an
 * editable editedBitmap, fills four lists and builds filterListener. onClick and onBackPressed
 * open or close one panel at a time, then restore the tool buttons through resetSelectionButtons.
 * Sticker order and selection live in the static stickerViews and currentSticker.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorvatix.romanticcouple.photo.editor.Adapter_All.Thumbnails_Adapter;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;
import com.dorvatix.romanticcouple.photo.editor.Universal.Round_Corner_Image_View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.utils.ThumbnailCallback;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;
import app.frames.ui.MediaScanListener;
import app.frames.ui.StickerBinder;
import app.frames.ui.FontBinder;
import app.frames.ui.OverlayTypeBinder;
import app.frames.ui.OverlayBinder;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.editor.FilterListener;
import app.frames.ui.util.FrameDatabase;
import app.frames.ui.util.GenericAdapter;
import app.frames.ui.editor.FilterLoader;
import app.frames.ui.editor.sticker.StickerView;
import app.support.LayoutSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Landscape editor screen. It layers stickers, text, overlays and filters over
 * EditorUtils.sourceBitmap, then saves the composed view as a JPEG.
 */
public class Landscape_Image_Edit_Activity extends AppCompatActivity implements View.OnClickListener, ThumbnailCallback,
        SeekBar.OnSeekBarChangeListener {

    /**
     * The activity itself, stored in onCreate and used wherever a Context is needed, and also cast
     * to ThumbnailCallback for the filter adapter.
     */
    public Activity context;

    public RelativeLayout relative_main;

    public ImageView main_image;

    public ImageView img_select_color;

    public ImageView img_selected_color;

    /**
     * Shows the accepted text and its picked color; textView_done refuses to make a sticker while
     * it is empty.
     */
    public TextView Text_txt;

    /**
     * textView_done draws this frame to a PNG, and the decoded PNG becomes a new sticker.
     */
    public FrameLayout Text_frame_layout;

    public RecyclerView recycler_font_list;

    public TextView textView_done;

    /**
     * Sticker thumbnails loaded once in onCreate from FrameDatabase and handed to the sticker list
     * adapter.
     */
    public List<FrameDatabase.CachedImage> stickerItems;

    public RelativeLayout stickerLayout;

    /**
     * Added stickers in order, with the most recently touched one moved to the end by
     * onBringToFront. It is static, so its contents outlive a single activity instance.
     */
    public static ArrayList<View> stickerViews;

    public FrameDatabase stickerLoader;
    public String imagePath;

    public ImageView btn_sticker_select;

    public ImageView btn_filter;

    public ImageView btn_sticker;

    public RecyclerView recyler_sticker;

    public ImageView btn_save;

    public ImageView btn_text;

    public RelativeLayout relative_overlay_container;

    public RelativeLayout relative_add_text;

    public RecyclerView recyler_overlay;

    public RecyclerView recyler_overlay_type;

    public ImageView btn_overlay;

    public ImageView btn_overlay_select;

    static {
        // Runs once when the class loads. It loads the native image library before any filter is
        // built and gives the shared statics their start values; blendMode starts as OVERLAY, the
        // mode for index 0 in getBlendMode.
        System.loadLibrary("NativeImageProcessor");
        stickerViews = new ArrayList<>();
        blendMode = PorterDuff.Mode.OVERLAY;
        matrix = new Matrix();
    }

    public RelativeLayout relative_filter_container;

    public ImageView btn_filter_select;

    public RecyclerView recyler_filter;

    public ImageView ic_back;

    /**
     * Panel holding the adjustment seek bars. onCreate assigns it with findViewById, and it is
     * hidden together with relative_filter_container wherever the filter panel closes.
     */
    public static LinearLayout editFilterLayout;

    public SeekBar seekbar_contrast;

    public SeekBar seekbar_saturation;

    public SeekBar seekbar_brightness;

    /**
     * Edit field of the text dialog. It is assigned only when btn_text builds the dialog, and both
     * btn_ok and the color picker's OK handler read it.
     */
    public EditText textInput;
    public Dialog textDialog;
    public ImageView btn_text_select;

    /**
     * Starts the three adjustment values at their defaults, because the first slider callback
     * combines all three and reads the two it did not change.
     */
    public Landscape_Image_Edit_Activity() {
        this.fontNames = new ArrayList<>();
        this.enteredText = "";
        this.saturation = SATURATION_DEFAULT;
        this.contrast = CONTRAST_DEFAULT;
        this.brightness = BRIGHTNESS_DEFAULT;
        this.overlayIds = new ArrayList<>();
    }

    /**
     * Font file names listed from the all_fonts assets folder. onCreate clears it before filling
     * it, and if listing fails it stays empty.
     */
    public ArrayList<String> fontNames;
    public AssetManager assetManager;
    /**
     * Last accepted text after trimming; the text dialog is prefilled with it the next time
     * btn_text opens it.
     */
    public String enteredText;

    /**
     * Current adjustment values, updated by the slider callbacks. Every preview and the committed
     * editedBitmap apply all three together.
     */
    public float saturation;
    public float contrast;
    public int brightness;
    /**
     * Drawable ids for the overlay list. A row's position is the overlayType index that
     * applyOverlay looks up here.
     */
    public List<Integer> overlayIds;

    /**
     * The sticker in edit mode. addSticker and onSelected switch the old one off before switching
     * the new one on, so these paths leave at most one sticker in edit mode.
     */
    public static StickerView currentSticker;
    /**
     * Wraps the bitmap in a StickerView that fills stickerLayout, makes it the current sticker and
     * closes any open panel. A null bitmap is ignored, and an exception while building is printed
     * rather than thrown.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                final StickerView stickerView = new StickerView(this.context);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onRemove() {
                        // Removal takes the sticker out of both stickerViews and stickerLayout, so
                        // the two stay in step.
                        Landscape_Image_Edit_Activity.stickerViews.remove(stickerView);
                        Landscape_Image_Edit_Activity.this.stickerLayout.removeView(stickerView);
                    }

                    @Override
                    public void onBringToFront(StickerView stickerView) {
                        // Skips the move when the sticker is already last. For example, with [a,
                        // b, c], touching a gives [b, c, a].
                        int index = Landscape_Image_Edit_Activity.stickerViews.indexOf(stickerView);
                        if (index != Landscape_Image_Edit_Activity.stickerViews.size() - 1) {
                            // move the touched sticker to the end of the list
                            View removed = Landscape_Image_Edit_Activity.stickerViews.remove(index);
                            Landscape_Image_Edit_Activity.stickerViews.add(Landscape_Image_Edit_Activity.stickerViews.size(), removed);
                        }
                    }

                    @Override
                    public void onSelected(StickerView stickerView) {
                        // currentSticker is not null here, because addSticker sets it right after
                        // registering this listener, before the new sticker can be selected.
                        Landscape_Image_Edit_Activity.currentSticker.setInEdit(false);
                        Landscape_Image_Edit_Activity.currentSticker = stickerView;
                        Landscape_Image_Edit_Activity.currentSticker.setInEdit(true);
                    }
                });
                // -1 is MATCH_PARENT for both width and height, so each sticker view covers the
                // whole sticker layer.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                this.stickerLayout.addView(stickerView, params);
                stickerViews.add(stickerView);
                // Edit mode is turned off on the previous sticker before the new one takes it.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
                // Adding a sticker closes the sticker list, overlay panel and text bar if any is
                // open. resetSelectionButtons then restores the plain tool buttons.
                if (this.recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.recyler_sticker);
                }
                if (this.relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.relative_overlay_container);
                }
                if (this.relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(relative_add_text);
                }
                resetSelectionButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here. Views are bound before the reset calls that read them, originalBitmap is
     * set before loadThumbnails uses it, and setupSeekBars runs while filterListener is still
     * null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_image_edit_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        this.assetManager = this.context.getAssets();
        // resetSelectionButtons and resetSeekBars below read bound view fields, so this bind call
        // has to come first.
        ButterKnife.bind(this.context);
        resetSelectionButtons();
        resetSeekBars();
        this.stickerLoader = new FrameDatabase(this);
        // originalBitmap is the same object as EditorUtils.sourceBitmap, which must be set before
        // this screen starts. editedBitmap is a mutable ARGB_8888 copy that will hold the
        // committed slider adjustments.
        originalBitmap = EditorUtils.sourceBitmap;
        editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        main_image.setImageBitmap(originalBitmap);
        editFilterLayout = (LinearLayout) findViewById(R.id.linear_edit_filter);

        LayoutSupport.setLinearLayout(1, false, recyler_sticker);
        LayoutSupport.setLinearLayout(1, false, recyler_overlay_type);
        LayoutSupport.setLinearLayout(1, false, recyler_overlay);
        LayoutSupport.setLinearLayout(1, false, recyler_filter);

        LayoutSupport.setLinearLayout(0, false, recycler_font_list);

        stickerItems = stickerLoader.loadStickers();

        GenericAdapter<FrameDatabase.CachedImage> stickerAdapter = new GenericAdapter<>(stickerItems, R.layout.graphics_sticker);
        stickerAdapter.callback = new StickerBinder(this);
        recyler_sticker.setAdapter(stickerAdapter);

        this.fontNames.clear();
        try {
            // Lists the file names in the all_fonts assets folder. On IOException the error is
            // logged and fontNames stays empty.
            Collections.addAll(this.fontNames, this.assetManager.list("all_fonts"));
        } catch (IOException e2) {
            Log.e("LLLLLL", e2.getMessage());
        }

        GenericAdapter<String> fontAdapter = new GenericAdapter<>(this.fontNames, R.layout.graphics_fonts);
        fontAdapter.callback = new FontBinder(this);
        recycler_font_list.setAdapter(fontAdapter);


        // The order of these names is the order of the indices that OverlayTypeBinder sees.
        ArrayList<String> overlayTypeNames = new ArrayList<>();
        overlayTypeNames.add("Overlay");
        overlayTypeNames.add("Screen");
        overlayTypeNames.add("Multiply");
        overlayTypeNames.add("Darken");
        overlayTypeNames.add("Lighten");
        overlayTypeNames.add("Add");

        GenericAdapter<String> overlayTypeAdapter = new GenericAdapter<>(overlayTypeNames, R.layout.graphics_overlay_type);
        // These six names line up with getBlendMode's cases 0 to 5: Overlay to OVERLAY, Screen to
        // SCREEN, Multiply to MULTIPLY, Darken to DARKEN, Lighten to LIGHTEN and Add to ADD.
        overlayTypeAdapter.callback = new OverlayTypeBinder(this, overlayTypeNames);
        recyler_overlay_type.setAdapter(overlayTypeAdapter);

        this.overlayIds.clear();
        // Index 0 is the "none" entry: applyOverlay shows the picture without an overlay for it.
        this.overlayIds.add(R.drawable.none);
        // After the none entry come ol16 to ol19 and then ol1 to ol15, 20 entries in all, so the
        // overlay indices run from 1 to 19.
        this.overlayIds.add(R.drawable.ol16);
        this.overlayIds.add(R.drawable.ol17);
        this.overlayIds.add(R.drawable.ol18);
        this.overlayIds.add(R.drawable.ol19);
        this.overlayIds.add(R.drawable.ol1);
        this.overlayIds.add(R.drawable.ol2);
        this.overlayIds.add(R.drawable.ol3);
        this.overlayIds.add(R.drawable.ol4);
        this.overlayIds.add(R.drawable.ol5);
        this.overlayIds.add(R.drawable.ol6);
        this.overlayIds.add(R.drawable.ol7);
        this.overlayIds.add(R.drawable.ol8);
        this.overlayIds.add(R.drawable.ol9);
        this.overlayIds.add(R.drawable.ol10);
        this.overlayIds.add(R.drawable.ol11);
        this.overlayIds.add(R.drawable.ol12);
        this.overlayIds.add(R.drawable.ol13);
        this.overlayIds.add(R.drawable.ol14);
        this.overlayIds.add(R.drawable.ol15);

        GenericAdapter<Integer> overlayAdapter = new GenericAdapter<>(overlayIds, R.layout.graphics_overlay);
        overlayAdapter.callback = new OverlayBinder(this);
        recyler_overlay.setAdapter(overlayAdapter);

        // Every button here routes to the shared onClick, which dispatches on the view id.
        img_select_color.setOnClickListener(this);
        img_selected_color.setOnClickListener(this);

        textView_done.setOnClickListener(this);
        btn_sticker_select.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        btn_sticker.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        relative_main.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        btn_overlay.setOnClickListener(this);
        btn_overlay_select.setOnClickListener(this);
        btn_filter_select.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        btn_text_select.setOnClickListener(this);

        // The filter panel starts open: its select button shows, and loadThumbnails slides the
        // container in once the thumbnails are built.
        relative_filter_container.setVisibility(View.VISIBLE);
        btn_filter_select.setVisibility(View.VISIBLE);
        btn_filter.setVisibility(View.GONE);

        loadThumbnails();
        // setupSeekBars runs before filterListener exists, so any progress callback it causes is
        // dropped by the null check in onProgressChanged.
        setupSeekBars();
        // Live callbacks apply all three values to a copy of originalBitmap, for preview only.
        // onStopTrackingTouch rebuilds editedBitmap from originalBitmap using all three values.
        filterListener = new FilterListener() {
            @Override
            public void onBrightnessChanged(int brightness) {
                // Stores the new value first; the sub-filter list then combines it with the
                // current contrast and saturation.
                Landscape_Image_Edit_Activity.this.brightness = brightness;
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessSubFilter(brightness));
                filters.add(new ContrastSubFilter(contrast));
                filters.add(new SaturationSubfilter(saturation));
                // Each preview starts from a fresh copy of originalBitmap, so dragging does not
                // stack adjustments. Moving brightness to 20 after 10 previews 20, not 30.
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.process(bitmap);
                        } catch (OutOfMemoryError outOfMemoryError) {
                            System.gc();
                            try {
                                bitmap = filter.process(bitmap);
                            } catch (OutOfMemoryError outOfMemoryError2) {
                            }
                        }
                    }
                }
                // If the copy failed, bitmap is null and main_image is cleared.
                main_image.setImageBitmap(bitmap);
                Log.e("onBrightnessChanged", "LLLLLLLLLL");
            }

            @Override
            public void onContrastChanged(float contrast) {
                // Same steps as onBrightnessChanged, with contrast stored before the list is
                // built.
                Landscape_Image_Edit_Activity.this.contrast = contrast;
                List<SubFilter> filters =  new ArrayList<>();
                filters.add(new BrightnessSubFilter(brightness));
                filters.add(new ContrastSubFilter(contrast));
                filters.add(new SaturationSubfilter(saturation));
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.process(bitmap);
                        } catch (OutOfMemoryError outOfMemoryError) {
                            System.gc();
                            try {
                                bitmap = filter.process(bitmap);
                            } catch (OutOfMemoryError outOfMemoryError2) {
                            }
                        }
                    }
                }
                main_image.setImageBitmap(bitmap);
                Log.e("onContrastChanged", "LLLLLLLLLL");
            }

            @Override
            public void onSaturationChanged(float saturation) {
                // Same steps as the other two callbacks, with saturation stored before the list is
                // built.
                Landscape_Image_Edit_Activity.this.saturation = saturation;
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessSubFilter(brightness));
                filters.add(new ContrastSubFilter(contrast));
                filters.add(new SaturationSubfilter(saturation));
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.process(bitmap);
                        } catch (OutOfMemoryError outOfMemoryError) {
                            System.gc();
                            try {
                                bitmap = filter.process(bitmap);
                            } catch (OutOfMemoryError outOfMemoryError2) {
                            }
                        }
                    }
                }
                main_image.setImageBitmap(bitmap);
                Log.e("onSaturationChanged", "LLLLLLLLLL");
            }

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch() {

                // re-apply all adjustments to the original image
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessSubFilter(brightness));
                filters.add(new ContrastSubFilter(contrast));
                filters.add(new SaturationSubfilter(saturation));

                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.process(bitmap);
                        } catch (OutOfMemoryError outOfMemoryError) {
                            System.gc();
                            try {
                                bitmap = filter.process(bitmap);
                            } catch (OutOfMemoryError outOfMemoryError2) {
                            }
                        }
                    }
                }
                editedBitmap = bitmap;
                // Sets the stored preset index to -1, which also keeps setupSeekBars from opening
                // editFilterLayout, and redraws the thumbnail list.
                EditorUtils.selectedFilter = -1;
                recyler_filter.getAdapter().notifyDataSetChanged();
            }
        };
    }

    /**
     * Opens a flower-wheel color picker starting at colorPrimary. OK applies the color to both
     * textInput and Text_txt, while cancel and live wheel changes do nothing. textInput must
     * already exist, which holds once btn_text has built the text dialog.
     */
    public final void showColorPicker() {
        final ColorPickerDialogBuilder dialog = ColorPickerDialogBuilder.with(this.context);
        dialog.setTitle("Choose Color");
        int color = getResources().getColor(R.color.colorPrimary);
        dialog.initialColor(color);
        dialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        dialog.density(12);
        dialog.setOnColorChangedListener(new OnColorChangedListener() {
            public void onColorChanged(int i) {
            }
        });
        dialog.setPositiveButton("ok", new ColorPickerClickListener() {
            public void onClick(DialogInterface dialogInterface, int i, Integer[] numArr) {
                textInput.setTextColor(i);
                Text_txt.setTextColor(i);
            }
        });
        dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.build().show();
    }

    /**
     * Every click first takes the current sticker out of edit mode. Cases that end in return leave
     * the tool buttons as they are; cases that break fall through to resetSelectionButtons at the
     * end.
     */
    public void onClick(View v) {

        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        Bitmap screenShot;
        switch (v.getId()) {
            case R.id.btn_ok:
                // The empty check uses the untrimmed text. Input of only spaces passes and is
                // stored as an empty string after trim.
                if (this.textInput.getText().toString().length() == 0) {
                    Toast.makeText(this.context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text bar slides in only once text has been accepted.
                if (this.relative_add_text.getVisibility() == View.GONE) {
                    EditorUtils.showTop(this.relative_add_text);
                }
                this.textDialog.dismiss();
                this.enteredText = this.textInput.getText().toString().trim();
                this.Text_txt.setText(this.enteredText);
                if (this.textDialog != null) {
                    try {
                        if (this.textDialog.isShowing()) {
                            this.textDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.textDialog.isShowing()) {
                    this.textDialog.dismiss();
                }
                return;
            // Cancel breaks rather than returns, so resetSelectionButtons swaps btn_text_select
            // back to btn_text.
            case R.id.btn_cancel:
                if (this.textDialog != null) {
                    try {
                        this.textDialog.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                this.textDialog.dismiss();
                break;
            case R.id.img_selected_color:
                showColorPicker();
                return;

            case R.id.img_select_color:
                showColorPicker();
                return;

            // Closes the text bar if it is open. If it is already closed, the click does nothing,
            // not even the button reset.
            case R.id.btn_text_select:

                if (this.relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(this.relative_add_text);
                } else return;

                break;

            case R.id.textView_done:
                // An empty Text_txt means no text has been accepted, so a toast is shown instead
                // of making a sticker.
                if (this.Text_txt.getText().length() != 0) {

                    if (this.relative_add_text.getVisibility() == View.VISIBLE) {
                        EditorUtils.hideTop(this.relative_add_text);
                    }

                    // Hides the keyboard if it is up, so the rendered frame is not drawn under it.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isAcceptingText()) {
                        inputManager.hideSoftInputFromWindow(this.textView_done.getApplicationWindowToken(), 0);
                    }
                    // The text frame is written as a PNG under one fixed name in the app's files
                    // directory, so each use overwrites the last. Decoding it back gives the
                    // bitmap for the new sticker.
                    File file = new File(getFilesDir(), "Text_1.png");
                    this.Text_frame_layout.setDrawingCacheEnabled(true);
                    FrameLayout frameLayout = this.Text_frame_layout;
                    // Lays the frame out from 0,0 at its measured size, so the drawing cache
                    // matches that size.
                    frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), this.Text_frame_layout.getMeasuredHeight());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        this.Text_frame_layout.getDrawingCache(true).compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    // The sticker holds the text as pixels, so later changes to Text_txt don't
                    // alter stickers already placed.
                    addSticker(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    Toast.makeText(this.context, "Please Enter Text", Toast.LENGTH_SHORT ).show();
                    return;
                }

                return;

            case R.id.btn_save:

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                try {
                    // Snapshots relative_main through its drawing cache. The current sticker was
                    // taken out of edit mode above, before the snapshot.
                    this.relative_main.setDrawingCacheEnabled(true);
                    this.relative_main.buildDrawingCache(true);
                    screenShot = Bitmap.createBitmap(this.relative_main.getDrawingCache());
                    this.relative_main.setDrawingCacheEnabled(false);
                    // Saves under a folder named after the app at the external storage root,
                    // created if missing. The file is named IMG_, then the current time in
                    // milliseconds, then .jpg.
                    File f = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                    if (!f.exists()) {
                        Log.i("LLLLL_C", "CREATE");
                        f.mkdirs();
                    }
                    final String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";

                    final File file = new File(f.getAbsolutePath() + "/" + fileName);

                    Log.i("path...", file.getAbsolutePath() + "");

                    FileOutputStream fos = new FileOutputStream(file);

                    // Writes a JPEG at quality 100; scanFile then registers the file with the
                    // media store.
                    screenShot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScanListener(this));

                    // Passes the saved path to Global and moves to SaveShare_Activity. If any step
                    // throws first, a toast appears and no navigation happens.
                    EditorUtils.reset();

                    Global.currentActivity = this;
                    Global.nextActivity = SaveShare_Activity.class;
                    Global.imagePath = f.getAbsolutePath() + "/" + fileName;
                    Global.action = "";
                    Global.navigate(Global.currentActivity);


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.context, "Image not saved", Toast.LENGTH_SHORT).show();
                }

                return;

            // A tap on the picture closes only the first open panel, in the order sticker list,
            // text bar, overlay panel, filter panel, then resets the buttons.
            case R.id.relative_main:

                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.recyler_sticker);
                } else if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(this.relative_add_text);
                } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.relative_overlay_container);
                } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(editFilterLayout);
                    EditorUtils.hideBottom(relative_filter_container);
                }

                break;

            // Closes the other panels. If the filter panel is already showing, the click ends
            // there; otherwise it rebuilds the thumbnails, which also slides the panel in, and
            // resets the seek bars.
            case R.id.btn_filter:

                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(this.relative_add_text);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(relative_overlay_container);
                }
                if (this.relative_filter_container.getVisibility() != View.GONE) {
                    return;
                } else {
                    resetSelectionButtons();
                    loadThumbnails();
                    // filterListener now exists, so each setProgress that moves a bar fires its
                    // callback. For example, brightness going back to 100 calls
                    // onBrightnessChanged(0) and redraws the preview.
                    setupSeekBars();
                    // resetSelectionButtons ran first, so after these two lines only the filter
                    // tool shows its select state.
                    btn_filter.setVisibility(View.GONE);
                    btn_filter_select.setVisibility(View.VISIBLE);
                }
                return;

            case R.id.btn_filter_select:

                // Closes the filter panel and its seek bar layout. If the panel is already closed,
                // nothing happens.
                if (this.relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(editFilterLayout);
                    EditorUtils.hideBottom(relative_filter_container);
                } else return;

                break;

            case R.id.ic_back:

                onBackPressed();
                return;

            case R.id.btn_overlay_select:

                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(relative_overlay_container);
                } else return;

                break;

            case R.id.btn_overlay:

                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(this.relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(editFilterLayout);
                    EditorUtils.hideBottom(relative_filter_container);
                }

                // Opens the overlay panel only when it is GONE; any other state ends the click.
                if (this.relative_overlay_container.getVisibility() != View.GONE) {
                    return;
                } else {
                    resetSelectionButtons();
                    EditorUtils.showBottom(this.relative_overlay_container);
                    btn_overlay.setVisibility(View.GONE);
                    btn_overlay_select.setVisibility(View.VISIBLE);
                }
                return;

            case R.id.btn_sticker_select:

                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.recyler_sticker);
                } else return;

                break;

            case R.id.btn_sticker:

                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(this.relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(editFilterLayout);
                    EditorUtils.hideBottom(relative_filter_container);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(relative_overlay_container);
                }

                if (this.recyler_sticker.getVisibility() != View.GONE) {
                    return;
                } else {
                    resetSelectionButtons();

                    EditorUtils.showBottom(recyler_sticker);
                    // Sets the stored sticker index to -1 and refreshes the list as it opens.
                    EditorUtils.selectedSticker = -1;
                    recyler_sticker.getAdapter().notifyDataSetChanged();

                    btn_sticker.setVisibility(View.GONE);
                    btn_sticker_select.setVisibility(View.VISIBLE);
                }

                return;

            case R.id.btn_text:

                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(this.recyler_sticker);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideBottom(relative_overlay_container);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hideTop(editFilterLayout);
                    EditorUtils.hideBottom(relative_filter_container);
                }

                if (this.relative_add_text.getVisibility() != View.GONE) {
                    return;
                } else {
                    resetSelectionButtons();

                    // Builds a fresh dialog on each open. It can't be cancelled by back or an
                    // outside touch, so only btn_ok and btn_cancel close it, and both route back
                    // into this onClick.
                    this.textDialog = new Dialog(this.context, R.style.CustomDialog);
                    this.textDialog.setContentView(R.layout.text_dialog);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(this.textDialog.getWindow().getAttributes());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // -2 is WRAP_CONTENT. The attributes are applied after show, so the dialog
                    // spans the screen width.
                    params.height = -2;

                    textDialog.setCancelable(false);
                    this.textDialog.show();
                    this.textDialog.getWindow().setAttributes(params);
                    this.textInput = (EditText) this.textDialog.findViewById(R.id.editText);
                    // Prefills the dialog with the last accepted text.
                    this.textInput.setText(this.enteredText);
                    ((Button) this.textDialog.findViewById(R.id.btn_ok)).setOnClickListener(this);
                    ((Button) this.textDialog.findViewById(R.id.btn_cancel)).setOnClickListener(this);

                    btn_text.setVisibility(View.GONE);
                    btn_text_select.setVisibility(View.VISIBLE);
                }

                return;

            default:
                return;
        }


        resetSelectionButtons();

    }

    /**
     * Posts the work to a Handler on the calling thread, so it runs after the current onCreate or
     * onClick returns. It rebuilds the shared ThumbnailsManager list with one item per filter from
     * FilterLoader, all on originalBitmap, and renders them. The adapter gets this activity as the
     * callback that receives taps.
     */
    public final void loadThumbnails() {
        new Handler().post(new Runnable() {
            public void run() {
                ThumbnailsManager.clearThumbs();
                for (Filter filter : FilterLoader.load(Landscape_Image_Edit_Activity.this.getApplicationContext())) {
                    ThumbnailItem thumbnailItem = new ThumbnailItem();
                    thumbnailItem.image = Landscape_Image_Edit_Activity.this.originalBitmap;
                    thumbnailItem.filter = filter;
                    ThumbnailsManager.addThumb(thumbnailItem);
                }

                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(Landscape_Image_Edit_Activity.this.context);
                RecyclerView.Adapter adapter = new Thumbnails_Adapter(Landscape_Image_Edit_Activity.this.context, thumbs, (ThumbnailCallback) Landscape_Image_Edit_Activity.this.context);
                recyler_filter.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Slides the filter panel in from the top in portrait and from the bottom in
                // landscape; any other orientation value leaves it as it is.
                if (EditorUtils.orientation.equals(getResources().getString(R.string.portrait))) {
                    EditorUtils.showTop(relative_filter_container);

                } else if (EditorUtils.orientation.equals(getResources().getString(R.string.landscape))) {
                    EditorUtils.showBottom(relative_filter_container);

                }
            }
        });

    }

    /**
     * Each tool has a plain button and a select variant. Any select variant showing is hidden and
     * its plain button is shown again, so afterwards no select variant is visible.
     */
    public final void resetSelectionButtons() {
        if (btn_filter_select.getVisibility() == View.VISIBLE) {
            btn_filter_select.setVisibility(View.GONE);
            btn_filter.setVisibility(View.VISIBLE);

        }
        if (btn_overlay_select.getVisibility() == View.VISIBLE) {
            btn_overlay_select.setVisibility(View.GONE);
            btn_overlay.setVisibility(View.VISIBLE);

        }
        if (btn_text_select.getVisibility() == View.VISIBLE) {
            btn_text_select.setVisibility(View.GONE);
            btn_text.setVisibility(View.VISIBLE);

        }
        if (btn_sticker_select.getVisibility() == View.VISIBLE) {
            btn_sticker_select.setVisibility(View.GONE);
            btn_sticker.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sets the fields to their defaults and the bars to positions that map to them in
     * onProgressChanged: saturation 10 gives 1.0, contrast 0 gives 1.0 and brightness 100 gives 0.
     */
    public void resetSeekBars() {
        this.brightness = 0;
        this.contrast = 1.0f;
        this.saturation = SATURATION_DEFAULT;

        this.seekbar_saturation.setProgress(10);
        this.seekbar_contrast.setProgress(0);
        this.seekbar_brightness.setProgress(100);
    }

    @Override
    public void onThumbnailClick(Filter selectedFilter) {
        // The preset filter is applied to a copy of editedBitmap, so the picture keeps its size
        // and the committed adjustments. editedBitmap is left unchanged.
        Bitmap bitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The filtered preview isn't stored, so the next slider release, which rebuilds
        // editedBitmap from originalBitmap, replaces it on screen.
        main_image.setImageBitmap(selectedFilter.processFilter(bitmap));
    }

    /**
     * The mode applyOverlay draws with; getBlendMode turns an overlay-type index into a mode.
     */
    public static PorterDuff.Mode blendMode;
    /**
     * Shared scale matrix. applyOverlay resets it first, because postScale multiplies onto what is
     * already there: two runs at 4 without the reset would scale by 16.
     */
    public static Matrix matrix;
    /**
     * originalBitmap is the unedited source; editedBitmap is the source with the committed slider
     * values.
     */
    public Bitmap originalBitmap, editedBitmap;

    /**
     * Draws the chosen overlay over EditorUtils.sourceBitmap, not editedBitmap, so slider and
     * preset changes are not part of the result. Index 0 shows the source unchanged. An index
     * outside overlayIds, such as 25, throws in get; the outer catch clears the image, newBitmap
     * is still null, and the source is shown at the end.
     */
    public void applyOverlay(int overlayType) {

        Bitmap newBitmap = null;
        matrix.reset();
        try {

            Bitmap mainBitmap = EditorUtils.sourceBitmap;
            Bitmap overlayBitmap;

            if (overlayType == 0) {
                main_image.setImageBitmap(mainBitmap);
                return;
            } else {
                overlayBitmap = BitmapFactory.decodeResource(this.context.getResources(), this.overlayIds.get(overlayType));
            }

            Bitmap.Config config = mainBitmap.getConfig();

            // getConfig can return null for some bitmaps, and ARGB_8888 is used in that case.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            newBitmap = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), config);

            try {
                Canvas newCanvas = new Canvas(newBitmap);
                // The source is drawn without blending first, and the overlay then combines with
                // it through blendMode.
                newCanvas.drawBitmap(mainBitmap, 0.0f, 0.0f, null);
                Paint xferPaint = new Paint();
                xferPaint.setXfermode(new PorterDuffXfermode(blendMode));

                if (mainBitmap.getHeight() > mainBitmap.getWidth()) {

                    // The 300 px overlay is scaled to the longer side: a 1200 px side gives 4, and
                    // 450 px gives 1.5.
                    matrix.postScale((float) (mainBitmap.getHeight() / 300f),
                            (float) (mainBitmap.getHeight() / 300f));

                } else {

                    matrix.postScale((float) (mainBitmap.getWidth() / 300f),
                            (float) (mainBitmap.getWidth() / 300f));

                }

                newCanvas.drawBitmap(overlayBitmap, matrix, xferPaint);

            } catch (Exception e2) {
                // If drawing fails partway, whatever was drawn so far is shown, and the lines
                // after the outer try show it again.
                e2.printStackTrace();
                if (newBitmap == null) {
                    main_image.setImageBitmap(EditorUtils.sourceBitmap);
                } else {
                    main_image.setImageBitmap(newBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            main_image.setImageBitmap(null);
        }

        // Falls back to the source when no result bitmap was created.
        if (newBitmap == null) {
            newBitmap = EditorUtils.sourceBitmap;
        }
        main_image.setImageBitmap(newBitmap);
    }

    /**
     * Row holder for the font list. ButterKnife fills its two fields from the row view through the
     * matching ViewBinding class.
     */
    public static class Font_Holder extends RecyclerView.ViewHolder {

        public TextView text_font_style;

        public RelativeLayout relative_back;

        public Font_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for the sticker list, with fields filled by ButterKnife from the row view.
     */
    public static class Sticker_Holder extends RecyclerView.ViewHolder {

        public ImageView img_thumb;

        public RelativeLayout l1;

        public Sticker_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for the overlay list; img_thumb is bound by ButterKnife from the row view.
     */
    public static class Overlay_Holder extends RecyclerView.ViewHolder {


        public Round_Corner_Image_View img_thumb;

        public Overlay_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for the overlay-type list; txt_type is bound by ButterKnife from the row view.
     */
    public static class Overlay_Type_Holder extends RecyclerView.ViewHolder {


        public TextView txt_type;

        public Overlay_Type_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps an overlay-type index to a blend mode, in the order of the type names built in
     * onCreate. Any other index, such as 7 or -1, gives OVERLAY.
     */
    public final PorterDuff.Mode getBlendMode(int id) {
        switch (id) {
            case 0:
                return PorterDuff.Mode.OVERLAY;
            case 1:
                return PorterDuff.Mode.SCREEN;
            case 2:
                return PorterDuff.Mode.MULTIPLY;
            case 3:
                return PorterDuff.Mode.DARKEN;
            case 4:
                return PorterDuff.Mode.LIGHTEN;
            case 5:
                return PorterDuff.Mode.ADD;
            default:
                return PorterDuff.Mode.OVERLAY;
        }
    }

    /**
     * Closes the first open panel, in the order sticker list, text bar, overlay panel, filter
     * panel, and resets the buttons. With no panel open, it moves to Select_Face_Activity through
     * Global with action finish. super.onBackPressed is not called in this method.
     */
    @Override
    public void onBackPressed() {
        if (recyler_sticker.getVisibility() == View.VISIBLE) {
            EditorUtils.hideBottom(this.recyler_sticker);
        } else if (relative_add_text.getVisibility() == View.VISIBLE) {
            EditorUtils.hideTop(this.relative_add_text);
        } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
            EditorUtils.hideBottom(this.relative_overlay_container);
        } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
            if (editFilterLayout.getVisibility() == View.VISIBLE) {
                EditorUtils.hideTop(editFilterLayout);
            }
            EditorUtils.hideBottom(relative_filter_container);
        } else {

            Global.currentActivity = this;
            Global.nextActivity = Select_Face_Activity.class;
            Global.imagePath = "";
            Global.action = "finish";
            Global.navigate(Global.currentActivity);

            return;
        }

        resetSelectionButtons();
    }

    /**
     * Values the adjustments start at; the seek bar start positions map to these in
     * onProgressChanged.
     */
    static final float SATURATION_DEFAULT = 1.0f;
    static final float CONTRAST_DEFAULT = 1.0f;
    static final int BRIGHTNESS_DEFAULT = 0;

    /**
     * Built at the end of onCreate and null until then, which onProgressChanged and the tracking
     * methods check for.
     */
    public FilterListener filterListener;

    /**
     * Turns a bar position into an adjustment value and forwards it, whether the change came from
     * the user or from setProgress. Brightness 0 to 200 maps to -100 to 100, so 150 gives 50.
     * Contrast 0 to 20 maps to 1.0 to 3.0, so 5 gives 1.5. Saturation 0 to 30 maps to 0.0 to 3.0,
     * so 10 gives 1.0.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (this.filterListener != null) {
            if (seekBar.getId() == R.id.seekbar_brightness) {
                this.filterListener.onBrightnessChanged(progress + BRIGHTNESS_DEFAULT - 100);
            }

            if (seekBar.getId() == R.id.seekbar_contrast) {
                this.filterListener.onContrastChanged((float) (progress + 10) * 0.1F);
            }

            if (seekBar.getId() == R.id.seekbar_saturation) {
                this.filterListener.onSaturationChanged((float) progress * 0.1F);
            }
        }

    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        if (this.filterListener != null) {
            this.filterListener.onStartTrackingTouch();
        }
    }

    /**
     * Forwards the end of a drag, which commits the adjustments into editedBitmap.
     */
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (this.filterListener != null) {
            this.filterListener.onStopTrackingTouch();
        }
    }

    /**
     * Sets each maximum before its progress, because progress is clamped to the maximum in force.
     * The listeners are attached afterwards, so these positions reach onProgressChanged only once
     * a listener is already attached from an earlier call.
     */
    public void setupSeekBars() {
        seekbar_saturation.setMax(30);
        seekbar_saturation.setProgress(10);
        seekbar_contrast.setMax(20);
        seekbar_contrast.setProgress(0);
        seekbar_brightness.setMax(200);
        seekbar_brightness.setProgress(100);

        seekbar_contrast.setOnSeekBarChangeListener(this);
        seekbar_saturation.setOnSeekBarChangeListener(this);
        seekbar_brightness.setOnSeekBarChangeListener(this);

        // Opens editFilterLayout only when a preset index above 0 is stored, the layout is hidden,
        // and the orientation is portrait or landscape. After a slider release the index is -1, so
        // the layout stays closed.
        if (EditorUtils.selectedFilter > 0 && editFilterLayout.getVisibility() == View.GONE && (EditorUtils.orientation.equals(getResources().getString(R.string.portrait)) || EditorUtils.orientation.equals(getResources().getString(R.string.landscape)))) {
            EditorUtils.showTop(editFilterLayout);
        }

    }

}

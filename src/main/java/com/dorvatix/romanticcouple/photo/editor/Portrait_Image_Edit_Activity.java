/*
 * Runs the portrait editing screen. It takes the image left in EditorUtils.sourceBitmap and lets
 * the user apply thumbnail filters, brightness, contrast and saturation sliders, blended overlays,
 * stickers and text, then saves the composed view as a JPEG. Four tool buttons each have a plain
 * and a highlighted twin: opening a tool hides the other panels and shows its highlighted button,
 * and resetSelectionButtons swaps them all back. Slider moves go through onProgressChanged to
 * filterListener, which rebuilds the preview from originalBitmap. Thumbnail clicks start instead
 * from filteredBitmap, the copy that is replaced when a slider is released. Text is typed in a
 * dialog, drawn into Text_frame_layout, turned into a bitmap and handed to addSticker, and sticker
 * and overlay state sits in static fields.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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
import app.frames.ui.FontClickListener;
import app.frames.ui.MediaScanListener;
import app.frames.ui.OverlayAdapter;
import app.frames.ui.OverlayTypeClickListener;
import app.frames.ui.StickerClickListener;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.editor.FilterListener;
import app.frames.ui.editor.FilterLoader;
import app.frames.ui.editor.sticker.StickerView;
import app.frames.ui.util.FrameDatabase;
import app.frames.ui.util.GenericAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as click, thumbnail and seek bar listener for its own views, so one onClick dispatches on
 * view id and the three SeekBar callbacks forward to filterListener.
 */
public class Portrait_Image_Edit_Activity extends AppCompatActivity implements View.OnClickListener, ThumbnailCallback, SeekBar.OnSeekBarChangeListener {

    /**
     * Highlighted twin of btn_text; each *_select button is shown while its tool is open, and
     * clicking it closes that tool.
     */
    public ImageView btn_text_select;
    public TextView Text_txt;
    /**
     * Last text confirmed in the dialog, trimmed; it pre-fills the dialog the next time the text
     * tool opens.
     */
    public String textValue = "";
    public TextView textView_done;
    /**
     * Holds Text_txt; its drawing cache becomes the text sticker's bitmap.
     */
    public FrameLayout Text_frame_layout;
    /**
     * Parent of every StickerView; each sticker is added at full size.
     */
    public RelativeLayout stickerLayout;
    /**
     * Sticker now in edit mode. Once addSticker has set it, nothing in this class sets it back to
     * null, and every click starts by switching its edit mode off.
     */
    public static StickerView currentSticker;
    /**
     * Stickers in stacking order, with the last one in front; it is static, so it is shared by
     * every instance of the activity, and nothing here clears it.
     */
    public static ArrayList<View> stickerViews = new ArrayList();
    static {
        // Runs once when the class is first loaded, so the native image library is in place before
        // any filter in this class runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Xfermode that applyOverlay uses to blend the overlay drawable onto the source; it starts as
     * OVERLAY, the same default getBlendMode returns.
     */
    public static PorterDuff.Mode blendMode = PorterDuff.Mode.OVERLAY;
    /**
     * Reset at the start of each applyOverlay call, because postScale multiplies onto whatever the
     * matrix already holds.
     */
    public static Matrix overlayMatrix = new Matrix();
    public Activity activity;
    /**
     * The unedited image taken from EditorUtils.sourceBitmap; every slider preview and the
     * filteredBitmap base start from copies of it.
     */
    public Bitmap originalBitmap;
    public String fontName;

    public ImageView img_select_color;
    public ImageView img_selected_color;

    public ImageView btn_save;
    public ImageView btn_overlay_select;
    public ImageView btn_overlay;
    public ImageView btn_sticker_select;
    public ImageView btn_sticker;
    public ImageView btn_filter_select;
    public ImageView btn_filter;
    public ImageView btn_text;
    /**
     * Picture area that the save button captures and whose taps close the open panel.
     */
    public RelativeLayout relative_main;
    /**
     * Text panel showing Text_txt; btn_ok opens it after text is confirmed, and done, a tap on the
     * picture or back closes it.
     */
    public RelativeLayout relative_add_text;
    public RelativeLayout relative_filter_container;
    public ImageView main_image;
    /**
     * Drawable ids for the overlay list; index 0 is the "none" entry that applyOverlay treats as
     * no overlay.
     */
    public List<Integer> overlayIds = new ArrayList();
    public RecyclerView recyler_overlay;
    public RecyclerView recyler_overlay_type;
    public RecyclerView recyler_sticker;

    public RecyclerView recyler_filter;
    public RelativeLayout relative_overlay_container;
    /**
     * Static panel holding the three sliders; setupSeekBars shows it only while a thumbnail filter
     * above index 0 is selected.
     */
    public static LinearLayout linearEditFilter;


    public SeekBar seekbar_brightness;
    public SeekBar seekbar_contrast;
    public SeekBar seekbar_saturation;

    /**
     * Base for thumbnail filters; it starts as a mutable copy of originalBitmap and is replaced by
     * the adjusted bitmap whenever a slider is released.
     */
    public Bitmap filteredBitmap;

    public ImageView ic_back;

    /**
     * Current slider values. They start at the values resetAdjustments restores and the default
     * slider positions map to: brightness 100 gives 0, contrast 0 gives 1.0, saturation 10 gives
     * 1.0.
     */
    public int brightness = 0;
    public float saturation = 1.0f;
    public float contrast = 1.0f;

    public RecyclerView recycler_font_list;
    /**
     * Font file names listed from the assets folder all_fonts; the list is empty if that listing
     * fails.
     */
    public ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Created anew each time the text tool opens; btn_ok and btn_cancel inside it are routed to
     * onClick.
     */
    public Dialog textDialog;

    public AssetManager assets;
    /**
     * Edit field of the current textDialog; it is null until the text tool has been opened once.
     */
    public EditText textEditText;


    /**
     * Wraps a bitmap in a StickerView that fills stickerLayout, appends it to stickerViews and
     * makes it the only sticker in edit mode. A null bitmap does nothing, and any exception while
     * building the sticker is printed and swallowed. It closes the sticker list, the overlay panel
     * and the text panel, but leaves the filter panel as it is.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                final StickerView sticker = new StickerView(this.activity);
                sticker.setBitmap(bitmap);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onRemove() {
                        Portrait_Image_Edit_Activity.stickerViews.remove(sticker);
                        stickerLayout.removeView(sticker);
                    }

                    @Override
                    public void onBringToFront(StickerView stickerView) {
                        // Moves the sticker to the end of stickerViews, which is the front
                        // position. For [a, b, c] with b chosen, index 1 is removed and re-added,
                        // giving [a, c, b]; a sticker that is already last is left alone.
                        int index = Portrait_Image_Edit_Activity.stickerViews.indexOf(stickerView);
                        if (index != Portrait_Image_Edit_Activity.stickerViews.size() - 1) {
                            ArrayList<View> arrayList = Portrait_Image_Edit_Activity.stickerViews;
                            StickerView removed = (StickerView) arrayList.remove(index);
                            arrayList.add(arrayList.size(), removed);
                        }
                    }

                    @Override
                    public void onSelected(StickerView stickerView) {
                        // currentSticker is already set by this point, because addSticker assigns
                        // it before the new sticker is on screen to be touched.
                        Portrait_Image_Edit_Activity.currentSticker.setInEdit(false);
                        Portrait_Image_Edit_Activity.currentSticker = stickerView;
                        Portrait_Image_Edit_Activity.currentSticker.setInEdit(true);
                    }
                });
                // -1, -1 is MATCH_PARENT for both sides, so every sticker view spans the whole
                // layout.
                this.stickerLayout.addView(sticker, new RelativeLayout.LayoutParams(-1, -1));
                stickerViews.add(sticker);
                // Only one sticker is in edit mode at a time: the previous one is switched off
                // before the new one takes over.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = sticker;
                currentSticker.setInEdit(true);
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(recyler_sticker);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_overlay_container);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_add_text);
                }

                // The panels a sticker could have been picked from are closed, so no tool button
                // stays highlighted.
                resetSelectionButtons();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Row holder for the overlay list; ButterKnife.bind fills img_thumb through
     * Portrait_Image_Edit_Activity$Overlay_Holder_ViewBinding.
     */
    public static class Overlay_Holder extends RecyclerView.ViewHolder {
        public Round_Corner_Image_View img_thumb;

        public Overlay_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for the blend mode names; ButterKnife.bind fills txt_type.
     */
    public static class Overlay_Type_Holder extends RecyclerView.ViewHolder {
        public TextView txt_type;

        public Overlay_Type_Holder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row holder for the sticker list; ButterKnife.bind fills both fields and throws if either
     * view is missing.
     */
    public static class Sticker_Holder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public RelativeLayout l1;

        public Sticker_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for the font list; ButterKnife.bind fills the label and its background layout.
     */
    public static class Font_Holder extends RecyclerView.ViewHolder {

        public TextView text_font_style;
        public RelativeLayout relative_back;

        public Font_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Single click handler for every tool button, the dialog buttons and the picture area, chosen
     * by view id. Cases that end in return leave the tool buttons as they are. Cases that break
     * have closed a panel and fall through to resetSelectionButtons at the end.
     */
    @Override
    public void onClick(View view) {
        // Any click ends sticker editing first.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        switch (view.getId()) {
            case R.id.btn_save:

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                try {
                    // The drawing cache captures relative_main as it is drawn, with editing
                    // already switched off on the current sticker.
                    relative_main.setDrawingCacheEnabled(true);
                    relative_main.buildDrawingCache(true);
                    // Bitmap.createBitmap copies the cache before it is disabled, because
                    // disabling the drawing cache discards the cached bitmap.
                    Bitmap screenShot = Bitmap.createBitmap(relative_main.getDrawingCache());
                    relative_main.setDrawingCacheEnabled(false);
                    // Images go to a folder named after the app under external storage; mkdirs
                    // creates it, with any missing parents, on the first save.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                    if (!folder.exists()) {
                        Log.i("LLLLL_C", "CREATE");
                        folder.mkdirs();
                    }

                    // The millisecond timestamp gives each save its own file name.
                    String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    File imageFile = new File(folder.getAbsolutePath() + "/" + fileName);
                    Log.i("path...", "" + imageFile.getAbsolutePath());

                    FileOutputStream outStream = new FileOutputStream(imageFile);
                    screenShot.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.close();
                    // Asks the media scanner to index the new file so other apps can see it;
                    // MediaScanListener receives the result.
                    MediaScannerConnection.scanFile(Portrait_Image_Edit_Activity.this, new String[]{imageFile.toString()}, null, new MediaScanListener(this));

                    // After a save, shared editor state is reset and Global carries the saved path
                    // on to SaveShare_Activity.
                    EditorUtils.reset();
                    Global.currentActivity = Portrait_Image_Edit_Activity.this;
                    Global.nextActivity = SaveShare_Activity.class;
                    Global.imagePath = folder.getAbsolutePath() + "/" + fileName;
                    Global.action = "";
                    Global.navigate(Global.currentActivity);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, "Image not saved", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btn_cancel:
                // Cancel only closes the dialog; textValue and Text_txt keep their earlier
                // contents, and the break then unhighlights the text button.
                Dialog dialog = this.textDialog;
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                this.textDialog.dismiss();
                break;
            case R.id.textView_done:

                // Text_txt is filled only by btn_ok, so an empty label means no text has been
                // confirmed yet.
                if(Text_txt.getText().length() != 0) {
                    if (relative_add_text.getVisibility() == View.VISIBLE) {

                        EditorUtils.hide(relative_add_text);
                    }
                    // The keyboard is hidden only while it is accepting text, using the window
                    // token of the done button.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isAcceptingText()) {
                        inputManager.hideSoftInputFromWindow(textView_done.getApplicationWindowToken(), 0);
                    }


                    // The text is saved as Text_1.png in internal storage, overwritten on each
                    // use, and then read back as the sticker bitmap.
                    File file = new File(this.getFilesDir(), "Text_1.png");
                    Text_frame_layout.setDrawingCacheEnabled(true);
                    // Laying the frame out at its measured size before reading the cache gives a
                    // bitmap of that size.
                    Text_frame_layout.layout(0, 0, Text_frame_layout.getMeasuredWidth(), Text_frame_layout.getMeasuredHeight());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        Bitmap b = Text_frame_layout.getDrawingCache(true);
                        b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Alextext_path:" + file.getAbsolutePath());
                    Bitmap textBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // addSticker already calls resetSelectionButtons, so this case returns without
                    // the shared ending.
                    addSticker(textBitmap);
                    return;
                } else {
                    // 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(activity, "Please Enter Text", 0).show();
                    return;
                }
            case R.id.btn_ok:

                // The check uses the untrimmed text, so input of only spaces passes here. It then
                // trims to an empty textValue, which textView_done refuses later.
                if ( textEditText.getText().toString().length() == 0 ){
                    Toast.makeText(this.activity, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    return;
                }else {

                    // Confirming the text reveals the text panel, where Text_txt shows what was
                    // typed.
                    if (relative_add_text.getVisibility() == View.GONE) {

                        EditorUtils.show(relative_add_text);
                    }
                    this.textDialog.dismiss();

                    textValue = textEditText.getText().toString().trim();

                    Text_txt.setText(textValue);
                    Dialog dialog2 = this.textDialog;
                    if (dialog2 != null) {
                        try {
                            if (dialog2.isShowing()) {
                                this.textDialog.dismiss();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (this.textDialog.isShowing()) {
                        this.textDialog.dismiss();
                    }
                    return;
                }
            case R.id.btn_filter:
                // Every tool button closes the other panels
                // before it opens its own.
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_add_text);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_overlay_container);
                }
                if (relative_filter_container.getVisibility() == View.GONE) {
                    // Opening the filter tool reloads the thumbnails and resets slider ranges and
                    // positions. loadThumbnails shows relative_filter_container itself, on a later
                    // pass of the message loop.
                    resetSelectionButtons();
                    loadThumbnails();
                    setupSeekBars();
                    // The filter button swaps to its highlighted twin without waiting for the
                    // posted thumbnail load.
                    btn_filter.setVisibility(View.GONE);
                    btn_filter_select.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_filter_select:
                // Closing the filter tool hides the slider panel along with the filter list.
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linearEditFilter);
                    EditorUtils.hide(relative_filter_container);
                    break;
                }
                return;
            case R.id.btn_overlay:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linearEditFilter);
                    EditorUtils.hide(relative_filter_container);
                }
                // The overlay panel opens only from a closed state; if it is already open, the
                // click just closes the other panels.
                if (relative_overlay_container.getVisibility() == View.GONE) {
                    resetSelectionButtons();
                    EditorUtils.show(relative_overlay_container);
                    btn_overlay.setVisibility(View.GONE);
                    btn_overlay_select.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_overlay_select:
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_overlay_container);
                    break;

                }
                return;
            case R.id.btn_sticker:
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linearEditFilter);
                    EditorUtils.hide(relative_filter_container);
                }

                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_overlay_container);
                }
                if (recyler_sticker.getVisibility() == View.GONE) {
                    resetSelectionButtons();
                    EditorUtils.show(recyler_sticker);
                    // The list is redrawn after the shared sticker selection index is set to -1.
                    EditorUtils.selectedSticker = -1;
                    recyler_sticker.getAdapter().notifyDataSetChanged();
                    btn_sticker.setVisibility(View.GONE);
                    btn_sticker_select.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_sticker_select:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(recyler_sticker);
                    break;
                }
                return;
            case R.id.btn_text:

                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(recyler_sticker);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_overlay_container);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linearEditFilter);
                    EditorUtils.hide(relative_filter_container);
                }

                if (relative_add_text.getVisibility() == View.GONE) {
                    resetSelectionButtons();

                    // A fresh dialog is built each time; setCancelable(false) leaves its ok and
                    // cancel buttons as the only ways to close it.
                    this.textDialog = new Dialog(this.activity, R.style.CustomDialog);

                    this.textDialog.setContentView(R.layout.text_dialog);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(this.textDialog.getWindow().getAttributes());
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the attributes are
                    // applied after show.
                    params.width = -1;
                    params.height = -2;
                    this.textDialog.setCancelable(false);
                    this.textDialog.show();
                    this.textDialog.getWindow().setAttributes(params);
                    this.textEditText = (EditText) this.textDialog.findViewById(R.id.editText);
                    // The previous text is offered again for editing.
                    this.textEditText.setText(textValue);
                    ((Button) this.textDialog.findViewById(R.id.btn_ok)).setOnClickListener(this);
                    ((Button) this.textDialog.findViewById(R.id.btn_cancel)).setOnClickListener(this);
                    btn_text.setVisibility(View.GONE);
                    btn_text_select.setVisibility(View.VISIBLE);
                    return;

                }
                return;
            case R.id.btn_text_select:
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_add_text);
                    break;
                }
                return;

            // Both colour views open the same picker.
            case R.id.img_select_color:
            case R.id.img_selected_color:
                showColorPicker();
                return;
            case R.id.ic_back:
                onBackPressed();
                return;
            // A tap on the picture closes only the first open panel, checked in the order sticker
            // list, text, overlay, filter, the same order onBackPressed uses.
            case R.id.relative_main:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(recyler_sticker);
                } else if (relative_add_text.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_add_text);
                } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(relative_overlay_container);
                } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    EditorUtils.hide(linearEditFilter);
                    EditorUtils.hide(relative_filter_container);
                }
                break;
            // Unknown ids return without touching the tool buttons.
            default:
                return;
        }
        // A panel was closed above, so no tool stays highlighted.
        resetSelectionButtons();
    }

    /**
     * Opens a flower-wheel colour picker that starts at colorPrimary. Only ok applies the colour,
     * to both the label and the dialog's edit field; live changes and cancel do nothing.
     */
    public final void showColorPicker() {
        ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(this);
        colorPickerDialog.setTitle("Choose Color");
        colorPickerDialog.initialColor(getResources().getColor(R.color.colorPrimary));
        colorPickerDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerDialog.density(12);

        OnColorChangedListener handler = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {


            }
        };

        colorPickerDialog.setOnColorChangedListener(handler);

        colorPickerDialog.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {

                Text_txt.setTextColor(color);
                textEditText.setTextColor(color);

            }
        });

        colorPickerDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        colorPickerDialog.build().show();
    }

    /**
     * Setup order matters. ButterKnife.bind must run before anything touches a view field, and
     * EditorUtils.sourceBitmap must already hold an image, because copy is called on it straight
     * away. filterListener is assigned last, so slider progress set during setup reaches
     * onProgressChanged while it is still null and starts no processing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portrait_image_edit_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        assets = getAssets();
        ButterKnife.bind(this.activity);

        resetSelectionButtons();
        resetAdjustments();
        this.stickerLoader = new FrameDatabase(this);
        originalBitmap = EditorUtils.sourceBitmap;
        // A mutable ARGB_8888 copy that thumbnail clicks start from until a slider release
        // replaces it.
        filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.main_image.setImageBitmap(originalBitmap);
        // Looked up by id and kept in a static field.
        linearEditFilter = findViewById(R.id.linear_edit_filter);
        // 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so all five lists
        // scroll sideways.
        this.recyler_filter.setLayoutManager(new LinearLayoutManager(this.recyler_filter.getContext(), 0, false));
        this.recyler_overlay_type.setLayoutManager(new LinearLayoutManager(this.recyler_overlay_type.getContext(), 0, false));
        this.recyler_overlay.setLayoutManager(new LinearLayoutManager(this.recyler_overlay.getContext(), 0, false));
        this.recyler_sticker.setLayoutManager(new LinearLayoutManager(this.recyler_sticker.getContext(), 0, false));
        this.recycler_font_list.setLayoutManager(new LinearLayoutManager(this.recycler_font_list.getContext(), 0, false));
        // Sticker images are loaded synchronously during onCreate.
        this.stickerItems = this.stickerLoader.loadStickers();

        List<FrameDatabase.CachedImage> list = this.stickerItems;
        GenericAdapter stickerListAdapter = new GenericAdapter<>(list, R.layout.graphics_sticker);
        stickerListAdapter.callback = new StickerClickListener(this);
        this.recyler_sticker.setAdapter(stickerListAdapter);



        fontNames.clear();
        try {
            // Each entry of assets/all_fonts becomes a font name; on IOException the list stays
            // empty and the font list shows nothing.
            String[] list2 = assets.list("all_fonts");
            Collections.addAll(fontNames, list2);
        } catch (IOException e) {
            Log.e("LLLLLL", e.getMessage());
        }
        ArrayList<String> arrayList = fontNames;
        GenericAdapter fontAdapter = new GenericAdapter<>(arrayList, R.layout.graphics_fonts);
        fontAdapter.callback = new FontClickListener(this);
        this.recycler_font_list.setAdapter(fontAdapter);


        // The order of these names must match getBlendMode: position 3, "Darken", maps to
        // PorterDuff.Mode.DARKEN.
        ArrayList overlayTypeNames = new ArrayList();
        overlayTypeNames.add("Overlay");
        overlayTypeNames.add("Screen");
        overlayTypeNames.add("Multiply");
        overlayTypeNames.add("Darken");
        overlayTypeNames.add("Lighten");
        overlayTypeNames.add("Add");
        GenericAdapter overlayTypeAdapter = new GenericAdapter<>(overlayTypeNames, R.layout.graphics_overlay_type);
        // OverlayTypeClickListener gets this same list, so its positions line up with the rows
        // shown.
        overlayTypeAdapter.callback = new OverlayTypeClickListener(this, overlayTypeNames);
        this.recyler_overlay_type.setAdapter(overlayTypeAdapter);
        List<Integer> list2 = this.overlayIds;

        list2.clear();

        // R.drawable.none must stay first, because applyOverlay treats index 0 as no overlay and
        // decodes every other index.
        overlayIds.add(Integer.valueOf(R.drawable.none));
        overlayIds.add(Integer.valueOf(R.drawable.ol16));
        overlayIds.add(Integer.valueOf(R.drawable.ol17));
        overlayIds.add(Integer.valueOf(R.drawable.ol18));
        overlayIds.add(Integer.valueOf(R.drawable.ol19));
        overlayIds.add(Integer.valueOf(R.drawable.ol1));
        overlayIds.add(Integer.valueOf(R.drawable.ol2));
        overlayIds.add(Integer.valueOf(R.drawable.ol3));
        overlayIds.add(Integer.valueOf(R.drawable.ol4));
        overlayIds.add(Integer.valueOf(R.drawable.ol5));
        overlayIds.add(Integer.valueOf(R.drawable.ol6));
        overlayIds.add(Integer.valueOf(R.drawable.ol7));
        overlayIds.add(Integer.valueOf(R.drawable.ol8));
        overlayIds.add(Integer.valueOf(R.drawable.ol9));
        overlayIds.add(Integer.valueOf(R.drawable.ol10));
        overlayIds.add(Integer.valueOf(R.drawable.ol11));
        overlayIds.add(Integer.valueOf(R.drawable.ol12));
        overlayIds.add(Integer.valueOf(R.drawable.ol13));
        overlayIds.add(Integer.valueOf(R.drawable.ol14));
        overlayIds.add(Integer.valueOf(R.drawable.ol15));


        List<Integer> overlay = overlayIds;

        GenericAdapter overlayListAdapter = new GenericAdapter<>(overlay, R.layout.graphics_overlay);
        overlayListAdapter.callback = new OverlayAdapter(this);
        this.recyler_overlay.setAdapter(overlayListAdapter);


        // btn_ok and btn_cancel are not registered here; they get the listener each time the text
        // dialog is built.
        ic_back.setOnClickListener(this);
        btn_filter_select.setOnClickListener(this);
        btn_overlay.setOnClickListener(this);
        btn_overlay_select.setOnClickListener(this);
        relative_main.setOnClickListener( this);

        btn_filter.setOnClickListener(this);
        btn_sticker_select.setOnClickListener(this);
        btn_sticker.setOnClickListener(this);
        btn_text_select.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        img_select_color.setOnClickListener(this);
        img_selected_color.setOnClickListener(this);
        textView_done.setOnClickListener(this);

        // The screen opens with the filter tool already selected and its thumbnails loading.
        relative_filter_container.setVisibility(View.VISIBLE);
        btn_filter_select.setVisibility(View.VISIBLE);
        btn_filter.setVisibility(View.GONE);
        loadThumbnails();
        setupSeekBars();
        // Each slider callback stores its new value, then applies brightness, contrast and
        // saturation in that order to a copy of originalBitmap. The preview therefore leaves out
        // any thumbnail filter or overlay that was shown before.
        filterListener = new FilterListener() {
            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onBrightnessChanged(int brightness) {
                Portrait_Image_Edit_Activity.this.brightness = brightness;
                List<SubFilter> arrayList = new ArrayList<>();
                arrayList.add(new BrightnessSubFilter(brightness));
                arrayList.add(new ContrastSubFilter(contrast));
                arrayList.add(new SaturationSubfilter(saturation));
                // Each live change applies all three values to a fresh copy of originalBitmap, so
                // the preview is what the release commits and repeated calls do not stack.
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter subFilter : arrayList) {
                        try {
                            bitmap = subFilter.process(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Free memory and try this step once more.
                            System.gc();
                            try {
                                bitmap = subFilter.process(bitmap);
                            } catch (OutOfMemoryError e2) {
                                // Keep the bitmap as it was.
                            }
                        }
                    }
                }
                // The adjusted bitmap is only previewed here; filteredBitmap changes when the
                // slider is released.
                main_image.setImageBitmap(bitmap);
                Log.e("onBrightnessChanged", "LLLLLLLLLL");

            }


            @Override
            public void onSaturationChanged(float saturation) {
                Portrait_Image_Edit_Activity.this.saturation = saturation;
                List<SubFilter> arrayList = new ArrayList<>();
                arrayList.add(new BrightnessSubFilter(brightness));
                arrayList.add(new ContrastSubFilter(contrast));
                arrayList.add(new SaturationSubfilter(saturation));
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter subFilter : arrayList) {
                        try {
                            bitmap = subFilter.process(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Free memory and try this step once more.
                            System.gc();
                            try {
                                bitmap = subFilter.process(bitmap);
                            } catch (OutOfMemoryError e2) {
                                // Keep the bitmap as it was.
                            }
                        }
                    }
                }
                main_image.setImageBitmap(bitmap);
                Log.e("onSaturationChanged", "LLLLLLLLLL");

            }

            @Override
            public void onContrastChanged(float contrast) {
                Portrait_Image_Edit_Activity.this.contrast = contrast;
                List<SubFilter> arrayList = new ArrayList<>();
                arrayList.add(new BrightnessSubFilter(brightness));
                arrayList.add(new ContrastSubFilter(contrast));
                arrayList.add(new SaturationSubfilter(saturation));
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter subFilter : arrayList) {
                        try {
                            bitmap = subFilter.process(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Free memory and try this step once more.
                            System.gc();
                            try {
                                bitmap = subFilter.process(bitmap);
                            } catch (OutOfMemoryError e2) {
                                // Keep the bitmap as it was.
                            }
                        }
                    }
                }
                main_image.setImageBitmap(bitmap);
                Log.e("onContrastChanged", "LLLLLLLLLL");

            }

            @Override
            public void onStopTrackingTouch() {
                // On release, the same three steps run once more and the result becomes
                // filteredBitmap, so later thumbnail filters start from the adjusted image.
                Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                List<SubFilter> arrayList = new ArrayList<>();
                arrayList.add(new BrightnessSubFilter(brightness));
                arrayList.add(new ContrastSubFilter(contrast));
                arrayList.add(new SaturationSubfilter(saturation));
                if (bitmap != null) {
                    for (SubFilter subFilter : arrayList) {
                        try {
                            bitmap = subFilter.process(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Free memory and try this step once more.
                            System.gc();
                            try {
                                bitmap = subFilter.process(bitmap);
                            } catch (OutOfMemoryError e2) {
                                // Keep the bitmap as it was.
                            }
                        }
                    }
                }
                filteredBitmap = bitmap;
                // -1 clears the thumbnail selection, since the image shown no longer comes from a
                // chosen thumbnail, and the list is redrawn.
                EditorUtils.selectedFilter = -1;
                recyler_filter.getAdapter().notifyDataSetChanged();
            }
        };
    }

    /**
     * Builds one thumbnail per filter from FilterLoader, each over originalBitmap, and installs a
     * fresh Thumbnails_Adapter that reports clicks to onThumbnailClick. The work is posted to a
     * Handler on the calling thread's looper, so it runs after the current click or onCreate has
     * returned. It ends by showing the filter panel.
     */
    public final void loadThumbnails() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps repeated calls from adding the same filters twice.
                ThumbnailsManager.clearThumbs();
                List<Filter> filters = FilterLoader.load(getApplicationContext());


                ThumbnailItem thumbnailItem;
                for (Filter filter : filters) {
                    thumbnailItem = new ThumbnailItem();
                    thumbnailItem.image = originalBitmap;
                    thumbnailItem.filter = filter;
                    ThumbnailsManager.addThumb(thumbnailItem);
                }
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(activity);
                Thumbnails_Adapter adapter = new Thumbnails_Adapter(activity, thumbs, Portrait_Image_Edit_Activity.this);
                recyler_filter.setAdapter(adapter);
                adapter.notifyDataSetChanged();
              EditorUtils.show(relative_filter_container);

            }
        });
    }


    /**
     * Swaps every highlighted tool button back to its plain twin; with nothing highlighted, it
     * changes nothing.
     */
    public final void resetSelectionButtons() {
        if (this.btn_overlay_select.getVisibility() == View.VISIBLE){
            this.btn_overlay_select.setVisibility(View.GONE);
            this.btn_overlay.setVisibility(View.VISIBLE);
        }


        if (this.btn_sticker_select.getVisibility() == View.VISIBLE){
            this.btn_sticker_select.setVisibility(View.GONE);
            this.btn_sticker.setVisibility(View.VISIBLE);
        }

        if ( this.btn_filter_select.getVisibility() == View.VISIBLE){
            this.btn_filter_select.setVisibility(View.GONE);
            this.btn_filter.setVisibility(View.VISIBLE);
        }
        if (this.btn_text_select.getVisibility() == View.VISIBLE) {
            this.btn_text_select.setVisibility(View.GONE);
            this.btn_text.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Restores neutral values and the slider positions that map to them: saturation 10 gives 10 ×
     * 0.1 = 1.0, brightness 100 gives 100 − 100 = 0, contrast 0 gives (0 + 10) × 0.1 = 1.0. In
     * onCreate this runs before any listener is attached, so no filter work starts.
     */
    public void resetAdjustments() {
        this.contrast = 1.0f;
        this.saturation = 1.0f;
        this.brightness = 0;
        this.seekbar_saturation.setProgress(10);
        this.seekbar_brightness.setProgress(100);
        this.seekbar_contrast.setProgress(0);
    }

    @Override
    public void onThumbnailClick(Filter filter) {
        // The filter is applied to a copy of filteredBitmap, so the picture keeps its size and the
        // committed adjustments.
        this.main_image.setImageBitmap(filter.processFilter(filteredBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /**
     * Draws overlay number index from overlayIds over EditorUtils.sourceBitmap with the current
     * blendMode and shows the result. It starts from the source image rather than filteredBitmap,
     * so slider and thumbnail changes are not part of the result. Nothing keeps the result except
     * the image view.
     */
    public void applyOverlay(int index) {
        Bitmap result = null;
        overlayMatrix.reset();
        try {
            Bitmap source = EditorUtils.sourceBitmap;

            Bitmap overlayBitmap = null;
            // Index 0 is the "none" entry: the source is shown without an overlay.
            if (index == 0) {
                this.main_image.setImageBitmap(source);
                return;
            } else {
                // An index outside overlayIds throws here and is caught by the outer catch, which
                // leaves the source image shown.
                overlayBitmap = BitmapFactory.decodeResource(this.activity.getResources(), ((Integer) this.overlayIds.get(index)).intValue());
            }

            // getConfig can return null for a bitmap in an unknown format; ARGB_8888 is used in
            // that case.
            Bitmap.Config config = source.getConfig();
            if (config == null) {

                config = Bitmap.Config.ARGB_8888;
            }
            // The result has the source's size, so the overlay is clipped to the picture.
            Bitmap newBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);

            try {

                Canvas newCanvas = new Canvas(newBitmap);
                // The source is drawn first without blending, and the overlay is then blended on
                // top with the PorterDuff mode.
                newCanvas.drawBitmap(source, 0.0f, 0.0f, null);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(blendMode));
                if (source.getHeight() > source.getWidth()) {
                    // The 300 px overlay is scaled to the longer side: a longer side of 1200 gives
                    // a scale of 4.0, and 400 gives 1.33.
                    overlayMatrix.postScale((float) (source.getHeight() / 300f), (float) (source.getHeight() / 300f));
                } else {
                    overlayMatrix.postScale((float) (source.getWidth() / 300f), (float) (source.getWidth() / 300f));
                }
                newCanvas.drawBitmap(overlayBitmap, overlayMatrix, paint);
            } catch (Exception e2) {
                e2.printStackTrace();
             // If drawing fails part-way, the partly drawn bitmap is shown and still kept as the
             // result below.
             if (newBitmap == null) {
                  this.main_image.setImageBitmap(EditorUtils.sourceBitmap);
                } else {
                  this.main_image.setImageBitmap(newBitmap);
              }

            }
            result = newBitmap;
        } catch (Exception e3) {
            e3.printStackTrace();
            this.main_image.setImageBitmap(null);
        }
        // A null result, left by the outer catch, falls back to the unedited source.
        this.main_image.setImageBitmap(result == null ? EditorUtils.sourceBitmap : result);

    }





    /**
     * Maps a position in the overlay type list to a PorterDuff mode; indices outside 0 to 5 fall
     * back to OVERLAY, the same as index 0.
     */
    public final PorterDuff.Mode getBlendMode(int index) {
        switch (index) {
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
     * Back closes the first open panel, in the same order as a tap on the picture, and
     * unhighlights the tools. With every panel closed, it leaves through Global.navigate to
     * Select_Face_Activity with action "finish" and an empty path; super.onBackPressed is not
     * called.
     */
    @Override
    public void onBackPressed() {

        if (recyler_sticker.getVisibility() == View.VISIBLE) {
            EditorUtils.hide(recyler_sticker);
            resetSelectionButtons();
        } else if (relative_add_text.getVisibility() == View.VISIBLE) {
            EditorUtils.hide(relative_add_text);
            resetSelectionButtons();
        } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
            EditorUtils.hide(relative_overlay_container);

            resetSelectionButtons();
        } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
            if (linearEditFilter.getVisibility() == View.VISIBLE){
                EditorUtils.hide(linearEditFilter);
            }
            EditorUtils.hide(relative_filter_container);

            resetSelectionButtons();
        } else {

            Global.currentActivity = this;
            Global.nextActivity = Select_Face_Activity.class;
            Global.imagePath = "";
            Global.action = "finish";
            Global.navigate(Global.currentActivity);
        }
    }

    /**
     * Null until the end of onCreate; each SeekBar callback checks it first.
     */
    public FilterListener filterListener;
    /**
     * Sticker images loaded from FrameDatabase in onCreate and shown by the sticker list.
     */
    public List<FrameDatabase.CachedImage> stickerItems;
    public FrameDatabase stickerLoader;

    /**
     * Turns slider progress into filter values: brightness runs from −100 to 100, contrast from
     * 1.0 to 3.0 and saturation from 0 to 3.0. Brightness 150 gives 50, contrast 5 gives (5 + 10)
     * × 0.1 = 1.5, and saturation 30 gives 3.0. fromUser is not checked, so a setProgress call
     * from code that changes the value also runs the filter.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (filterListener != null) {
            if (seekBar.getId() == R.id.seekbar_brightness) {
                filterListener.onBrightnessChanged(progress - 100);
            }
            if (seekBar.getId() == R.id.seekbar_contrast) {
                filterListener.onContrastChanged(((float) (progress + 10)) * 0.1f);
            }
            if (seekBar.getId() == R.id.seekbar_saturation) {
                filterListener.onSaturationChanged(((float) progress) * 0.1f);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (filterListener != null) {
            filterListener.onStartTrackingTouch();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (filterListener != null) {
            filterListener.onStopTrackingTouch();
        }
    }

    /**
     * Sets slider ranges and neutral positions, attaches this activity as their listener, and
     * shows the slider panel when a thumbnail filter above index 0 is selected. On the first call
     * the listener is attached after the positions are set. On later calls it is already attached,
     * so a position that changes here runs the matching callback and puts that value back to
     * neutral.
     */
    public void setupSeekBars() {
        seekbar_contrast.setMax(20);
        seekbar_contrast.setProgress(0);
        // Saturation is set to 10 before its maximum becomes 30; 10 is within the default maximum
        // of 100, so this order does not clip it.
        seekbar_saturation.setProgress(10);
        seekbar_saturation.setMax(30);
        seekbar_brightness.setMax(200);
        seekbar_brightness.setProgress(100);
        seekbar_saturation.setOnSeekBarChangeListener(this);
        seekbar_brightness.setOnSeekBarChangeListener(this);
        seekbar_contrast.setOnSeekBarChangeListener(this);
        if ( EditorUtils.selectedFilter > 0 && linearEditFilter.getVisibility() == View.GONE) {
            EditorUtils.show(linearEditFilter);
        }
    }

}

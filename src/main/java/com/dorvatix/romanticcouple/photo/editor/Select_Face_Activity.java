/*
 * Lets the user place two face photos, one per side, under a chosen frame, then captures the
 * combined layout for the next edit screen. onCreate picks the layout and next screen from
 * EditorUtils.orientation, loads the frame, and restores any face bitmaps and matrices already
 * held in EditorUtils. A face button records the side and opens a source dialog. The camera or
 * gallery result is decoded, turned upright using EXIF, stored in EditorUtils.sourceBitmap and
 * handed to Free_Crop_Activity. Two touch listeners share one set of gesture fields to drag,
 * pinch-scale and twist the enabled face, and write each matrix back to EditorUtils when a finger
 * lifts.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.frames.ui.fragment.FrameList;
import app.frames.ui.util.EditorUtils;
import app.frames.ui.util.FrameDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvatix.romanticcouple.photo.editor.Fragments.Landscape_Fragment;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.io.IOException;

public class Select_Face_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same object as this; kept so the inner listeners and callbacks can pass it as a Context or
     * start activities from it.
     */
    public Activity activity;
    /**
     * Holds temp.jpg between launching the camera and reading its result in onActivityResult.
     */
    public File tempDir;
    /**
     * Set only by showGalleryDialog; onClickCamera and onClickGallery read it, so that dialog must
     * have been created first.
     */
    public AlertDialog galleryDialog;
    public FrameDatabase.CachedImage currentFrame;
    /**
     * Distinct request codes let onActivityResult tell a camera capture (0) from a gallery pick
     * (1).
     */
    public int cameraRequestCode = 0, galleryRequestCode = 1;

    @BindView(R.id.img_left_face)
    public ImageView img_left_face;

    @BindView(R.id.img_right_face)
    public ImageView img_right_face;

    @BindView(R.id.ic_back)
    public ImageView ic_back;

    @BindView(R.id.btn_next)
    public ImageView btn_next;

    @BindView(R.id.btn_left_face)
    public ImageView btn_left_face;

    @BindView(R.id.btn_right_face)
    public ImageView btn_right_face;


    @BindView(R.id.img_main_frame)
    public ImageView img_main_frame;

    @BindView(R.id.relative_main)
    public RelativeLayout relative_main;

    @BindView(R.id.txt_left_face)
    public TextView txt_left_face;

    @BindView(R.id.txt_right_face)
    public TextView txt_right_face;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches end with the window fullscreen and the matching layout set before
        // ButterKnife binds the views below.
        if (EditorUtils.orientation.equals(getResources().getString(R.string.portrait))) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.portrait_face_select_activity);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (EditorUtils.orientation.equals(getResources().getString(R.string.landscape))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.landscape_face_select_acivity);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        activity = this;
        ButterKnife.bind(activity);

        // Choose the edit screen that Global.navigate opens when the user presses next.
        if (EditorUtils.orientation.equals(getResources().getString(R.string.portrait))) {
            Global.nextActivity = Portrait_Image_Edit_Activity.class;
        } else if (EditorUtils.orientation.equals(getResources().getString(R.string.landscape))) {
            Global.nextActivity = Landscape_Image_Edit_Activity.class;
        }

        // The landscape list wins when both flags are set; EditorUtils.frameIndex must be a valid
        // index into whichever list is active.
        if (Landscape_Fragment.landscapeActive) {
            currentFrame = Landscape_Fragment.landscapeFrames.get(EditorUtils.frameIndex);
        } else if (FrameList.active) {
            currentFrame = FrameList.frames.get(EditorUtils.frameIndex);
        }

        RequestBuilder<Drawable> requestBuilder;
        // An empty localPath means the frame has not been stored locally, so it is loaded from
        // its url.
        if (currentFrame.localPath.equals("")) {
            requestBuilder = Glide.with(getApplicationContext()).load(currentFrame.url);
        } else {
            requestBuilder = Glide.with(getApplicationContext()).load(EditorUtils.toUri(currentFrame.localPath));
        }
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(img_main_frame);

        // Restores a right face that is already held in EditorUtils, for example after returning
        // from the crop screen.
        if (EditorUtils.rightFace != null) {
            img_right_face.setImageBitmap(EditorUtils.rightFace);
            img_right_face.setVisibility(View.VISIBLE);

            // A saved matrix is copied into rightMatrix so the next gesture continues from the
            // restored position. Otherwise the saved matrix is reset to identity, because the
            // touch listener rebuilds every move from it.
            if (EditorUtils.rightMatrixSet) {
                img_right_face.setImageMatrix(EditorUtils.savedRightMatrix);
                rightMatrix.set(EditorUtils.savedRightMatrix);
            } else {
                EditorUtils.savedRightMatrix = new Matrix();
            }

            img_right_face.setOnTouchListener(new RightFaceTouchListener());
            if (txt_right_face.getVisibility() == View.INVISIBLE) {
                txt_right_face.setVisibility(View.VISIBLE);
            }
        }

        // Same restore steps as the right face, using the left fields.
        if (EditorUtils.leftFace != null) {
            img_left_face.setImageBitmap(EditorUtils.leftFace);
            img_left_face.setVisibility(View.VISIBLE);

            if (EditorUtils.leftMatrixSet) {
                img_left_face.setImageMatrix(EditorUtils.savedLeftMatrix);
                leftMatrix.set(EditorUtils.savedLeftMatrix);
            } else {
                EditorUtils.savedLeftMatrix = new Matrix();
            }

            img_left_face.setOnTouchListener(new LeftFaceTouchListener());
            if (txt_left_face.getVisibility() == View.INVISIBLE) {
                txt_left_face.setVisibility(View.VISIBLE);
            }
        }


        // Uses a Temp folder on external storage when it is mounted, otherwise an app-private
        // directory from getDir; mkdirs runs only when the folder is missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        } else {
            tempDir = new ContextWrapper(this).getDir("Temp", Context.MODE_PRIVATE);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }

        // Re-highlights the side chosen before leaving for the picker. Only that side's face is
        // enabled, and a disabled view's OnTouchListener is not invoked, so gestures reach one
        // face at a time.
        if(EditorUtils.selectedSide.equals("left")){
            txt_left_face.setBackground(getResources().getDrawable(R.drawable.bg_accent));
            img_left_face.setEnabled(true);
            img_right_face.setEnabled(false);
        }else if(EditorUtils.selectedSide.equals("right")){
            txt_right_face.setBackground(getResources().getDrawable(R.drawable.bg_accent));
            img_left_face.setEnabled(false);
            img_right_face.setEnabled(true);
        }

        btn_next.setOnClickListener(this);
        txt_left_face.setOnClickListener(this);
        txt_right_face.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        btn_left_face.setOnClickListener(this);
        btn_right_face.setOnClickListener(this);
    }

    /**
     * The inflated gallery_dialog view is the dialog's whole content. A transparent window
     * background lets the layout's own shape show.
     */
    public final void showGalleryDialog() {
        final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(view);
        galleryDialog = builder.create();
        galleryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        galleryDialog.show();
    }

    /**
     * The FileProvider authority is the package name plus ".fileprovider" and must match the
     * provider declared for the app. The camera app writes the capture to tempDir/temp.jpg through
     * that URI.
     */
    public void onClickCamera(View v) {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(tempDir, "temp.jpg")));
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intentCamera, cameraRequestCode);
        if (galleryDialog.isShowing()) {
            galleryDialog.dismiss();
        }
    }

    public void onClickGallery(View v) {
        // Opens the system picker on the shared image collection; the chosen item's URI comes back
        // in onActivityResult.
        Intent intentGallery = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentGallery, galleryRequestCode);
        if (galleryDialog.isShowing()) {
            galleryDialog.dismiss();
        }
    }

    /**
     * Both branches decode with subsampling to save memory and rotate by the EXIF orientation.
     * They store the result in EditorUtils.sourceBitmap, open Free_Crop_Activity and finish this
     * screen. A cancelled result does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode) {
            if (resultCode == RESULT_OK) {
                // Scans tempDir for temp.jpg. If the camera wrote nothing under that name, the
                // loop ends without leaving the screen.
                File[] e = tempDir.listFiles();
                for (File f : e) {
                    if (f.getName().equals("temp.jpg")) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize above 1 makes the decoder skip pixels, so the bitmap is
                        // smaller than the photo in each dimension.
                        options.inSampleSize = 3;
                        Bitmap newImage = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

                        int rotate = 0;
                        try {
                            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                            // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees. Any
                            // other value, including the default 1, leaves rotate at 0. For
                            // example, a portrait shot stored sideways with tag 6 is turned 90
                            // degrees upright.
                            switch (orientation) {
                                case 3:
                                    rotate = 180;
                                    break;
                                case 6:
                                    rotate = 90;
                                    break;
                                case 8:
                                    rotate = 270;
                                    break;
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotate);
                        EditorUtils.sourceBitmap = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), matrix, true);
                        // Deleting the file after decoding means the next capture cannot pick up a
                        // stale temp.jpg.
                        f.delete();
                        activity.startActivity(new Intent(activity, Free_Crop_Activity.class));
                        activity.finish();
                        System.gc();
                        break;
                    }
                }
            }
        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            String filePath = null;
            Uri uri = data.getData();
            if (uri == null) {
                filePath = null;
            } else {
                // Resolves a content URI to a file path through the DATA column. If no cursor
                // comes back, the URI's own path is used as the file path.
                String[] projection = new String[]{android.provider.MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    filePath = uri.getPath();
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                Bitmap newImage = BitmapFactory.decodeFile(filePath, options);

                int rotate = 0;
                try {
                    ExifInterface exif = new ExifInterface(filePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case 3:
                            rotate = 180;
                            break;
                        case 6:
                            rotate = 90;
                            break;
                        case 8:
                            rotate = 270;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                EditorUtils.sourceBitmap = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), matrix, true);
                activity.startActivity(new Intent(activity, Free_Crop_Activity.class));
                activity.finish();
                System.gc();
            } catch (Exception e) {
                // an image that cannot be decoded leaves the user on this screen
            }
        }
    }

    /**
     * Working matrices the listeners rebuild on each move; the EditorUtils saved matrices hold the
     * state from the end of the last gesture.
     */
    public Matrix rightMatrix = new Matrix(), leftMatrix = new Matrix();

    // 0 = idle, 1 = dragging, 2 = pinch zoom / rotate
    public int touchMode = 0;

    /**
     * Euclidean distance between the first two pointers, for example (0,0) and (30,40) give 50.
     * The event must carry at least two pointers.
     */
    public final float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * pointerCoords is non-null only while a second finger is down in the current gesture; the
     * listeners apply rotation only then.
     */
    public float rotation = 0.0f;
    public float[] pointerCoords = null;

    /**
     * Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0. For example,
     * (10,10) and (0,0) give atan2(10,10), which is 45.
     */
    public final float computeRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public PointF midPoint = new PointF(), startPoint = new PointF();

    /**
     * Writes the average of the two pointers into the given point instead of returning a new one,
     * for example (0,0) and (100,50) give (50,25).
     */
    public final void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * startDistance is overwritten on each second-finger press, and pinch mode is entered only
     * when it exceeds 10, so the scale division never divides by a tiny value.
     */
    public float startAngle = 0f, startDistance = 1f;

    /**
     * Drives the right face. Each move starts again from savedRightMatrix and applies the change
     * since the gesture began, so offsets are measured from the press, not added up event by
     * event.
     */
    public final class RightFaceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ImageView imageView = (ImageView) view;

            float scale;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Two fingers closer than 10 pixels stay in drag mode. The pointer record and
                    // start angle are still taken, so a later move in pinch mode can rotate.
                    startDistance = getSpacing(event);
                    if (startDistance > 10f) {
                        computeMidPoint(midPoint, event);
                        touchMode = 2;
                    }
                    pointerCoords = new float[4];
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[0] = event.getX(0);
                    startAngle = computeRotation(event);
                    Log.e("Rotate", "" + startAngle);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger fixes the current matrix as the new base for the next
                    // gesture.
                    EditorUtils.savedRightMatrix.set(rightMatrix);
                    touchMode = 0;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        rightMatrix.set(EditorUtils.savedRightMatrix);
                        // Here scale holds the x offset. Pressing at (100,200) and moving to
                        // (130,190) translates the saved matrix by (30,-10).
                        scale = event.getX() - startPoint.x;
                        float displacementY = event.getY() - startPoint.y;
                        rightMatrix.postTranslate(scale, displacementY);
                    } else if (touchMode == 2) {
                        float newDistance = getSpacing(event);
                        if (newDistance > 10f) {
                            rightMatrix.set(EditorUtils.savedRightMatrix);
                            // With startDistance 100 and newDistance 150, the saved matrix is
                            // scaled 1.5 times about the midpoint taken when the second finger
                            // came down.
                            scale = newDistance / startDistance;
                            rightMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

                        }
                        if (pointerCoords != null) {
                            rotation = computeRotation(event);
                            // Twist since the second finger came down; a start angle of 10 and a
                            // current angle of 40 rotate by 30 degrees.
                            float delta_angle = rotation - startAngle;

                            float[] values = new float[9];
                            rightMatrix.getValues(values);
                            float translate_x = values[Matrix.MTRANS_X];
                            float translate_y = values[Matrix.MTRANS_Y];
                            float temp_scale = values[Matrix.MSCALE_X];
                            // The pivot is a quarter of the view size, using integer division
                            // before the multiply, times the current x-scale, offset by the matrix
                            // translation. A 403-pixel-wide view at scale 2 gives 100 times 2,
                            // which is 200.
                            float pivotX = (imageView.getWidth() / 4) * temp_scale;
                            float pivotY = (imageView.getHeight() / 4) * temp_scale;
                            rightMatrix.postRotate(delta_angle, pivotX + translate_x, pivotY + translate_y);
                        }
                    }
                    break;
            }
            // Marking the matrix as set lets onCreate restore it. Returning true consumes the
            // event so later moves and ups reach this listener.
            EditorUtils.rightMatrixSet = true;
            imageView.setImageMatrix(rightMatrix);
            return true;
        }
    }

    /**
     * Mirror of RightFaceTouchListener for the left face, sharing the same gesture fields, which
     * works because only one face is enabled at a time.
     */
    public final class LeftFaceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ImageView imageView = (ImageView) view;
            float scale;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = getSpacing(event);
                    if (startDistance > 10f) {
                        computeMidPoint(midPoint, event);
                        touchMode = 2;
                    }
                    pointerCoords = new float[4];
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[0] = event.getX(0);
                    startAngle = computeRotation(event);
                    Log.e("Rotate", "" + startAngle);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    EditorUtils.savedLeftMatrix.set(leftMatrix);
                    touchMode = 0;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        leftMatrix.set(EditorUtils.savedLeftMatrix);
                        scale = event.getX() - startPoint.x;
                        float displacementY = event.getY() - startPoint.y;
                        leftMatrix.postTranslate(scale, displacementY);
                    } else if (touchMode == 2) {
                        float newDistance = getSpacing(event);
                        if (newDistance > 10f) {
                            leftMatrix.set(EditorUtils.savedLeftMatrix);
                            scale = newDistance / startDistance;
                            leftMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

                        }
                        if (pointerCoords != null) {
                            rotation = computeRotation(event);
                            float delta_angle = rotation - startAngle;

                            float[] values = new float[9];
                            leftMatrix.getValues(values);
                            float translate_x = values[Matrix.MTRANS_X];
                            float translate_y = values[Matrix.MTRANS_Y];
                            float temp_scale = values[Matrix.MSCALE_X];
                            float pivotX = (imageView.getWidth() / 4) * temp_scale;
                            float pivotY = (imageView.getHeight() / 4) * temp_scale;
                            leftMatrix.postRotate(delta_angle, pivotX + translate_x, pivotY + translate_y);
                        }
                    }
                    break;
            }
            EditorUtils.leftMatrixSet = true;
            imageView.setImageMatrix(leftMatrix);
            return true;
        }
    }

    /**
     * Clears EditorUtils state and both frame-list flags before handing back to Frames_Activity
     * with the "finish" action through Global.navigate.
     */
    public void onBackPressed() {
        EditorUtils.reset();
        Landscape_Fragment.landscapeActive = false;
        FrameList.active = false;

        Global.currentActivity = Select_Face_Activity.this;
        Global.nextActivity = Frames_Activity.class;

        Global.extraValue = "";
        Global.action = "finish";

        Global.navigate(Global.currentActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Both faces must be chosen; each missing case shows its own message and stays on
                // this screen.
                if (EditorUtils.leftFace == null && EditorUtils.rightFace == null) {
                    Toast.makeText(activity, "Please select faces", Toast.LENGTH_SHORT).show();
                    return;
                } else if (EditorUtils.leftFace == null) {
                    Toast.makeText(activity, "Please select left face", Toast.LENGTH_SHORT).show();
                    return;
                } else if (EditorUtils.rightFace == null) {
                    Toast.makeText(activity, "Please select right face", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Renders relative_main, with its frame and both placed faces, into its drawing
                // cache. Bitmap.createBitmap copies it, so the copy outlives the cache being
                // turned off next.
                relative_main.setDrawingCacheEnabled(true);
                relative_main.buildDrawingCache(true);
                EditorUtils.sourceBitmap = Bitmap.createBitmap(relative_main.getDrawingCache());
                relative_main.setDrawingCacheEnabled(false);

                // Global.nextActivity was set in onCreate from the orientation, so navigate goes
                // to the matching edit screen.
                Global.currentActivity = Select_Face_Activity.this;
                Global.extraValue = "";
                Global.action = "";

                Global.navigate(Global.currentActivity);
                break;
            // The side labels only switch the highlight and which face accepts touch gestures;
            // they do not change selectedSide.
            case R.id.txt_left_face:
                txt_left_face.setBackground(getResources().getDrawable(R.drawable.bg_accent));
                txt_right_face.setBackground(getResources().getDrawable(R.drawable.bg_primary));
                img_left_face.setEnabled(true);
                img_right_face.setEnabled(false);
                break;
            case R.id.txt_right_face:
                txt_left_face.setBackground(getResources().getDrawable(R.drawable.bg_primary));
                txt_right_face.setBackground(getResources().getDrawable(R.drawable.bg_accent));
                img_left_face.setEnabled(false);
                img_right_face.setEnabled(true);
                break;
            case R.id.btn_left_face:
                // selectedSide is recorded before the picker opens so the side is known when this
                // screen is created again.
                EditorUtils.selectedSide = "left";
                showGalleryDialog();
                break;
            case R.id.btn_right_face:
                EditorUtils.selectedSide = "right";
                showGalleryDialog();
                break;
            default:
                break;
        }
    }
}

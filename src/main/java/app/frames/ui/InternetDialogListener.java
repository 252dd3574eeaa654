package app.frames.ui;

import android.content.DialogInterface;

import com.dorvatix.romanticcouple.photo.editor.Frames_Activity;

/** Closes the no-connection notice; the sync waits for the connection to return. */
public class InternetDialogListener implements DialogInterface.OnClickListener {
    public InternetDialogListener(Frames_Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses. The activity passed to the constructor is not kept.
        dialog.dismiss();
    }
}

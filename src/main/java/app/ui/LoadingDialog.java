/*
 * Shows a dialog that holds only a progress spinner. create shows it at once and returns the
 * handle that dismiss later closes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown over the screen from create until dismiss.
 */
public class LoadingDialog {
    private final Dialog dialog;

    private LoadingDialog(Context context) {
        dialog = new Dialog(context);
        // The back button and touches outside cannot close it, so only dismiss ends it.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.dialog.show();
        return loadingDialog;
    }

    public void dismiss() {
        // A second call to dismiss does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

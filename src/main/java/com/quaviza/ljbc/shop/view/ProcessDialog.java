/*
 * Shows a spinner dialog with no title on a transparent background, holding at most one dialog:
 * each show first dismisses the previous one, and dismiss drops the reference.
 */
package com.quaviza.ljbc.shop.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class ProcessDialog {
    private Dialog dialog;

    public void showRoundProcessDialog(Context context) {
        dismiss();
        // No dialog is shown for an activity that is finishing; the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The back key cancels the dialog; taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        // Dismissing can throw IllegalArgumentException when the dialog's window is no longer
        // attached; the exception is ignored and the reference is still cleared.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
        dialog = null;
    }
}

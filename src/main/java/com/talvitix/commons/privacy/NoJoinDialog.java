/*
 * Shows a second confirmation dialog after the user declines the privacy terms. The constructor
 * builds the dialog and shows it right away, so setListener runs after the dialog is visible but
 * before any click. Both buttons dismiss the dialog first. OK calls onAgree. The other button
 * calls onDisagree, reports a "disagree_again_click" event and then ends the process with
 * System.exit(0).
 */
package com.talvitix.commons.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvitix.commons.EventReporter;
import com.talvitix.commons.R;

public class NoJoinDialog {
    private AlertDialog dialog = null;
    /**
     * Null until setListener is called; both click handlers check for null, so a click before then
     * still dismisses the dialog, and on decline still reports and exits.
     */
    private NoJoinDialogListener listener = null;

    public NoJoinDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        View view = LayoutInflater.from(context).inflate(R.layout.no_join_dialog, null, false);
        TextView ok = view.findViewById(R.id.user_privacy_ok);
        TextView none = view.findViewById(R.id.user_privacy_none);
        ok.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        none.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The dismiss and the listener call come before the report and System.exit(0),
                // since nothing after the exit call runs.
                dismissDialog();
                if (listener != null) {
                    listener.onDisagree();
                }
                EventReporter.report(context, "disagree_again_click", "Agreement", "umeng");
                System.exit(0);
            }
        });
        dialog = builder
                .setView(view)
                .create();
        //设置点击空白不消失，如果不需要删除即可
        dialog.setCanceledOnTouchOutside(false);
        // 设置dialog的宽高
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog window is sized to wrap its content and centered.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
    public interface NoJoinDialogListener {
        void onAgree();
        void onDisagree();
    }
    public void dismissDialog() {
        // After the first dismiss the field is null, so later calls, and calls on a dialog already
        // hidden, do nothing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }
    public void setListener(NoJoinDialogListener listener) {
        this.listener = listener;
    }
}

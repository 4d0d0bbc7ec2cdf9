/*
 * Builds the first-run consent dialog. The message joins an intro, a clickable agreement link, a
 * conjunction, a clickable policy link and a closing sentence. The links use AgreementLinkSpan,
 * which opens the activities that read the static URLs set here. The constructor only prepares the
 * content; showDialog creates and shows the AlertDialog, so setListener can be chained before it.
 * Agree dismisses the dialog and passes onAgree on. Decline dismisses it, reports an event and
 * opens a NoJoinDialog with this object as its listener, and that dialog's answers are passed on
 * to the same PrivacyDialogListener.
 */
package com.talvitix.commons.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.EventReporter;
import com.talvitix.commons.R;

public class PrivacyDialog implements NoJoinDialog.NoJoinDialogListener {
    /**
     * Prepared by buildDialogContent and used by showDialog, which creates the actual dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog = null;
    private View dialogView;
    /**
     * The two URLs are static and shared by every instance and by both activities; each stays null
     * until its setter runs, and the last call wins.
     */
    private static String privacyUrl;
    private static String agreementUrl;
    private PrivacyDialogListener listener = null;

    public static String getAgreementUrl() {
        return agreementUrl;
    }

    public static String getPrivacyUrl() {
        return privacyUrl;
    }

    public PrivacyDialog(Context context) {
        // The constructor always passes null, so the dialog is built in the short form: the
        // content view is hidden and the permission sentence is left out.
        this.buildDialogContent(context, null);
    }

    private void buildDialogContent(final Context context, String msgString) {
        dialogBuilder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        //设置自己定义的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null, false);
        LinearLayout body = dialogView.findViewById(R.id.privacy_body);
        TextView ok = dialogView.findViewById(R.id.user_privacy_ok);
        TextView none = dialogView.findViewById(R.id.user_privacy_none);
        TextView msgView = dialogView.findViewById(R.id.msg);
        TextView contentView = dialogView.findViewById(R.id.content);
        SpannableString spannableString = new SpannableString("欢迎使用本产品，本产品非常重视您的隐私和个人信息。在您使用本产品前，请认真阅读");
        SpannableString agreementLink = new SpannableString("《用户协议》");
        SpannableString and = new SpannableString("及");
        SpannableString policyLink = new SpannableString("《隐私政策》");
        // Each bracketed title is six characters long; the span covers indices 1 to 4, so only the
        // four characters inside the brackets can be clicked, not the brackets.
        agreementLink.setSpan(new AgreementLinkSpan(context,true),1,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyLink.setSpan(new AgreementLinkSpan(context,false),1,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending Spannable text to a SpannableStringBuilder keeps each link span, now moved to
        // its new position in the combined message.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
        stringBuilder.append(agreementLink);
        stringBuilder.append(and);
        stringBuilder.append(policyLink);
        // With extra text, the body is fixed at a height of 400 dp, the content view shows that
        // text, and the message ends with the permission sentence; without it, the content view is
        // hidden.
        if (msgString != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    CommonHelper.dp2px(context,400));
            body.setLayoutParams(lp);
            contentView.setText(msgString);
            spannableString = new SpannableString("您接受并同意条款后即可开始使用本产品。另外为了更好地使用产品功能，需征求您的允许，获得以下权限:");
            stringBuilder.append(spannableString);
        } else {
            contentView.setVisibility(View.GONE);
            spannableString = new SpannableString("您接受并同意条款后即可开始使用本产品。");
            stringBuilder.append(spannableString);
        }
        msgView.setText(stringBuilder);

        //设置可点击的html
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置去除背景的选中色
        msgView.setHighlightColor(Color.WHITE);
        //自定义按鈕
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
                // dismissDialog only takes effect once showDialog has set the dialog field; before
                // that it does nothing.
                dismissDialog();
                EventReporter.report(context, "disagree_click", "Agreement", "umeng");
                NoJoinDialog noJoinDialog = new NoJoinDialog(context);
                // The NoJoinDialog is already showing here; its answers come back to onAgree and
                // onDisagree below.
                noJoinDialog.setListener(PrivacyDialog.this);
            }
        });
    }
    public static void setAgreementUrl(String agreementUrl) {
        PrivacyDialog.agreementUrl = agreementUrl;
    }
    public static void setPrivacyUrl(String privacyUrl) {
        PrivacyDialog.privacyUrl = privacyUrl;
    }
    @Override
    public void onAgree() {
        // A user who agrees in the second dialog reaches the same listener callback as one who
        // agreed at first.
        if (listener != null) {
            listener.onAgree();
        }
    }
    @Override
    public void onDisagree() {
        // NoJoinDialog calls this before it exits the process, so the listener gets a last chance
        // to react.
        if (listener != null) {
            listener.onDisagree();
        }
    }
    public interface PrivacyDialogListener {
        void onAgree();
        void onDisagree();
    }
    public void dismissDialog() {
        // The dialog field is null until showDialog runs and again after a dismiss, so extra calls
        // do nothing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * Returns this so that the listener can be set and showDialog called in one chain.
     */
    public PrivacyDialog setListener(PrivacyDialogListener listener) {
        this.listener = listener;
        return this;
    }
    public void showDialog() {
        // Each call creates a new AlertDialog from the builder and the view prepared in the
        // constructor.
        dialog = dialogBuilder
                .setView(dialogView)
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
}

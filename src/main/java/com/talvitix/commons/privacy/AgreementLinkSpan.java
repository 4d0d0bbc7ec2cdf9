/*
 * A clickable text span. On a tap it opens AgreementActivity when isAgreement is true, and
 * PrivacyPolicyActivity otherwise. It draws its text blue and underlined.
 */
package com.talvitix.commons.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class AgreementLinkSpan extends ClickableSpan {
    private Context context;
    boolean isAgreement = false;

    //自定义的构造方法，参数是传递跳转所需的信息
    public AgreementLinkSpan(Context context,boolean isAgreement){
        this.context=context;
        this.isAgreement=isAgreement;
    }
    @Override
    public void onClick(View view) {
        // The target is fixed when the span is built, so one span always opens the same page;
        // PrivacyDialog builds one of each.
        if(isAgreement){
            context.startActivity(new Intent(context, AgreementActivity.class));
        }else {
            context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
        }

    }
    @Override
    public void updateDrawState(TextPaint paint) {
    // The default link styling is applied first, and then the color and underline are set over it.
    super.updateDrawState(paint);
    paint.setColor(Color.BLUE);
    paint.setUnderlineText(true);
}
}

package com.anythink.basead.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adsdk.offer.core.listener.AdEventListener;

import com.anythink.core.common.f$w;
import com.anythink.core.common.f$z;

/**
 * Stand-in for the outside ad SDK's splash view (not the real SDK): shows the offer's title and
 * description on a plain placeholder filling its container, reports the show when first attached
 * and a click when tapped.
 */
public class SplashAdView extends TextView {

    private final AdEventListener listener;

    private boolean shown;

    public SplashAdView(Context context, String placementId, String adToken, f$w offer, f$z setting, AdEventListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setText(offer.m() + "\n" + offer.o());
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xE0, 0x80, 0x30));
        setTextColor(Color.WHITE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SplashAdView.this.listener != null) SplashAdView.this.listener.onAdClick();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && listener != null) listener.onAdShow();
        shown = true;
    }
}

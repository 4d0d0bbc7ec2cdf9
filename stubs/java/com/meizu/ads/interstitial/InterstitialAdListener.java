// Stand-in for the meizu ad SDK, not the real one.
package com.meizu.ads.interstitial;

public interface InterstitialAdListener {
    void onShown();

    void onExpose();

    void onRemove();

    void onFail(String message);

    void onClick();

    void onComplete();

    void onError(int code, String message);

    void onReady();
}

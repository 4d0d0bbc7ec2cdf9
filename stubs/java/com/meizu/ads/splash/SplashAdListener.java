// Stand-in for the meizu ad SDK, not the real one.
package com.meizu.ads.splash;

public interface SplashAdListener {
    void onShown();

    void onFail(String message);

    void onRemove();

    void onClick();

    void onComplete();
}

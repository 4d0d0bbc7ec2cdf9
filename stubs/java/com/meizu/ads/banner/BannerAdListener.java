// Stand-in for the meizu ad SDK, not the real one.
package com.meizu.ads.banner;

public interface BannerAdListener {
    void onShown();

    void onExpose();

    void onRemove();

    void onFail(String message);

    void onClick();
}

/*
 * Base for the interstitial variants: it hands the listener to AdDispatcher, which supplies the
 * inherited notify methods, and leaves loading, showing and destroying to subclasses.
 */
package app.ad.interstitial;

import ads.core.AdDispatcher;
import app.ad.callback.AdEventListener;

public abstract class InterstitialAdBase extends AdDispatcher {

    public InterstitialAdBase(InterstitialParams params, AdEventListener listener) {
        super(listener);
        params.getPosId();
    }

    /**
     * 销毁广告
     */
    protected abstract void doDestroy();

    /**
     * 加载广告
     */
    protected abstract void doLoad();

    /**
     * 展示广告
     */
    protected abstract void doShow();

}

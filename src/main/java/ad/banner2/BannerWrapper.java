/*
 * Base for banner backends: it keeps the event listener through AdDispatcher and leaves building
 * the view to subclasses.
 */
package ad.banner2;

import android.view.View;

import ads.core.AdDispatcher;
import app.ad.callback.AdEventListener;

public abstract class BannerWrapper extends AdDispatcher {

    public BannerWrapper(BannerParams params, AdEventListener listener) {
        super(listener);

        params.getPosId();
    }

    /**
     * Subclasses call this first and then free their own resources.
     */
    public void release(){
        listener = null;
    }

    public abstract View getView();

}

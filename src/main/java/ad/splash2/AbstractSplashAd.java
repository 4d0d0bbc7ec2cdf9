/*
 * Base for splash ads, tracking a state that subclasses set, where 2 means finished.
 */
package ad.splash2;

import ads.core.AdDispatcher;

public abstract class AbstractSplashAd extends AdDispatcher {

    protected int state = 0;

    public AbstractSplashAd(SplashAd2 splashAd) {
        super(null);

        splashAd.getPosId();
    }

    public final boolean isFinished() {
        return state == 2;
    }

}

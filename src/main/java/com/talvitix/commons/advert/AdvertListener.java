/*
 * Callbacks a controller sends to its listener on load, show, dismissal, click, failure and
 * reward, each passing the controller itself.
 */
package com.talvitix.commons.advert;

public interface AdvertListener {
    void onLoaded(AdvertBaseController controller);
    void onShown(AdvertBaseController controller);
    void onDismissed(AdvertBaseController controller);
    void onClicked(AdvertBaseController controller);
    void onFailed(AdvertBaseController controller, String message);
    void onRewarded(AdvertBaseController controller, String type, int amount);
}

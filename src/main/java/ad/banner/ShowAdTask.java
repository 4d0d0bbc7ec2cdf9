package ad.banner;

import ad.sdk.base.control.AdTimer;
import app.model.AdExtraInfo;
import app.model.AdInfo;

import java.util.List;

/**
 * Applies the timer settings of the first ad to the AdTimer, then hands the whole list to the ad.
 */
final class ShowAdTask implements Runnable {
    private FetchTask task;
    private List<AdInfo> adList;

    ShowAdTask(FetchTask task, List<AdInfo> ads) {
        this.task = task;
        this.adList = ads;
    }

    @Override
    public final void run() {
        // Only the first ad's extra info decides the timer; if it has none, the timer is left as
        // it was.
        if (adList.get(0) != null) {
            final AdExtraInfo extraInfo = adList.get(0).getExtraInfo();
            if (extraInfo != null) {
                // Mode 0 turns the timer off; any other mode turns it on with the delay in
                // milliseconds, e.g. 5 seconds gives 5000.
                if (extraInfo.getTimerMode() == 0) {
                    AdTimer.getInstance().setEnabled(false);
                    AdTimer.getInstance().stop();
                } else {
                    AdTimer.getInstance().setEnabled(true);
                    AdTimer.getInstance().start();
                    AdTimer.getInstance().setDelay(extraInfo.getTimerSeconds() * 1000);
                }
            }
        }
        this.task.ad.onFetchSuccess(adList);
    }
}

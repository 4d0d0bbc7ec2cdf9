/*
 * Closes the banner when the close area is tapped, marking it closed before closeAd so further
 * loads and ticks stop.
 */
package ad.banner;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    private BannerAdImp banner;

    ClickListener(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        this.banner.mIsClosed = true;
        this.banner.closeAd(this.banner.adItem);
    }
}

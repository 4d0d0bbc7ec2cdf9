/*
 * Runs the exposure check for a BannerView once per loop cycle, just before a draw. When the
 * banner is shown and not yet paused, it first marks the cycle done. For ads of kind 1, it then
 * places the close area by screen half. It compares the parent container's visible size with the
 * expected banner size and finally reports exposure. A slightly different container lets portrait
 * kind-1 banners fill it; one far off adds a dismiss report first. Returning true lets every draw
 * proceed.
 */
package ad.banner;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ads.util.DeviceInfo;
import ads.util.OpenLog;

final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private BannerView bannerView;

    ViewPreDrawListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.bannerView.adView instanceof BannerAdImp) {
            boolean paused = ((BannerAdImp) this.bannerView.adView).isPaused();
            // Pausing first keeps later draws in this cycle from repeating the check until
            // LoopRunnable's onStart clears it.
            if (this.bannerView.isShown() && !paused) {
                ((BannerAdImp) this.bannerView.adView).onPause();
                if (this.bannerView.adView instanceof BannerAdImp) {
                    this.bannerView.adKind = ((BannerAdImp) this.bannerView.adView).getAdKind();
                }
                ViewGroup viewGroup = (ViewGroup) this.bannerView.getParent();
                if (this.bannerView.adKind == 1 && viewGroup != null) {
                    int[] viewLocation = DeviceInfo.getViewLocation(viewGroup);
                    // The longer screen side, the height of a portrait screen.
                    int maxSide = Math.max(DeviceInfo.getScreenMaxSide(), DeviceInfo.getScreenMinSide());
                    if (maxSide > 0) {
                        // A container top in the upper half of the screen puts the close area at
                        // the bottom, otherwise at the top; e.g. with a 2400 px long side, y = 300
                        // gives 600 < 2400, so bottom.
                        if ((viewLocation[1] << 1) < maxSide) {
                            if (this.bannerView.adView instanceof BannerAdImp) {
                                ((BannerAdImp) this.bannerView.adView).layoutCloseBottom();
                            }
                        } else {
                            if (this.bannerView.adView instanceof BannerAdImp) {
                                ((BannerAdImp) this.bannerView.adView).layoutCloseTop();
                            }
                        }
                    }
                }
                if (this.bannerView.adView instanceof BannerAdImp) {
                    BannerAdImp bannerAdImp = (BannerAdImp) this.bannerView.adView;
                    // Measured on the parent container, not on BannerView itself.
                    int[] visibleRightBottom = DeviceInfo.getVisibleRightBottom(viewGroup);
                    int[] viewLocation = DeviceInfo.getViewLocation(viewGroup);
                    int width = Math.abs(viewLocation[0] - visibleRightBottom[0]);
                    int height = Math.abs(viewLocation[1] - visibleRightBottom[1]);
                    float ratio = ((float) height) / ((float) width);
                    // The fit result: 0 = matches, 1 = size differs slightly, 2 = container does not fit
                    int fit;
                    // A zero side counts as a match and avoids dividing by zero. Sizes are
                    // compared only when the ratio is within 7% of the expected one; e.g. expected
                    // 0.157 and a 1080x540 container give |0.5 - 0.157| / 0.5 ≈ 0.69, so fit 2.
                    if (height == 0 || width == 0) {
                        fit = 0;
                    } else if (ratio == 0.0f || !(Math.abs(ratio - this.bannerView.aspectRatio) / ratio > 0.07d)) {
                        // Either side off by more than half its own length gives fit 2; e.g.
                        // against 1080x170, a 1000x157 container is off by about 8% on each side
                        // and not equal, so fit 1.
                        if (((double) (((float) Math.abs(width - this.bannerView.bannerWidth)) / ((float) width))) > 0.5d || ((double) (((float) Math.abs(height - this.bannerView.bannerHeight)) / ((float) height))) > 0.5d) {
                            fit = 2;
                        } else if (this.bannerView.bannerWidth == width && this.bannerView.bannerHeight == height) {
                            fit = 0;
                        } else {
                            fit = 1;
                        }
                    } else {
                        fit = 2;
                    }
                    if (fit == 1) {
                        boolean fillContainer = false;
                        // Only kind-1 banners in portrait stretch to fill; all others keep their
                        // fixed size.
                        if (this.bannerView.adKind == 1 && this.bannerView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            fillContainer = true;
                        }
                        if (fillContainer) {
                            bannerAdImp.setFullLayout();
                        }
                    } else if (fit == 2) {
                        if (this.bannerView.adKind == 1) {
                            OpenLog.logWarn("BannerView", "banner容器不符合规范！");
                        }
                        // The dismiss report comes before the exposure report, which is still
                        // sent.
                        bannerAdImp.reportDismiss();
                    }
                    bannerAdImp.reportExposure();
                }
            }
        }
        return true;
    }
}

/*
 * Concrete banner ad that builds its own view tree, renders fetched ads and drives a periodic
 * refresh loop. The constructor sizes a white root layout to the screen's short side at a 17:108
 * ratio. Inside it sit a full-size image, a close area, an icon, an action button and two text
 * lines, all hidden until content arrives. Fetch results go from onFetchSuccess to AdLoadListener,
 * which calls showAdContent and postLoop; failures go to onFetchFailed, which also reschedules.
 * Package-private fields are shared with the listener classes here. mIsClosed, set by release or
 * the close click, stops further renders and loop ticks.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.AdClickInfo;
import app.model.AdError;
import app.model.AdInfo;
import app.model.UrlResult;
import ad.base.interstitial.AdReporter;
import app.view.touch.OnTrackedClickListener;
import app.view.touch.RoundImageView;
import app.view.touch.TrackedButton;
import app.view.touch.TrackedImageView;
import app.view.touch.TrackedRelativeLayout;
import ad.init.SpConfig;
import ads.util.VivoLog;
import ads.util.DeviceInfo;
import ads.sdk.core.util.IdUtils;
import ads.util.ResourceUtils;
import ads.util.TaskExecutor;

import java.util.List;

public final class BannerAdImp extends AbstractBannerAd implements OnTrackedClickListener {
    /**
     * Ad kind from the current ad's extra info; ViewPreDrawListener reads it through getAdKind to
     * place the close area and handle the container.
     */
    int adKind = 0;
    /**
     * The ad currently shown; null until the first successful material load, and onTrackedClick
     * reads it without a null check.
     */
    AdInfo adItem;
    ImageView closeButton;
    /**
     * Read each time content is shown to decide whether the close button is visible.
     */
    boolean closeVisible = true;
    TrackedButton actionButton;
    /**
     * Refresh interval in seconds applied after a visible loop tick; the constructor raises it to
     * the request's interval when that is larger.
     */
    int defaultInterval = SpConfig.getInstance().getDefaultInterval();
    TextView descView;
    TrackedImageView fullImage;
    LinearLayout markLogoContainer;
    RoundImageView mainImage;
    /**
     * Set by release and by the close click; once true, successful loads, failures and loop ticks
     * stop acting.
     */
    boolean mIsClosed = false;
    /**
     * Seconds until the next loop tick; LoopRunnable sets it to 5 while the banner can't be seen
     * and back to defaultInterval otherwise.
     */
    int loopInterval = SpConfig.getInstance().getDefaultInterval();
    Runnable loopRunnable = new LoopRunnable(this);
    /**
     * Fixed ids so the title and description can be placed RIGHT_OF the icon and LEFT_OF the
     * action button.
     */
    private static final int mainImageId = IdUtils.generateId();
    private static final int actionButtonId = IdUtils.generateId();
    private int bannerWidth = 0;
    private int bannerHeight = 0;
    private RelativeLayout.LayoutParams closeContainerParams;
    private LinearLayout closeContainer;
    TrackedRelativeLayout rootLayout;
    private RelativeLayout.LayoutParams markLogoParams;
    /**
     * Set once the exposure check has run for the current cycle and cleared by onStart, so
     * ViewPreDrawListener checks once per loop tick.
     */
    private boolean paused = false;

    TextView titleView;

    public BannerAdImp(Activity activity, ads.core.AdInfo adParams, BannerListener listener) {
        super(activity, adParams, listener);
        // The shorter screen side, so the banner spans the width in portrait; e.g. a 1080x2400
        // screen gives 1080.
        bannerWidth = Math.min(DeviceInfo.getScreenMinSide(), DeviceInfo.getScreenMaxSide());
        // 17:108 ratio: a width of 1080 gives 1080*17 = 18360, then /108 = 170 pixels.
        bannerHeight = (int) (bannerWidth * 17 / 108f);
        this.rootLayout = new TrackedRelativeLayout(this.context);
        // Taps on the root layout, the action button and the full image all arrive in
        // onTrackedClick.
        this.rootLayout.setListener(this);
        this.closeButton = new ImageView(this.context);
        this.mainImage = new RoundImageView(this.context, AdReporter.dpToPx(this.context, 7.67f));
        this.titleView = new TextView(this.context);
        this.descView = new TextView(this.context);
        this.actionButton = new TrackedButton(this.context);
        this.actionButton.setListener(this);

        this.fullImage = new TrackedImageView(this.context);
        this.fullImage.setListener(this);

        // root layout
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.rootLayout.setLayoutParams(rootParams);
        this.rootLayout.setBackgroundColor(Color.WHITE);

        this.fullImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.fullImage.setLayoutParams(params);

        // close
        Bitmap closeImg = ResourceUtils.loadBitmap(this.context, "vivo_module_biz_ui_banner_close_bg_normal.png");
        this.closeButton.setImageBitmap(closeImg);
        int closeButtonSize = AdReporter.dpToPx(this.context, 17.33f);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        int margin = AdReporter.dpToPx(this.context, 2f);
        // Right and bottom padding pushes the icon toward the top-left of its container;
        // layoutCloseBottom moves the padding to top and right.
        this.closeButton.setPadding(0, 0, margin, margin);
        this.closeButton.setLayoutParams(closeButtonParams);

        // close container
        this.closeContainer = new LinearLayout(this.context);
        // The container is larger than the button and carries the click listener, which gives a
        // bigger tap target.
        int closeContainerSize = AdReporter.dpToPx(this.context, 25.995f);
        this.closeContainerParams = new RelativeLayout.LayoutParams(closeContainerSize, closeContainerSize);
        this.closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.closeContainer.setLayoutParams(this.closeContainerParams);
        // layoutCloseBottom switches it to Gravity.BOTTOM.
        this.closeContainer.setGravity(Gravity.TOP);
        this.closeContainer.addView(this.closeButton);

        // icon
        this.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int mainImageSize = AdReporter.dpToPx(this.context, 42.67f);
        RelativeLayout.LayoutParams mainImageParams = new RelativeLayout.LayoutParams(mainImageSize, mainImageSize);
        mainImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mainImageParams.leftMargin = AdReporter.dpToPx(this.context, 20f);
        this.mainImage.setLayoutParams(mainImageParams);
        this.mainImage.setId(mainImageId);

        // action button;
        StateListDrawable sld = new StateListDrawable();
        Drawable pressedDrawable = ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_click_bg_pressed.png");
        Drawable normalDrawable = ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_click_bg_normal.png");
        // The pressed entry must come before the empty state set, since StateListDrawable takes
        // the first match and the empty set matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[0], normalDrawable);
        this.actionButton.setBackgroundDrawable(sld);

        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(AdReporter.dpToPx(this.context, 83.33f), AdReporter.dpToPx(this.context, 26.67f));
        actionButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        actionButtonLayoutParams.rightMargin = AdReporter.dpToPx(this.context, 23.33f);
        this.actionButton.setLayoutParams(actionButtonLayoutParams);
        this.actionButton.setId(actionButtonId);

        // mark logo container
        this.markLogoContainer = new LinearLayout(this.context);
        this.markLogoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.markLogoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.markLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.markLogoContainer.setLayoutParams(this.markLogoParams);
        this.markLogoContainer.setPadding(0, 5, 0, 5);
        this.markLogoContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.markLogoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Translucent black backdrop behind the mark logo.
        this.markLogoContainer.setBackgroundColor(Color.parseColor("#26000000"));

        // title
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        this.titleView.setTextColor(Color.parseColor("#333333"));
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title and description share the slot between icon and action button and differ only in
        // top margin and text style.
        titleParams.addRule(RelativeLayout.RIGHT_OF, mainImageId);
        titleParams.addRule(RelativeLayout.LEFT_OF, actionButtonId);
        titleParams.leftMargin = AdReporter.dpToPx(this.context, 6.67f);
        titleParams.topMargin = AdReporter.dpToPx(this.context, 11.67f);

        this.titleView.setLayoutParams(titleParams);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);

        // desc text
        this.descView.setIncludeFontPadding(false);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67f);
        this.descView.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams descParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.RIGHT_OF, mainImageId);
        descParams.addRule(RelativeLayout.LEFT_OF, actionButtonId);
        descParams.leftMargin = AdReporter.dpToPx(this.context, 6.67f);
        descParams.topMargin = AdReporter.dpToPx(this.context, 34.33f);
        this.descView.setLayoutParams(descParams);
        this.descView.setMaxLines(1);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);

        // Add order sets drawing order: the full image goes first, so the close area and the other
        // views draw over it.
        this.rootLayout.addView(this.fullImage);
        this.rootLayout.addView(this.closeContainer);
        this.rootLayout.addView(this.mainImage);
        this.rootLayout.addView(this.actionButton);
        this.rootLayout.addView(this.titleView);
        this.rootLayout.addView(this.descView);
        // Stays hidden until an ad is rendered.
        this.rootLayout.setVisibility(View.GONE);

        // Attaching the root starts fetching and the loop; detaching closes the ad.
        this.rootLayout.addOnAttachStateChangeListener(new AttachStateListener(this));

        // The tap target is the whole close container, not only the button image.
        this.closeContainer.setOnClickListener(new ClickListener(this));

        // The observer only logs, so a failure to register it is logged and changes nothing else.
        try {
            this.rootLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        } catch (Exception e) {
            VivoLog.logDebugWithThrowable("BannerAdImp", "observer ad onDraw exception", e);
        }

        // The larger interval wins; e.g. a configured 30 and a request of 60 give 60, while a
        // request of 10 keeps 30.
        int requestInterval = adParams.getDefaultInterval();
        if (requestInterval > this.defaultInterval) {
            this.defaultInterval = requestInterval;
        }
    }

    @Override
    public final View getView() {
        VivoLog.logWarn("BannerAdImp", "getView, prepare add mRootLayout to banner view");
        return this.rootLayout;
    }

    /**
     * Renders the loaded ad and needs adItem to be set. Template id 20 uses the icon, title and
     * description, and every other id shows the image full-size. The action button is hidden for
     * action type 6. Its background depends on whether the ad's app is installed and on whether
     * the deep link or download result has status 1.
     */
    final void showAdContent(Bitmap image, String title, String desc) {
        if (this.adItem.getTemplateId() == 20) {
            this.mainImage.setImageBitmap(image);
            this.titleView.setText(AdReporter.truncate(title, 8));
            this.descView.setText(AdReporter.truncate(desc, 15));
        } else {
            this.fullImage.setImageBitmap(image);
        }

        this.rootLayout.setVisibility(View.VISIBLE);

        if (this.adItem.getTemplateId() == 20) {
            this.mainImage.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
            this.descView.setVisibility(View.VISIBLE);
            this.fullImage.setVisibility(View.GONE);
        } else {
            this.mainImage.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.descView.setVisibility(View.GONE);
            this.fullImage.setVisibility(View.VISIBLE);
        }

        if (6 == adItem.getActionType()) {
            this.actionButton.setVisibility(View.GONE);
        } else {
            this.actionButton.setVisibility(View.VISIBLE);
        }

        if (this.closeVisible) {
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }

        int templateId = this.adItem.getTemplateId();
        AdClickInfo adAppInfo = this.adItem.getAppInfo();
        UrlResult downloadResult;
        // Without app info, the click background from the constructor stays unless the download
        // check below replaces it.
        if (adAppInfo != null) {
            if (AdReporter.isAppInstalled(this.context, adAppInfo.getPackageName())) {
                UrlResult deepLinkResult = this.adItem.getDeepLinkResult();
                // An installed app with a status-1 deep link gets the detail background; otherwise
                // it gets the open background.
                if (deepLinkResult != null && 1 == deepLinkResult.getStatus()) {
                    updateButtonBackground(templateId);
                } else {
                    this.actionButton.setBackgroundDrawable(20 == templateId ? ResourceUtils.createPressedDrawable(
                            ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_open_bg_normal.png"),
                            ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_open_bg_pressed.png")) : ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_open_bg.png"));
                }
            } else {
                // The app is not installed: template 20 gets the click pair, other templates the
                // download image.
                this.actionButton.setBackgroundDrawable(20 == templateId ? ResourceUtils.createPressedDrawable(
                        ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_click_bg_normal.png"),
                        ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_click_bg_pressed.png")) : ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_download_bg.png"));
            }
        }

        downloadResult = this.adItem.getDownloadResult();
        boolean downloadOpens = downloadResult != null && 1 == downloadResult.getStatus();
        // Runs after the branches above, so for template-two ads a status-1 download result
        // overrides whatever background they chose.
        if (this.adItem.isTemplateTwo() && downloadOpens) {
            updateButtonBackground(templateId);
        }
    }

    /**
     * Template 20 gets a normal/pressed pair, and other templates a single image, the same pattern
     * as the branches in showAdContent.
     */
    private void updateButtonBackground(int templateId) {
        this.actionButton.setBackgroundDrawable(20 == templateId ? ResourceUtils.createPressedDrawable(
                ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_detail_bg_normal.png"),
                ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_detail_bg_pressed.png")) : ResourceUtils.loadDrawable(this.context, "vivo_module_biz_ui_banner_detail_bg.png"));
    }

    /**
     * Schedules one loop tick loopInterval seconds ahead, e.g. 30 gives 30000 ms. Clearing every
     * pending callback on the handler first keeps a single tick queued when several paths call
     * this.
     */
    final void postLoop() {
        TaskExecutor.getInstance().getHandler().removeCallbacksAndMessages(null);
        TaskExecutor.getInstance().getHandler().postDelayed(this.loopRunnable, (long) (this.loopInterval * 1000));
    }

    @Override
    protected final int getAdType() {
        return 3;
    }

    /**
     * Only the first ad in the list is loaded. A null or empty list is treated as a failure, which
     * reports it and reschedules. When the ad has a logo URL, the mark logo download runs
     * alongside the material load, and its result is only logged.
     */
    @Override
    protected final void onFetchSuccess(List<AdInfo> adItems) {
        VivoLog.logWarn("BannerAdImp", "===fetchADSuccess===");
        if ((adItems == null) || adItems.size() == 0) {
            onFetchFailed(new AdError(108, "result ad list is null"));
        } else {
            AdInfo adInfo = adItems.get(0);
            loadMaterials(adInfo, new AdLoadListener(this, adInfo));
            VivoLog.logWarn("BannerAdImp", "is need fetch ad mark logo " + !TextUtils.isEmpty(adInfo.getMarkLogoUrl()));
            if (!TextUtils.isEmpty(adInfo.getMarkLogoUrl())) {
                downloadMarkLogo(adInfo, new MarkLogoCallback());
            }
        }
    }

    /**
     * The null listener silences later host callbacks, mIsClosed stops loads and loop ticks, and
     * clearing the handler drops the pending tick. All children of the root's parent are removed,
     * not only the root, so BannerView is emptied.
     */
    @Override
    public final void release() {
        this.listener = null;
        this.mIsClosed = true;
        ViewParent parent = this.rootLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        TaskExecutor.getInstance().getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * The error is always recorded, but only an open banner reports it and keeps the loop going;
     * reportFailure lets one failure per cycle reach the host.
     */
    @Override
    protected final void onFetchFailed(AdError error) {
        VivoLog.logWarn("BannerAdImp", "===fetchADFailure===");
        setLastError(error);
        if (this.mIsClosed) {
            return;
        }
        reportFailure(buildError(adItem, error));
        postLoop();
    }

    /**
     * LoopRunnable calls this on each tick; it re-arms both the single failure report and the
     * once-per-cycle exposure check.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        this.paused = false;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * ViewPreDrawListener sets this after starting its check so the check does not repeat until
     * onStart.
     */
    public final void onPause() {
        this.paused = true;
    }

    /**
     * When the ad has app info, isOnTouch is rebuilt from it: the button uses the button click
     * type and any other view uses the image click type, and only 1 makes it true. Without app
     * info the caller's value passes through.
     */
    @Override
    public final void onTrackedClick(View view, int clickDownX, int clickDownY, int clickUpX, int clickUpY, boolean isOnTouch) {
        AdClickInfo clickInfo = this.adItem.getAppInfo();
        if (clickInfo != null) {
            isOnTouch = false;
            if (view instanceof TrackedButton) {
                if (clickInfo.getButtonClickType() == 1) {
                    isOnTouch = true;
                }
            } else {
                if (clickInfo.getImageClickType() == 1) {
                    isOnTouch = true;
                }
            }
        }
        reportClick(adItem, clickDownX, clickDownY, clickUpX, clickUpY, isOnTouch);
    }

    /**
     * Reports a show using the root's on-screen top-left and visible bottom-right corners;
     * reportShow ignores repeats for the same ad.
     */
    public final void reportExposure() {
        int[] viewLocation = DeviceInfo.getViewLocation(this.rootLayout);
        int[] visibleRightBottom = DeviceInfo.getVisibleRightBottom(this.rootLayout);
        reportShow(adItem, viewLocation[0], viewLocation[1], visibleRightBottom[0], visibleRightBottom[1]);
    }

    public final void reportDismiss() {
        reportDismissEvent(adItem);
    }

    /**
     * Replaces the fixed size with MATCH_PARENT so the banner fills its container;
     * ViewPreDrawListener uses this for a container that differs slightly in size.
     */
    public final void setFullLayout() {
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rootLayout.setLayoutParams(rootParams);
    }

    public final int getAdKind() {
        return this.adKind;
    }

    /**
     * Puts the close area top-left and the mark logo top-right, as the constructor does; fresh
     * params are built and set, so this can undo layoutCloseBottom.
     */
    public final void layoutCloseTop() {
        this.markLogoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.markLogoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.markLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int closeContainerSize = AdReporter.dpToPx(this.context, 25.995f);
        this.closeContainerParams = new RelativeLayout.LayoutParams(closeContainerSize, closeContainerSize);
        this.closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.closeContainer.setGravity(Gravity.TOP);
        this.closeButton.setPadding(0, 0, AdReporter.dpToPx(this.context, 2f), AdReporter.dpToPx(this.context, 2f));
        this.markLogoContainer.setLayoutParams(this.markLogoParams);
        this.closeContainer.setLayoutParams(this.closeContainerParams);
    }

    /**
     * Mirror of layoutCloseTop anchored to the bottom edge; the gravity and padding move the close
     * icon to the bottom-left of its container.
     */
    public final void layoutCloseBottom() {
        this.markLogoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.markLogoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.markLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int closeContainerSize = AdReporter.dpToPx(this.context, 25.995f);
        this.closeContainerParams = new RelativeLayout.LayoutParams(closeContainerSize, closeContainerSize);
        this.closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.closeContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.closeContainer.setGravity(Gravity.BOTTOM);
        this.closeButton.setPadding(0, AdReporter.dpToPx(this.context, 2f), AdReporter.dpToPx(this.context, 2f), 0);
        this.markLogoContainer.setLayoutParams(this.markLogoParams);
        this.closeContainer.setLayoutParams(this.closeContainerParams);
    }
}

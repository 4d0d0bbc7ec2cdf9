/*
 * Builds and runs a full-screen splash ad inside a caller's container. The constructor validates
 * its inputs, checks the device orientation against the requested bottom style, builds a hidden
 * view tree for that style and starts the fetch. onFetchSuccess keeps the first result and loads
 * its materials. renderAd picks the full-image or template layout, fills it from the cached
 * bitmap, starts the countdown and marks the ad shown. Taps on tracked views go to onTrackedClick
 * and taps on the skip area go to closeAd, and both end in the base class's one-time dismissal.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.banner.BaseAd;
import ad.data.ApiUrls;
import ad.base.interstitial.AdReporter;
import app.model.AdClickInfo;
import app.model.AdError;
import app.model.AdInfo;
import app.model.AdContent;
import app.model.UrlResult;
import app.view.touch.OnTrackedClickListener;
import app.view.touch.RoundImageView;
import app.view.touch.TrackedButton;
import app.view.touch.TrackedFrameLayout;
import app.view.touch.TrackedImageView;
import app.view.touch.TrackedRelativeLayout;
import com.adsdk.ad.core.ImageCache;
import ads.core.db.AdRequest2;
import ad.splash2.SplashAd2;
import ad.init.SpConfig;
import ads.util.VivoLog;
import ads.util.AdLayoutUtils;
import ads.util.ResourceUtils;
import ads.util.TaskExecutor;
import sdk.mobile.core.util.graphics.color.ColorExtractor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页
 */
public final class SplashAdView2 extends BaseSplashAd implements
        OnTrackedClickListener {

    /**
     * Top view added to the caller's container; it is created hidden and only renderAd makes it
     * visible.
     */
    RelativeLayout rootLayout;
    /**
     * Layout for template ads: small image, centered logo and text, and a mask on top; it stays
     * hidden until renderAd chooses it.
     */
    TrackedRelativeLayout contentView;
    TrackedImageView smallImage;
    LinearLayout textContainer;
    ImageView logoView;
    TextView titleView;
    TextView descriptionView;
    /**
     * Overlay drawn above the image and the text; its drawable depends on the bottom style.
     */
    ImageView maskView;

    TrackedImageView fullImage;
    /**
     * Full-screen image layout used for ads that are neither template one nor template two.
     */
    RelativeLayout fullLayout;

    /**
     * Call-to-action button, created only for bottom style 1.
     */
    TrackedButton ctaButton;

    /**
     * Holds the mark logo; renderAd adds it to rootLayout only when AdLayoutUtils.layoutMarkLogo
     * returns true.
     */
    LinearLayout bottomBar;
    /**
     * The bottom card and its label are created only for bottom style 2.
     */
    private TrackedFrameLayout bottomCard;
    private TextView detailText;

    /**
     * Same object as the constructor's splash params, kept so later methods can read the bottom
     * style.
     */
    SplashAd2 requestParams;

    private TextView skipButton;

    /**
     * Wraps the skip label; the click listener sits on this container, so its padding widens the
     * tap area.
     */
    private FrameLayout skipContainer;

    /**
     * Does all of the setup during construction: it validates, builds views for the bottom style
     * and starts the fetch. When a check fails it reports through onFetchFailed and returns before
     * any view is built.
     */
    public SplashAdView2(Activity context, ViewGroup container, SplashAd2 splashParams, SplashListener listener) {
        // By this point the base constructor has clamped the timeout and, when container is not
        // null, attached the detach listener.
        super(context, container, splashParams, listener);
        // Must be set before addSkipButton, which reads the bottom style from it.
        this.requestParams = splashParams;
        int orientation = context.getResources().getConfiguration().orientation;

        // Checks run in this order and each fails with code 106: null container, empty position
        // id, null listener, then orientation mismatch.
        if (container == null) {
            VivoLog.logDebug("SplashAd", "The Splash adContainer is null");
            onFetchFailed(new AdError(106, "The Splash adContainer is null"));
            return;
        }

        if (TextUtils.isEmpty(splashParams.getPosId())) {
            VivoLog.logDebug("SplashAd", "The Splash Position id is empty");
            onFetchFailed(new AdError(106, "The Splash Position id is empty"));
            return;
        }

        if (listener == null) {
            VivoLog.logDebug("SplashAd", "The Splash ADListener is null");
            onFetchFailed(new AdError(106, "The Splash ADListener is null"));
            return;
        }

        // Configuration.orientation is 1 in portrait and 2 in landscape, so the bottom style also
        // serves as the expected orientation; for example, a landscape device with bottom style 1
        // fails here.
        if (orientation != splashParams.getBottomStyle()) {
            VivoLog.logDebug("SplashAd", "splash ad,the screen orientation is  no difference");
            // Unless reporting is disabled for this context, the mismatch is also sent as a report
            // request tagged with the source type "3".
            if (!AdReporter.isReportDisabled(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cfrom", "303");
                params.put("exceptionInfo", "splash ad,the screen orientation is  no difference");
                String postUrl = AdRequest2.buildUrl(ApiUrls.reportUrl, params);
                AdRequest2 request = new AdRequest2(postUrl, "acme");
                request.setTag(getSourceType());
                sendRequest(request);
            }
            onFetchFailed(new AdError(106, "splash ad,the screen orientation is  no difference"));
            return;
        }
        // The accepted orientation is stored only after every check has passed.
        SpConfig.getInstance().putInt("splash_orientation_key", splashParams.getBottomStyle());
        setMaterialStyle(2);

        // Style 2 (landscape) has the mark logo bar at the top left and a dark bottom card with a
        // detail label, and no call-to-action button.
        if (splashParams.getBottomStyle() == 2) {
            // createRoot must run first because the next three helpers add their views into
            // rootLayout; the skip area is added after the content layouts, so it draws above
            // them.
            createRoot();
            createFullImage();
            addBannerViews();
            addSkipButton();

            bottomBar = new LinearLayout(context);
            // The bar wraps its content and sits 13 dp from the top and left of rootLayout once
            // renderAd adds it; the padding of 5 below is in raw pixels.
            RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomBarParams.setMargins(AdReporter.dpToPx(context, 13), AdReporter.dpToPx(context, 13), 0, 0);
            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bottomBar.setLayoutParams(bottomBarParams);
            bottomBar.setPadding(0, 5, 0, 5);
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
            bottomBar.setOrientation(LinearLayout.HORIZONTAL);
            // #26000000 is black at alpha 0x26 (38 of 255, about 15%).
            bottomBar.setBackgroundColor(Color.parseColor("#26000000"));

            //创建底部广告
            bottomCard = new TrackedFrameLayout(context);
            // The card height of 180 is in pixels, not dp, so its size on screen depends on screen
            // density.
            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180);
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomCard.setLayoutParams(cardParams);
            // #33000000 is black at alpha 51 of 255, about 20%.
            bottomCard.setBackgroundColor(Color.parseColor("#33000000"));

            detailText = new TextView(context);
            detailText.setIncludeFontPadding(false);
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            detailText.setTextColor(Color.parseColor("#CCFFFFFF"));
            detailText.setEllipsize(TextUtils.TruncateAt.END);
            FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailParams.rightMargin = AdReporter.dpToPx(context, 13);
            detailParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            detailText.setGravity(Gravity.CENTER);
            detailText.setLayoutParams(detailParams);
            detailText.setMaxLines(1);
            // Default label; in renderAd, refreshDetailText may replace it based on the app's
            // state.
            detailText.setText(String.format("%s >", "查看详情"));
            bottomCard.addView(detailText);
            contentView.addView(bottomCard);

            // The tree is attached while rootLayout is still GONE, so nothing shows before
            // renderAd.
            container.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Both layouts stay hidden until renderAd picks one from the ad's template.
            fullLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);

            // Taps on these tracked views all arrive in onTrackedClick, where the card counts as a
            // button-type tap.
            contentView.setListener(this);
            fullImage.setListener(this);
            smallImage.setListener(this);
            bottomCard.setListener(this);

        } else if (splashParams.getBottomStyle() == 1) {
            // Style 1 (portrait) has a centered call-to-action button above the bottom edge and
            // the mark logo bar at the bottom left.
            createRoot();
            createFullImage();
            addBannerViews();
            addSkipButton();

            ctaButton = new TrackedButton(context);
            // The button is 133.33 by 33.33 dp and is placed 54.33 dp above the bottom of
            // contentView.
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(AdReporter.dpToPx(context, 133.33f), AdReporter.dpToPx(context, 33.33f));
            btnParams.setMargins(0, 0, 0, AdReporter.dpToPx(context, 54.33f));
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ctaButton.setGravity(Gravity.CENTER);
            ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.33f);
            ctaButton.setTextColor(Color.WHITE);
            ctaButton.setLayoutParams(btnParams);
            // The button lives inside contentView, so it is visible only with the template layout.
            contentView.addView(ctaButton);

            //create botttom bar
            bottomBar = new LinearLayout(context);
            // Pinned to the bottom left; unlike style 2, it has no margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bottomBar.setLayoutParams(params);
            bottomBar.setPadding(0, 5, 0, 5);
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
            bottomBar.setOrientation(LinearLayout.HORIZONTAL);
            bottomBar.setBackgroundColor(Color.parseColor("#26000000"));

            container.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            contentView.setListener(this);
            fullImage.setListener(this);
            smallImage.setListener(this);
            // Taps on the button use the button click type in onTrackedClick.
            ctaButton.setListener(this);

        }
        // Starts the fetch once the views for the style have been built.
        fetchAd(getAdType());
    }

    /**
     * Shows the loaded ad material, then starts the countdown.
     */
    static void renderAd(SplashAdView2 splash) {
        // The whole tree becomes visible even if the bitmap below turns out to be missing.
        splash.rootLayout.setVisibility(View.VISIBLE);
        AdContent material = splash.adItem.getContent();
        // Ads that are neither template one nor template two get the full-screen image; template
        // ads get contentView.
        if (!splash.adItem.isTemplateOne() && !splash.adItem.isTemplateTwo()) {
            splash.fullLayout.setVisibility(View.VISIBLE);
            splash.contentView.setVisibility(View.GONE);
            // Only the first image URL is used, and its bitmap must already be in ImageCache; an
            // empty URL list makes get(0) throw IndexOutOfBoundsException.
            Bitmap bitmap = ImageCache.getInstance().getBitmap(material.getImageUrls().get(0));
            // A missing bitmap reports error 105 and returns before the countdown and onShown, so
            // the ad is never marked shown and closeAd does nothing for it.
            if (bitmap == null) {
                splash.reportError(new AdError(105, "the ad material is null"));
                return;
            }
            splash.fullImage.setImageBitmap(bitmap);
        } else {
            splash.fullLayout.setVisibility(View.GONE);
            splash.contentView.setVisibility(View.VISIBLE);
            Bitmap bitmap = ImageCache.getInstance().getBitmap(material.getImageUrls().get(0));
            if (bitmap == null) {
                splash.reportError(new AdError(105, "the ad material is null"));
                return;
            }
            // Template id 20 uses the logo-and-text layout with the mask; any other template shows
            // the bitmap in smallImage instead.
            int styleType = splash.adItem.getTemplateId();
            if (styleType == 20) {
                splash.textContainer.setVisibility(View.VISIBLE);
                splash.maskView.setVisibility(View.VISIBLE);
                splash.smallImage.setVisibility(View.GONE);
                if (bitmap != null) {
                    splash.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    splash.logoView.setImageBitmap(bitmap);
                    // Extracted colors come back through ThemeColorListener and tint the views
                    // later.
                    new ColorExtractor(bitmap).extract(new ThemeColorListener(splash));
                }
                // Title and description are passed to AdReporter.truncate with limits of 8 and 15.
                splash.titleView.setText(AdReporter.truncate(material.getTitle(), 8));
                splash.descriptionView.setText(AdReporter.truncate(material.getDesc(), 15));
                // The mask image differs by bottom style, and style 2 also sets the bottom card
                // label.
                if (splash.requestParams.getBottomStyle() == 1) {
                    splash.maskView.setImageDrawable(ResourceUtils.loadDrawable(splash.context, "vivo_module_biz_ui_splash_mask_portart.png"));
                } else if (splash.requestParams.getBottomStyle() == 2) {
                    splash.maskView.setImageDrawable(ResourceUtils.loadDrawable(splash.context, "vivo_module_biz_ui_splash_mask_landscape.png"));
                    splash.refreshDetailText();
                }
            } else {
                splash.textContainer.setVisibility(View.GONE);
                splash.maskView.setVisibility(View.GONE);
                splash.smallImage.setVisibility(View.VISIBLE);
                splash.smallImage.setImageBitmap(bitmap);
                // For style 1, the button background follows the app's state. Installed with
                // deep-link status 1 gives the detail background, installed otherwise gives the
                // open background, and not installed gives the install background. Without app
                // info the background is left unchanged.
                if (splash.requestParams.getBottomStyle() == 1) {
                    AdClickInfo appInfo = splash.adItem.getAppInfo();
                    if (appInfo != null) {
                        if (AdReporter.isAppInstalled(splash.context, appInfo.getPackageName())) {
                            UrlResult appLinkResult = splash.adItem.getDeepLinkResult();
                            if (appLinkResult != null && 1 == appLinkResult.getStatus()) {
                                splash.setDetailBackground();
                            } else {
                                splash.ctaButton.setBackgroundDrawable(ResourceUtils.createPressedDrawable(ResourceUtils.loadDrawable(splash.context,
                                        "vivo_module_biz_ui_splash_open_bn_normal_img.png"),
                                        ResourceUtils.loadDrawable(splash.context, "vivo_module_biz_ui_splash_open_bn_pressed_img.png")));
                            }
                        } else {
                            splash.ctaButton.setBackgroundDrawable(ResourceUtils.createPressedDrawable(ResourceUtils.loadDrawable(splash.context,
                                    "vivo_module_biz_ui_splash_click_bn_normal_img.png"),
                                    ResourceUtils.loadDrawable(splash.context, "vivo_module_biz_ui_splash_click_bn_pressed_img.png")));
                        }
                    }
                    UrlResult downloadResult = splash.adItem.getDownloadResult();
                    boolean downloadOpens = downloadResult != null && 1 == downloadResult.getStatus();
                    // A download link that opens on an app-style ad overrides the button with the
                    // detail background.
                    if (splash.adItem.isTemplateTwo() && downloadOpens) {
                        splash.setDetailBackground();
                    }
                } else if (splash.requestParams.getBottomStyle() == 2) {
                    splash.refreshDetailText();
                }
            }
        }
        AdInfo item = splash.adItem;
        // layoutMarkLogo fills bottomBar from the mark logo URL, title and position; the bar goes
        // on screen only when it returns true.
        if (item != null && AdLayoutUtils.layoutMarkLogo(splash.context, item.getMarkLogoUrl(), item.getMarkLogoTitle(), item.getMarkLogoPosition(), splash.bottomBar)) {
            LinearLayout bar = splash.bottomBar;
            // Removing the bar first keeps addView from throwing IllegalStateException when the
            // bar is already a child of rootLayout; when it is not a child, removeView does
            // nothing.
            if (bar != null) {
                splash.rootLayout.removeView(bar);
            }
            splash.rootLayout.addView(splash.bottomBar);
        }
        // Shows the starting count and posts the first tick one second later. onShown then sets
        // the shown flag that clicks and closeAd depend on, and calls onADPresent once.
        splash.startCountdown();
        splash.onShown(splash.adItem);
    }

    /**
     * Sets a top-to-bottom gradient of the given color on the content view.
     */
    static void applyGradientBackground(SplashAdView2 splash, int red, int green, int blue) {
        // Channels range from 0 to 255; alpha 179 (about 70%) at the top fades to 90 (about 35%)
        // at the bottom.
        int startColor = Color.argb(179, red, green, blue);
        int endColor = Color.argb(90, red, green, blue);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        // setBackground exists from API 16; older releases fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            splash.contentView.setBackground(drawable);
            return;
        }
        splash.contentView.setBackgroundDrawable(drawable);
    }

    /**
     * Sets the button text and a rounded background tinted with the given color.
     */
    static void applyButtonStyle(SplashAdView2 splash, int red, int green, int blue) {
        // No app info gives an empty label; a download link that opens on an app-style ad always
        // shows the detail label.
        AdClickInfo appInfo = splash.adItem.getAppInfo();
        String detail = "查看详情";
        String text;
        if (appInfo != null) {
            if (AdReporter.isAppInstalled(splash.context, appInfo.getPackageName())) {
                UrlResult appLinkResult = splash.adItem.getDeepLinkResult();
                // Example: an installed app with deep-link status 0 gets the open label, and
                // status 1 gets the detail label.
                text = appLinkResult != null && 1 == appLinkResult.getStatus() ? "查看详情" : "立即打开";
            } else {
                text = "点击安装";
            }
        } else {
            text = "";
        }
        UrlResult downloadResult = splash.adItem.getDownloadResult();
        boolean downloadOpens = downloadResult != null && 1 == downloadResult.getStatus();
        String buttonText = !splash.adItem.isTemplateTwo() || !downloadOpens ? text : detail;
        splash.ctaButton.setText(buttonText);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The background is a rectangle with 22 dp corners and a 1 dp white stroke at alpha 0x73,
        // filled with the given color at alpha 115 (about 45%).
        drawable.setCornerRadius(AdReporter.dpToPx(splash.context, 22.0F));
        drawable.setStroke(AdReporter.dpToPx(splash.context, 1.0F), Color.parseColor("#73ffffff"));
        drawable.setColor(Color.argb(115, red, green, blue));
        // Same API 16 split as for the gradient background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            splash.ctaButton.setBackground(drawable);
            return;
        }
        splash.ctaButton.setBackgroundDrawable(drawable);
    }

    /**
     * Builds the skip label and its padded container, positions it by bottom style and adds it to
     * rootLayout; requestParams must already be set.
     */
    private void addSkipButton() {
        skipButton = new TextView(context);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setBackgroundDrawable(ResourceUtils.loadDrawable(context, "vivo_module_biz_ui_splash_skip_bn_img.png"));
        skipButton.setPadding(AdReporter.dpToPx(context, 11), AdReporter.dpToPx(context, 4.5f), AdReporter.dpToPx(context, 11), AdReporter.dpToPx(context, 4.5f));

        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipButton.setLayoutParams(skipParams);

        skipContainer = new FrameLayout(context);
        // Default padding is 10 dp horizontally and 6.67 dp vertically; the branches below may
        // raise the vertical padding to 10 dp.
        skipContainer.setPadding(AdReporter.dpToPx(context, 10),
                AdReporter.dpToPx(context, 6.67f), AdReporter.dpToPx(context, 10),
                AdReporter.dpToPx(context, 6.67f));

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Style 2 always pins the skip area to the top end corner.
        if (requestParams.getBottomStyle() == 2) {
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            skipContainer.setPadding(AdReporter.dpToPx(context, 10),
                    AdReporter.dpToPx(context, 10), AdReporter.dpToPx(context, 10),
                    AdReporter.dpToPx(context, 10));
        } else if (requestParams.getBottomStyle() == 1) {

            containerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // The stored location places the skip area for style 1: 1 (the default) is bottom end,
            // and 2 is top end with 10 dp padding. Any other value adds no vertical rule, so
            // RelativeLayout leaves the area at the top with the default padding.
            int skipButtonConfigValue = SpConfig.getInstance().getInt("SKIP_BTN_LOCATION", 1);
            VivoLog.logDebug("skipButtonConfigValue from localhost:", String.valueOf(skipButtonConfigValue));
            if (1 == skipButtonConfigValue) {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            if (2 == skipButtonConfigValue) {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                skipContainer.setPadding(AdReporter.dpToPx(context, 10),
                        AdReporter.dpToPx(context, 10), AdReporter.dpToPx(context, 10),
                        AdReporter.dpToPx(context, 10));
            }
        }
        skipContainer.setLayoutParams(containerParams);
        skipContainer.addView(skipButton);
        // Taps anywhere in the container, including its padding, close the ad with the skip
        // reason.
        skipContainer.setOnClickListener(new SkipClickListener(this));
        rootLayout.addView(skipContainer);
    }

    /**
     * Builds the template layout inside rootLayout: the small image at the back, a centered column
     * of logo, title and description, and the mask added last so it draws over both.
     */
    private void addBannerViews() {
        contentView = new TrackedRelativeLayout(context);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(contentView);

        smallImage = new TrackedImageView(context);
        smallImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smallImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(smallImage);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textContainer.setLayoutParams(containerParams);
        textContainer.setGravity(Gravity.CENTER);

        logoView = new RoundImageView(context, AdReporter.dpToPx(context, 15));

        // The logo is a fixed 85.33 dp square at the top of the column.
        logoView.setLayoutParams(new LinearLayout.LayoutParams(AdReporter.dpToPx(context, 85.33f), AdReporter.dpToPx(context, 85.33f)));
        textContainer.addView(logoView);

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.33f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, AdReporter.dpToPx(context, 20), 0, 0);
        titleView.setLayoutParams(titleParams);
        textContainer.addView(titleView);

        descriptionView = new TextView(context);
        descriptionView.setSingleLine();
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.setMargins(0, AdReporter.dpToPx(context, 10), 0, 0);
        descriptionView.setLayoutParams(descParams);
        textContainer.addView(descriptionView);

        contentView.addView(textContainer);

        maskView = new ImageView(context);
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setEnabled(false);
        maskView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(maskView);
    }

    /**
     * The root starts GONE with a white background and is not yet attached; the constructor adds
     * it to the container.
     */
    private void createRoot() {
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setVisibility(View.GONE);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Full-screen image layout, cropped to fill, used for non-template ads.
     */
    private void createFullImage() {
        fullLayout = new RelativeLayout(context);
        fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(fullLayout);

        fullImage = new TrackedImageView(context);
        fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fullImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullLayout.addView(fullImage);
    }

    /**
     * Keeps only the first result, stamps its load time and starts loading its materials with an
     * AdLoadListener. A null or empty list fails with code 108 instead.
     */
    @Override
    protected final void onFetchSuccess(List<AdInfo> results) {
        VivoLog.logWarn("SplashAd", "===fetchADSuccess===");
        if (results == null || results.size() == 0) {
            onFetchFailed(new AdError(108, "result ad list is null"));
            return;
        }
        adItem = results.get(0);
        adItem.setLoadTime(System.currentTimeMillis());
        loadMaterials(adItem, new AdLoadListener(this));
        // When the ad has a mark logo URL, the download is started with a SplashAdLoader whose
        // callbacks only log the result.
        if (adItem != null && !TextUtils.isEmpty(adItem.getMarkLogoUrl())) {
            BaseAd.downloadMarkLogo(adItem, new SplashAdLoader());
        }
    }

    /**
     * Sets gotoDetail from the ad's app info. Taps on a TrackedButton or TrackedFrameLayout use
     * the button click type, taps on other views use the image click type, and a type of 1 means
     * true. Without app info the incoming value is kept.
     */
    @Override
    public final void onTrackedClick(View view, int downX, int downY, int upX, int upY, boolean gotoDetail) {
        VivoLog.logInfo("SplashAd", "ad click:" + downX + " " + downY);
        AdClickInfo adClickInfo = adItem.getAppInfo();
        if (adClickInfo != null) {
            gotoDetail = view instanceof TrackedButton || view instanceof TrackedFrameLayout ? adClickInfo.getButtonClickType() == 1 : adClickInfo.getImageClickType() == 1;
        }
        // handleClick reports and notifies only after the ad is shown, and it always calls closeAd
        // with the click reason.
        handleClick(adItem, downX, downY, upX, upY, gotoDetail);
    }

    /**
     * Writes the seconds into the skip label; the last tick writes 0 just before the timeout
     * close.
     */
    @Override
    protected final void updateCountdown(int seconds) {
        skipButton.setText(String.format("点击跳过 %d", seconds));
    }

    /**
     * Records the error together with the bottom-style report params, then posts an AdDisplayTask
     * carrying it through TaskExecutor.
     */
    @Override
    protected final void onFetchFailed(AdError error) {
        setLastError(error, getReportParams());
        TaskExecutor.getInstance().post(new AdDisplayTask(this, error));
    }

    /**
     * Ad type 2 is the value the constructor passes to fetchAd.
     */
    @Override
    protected final int getAdType() {
        return 2;
    }

    /**
     * Sets the bottom card label using the same rules as the button: install label when the app is
     * not installed, open label when installed without deep-link status 1, and detail label
     * otherwise. Without app info the current text is kept. A template-two ad with download status
     * 1 always ends with the detail label. renderAd calls it only for style 2, where detailText
     * exists.
     */
    final void refreshDetailText() {
        AdClickInfo appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            boolean installed = AdReporter.isAppInstalled(context, appInfo.getPackageName());
            if (installed) {
                UrlResult deepLinkResult = adItem.getDeepLinkResult();
                if (deepLinkResult != null && 1 == deepLinkResult.getStatus()) {
                    detailText.setText(String.format("%s >", "查看详情"));
                } else {
                    detailText.setText(String.format("%s >", "立即打开"));
                }
            } else {
                detailText.setText(String.format("%s >", "点击安装"));
            }
        }

        boolean downloadOpens = false;
        UrlResult downloadResult = adItem.getDownloadResult();
        if (downloadResult != null && 1 == downloadResult.getStatus()) {
            downloadOpens = true;
        }
        if (adItem.isTemplateTwo() && downloadOpens) {
            detailText.setText(String.format("%s >", "查看详情"));
        }
    }

    /**
     * Gives the button a pressed-state background built from the two detail images; renderAd calls
     * it only for style 1, where ctaButton exists.
     */
    final void setDetailBackground() {
        Drawable detailBackground = ResourceUtils
                .createPressedDrawable(ResourceUtils.loadDrawable(context, "vivo_module_biz_ui_splash_detail_bn_normal_img.png"),
                        ResourceUtils.loadDrawable(context, "vivo_module_biz_ui_splash_detail_bn_pressed_img.png"));

        ctaButton.setBackgroundDrawable(detailBackground);
    }

    /**
     * openadtype is "0" for bottom style 2 and "1" for any other style.
     */
    final Map<String, String> getReportParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openadtype", requestParams.getBottomStyle() == 2 ? "0" : "1");
        return params;
    }

}

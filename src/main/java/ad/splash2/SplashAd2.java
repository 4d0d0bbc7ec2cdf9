/*
 * Splash ad settings built through SplashAdBuilder: title, description, display timeout, custom
 * bottom options and bottom style. The constructor copies all of them from the builder once.
 * Builder setters filter their input, so the object holds only values those setters accepted or
 * the builder's defaults.
 */
package ad.splash2;

import android.text.TextUtils;
import android.view.View;
import ads.core.AdInfo;

public class SplashAd2 extends AdInfo {

    /* 广告标题，默认读取AppInfo中配置 */
    private String title;

    /* 广告文字描述，默认读取AppInfo中配置 */
    private String description;

    /* 开屏最长展示时间(合法范围为3000-5000）*/
    private int timeout;

    private View customView;

    private boolean customBottomEnabled;

    //自定义的开屏样式
    private int customLayoutId;


    //自带的开屏样式
    private int bottomStyle = 1;

    public SplashAd2(SplashAdBuilder builder) {
        super(builder);
        this.timeout = builder.timeout;
        this.title = builder.title;
        this.description = builder.description;
        this.customView = builder.customView;
        this.customBottomEnabled = builder.customBottomEnabled;
        this.customLayoutId = builder.customLayoutId;
        this.bottomStyle = builder.bottomStyle;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public View getCustomView() {
        return customView;
    }

    public int getCustomLayoutId() {
        return customLayoutId;
    }

    public int getTimeout() {
        return timeout;
    }


    public int getBottomStyle() {
        return bottomStyle;
    }

    public boolean isCustomBottomEnabled() {
        return customBottomEnabled;
    }


    public static class SplashAdBuilder extends Builder {

        /* 广告标题，默认读取AppInfo中配置 */
        private String title;

        /* 广告文字描述，默认读取AppInfo中配置 */
        private String description;

        /* 开屏最长展示时间(默认为5000，合法范围为3000-5000）*/
        private int timeout = 5 * 1000;

        private View customView;

        private boolean customBottomEnabled;

        //自定义的底部布局
        private int customLayoutId;


        //自带的底部样式
        private int bottomStyle;

        public SplashAdBuilder(String posId) {
            super(posId);
        }

        public SplashAd2 build() {
            return new SplashAd2(this);
        }


        public SplashAdBuilder setDescription(String description) {
            // Null or empty text is ignored and the earlier value is kept (null by default).
            // AppBottomView then falls back to the app label or its default text.
            if (!TextUtils.isEmpty(description)) {
                this.description = description;
            }
            return this;
        }

        public SplashAdBuilder setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                this.title = title;
            }
            return this;
        }

        public SplashAdBuilder setTimeout(int timeout) {
            // Values outside 3000–5000 are dropped silently: setTimeout(2000) keeps 5000, while
            // setTimeout(4000) stores 4000.
            if (timeout >= 3000 && timeout <= 5000) {
                this.timeout = timeout;
            }
            return this;
        }

        public SplashAdBuilder setBottomStyle(int bottomStyle) {
            // No range check; any int is stored.
            this.bottomStyle = bottomStyle;
            return this;
        }
    }
}

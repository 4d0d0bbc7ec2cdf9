/*
 * Builds the config, ad request and report endpoint URLs once, at class initialization, by
 * appending paths to one base address. The URL fields are not final, and they would not follow a
 * later change to baseUrl.
 */
package ad.data;

/**
 * api接口集中管理
 */
public final class ApiUrls {


    /**
     * 当前服务器地址
     */
    private static String baseUrl = "https://ssp.vivo.com.cn";

    /**
     * config接口
     */
    public static String configUrl = baseUrl + "/api/v1/config";

    /**
     * 拉取广告接口
     */
    public static String reqAdUrl = baseUrl + "/api/v1/reqAd";

    /**
     * 上报接口 (the show, click and result reports)
     */
    public static String reportUrl = baseUrl + "/api/v1/report";

    /**
     * The event codes are not consecutive (1, 2, 3, 5, 9), so use getValue rather than ordinal().
     */
    public enum AdEvent {
        LOADED(1),
        SHOW(2),
        CLICK(3),
        STARTPLAY(5),
        PLAYEND(9);

        private int value;

        AdEvent(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

}

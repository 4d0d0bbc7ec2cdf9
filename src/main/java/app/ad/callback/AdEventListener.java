package app.ad.callback;

import ad.data.AdError;

/**
 * 广告事件监听器
 */
public interface AdEventListener {
	/**
	 * 广告请求失败时的回调
	 *
	 * @param adError 广告错误详情
	 */
    void onAdFailed(AdError adError);

    /**
     * Called after the ad has loaded successfully.
     */
    void onAdReceive();

	/**
	 * 广告被点击时的回调
	 */
    void onAdClick();

	/**
	 * 广告被关闭时的回调
	 */
    void onAdClosed();

	/**
	 * 广告给用户展示出来时的回调
	 */
    void onAdShow();

}

// Stand-in for the TT (Pangle) ad SDK, not the real one: the stand-in ads download nothing.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long currBytes, long totalBytes, String fileName, String appName);

    void onDownloadPaused(long currBytes, long totalBytes, String fileName, String appName);

    void onDownloadFailed(long currBytes, long totalBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}

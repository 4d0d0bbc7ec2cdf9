/*
 * Callable that makes sure one ad-mark logo image is in the shared image cache, downloading it
 * through a RequestSender only when it is not yet cached. call returns an Integer status: 0 when
 * the logo was cached or downloaded, 1 when the URL is null or the download throws AppException.
 */
package ad.request;

import java.util.concurrent.Callable;

import com.adsdk.ad.core.ImageCache;
import ads.util.VivoLog;

public final class MarkLogoTask implements Callable {

    private String url;

    public MarkLogoTask(String url) {
        this.url = url;
    }

    private Integer downloadLogo() {
        if (url == null) {
            return 1;
        }
        ImageCache cache = ImageCache.getInstance();
        boolean isCached = cache.isCached(url);
        VivoLog.logWarn("ADMarkLogoRequest", "ad mark logo is downloaded : "
                + isCached);
        if (!isCached) {
            try {
                new RequestSender(new FileDownloadRequest(url)).run();
            } catch (AppException e) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public final Object call() {
        return downloadLogo();
    }
}

/*
 * Callable that makes sure every image URL of one ad's content is in the shared image cache,
 * returning Integer 0 on success and 1 on failure.
 */
package ad.request;

import java.util.List;
import java.util.concurrent.Callable;

import com.adsdk.ad.core.ImageCache;
import ads.util.VivoLog;
import app.model.AdInfo;

public final class MaterialsTask implements Callable {

    private AdInfo ad;

    public MaterialsTask(AdInfo ad) {
        this.ad = ad;
    }

    private Integer downloadMaterials() {
        // Missing ad, material info or an empty URL list counts as failure (1).
        if (ad == null || ad.getContent() == null
                || ad.getContent().getImageUrls() == null
                || ad.getContent().getImageUrls().size() == 0) {
            return 1;
        }
        System.currentTimeMillis();
        ImageCache cache = ImageCache.getInstance();
        List<String> urls = ad.getContent().getImageUrls();
        // Starts true so the loop only has to find one uncached URL, and the first miss ends the
        // scan.
        boolean isCached = true;
        if (urls != null && urls.size() != 0) {
            for (String url : urls) {
                if (!cache.isCached(url)) {
                    isCached = false;
                    break;
                }
            }
        } else {
            isCached = false;
        }

        // When every URL is already cached, nothing is requested and 0 is returned.
        if (isCached) {
            VivoLog.logInfo("ADMaterialsRequest", "need download!");
            return 0;
        }

        // Requests every URL in list order, cached ones included; the first AppException returns 1
        // without trying the remaining URLs.
        for (String url : ad.getContent().getImageUrls()) {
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
        return downloadMaterials();
    }
}

package ad.request;

import java.util.List;
import java.util.concurrent.Callable;

import com.adsdk.ad.core.ImageCache;
import ads.util.VivoLog;
import app.model.AdInfo;

/**
 * Downloads every material URL of an ad; returns 0 on success or 1 on failure.
 */
public final class MaterialsTask implements Callable {

    private AdInfo request;

    public MaterialsTask(AdInfo request) {
        this.request = request;
    }

    private Integer downloadMaterials() {
        // Missing request, material info or an empty URL list counts as failure (1).
        if (request == null || request.getContent() == null
                || request.getContent().getImageUrls() == null
                || request.getContent().getImageUrls().size() == 0) {
            return 1;
        }
        System.currentTimeMillis();
        ImageCache cache = ImageCache.getInstance();
        List<String> downloads = request.getContent().getImageUrls();
        // Download is skipped only if every URL is already cached.
        boolean isCached = true;
        if (downloads != null && downloads.size() != 0) {
            for (String download : downloads) {
                if (!cache.isCached(download)) {
                    isCached = false;
                    break;
                }
            }
        } else {
            isCached = false;
        }

        if (isCached) {
            VivoLog.logInfo("ADMaterialsRequest", "need download!");
            return 0;
        }

        // Downloads all URLs, including any already cached, once one is missing.
        for (String download : request.getContent().getImageUrls()) {
            FileDownloadRequest file = new FileDownloadRequest(download);
            RequestSender config = new RequestSender(file);
            try {
                config.run();
            } catch (AppException e) {
                // Stops at the first failed download; earlier files stay downloaded.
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

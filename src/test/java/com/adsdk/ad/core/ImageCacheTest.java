/*
 * Checks ImageCache through MarkLogoTask: a first call downloads the image and stores it, a second
 * finds it cached without a new request, and after the cache's journal is closed and dropped the
 * bitmap is still read with its real size. A file the server lacks makes the task return 1 and
 * leaves no bitmap. Native graphics mode makes the decoded bitmap report its real width and
 * height.
 */
package com.adsdk.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ad.init.AppContext;
import ad.request.MarkLogoTask;
import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    @Test
    public void downloadedImageIsKeptOnDiskAndFoundAfterReopen() throws Exception {
        AppContext.getInstance().setContext(RuntimeEnvironment.getApplication());
        AdServer server = AdServer.start();
        try {
            String url = server.url("/files/logo.png");
            ImageCache cache = ImageCache.getInstance();
            assertFalse(cache.isCached(url));

            // The task returns 0 once the image is stored.
            assertEquals(0, new MarkLogoTask(url).call());
            assertTrue(cache.isCached(url));
            assertEquals(0, new MarkLogoTask(url).call());
            // The server saw one request though the task ran twice, so the second call was served
            // from the cache.
            assertEquals(1, server.received().size());

            // With the journal closed and set to null, getBitmap has to find the image from what
            // was written to disk.
            cache.journal.close();
            cache.journal = null;
            Bitmap bitmap = cache.getBitmap(url);
            // The served logo decodes to 40 by 20 pixels.
            assertEquals(40, bitmap.getWidth());
            assertEquals(20, bitmap.getHeight());

            String missing = server.url("/files/none.png");
            // A failed download returns 1 and stores nothing, so getBitmap gives null.
            assertEquals(1, new MarkLogoTask(missing).call());
            assertNull(cache.getBitmap(missing));
        } finally {
            server.stop();
        }
    }
}

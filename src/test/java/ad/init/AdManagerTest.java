/*
 * Checks that AdManager.init fetches the media's position config from a local server and stores
 * the parsed AdResponse. The tests poll getResponse() on a real thread because the fetch runs in
 * the background. The config URL is redirected to the server before init is called.
 */
package ad.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import ad.data.AdResponse;
import ad.data.ApiUrls;
import adserver.AdServer;
import app.task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdServer.start();
        // ApiUrls.configUrl is static, so it has to point at this test's server before init()
        // runs.
        ApiUrls.configUrl = server.url("/api/v1/config");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void initFetchesThePositionsOfTheMediaWithTheFrozenOneFrozen() throws Exception {
        AdManager.getInstance().init(app, "vivo-media");
        AdResponse response = null;
        // Polls up to 200 rounds of 25 ms (5 s) until a response appears.
        for (int i = 0; i < 200 && response == null; i++) {
            Thread.sleep(25);
            response = AdManager.getInstance().getResponse();
        }

        assertTrue(server.received().contains("GET /api/v1/config?mediaId=vivo-media"));
        assertEquals(new HashSet<>(Arrays.asList("vivo-banner", "vivo-interstitial", "vivo-splash", "vivo-reward",
                "vivo-frozen")), response.items.keySet());
        assertNotEquals(TaskBase.Defaults.limit, response.count);
        // The frozen position carries the Defaults.limit priority; the ordinary banner position
        // does not.
        assertEquals(TaskBase.Defaults.limit, response.items.get("vivo-frozen").priority);
        assertNotEquals(TaskBase.Defaults.limit, response.items.get("vivo-banner").priority);
        assertEquals("interstitial", response.items.get("vivo-interstitial").name);
    }

    @Test
    public void unknownMediaIdLeavesNoResponse() throws Exception {
        AdManager.getInstance().init(app, "unknown-media");
        // First waits for the config request to arrive. The extra 300 ms then gives a response, if
        // one were going to be stored, time to land before the null check.
        for (int i = 0; i < 200 && server.received().isEmpty(); i++) {
            Thread.sleep(25);
        }
        Thread.sleep(300);
        assertEquals("GET /api/v1/config?mediaId=unknown-media", server.received().get(0));
        assertNull(AdManager.getInstance().getResponse());
    }
}

/*
 * Tests ReportSender through AdRequestTask.run(), which runs synchronously on the test thread. A
 * report that fails stays in the vivo_report_url table, and resendStored() sends it again.
 * stored() counts those rows by URL prefix and is also used by the banner test.
 */
package ad.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ads.core.db.AdRequest2;
import ads.core.db.DbHelper;
import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        AppContext.getInstance().setContext(app);
        server = AdServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSentReportLeavesTheTable() {
        // buildUrl appends the map as a query string, so {cfrom=303} produces report?cfrom=303.
        String url = AdRequest2.buildUrl(server.url("/api/v1/report"), Collections.singletonMap("cfrom", "303"));
        new AdRequestTask(ReportSender.getInstance(), new AdRequest2(url, "acme")).run();

        assertEquals("GET /api/v1/report?cfrom=303", server.received().get(0));
        assertEquals(0, stored(server.url("/")));
    }

    @Test
    public void aFailedReportStaysAndIsSentAtTheNextTry() {
        // the server answers 404 until the route exists
        new AdRequestTask(ReportSender.getInstance(), new AdRequest2(server.url("/later"), "acme")).run();
        // The server answers 404 here, so the report stays in the table as one row.
        assertEquals(1, stored(server.url("/")));

        server.route("/later", (s, query, body) -> "");
        ReportSender.getInstance().resendStored();
        // Two requests in total: the failed first try and the successful resend, after which the
        // table is empty.
        assertEquals(2, server.received().size());
        assertEquals(0, stored(server.url("/")));

        // With the server stopped the connection itself fails, and that report is stored too.
        server.stop();
        new AdRequestTask(ReportSender.getInstance(), new AdRequest2(server.url("/api/v1/report"), "acme")).run();
        assertEquals(1, stored(server.url("/")));
    }

    /** The reports in the table vivo_report_url to URLs that start with the given one. */
    public static long stored(String url) {
        // Counts rows whose url starts with the given prefix (LIKE prefix%). The finally block
        // closes the database on each call.
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        try {
            return DatabaseUtils.queryNumEntries(db.getDatabase(), "vivo_report_url", "url LIKE ?", new String[]{url + "%"});
        } finally {
            db.closeDatabase();
        }
    }
}

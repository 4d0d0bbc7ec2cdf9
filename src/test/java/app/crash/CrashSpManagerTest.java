/*
 * Checks that after AdSdkCore.prepare an uncaught exception on a new thread is stored under
 * "exceptionInfo" with its class and message, and that AdSdkCore.init then clears the stored
 * value.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sdk.ads.util.core.AdSdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.init.AppContext;

@RunWith(RobolectricTestRunner.class)
public class CrashSpManagerTest {

    @Test
    public void uncaughtExceptionIsKeptUntilTheNextInitClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        CrashSpManager crash = CrashSpManager.getInstance();
        // Starting from an empty value means the prefix check below sees only this test's
        // exception.
        crash.putValue("exceptionInfo", "");

        AdSdkCore.prepare();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // join returns only after the thread has died, and the uncaught exception handler runs on
        // that thread before it ends, so the record is written by now.
        thread.join();
        assertEquals(true, crash.getValue("exceptionInfo").startsWith("java.lang.IllegalStateException: boom"));

        AdSdkCore.init(app);
        assertEquals("", crash.getValue("exceptionInfo"));
    }
}

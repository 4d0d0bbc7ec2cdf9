/*
 * Tests CommonHelper's launch counter, kept in preferences under "app_run_count", and how
 * getBaseAppId picks the base application id: with no stored "gb_config" it is
 * "com.talvitix.commons.base", a stored config's base_application_id wins, and a stored config
 * without that key, or one that fails to parse, yields the package name.
 */
package com.talvitix.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initCountsEachLaunch() {
        CommonHelper.init(context);
        // Robolectric gives each test fresh preferences, so the first init counts 1.
        assertEquals(1, CommonHelper.getRunCount());
        CommonHelper.init(context);
        assertEquals(2, CommonHelper.getRunCount());
        // The count is also stored under "app_run_count", where getPrefInt reads the same 2.
        assertEquals(2, CommonHelper.getPrefInt(context, "app_run_count"));
    }

    @Test
    public void baseAppIdPrefersStoredConfigThenAssetThenPackageName() {
        assertEquals("com.talvitix.commons.base", CommonHelper.getBaseAppId(context));

        CommonHelper.putPrefString(context, "gb_config", "{\"base_application_id\":\"stored.id\"}");
        assertEquals("stored.id", CommonHelper.getBaseAppId(context));

        // Once a stored config exists but lacks base_application_id, the package name is returned,
        // not the value from the first check.
        CommonHelper.putPrefString(context, "gb_config", "{\"other\":1}");
        assertEquals(context.getPackageName(), CommonHelper.getBaseAppId(context));
    }

    @Test
    public void storedConfigThatDoesNotParseIsDropped() {
        CommonHelper.putPrefString(context, "gb_config", "not json");
        // The call that meets text that does not parse returns the package name and removes the
        // preference; the next call, with nothing stored, gives the same id as an empty store.
        assertEquals(context.getPackageName(), CommonHelper.getBaseAppId(context));
        assertNull(CommonHelper.getPrefString(context, "gb_config"));
        assertEquals("com.talvitix.commons.base", CommonHelper.getBaseAppId(context));
    }
}

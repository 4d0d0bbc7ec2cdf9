/*
 * Static helpers shared by the ad code: tagged logging, dp-to-pixel conversion, reading and
 * writing values in the private "xgzz_config" preferences file, reading UTF-8 asset text, and a
 * launch counter. init must run first, because it stores the context that getAndroidId reads and
 * bumps the persisted run count that getRunCount returns. getBaseAppId combines the preference and
 * asset readers. It prefers a stored "gb_config" JSON over the bundled asset and falls back to the
 * package name.
 */
package com.talvitix.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHelper {


    /**
     * Stays -1 until init runs; afterwards holds this launch's 1-based count.
     */
    private static int runCount = -1;
    /**
     * Set only by init; getAndroidId dereferences it, so calling that before init throws
     * NullPointerException.
     */
    private static Context appContext = null;

    // level: 2 warn, 3 error, 5 info, anything else debug
    public static int printLog(int level, String label, String msg) {
        int ret = 0;
        // Every tag ends in "XGZZLog", so label "AdvertManager" logs under "AdvertManagerXGZZLog"
        // and all output can be filtered by one suffix.
        String tag = label + "XGZZLog";

        switch(level) {
            case 2:
                ret = Log.w(tag, msg);
                break;
            case 3:
                ret = Log.e(tag, msg);
                break;
            case 5:
                ret = Log.i(tag, msg);
                break;
            default:
                ret = Log.d(tag, msg);
        }

        // Passes through the value returned by the chosen Log call.
        return ret;
    }

    public static int dp2px(Context context, float dpValue) {
        // Devices with higher density have more pixels per inch, while those with lower density have fewer. A scale value conversion is required here.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getRunCount()
    {
        return runCount;
    }

    public static String getBaseAppId(Context context) {
        String baseAppId = null;

        // A stored config takes precedence over the bundled asset.
        String confStr = getPrefString(context, "gb_config");

        if (confStr == null) {
            confStr = readAssetText(context, "gbcfg.json");
        }

            try {
                if (confStr != null) {
                    JSONObject jsonConf = new JSONObject(confStr);
                    // optString yields "" for an absent key, which the empty check below turns
                    // into the package name.
                    baseAppId = jsonConf.optString("base_application_id");
                }

                if ((baseAppId == null) || (baseAppId.isEmpty())) {
                    baseAppId = context.getPackageName();
                }
            } catch (JSONException e) {
                e.printStackTrace();

                // Dropping the unparsable stored config makes the next call fall back to the asset
                // file.
                removePref(context, "gb_config");

                baseAppId = context.getPackageName();
            }

        return baseAppId;
    }

    public static String getAndroidId()
    {
        return Settings.System.getString(appContext.getContentResolver(), Settings.System.ANDROID_ID);
    }

    public static int getPrefInt(Context context, String key) {
        String sharePrefFile = "xgzz_config";
        SharedPreferences sp = context.getSharedPreferences(sharePrefFile, Context.MODE_PRIVATE);
        // -1 is the "absent" marker that init relies on.
        int value = -1;
        if (sp != null) {
            value = sp.getInt(key, -1);
        }

        return value;
    }

    public static String getPrefString(Context context, String key) {
        String sharePrefFile = "xgzz_config";
        SharedPreferences sp = context.getSharedPreferences(sharePrefFile, Context.MODE_PRIVATE);
        String value = null;
        if (sp != null) {
            value = sp.getString(key, null);
        }

        return value;
    }

    public static String readAssetText(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();

        StringBuilder buffer = new StringBuilder();

        try {
            InputStream inputStream = assetManager.open(fileName);
            InputStreamReader inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferReader = new BufferedReader(inputReader);
            String line;

            // readLine strips line endings, so a newline is re-added after every line, including
            // the last; a two-line file "a","b" comes back as "a\nb\n".
            while((line = bufferReader.readLine()) != null){
                buffer.append(line);
                buffer.append("\n");
            }

            bufferReader.close();
            inputReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null means the asset could not be opened or read, which getBaseAppId treats like a
            // missing stored config.
            return null;
        }
        return buffer.toString();
    }

    public static void init(Context context) {
        appContext = context;

        // Trace: the first launch reads -1 (absent), clamps it to 0 and stores 1; the next launch
        // reads 1 and stores 2.
        runCount = getPrefInt(context, "app_run_count");

        if(runCount < 0) {
            runCount = 0;
        }

        runCount++;

        putPrefInt(context, "app_run_count", runCount);
    }

    public static boolean isNullOrEmpty(String data)
    {
        if(data == null)
        {
            return true;
        }

        return data.isEmpty();
    }

    public static void removePref(Context context, String key) {
        String sharePrefFile = "xgzz_config";
        SharedPreferences sp = context.getSharedPreferences(sharePrefFile, Context.MODE_PRIVATE);

        if (sp != null) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            sp.edit().remove(key).apply();
        }
    }

    public static void putPrefInt(Context context, String key, int value) {
        String sharePrefFile = "xgzz_config";
        SharedPreferences sp = context.getSharedPreferences(sharePrefFile, Context.MODE_PRIVATE);

        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putPrefString(Context context, String key, String value) {
        String sharePrefFile = "xgzz_config";
        SharedPreferences sp = context.getSharedPreferences(sharePrefFile, Context.MODE_PRIVATE);

        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

}

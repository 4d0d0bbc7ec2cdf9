/*
 * Collects device and app facts and caches several of them in static fields. initDeviceInfo fills
 * the screen sides, diagonal, estimated dpi, user agent, Android ID, version code and package
 * name, and the plain getters return those cached values, so they hold their defaults (null, 0, -1
 * or empty) until it runs. The screen sides can also be filled lazily through initScreenSize.
 * Other getters query the system on each call, including the MAC address through a chain of
 * fallbacks, battery, brightness, MCC-MNC and OS properties. Most failures are logged through
 * VivoLog and replaced with defaults instead of being thrown.
 */
package ads.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import ad.base.interstitial.AdReporter;
import ads.sdk.common.RomChecker;
import ad.init.AppContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class DeviceInfo {

    /**
     * Physical diagonal in inches, computed from the real display size, or 5 when that is
     * unavailable or initDeviceInfo fails.
     */
    private static double screenDiagonalInches;
    private static String androidId;
    private static float screenDensity;
    /**
     * Derived in initDeviceInfo from the pixel diagonal divided by screenDiagonalInches; stays 0
     * until then.
     */
    private static long screenDpi;
    private static int screenMinSide;
    private static int screenMaxSide;
    /**
     * Set only when both sides and the density are positive; until then the side getters call
     * initScreenSize again on every call.
     */
    private static boolean screenInfoReady;
    /**
     * Package-visible and starts empty; getOaid returns whatever it holds at call time.
     */
    static String oaid = "";
    private static String packageName = "";
    /**
     * Stays -1 until initDeviceInfo reads the package info successfully.
     */
    static int versionCode = -1;
    private static String userAgent;

    /**
     * Reads in 4096-char chunks until read returns -1 and leaves closing the reader to the caller.
     */
    private static String readAll(final Reader reader) throws IOException {
        final StringBuilder s = new StringBuilder();
        final char[] buffer = new char[4096];

        int read = reader.read(buffer);
        while (read >= 0) {
            s.append(buffer, 0, read);
            read = reader.read(buffer);
        }

        return s.toString();
    }

    // Returns the first output line containing the marker, null at the end of output,
    // or the lines read so far if the command fails.
    private static String runCommandLine(String cmd, String marker) {
        // The lines joined without separators are only returned when the command throws.
        String resultCmdLine = "";
        String line;
        try {
            Process process = Runtime.getRuntime().exec(cmd);

            InputStreamReader ir = new InputStreamReader(process.getInputStream());

            BufferedReader input = new BufferedReader(ir);

            while (true) {
                line = input.readLine();
                if (line == null || line.contains(marker)) {
                    return line;
                }
                resultCmdLine = resultCmdLine + line;
            }

        } catch (Exception ex) {
            VivoLog.logInfo("DeviceInfo", "callCmd error:" + ex);
            line = resultCmdLine;
        }
        return line;
    }

    /**
     * Fills the cached fields in order; on any exception the fields already set keep their values
     * and only the diagonal is reset to 5.
     */
    public static void initDeviceInfo(final Context context) {
        try {
            initScreenSize();
            double screenDiagonal = 5;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Uses the AdReporter context, not the context passed in, for the window manager
                // and metrics.
                Context tempContext = AdReporter.getContext();
                WindowManager windowManager = (WindowManager) tempContext.getSystemService(Context.WINDOW_SERVICE);
                Point size = new Point();
                windowManager.getDefaultDisplay().getRealSize(size);
                DisplayMetrics dm = tempContext.getResources().getDisplayMetrics();
                // Pixels divided by dpi gives inches per axis; for 1080x2340 at 400 dpi each way:
                // 2.7² + 5.85² = 41.51, sqrt ≈ 6.44 inches.
                double x = Math.pow(size.x / dm.xdpi, 2);
                double y = Math.pow(size.y / dm.ydpi, 2);
                screenDiagonalInches = Math.sqrt(x + y);
            } else {
                screenDiagonalInches = screenDiagonal;
            }
            userAgent = WebSettings.getDefaultUserAgent(context);
            // Pixel diagonal over inch diagonal; with sides 1080 and 2340 and 6.44 inches:
            // sqrt(6642000) ≈ 2577.2 / 6.44 ≈ 400.2, rounded to 400.
            double dpi = Math.sqrt(Math.pow(screenMinSide, 2) + Math.pow(screenMaxSide, 2)) / screenDiagonalInches;
            screenDpi = Math.round(dpi);
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pi != null) {
                        versionCode = pi.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    VivoLog.logInfo("DeviceInfo", "initPackageInfo error! " + e);
                }
            }
            packageName = context.getPackageName();
        } catch (Exception e) {
            VivoLog.logDebugWithThrowable("DeviceInfo", "init device info error : ", e);
            screenDiagonalInches = 5;
        }
    }


    public static int[] getViewLocation(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static long getScreenDpi() {
        return screenDpi;
    }

    /**
     * Picks the lookup by SDK level: below M the WifiManager directly, M up to N the sysfs reads,
     * and from N the sysfs reads, then NetworkInterface, then a shell command.
     */
    public static String getMacAddress(Context context) {
        String macSerial = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            VivoLog.logDebug("=====", "6.0以下");
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    macSerial = wifiInfo.getMacAddress();
                    return macSerial;
                }
            }
            // Reached when the manager or its connection info is null.
            return "";
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VivoLog.logDebug("=====", "6.0以上7.0以下");
            macSerial = DeviceInfo.getWifiMacAddress(context);
            return macSerial;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            VivoLog.logDebug("=====", "7.0以上");
            if (TextUtils.isEmpty(DeviceInfo.getWifiMacAddress(context))) {
                if (TextUtils.isEmpty(DeviceInfo.getWlan0MacAddress())) {
                    VivoLog.logDebug("=====", "7.0以上3");
                    macSerial = DeviceInfo.runCommandLine("busybox ifconfig", "HWaddr");
                    if (macSerial == null) {
                        // A null result means the command output ended without any line containing
                        // the marker.
                        macSerial = "网络异常";
                        return macSerial;
                    }
                    if (macSerial.length() > 0 && macSerial.contains("HWaddr")) {
                        // Keeps the text after "HWaddr" minus the last character; any leading
                        // whitespace after the marker is kept.
                        macSerial = macSerial.substring(macSerial.indexOf("HWaddr") + 6, macSerial.length() - 1);
                        return macSerial;
                    }
                    // Here the value is the joined partial output from a failed command, or an
                    // empty string.
                    return macSerial;
                }
                VivoLog.logDebug("=====", "7.0以上2");
                macSerial = DeviceInfo.getWlan0MacAddress();
                return macSerial;
            }
            VivoLog.logDebug("=====", "7.0以上1");
            macSerial = DeviceInfo.getWifiMacAddress(context);
            return macSerial;
        } else {
            return macSerial;
        }
    }

    /**
     * Reads the whole file; an exception while reading propagates, while a failure to close is
     * only logged and the content is still returned.
     */
    private static String readFileAsString(final String filePath) throws IOException {
        String content = "";
        FileReader fileReader = new FileReader(filePath);

        content = readAll(fileReader);

        // Make sure you close all streams.
        try {
            fileReader.close();
        } catch (Exception e) {
            VivoLog.logDebug("DeviceInfo", "loadFileAsString failed: " + e.getMessage());
        }

        return content;
    }

    /**
     * Returns the right and bottom edges of the view's visible rectangle in global coordinates, as
     * a two-element array.
     */
    public static int[] getVisibleRightBottom(View view) {
        Rect visibles = new Rect();
        view.getGlobalVisibleRect(visibles);
        return new int[]{visibles.right, visibles.bottom};
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * Empty below Lollipop; "0" when no BatteryManager is available.
     */
    public static String getBatteryLevel(Context context) {
        String level = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int battery = bm != null ? bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;

            level = String.valueOf(battery);
        }
        return level;
    }


    /**
     * Returns the raw brightness setting, or 0 when the setting does not exist.
     */
    public static int getScreenBrightness(Context context) {
        int value = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }

    public static String getPackageName() {
        return packageName;
    }


    /**
     * After the exception fallback screenInfoReady stays false, so each call retries and reapplies
     * 1080 by 1920 if it fails again.
     */
    public static int getScreenMinSide() {
        if (screenMinSide <= 0 || !screenInfoReady) {
            initScreenSize();
        }
        return screenMinSide;
    }

    /**
     * Tries the WifiManager below M, then the first line printed by cat of the wlan0 address, then
     * the eth0 address file; returns "" if all fail.
     */
    private static String getWifiMacAddress(Context context) {
        String WifiAddress = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String wifiMac = getWifiMacViaManager(context);
            if (!TextUtils.isEmpty(wifiMac)) {
                return wifiMac;
            }
        }
        LineNumberReader input = null;
        try {

            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");

            InputStreamReader ir = new InputStreamReader(process.getInputStream());

            input = new LineNumberReader(ir);

            String line = "";

            // Stops at the first non-null line, trimmed; an immediate end of output leaves the
            // address empty.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    WifiAddress = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            VivoLog.logDebug("DeviceInfo", "getMacAddress:" + ex.toString());
        }
        if (TextUtils.isEmpty(WifiAddress)) {
            try {
                // Uppercases and keeps 17 characters, the length of six colon-separated hex pairs;
                // a shorter file throws inside substring, which is caught and leaves "".
                WifiAddress = readFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                VivoLog.logDebug("DeviceInfo", "getMacAddress:" + e.toString());
            }
        }
        return WifiAddress;
    }

    public static int getScreenMaxSide() {
        if (screenMaxSide <= 0 || !screenInfoReady) {
            initScreenSize();
        }
        return screenMaxSide;
    }

    /**
     * Returns null when no interface is named wlan0 (case-insensitive), it has no hardware
     * address, or enumeration throws.
     */
    private static String getWlan0MacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return null;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, since a negative
                    // Byte formats as its unsigned value: 0x0A, 0xFF gives "0A:FF:", then the
                    // trailing colon is dropped.
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ex) {
            VivoLog.logDebug("DeviceInfo", "getNewMac ERROR! " + ex);
        }
        return null;
    }

    /**
     * Reads the MAC from WifiManager only when ACCESS_WIFI_STATE is granted; otherwise, or on
     * exception, returns "".
     */
    private static String getWifiMacViaManager(Context context) {
        boolean accessWifiStateAuthorized = false;
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            accessWifiStateAuthorized = true;
            VivoLog.logDebug("DeviceInfoNetInfoManager", "isAccessWifiStateAuthorized:access wifi state is enabled");
        }
        if (accessWifiStateAuthorized) {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                WifiInfo info = wifiMan.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            } catch (Exception e) {
                VivoLog.logDebug("DeviceInfo", "getMacAddress0:" + e.toString());
            }
        }
        return "";
    }

    /**
     * Splits the first five IMSI digits as three and two: "12345…" gives "123-45"; empty for
     * shorter or empty IMSIs or on any logged exception.
     */
    public static String getMccMnc() {
        String mccMnc = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AdReporter.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                if (imsi.length() >= 5) {
                    mccMnc = imsi.substring(0, 3) + "-" + imsi.substring(3, 5);
                }
            }
        } catch (Exception e) {
            VivoLog.logDebugWithThrowable("DeviceInfo", "getMCCMNC error!", e);
        }
        return mccMnc;
    }

    /**
     * Schedules OaidReadTask and returns the current oaid without waiting, so the first
     * calls can return the initial empty string.
     */
    public static String getOaid() {
        // A new task is scheduled on every call, even when oaid is already set.
        TaskExecutor.execute(new OaidReadTask());
        return oaid;
    }

    /**
     * Milliseconds since boot, including time spent in deep sleep.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Null until initDeviceInfo has run.
     */
    public static String getAndroidId() {
        return androidId;
    }

    /**
     * Concatenates the two property values with no separator; empty when RomChecker reports
     * another ROM.
     */
    public static String getVivoOsInfo() {
        if (!RomChecker.isVivoRom()) {
            return "";
        }
        return readVivoOsName() + readVivoOsVersion();
    }

    /**
     * Returns the first line printed by getprop for the OS name property, or "" on IOException;
     * the finally block closes the reader again if the early close was skipped.
     */
    @Nullable
    @SuppressWarnings("all")
    private static String readVivoOsName() {
        String vivoName = "";
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.vivo.os.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            vivoName = reader.readLine();
            reader.close();
        } catch (IOException e) {
            vivoName = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return vivoName;
    }

    /**
     * Same as readVivoOsName, but for the OS version property.
     */
    @Nullable
    @SuppressWarnings("all")
    private static String readVivoOsVersion() {
        String vivoVersion = "";
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.vivo.os.version");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            vivoVersion = reader.readLine();
            reader.close();
        } catch (IOException e) {
            vivoVersion = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return vivoVersion;
    }


    /**
     * Stores the larger dimension as the max side so the result does not depend on orientation: a
     * landscape 2340x1080 gives max 2340 and min 1080.
     */
    private static void initScreenSize() {
        try {
            int width = AppContext.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int height = AppContext.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            if (height < width) {
                screenMaxSide = width;
                screenMinSide = height;
            } else {
                screenMaxSide = height;
                screenMinSide = width;
            }
            screenDensity = AppContext.getInstance().getContext().getResources().getDisplayMetrics().density;
            if (screenMinSide > 0 && screenMaxSide > 0 && screenDensity > 0) {
                screenInfoReady = true;
            }
        } catch (Exception e) {
            VivoLog.logDebugWithThrowable("DeviceInfo", "initScreenSize error : ", e);
            // Fallback values when metrics cannot be read; screenInfoReady is left unchanged here.
            screenMinSide = 1080;
            screenMaxSide = 1920;
            screenDensity = (float) 3.0;
        }

        VivoLog.logInfo("DeviceInfo", "initScreenSize sScreenWidth = " + screenMinSide + " ," +
                "sScreenHeight = " +
                screenMaxSide + " , sScreenDensity = " + screenDensity);
    }
}

/*
 * Gathers device and environment attributes through static methods: telephony identifiers, network
 * type, Wi-Fi and Bluetooth addresses, Android ID, build fields, CPU count and frequency, memory,
 * external storage size, screen size and a hash of the sensor list. Many lookups catch their own
 * exceptions and return null, zero or a fixed default, so callers must expect those values. CPU
 * and memory figures are read from text files under /sys and /proc. The CPU frequency falls back
 * from the cpufreq file to the BogoMIPS line of /proc/cpuinfo. The singleton instance holds no
 * fields.
 */
package com.alipay.mobilesecuritysdk.deviceID;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alipay.mobilesecuritysdk.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class CollectDeviceInfo {
    /**
     * Eagerly created singleton; every method is static, so the instance carries no data.
     */
    private static CollectDeviceInfo instance = new CollectDeviceInfo();

    public static CollectDeviceInfo getInstance() {
        return instance;
    }

    private CollectDeviceInfo() {
    }

    /**
     * Unlike the telephony lookups, nothing here is guarded, so a null context or missing
     * connection info reaches the caller as an exception.
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();

        return mac;

    }


    public static String getCpuCount() {
        String count = "1";
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // Counts the entries under /sys/devices/system/cpu that CpuDirFilter accepts; if
            // listFiles returns null, reading length throws and the default "1" is returned.
            File[] files = dir.listFiles(new CpuDirFilter());
            count = String.valueOf(files.length);
            return count;
        } catch (Exception e) {
        }
        return count;
    }

    public static String getNetworkType(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (mTelephonyManager != null) {
            // Returns the numeric TelephonyManager network type constant as a decimal string; null
            // when the telephony service is absent.
            return String.valueOf(mTelephonyManager.getNetworkType());
        } else {
            return null;
        }
    }

    /**
     * Reads Build.VERSION.SDK_INT by reflection, falls back to parsing the older string field SDK,
     * and reports 2 if neither field can be read.
     */
    public static String getSdkVersion() {

        int sdkVersion;

        try {

            Field field = Build.VERSION.class.getField("SDK_INT");

            sdkVersion = field.getInt(null);

        } catch (Exception ex) {

            try {

                sdkVersion = Integer.parseInt((String) Build.VERSION.class.getField("SDK").get(null));

            } catch (Exception e) {

                sdkVersion = 2;

            }
        }

        return Integer.toString(sdkVersion);
    }


    public static String getDeviceId(Context context) {
        String id = null;
        if (context != null) {
            // Returns null for a null context, a missing service, or any exception, such as the
            // SecurityException thrown when the phone-state permission is absent.
            try {

                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (manager != null) {
                    id = manager.getDeviceId();
                }
            } catch (Exception e) {
                // nop
            }
        }

        return id;
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSubscriberId(Context context) {
        String id = null;

        if (context != null) {
            try {

                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (manager != null) {
                    id = manager.getSubscriberId();
                }
            } catch (Exception e) {
                // nop
            }
        }

        return id;
    }


    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSimSerialNumber(Context context) {

        String number = null;

        if (context != null) {
            try {

                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (manager != null) {
                    // Returns straight from the try block; number stays null and is returned only
                    // on the failure paths.
                    return manager.getSimSerialNumber();
                }
            } catch (Exception e) {
                // nop
            }
        }

        return number;

    }

    /**
     * Prefers cpuinfo_max_freq for cpu0; when that is blank or unreadable, uses the BogoMIPS
     * value, which may itself be null.
     */
    public static String getCpuMaxFreq() {
        String freq = readCpuMaxFreq();
        if (CommonUtils.isBlank(freq)) {
            freq = readCpuBogoMips();
        }
        return freq;
    }

    public static String getScreenResolution(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            String w = Integer.toString(dm.widthPixels);
            String h = Integer.toString(dm.heightPixels);
            // Example: a 1080 by 1920 pixel display gives "1080*1920"; the values follow the
            // current display metrics.
            String resolution = w + "*" + h;
            return resolution;
        } catch (Exception e) {
            return null;
        }

    }

    public static long getTotalMemory() {
        long totaolmemory = 0;
        try {
            String memInfoPath = "/proc/meminfo";
            // 系统内存信息文件
            String firstLine;

            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小
            // A first line such as "MemTotal:  3809364 kB" splits on whitespace into "MemTotal:",
            // "3809364" and "kB", so fields[1] is the size in kB.
            String[] fields = firstLine.split("\\s+");
            // Integer.parseInt limits the parsed value to int range before it is widened to long.
            totaolmemory = Integer.parseInt(fields[1]);

            reader.close();
        } catch (IOException e) {

            // On an IOException the method returns 0.
            Log.i("deviceid", "getTotalMemory" + e.getLocalizedMessage());
        }
        return totaolmemory;
    }


    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    /**
     * Returns the total bytes of mounted external storage, or 0 when the storage is not mounted or
     * StatFs fails.
     */
    public static long getTotalStorage() {
        long totalSize = 0;
        long availableSize = 0;
        long[] sizes = new long[2];
        try {
            String str = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(str)) {
                File storageDir = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(storageDir.getPath());
                long blocksize = statFs.getBlockSize();
                // blocksize is a long, so the int block count is widened before multiplying; for
                // example, 1,000,000 blocks × 4096 gives 4,096,000,000 without int overflow.
                totalSize = statFs.getBlockCount() * blocksize;
                availableSize = blocksize * statFs.getAvailableBlocks();
                sizes[0] = totalSize;
                sizes[1] = availableSize;

            } else {
                sizes[0] = 0L;
                sizes[1] = 0L;
            }

        } catch (Exception e) {

        }
        return sizes[0];
    }

    public static String getAndroidId(Context context) {

        String androidId = null;
        if (context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            } catch (Exception e) {

                // default is null
            }
        }
        return androidId;

    }


    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }


    public static String getSensorInfo(Context context) {
        try {

            if (context != null) {

                SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (manager != null) {
                    List<Sensor> sensorList = manager.getSensorList(Sensor.TYPE_ALL);
                    if (sensorList != null && sensorList.size() > 0) {
                        // Concatenates name, version and vendor of every sensor in list order,
                        // then hashes the text, so the result is one fixed-form digest rather than
                        // the raw list.
                        StringBuilder buffer = new StringBuilder();
                        for (Sensor sensor : sensorList) {
                            buffer.append(sensor.getName());
                            buffer.append(sensor.getVersion());
                            buffer.append(sensor.getVendor());
                        }

                        String info = CommonUtils.hashText(buffer.toString());
                        return info;
                    }
                }

            }

        } catch (Exception e) {
        }
        // Returns null for a null context, no sensor service, an empty list, or any exception.
        return null;
    }


    public static String getBluetoothAddress() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            if (adapter != null) {
                // An empty string means an adapter exists but is switched off, while null means
                // there is no adapter or the call failed.
                if (!adapter.isEnabled()) {
                    return "";
                }
                return adapter.getAddress();
            } else {
                return null;
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取baseband版本号
     */

    public static String getBasebandVersion() {

        String basebandVersion = null;

        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection.
            // get(key, default) yields "no message" when the baseband property is unset, and null
            // is returned if any reflective step fails.
            final Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");

            Object systemProperties = systemPropertyClazz.newInstance();
            Method getMethod = systemPropertyClazz.getMethod("get", new Class[]{
                    String.class, String.class});
            basebandVersion = (String) getMethod.invoke(systemProperties, new Object[]{
                    "gsm.version.baseband", "no message"});
        } catch (final Exception exception) {
            // nop
        }
        return basebandVersion;
    }


    private static String readCpuMaxFreq() {
        String MaxFreqStr = null;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr, 8192);
            MaxFreqStr = br.readLine();
            br.close();
            fr.close();
            // The value is trimmed; a blank line or an IOException gives null, which triggers the
            // BogoMIPS fallback.
            if (!CommonUtils.isBlank(MaxFreqStr)) {
                MaxFreqStr = MaxFreqStr.trim();
            } else {
                MaxFreqStr = null;
            }
        } catch (IOException ex) {
            MaxFreqStr = null;
        }
        return MaxFreqStr;
    }

    private static String readCpuBogoMips() {
        String bogoMipsStr = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            for (String tmpStr; (tmpStr = br.readLine()) != null; ) {
                if (CommonUtils.isBlank(tmpStr)) {
                    continue;
                }

                String[] arrayStr = tmpStr.split(":");
                // Checking for at least eight characters before substring(0, 8) keeps short keys
                // from throwing. For example, "BogoMIPS\t: 38.40" has the key "BogoMIPS\t", whose
                // first eight characters match, and yields "38.40". Only the first matching line
                // is used.
                if (arrayStr != null && arrayStr.length > 1 && arrayStr[0].length() >= 8) {
                    if (CommonUtils.isEqual(arrayStr[0].substring(0, 8), "BogoMIPS")) {
                        bogoMipsStr = arrayStr[1].trim();
                        break;
                    }
                }
            }
            br.close();
            fr.close();
        } catch (IOException ex) {
            bogoMipsStr = null;
        }
        return bogoMipsStr;
    }


}

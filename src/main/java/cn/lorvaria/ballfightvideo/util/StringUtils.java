/*
 * Holds the app's preferences name and two helpers: one reads a manifest meta-data string, the
 * other downloads a URL's whole body into memory.
 */
package cn.lorvaria.ballfightvideo.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.*;
import java.net.URL;

public class StringUtils {

    public static final String SP_NAME = "ballfightvideo";

    /**
     * Gives null if the package lookup throws or no meta-data exists, because the resulting
     * NullPointerException is caught too.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Blocks until the stream ends, so Android needs it off the main thread; the stream closes
     * even when reading fails.
     */
    public static byte[] readUrl(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

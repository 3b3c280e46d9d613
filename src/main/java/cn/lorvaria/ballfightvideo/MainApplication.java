/*
 * At process start, creates the shared image cache under the app's cache dir and reloads its
 * URL-to-file map saved under the IMAGE_CACHE tag.
 */
package cn.lorvaria.ballfightvideo;

import android.app.Application;

import cn.lorvaria.ballfightvideo.util.ImageCache;

import java.io.File;

public class MainApplication extends Application {

    public static ImageCache IMAGE_CACHE;

    @Override
    public void onCreate() {
        super.onCreate();
        IMAGE_CACHE = new ImageCache(new File(getCacheDir(), "images"));
        IMAGE_CACHE.readDataFromDb(this, "IMAGE_CACHE");
    }
}

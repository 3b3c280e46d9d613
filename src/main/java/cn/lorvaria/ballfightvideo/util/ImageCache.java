/*
 * Caches downloaded images as files in one folder, with a URL-to-path map in memory; display shows
 * a cached file at once or downloads it on a new thread and then redisplays on the main thread.
 * The map can be written to and read from a SQLite table under a tag.
 */
package cn.lorvaria.ballfightvideo.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import java.io.*;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {

    private final File dir;
    /**
     * Concurrent because download threads add entries while the main thread reads them.
     */
    private final Map<String, String> files = new ConcurrentHashMap<>();

    public ImageCache(File dir) {
        this.dir = dir;
    }

    public void display(String url, ImageView view) {
        // The tag records the URL the view wants now; the post-download check compares against it,
        // so a view reused for another URL keeps that one.
        view.setTag(url);
        String path = files.get(url);
        // An entry whose file has since vanished falls through to a fresh download.
        if (path != null && new File(path).isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        MessageHandler ui = new MessageHandler(Looper.getMainLooper());
        new Thread(() -> {
            dir.mkdirs();
            // Files are named by the hex of the URL's hash, e.g. hash 255 gives ff, so the same
            // URL always writes the same file.
            File file = new File(dir, Integer.toHexString(url.hashCode()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(StringUtils.readUrl(url));
                // The entry is added only after a successful write; on failure there is no entry,
                // so the next display tries again.
                files.put(url, file.getPath());
                ui.post(() -> {
                    if (url.equals(view.getTag())) display(url, view);
                });
            } catch (Exception e) {
                // The view stays empty.
            }
        }).start();
    }

    /**
     * Replaces all rows for the tag with the current map.
     */
    public void saveDataToDb(Context context, String tag) {
        SQLiteDatabase db = open(context);
        db.delete("image_cache", "tag = ?", new String[]{tag});
        for (Map.Entry<String, String> e : files.entrySet()) {
            db.execSQL("INSERT INTO image_cache VALUES (?, ?, ?)", new Object[]{tag, e.getKey(), e.getValue()});
        }
        db.close();
    }

    /**
     * Adds the tag's rows to the map without clearing it; whether the files still exist is checked
     * later, in display.
     */
    public void readDataFromDb(Context context, String tag) {
        SQLiteDatabase db = open(context);
        Cursor c = db.rawQuery("SELECT url, path FROM image_cache WHERE tag = ?", new String[]{tag});
        while (c.moveToNext()) {
            files.put(c.getString(0), c.getString(1));
        }
        c.close();
        db.close();
    }

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("image_cache.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS image_cache (tag TEXT, url TEXT, path TEXT)");
        return db;
    }
}

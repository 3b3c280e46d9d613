/*
 * Checks for an app update on a new thread: fetches JSON from the given URL, compares its
 * versionCode with the installed one, and on the main thread shows a dialog whose confirm button
 * opens the JSON's url, or toasts.
 */
package cn.lorvaria.ballfightvideo.util;

import android.app.AlertDialog;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

public class UpdateManager {

    /**
     * Created when the class loads; the class keeps no other fields.
     */
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getUpdateManager() {
        return INSTANCE;
    }

    public void checkAppUpdate(Context context, boolean showMsg, String url) {
        MessageHandler ui = new MessageHandler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject info = new JSONObject(new String(StringUtils.readUrl(url), "UTF-8"));
                int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                ui.post(() -> {
                    // Example: versionCode 2 in the JSON against 1 installed shows the dialog; a
                    // JSON without versionCode counts as 0 and is never newer.
                    if (info.optInt("versionCode") > installed) {
                        new AlertDialog.Builder(context).setTitle("发现新版本 " + info.optString("versionName"))
                                .setMessage(info.optString("log")).setNegativeButton("以后再说", null)
                                .setPositiveButton("立即更新", (dialog, which) -> context.startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(info.optString("url"))))).show();
                    } else if (showMsg) {
                        Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Failures, whether download, JSON or package lookup, stay silent unless showMsg
                // is set.
                if (showMsg) ui.post(() -> Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}

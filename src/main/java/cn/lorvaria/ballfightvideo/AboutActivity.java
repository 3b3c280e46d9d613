/*
 * Shows a single full-screen TextView with the app name and the installed version name, or the
 * name alone when the package lookup throws.
 */
package cn.lorvaria.ballfightvideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        setContentView(about);
        try {
            about.setText(getString(R.string.app_name) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            about.setText(R.string.app_name);
        }
    }
}

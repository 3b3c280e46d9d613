/*
 * Opens the shared list for typeid 1, fetched from the server like the other list pages.
 */
package cn.lorvaria.ballfightvideo;

import android.os.Bundle;

public class PhoneassistCollection extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putInt("typeid", 1);
        showList(args);
    }
}

package cn.lorvaria.ballfightvideo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.*;

import cn.lorvaria.ballfightvideo.fragment.RaiderTopFragment;

import java.util.function.Consumer;

public class BaseActivity extends FragmentActivity {

    protected static final int LIST_ID = 0x1001;

    /** Shows the list for args in the view LIST_ID, which is the whole page if the page has none. */
    protected void showList(Bundle args) {
        if (findViewById(LIST_ID) == null) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(LIST_ID);
            setContentView(frame);
        }
        RaiderTopFragment list = new RaiderTopFragment();
        list.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(LIST_ID, list).commit();
    }

    /** A box, a button that hands its trimmed text to send (or toasts empty), and view. */
    protected void setForm(String button, String empty, View view, Consumer<String> send) {
        EditText box = new EditText(this);
        Button go = new Button(this);
        go.setText(button);
        go.setOnClickListener(v -> {
            String text = box.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, empty, Toast.LENGTH_SHORT).show();
            } else {
                send.accept(text);
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(box);
        page.addView(go);
        page.addView(view);
        setContentView(page);
    }
}

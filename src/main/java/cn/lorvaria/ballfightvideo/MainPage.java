/*
 * Runs the app's main screen: a swipeable pager of six content pages under a tab strip, plus a
 * popup menu opened from a mode button. onCreate inflates the popup, checks for an update, then
 * calls initView, initListener and initGuide in that order, because the listeners and the pager
 * setup use the views that initView looks up. The pager's current index is the shared state. It
 * decides which tab is highlighted and which typeid the search screen receives. A feedback sync
 * can later add reply-count badges, and clicks in the popup hide them again.
 */
package cn.lorvaria.ballfightvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvaria.ballfightvideo.AdUtils.BaiduLmAd;
import cn.lorvaria.ballfightvideo.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.ballfightvideo.fragment.AppNewsFragment;
import cn.lorvaria.ballfightvideo.fragment.GameLivePageFragment;
import cn.lorvaria.ballfightvideo.fragment.RaiderTopFragment;
import cn.lorvaria.ballfightvideo.util.MessageHandler;
import cn.lorvaria.ballfightvideo.util.StringUtils;
import cn.lorvaria.ballfightvideo.util.UpdateManager;
import cn.lorvaria.ballfightvideo.view.BadgeView;
import cn.lorvaria.ballfightvideo.view.JazzyViewPager;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序界面
 *
 */

public class MainPage extends BaseActivity {

    /**
     * Bound to the main looper, so any message posted to it is handled on the UI thread.
     */
    private MessageHandler messageHandler;
    private TextView tv_line_all, tv_line_personal, tv_line_team, tv_line_surval, tv_line_fun, tv_line_live;
    private TextView tv_personal, tv_team, tv_surval, tv_fun, tv_all, tv_live;
    private View window;
    private RelativeLayout btn_logon;

    private RelativeLayout rl_all, rl_personal, rl_team, rl_surval, rl_fun, rl_live;
    private RelativeLayout rl_fb;
    private ImageView iv_line;

    private PopupWindow pop;

    private ImageView btnMode;
    private BadgeView badge;
    private BadgeView modeBadge;
    private JazzyViewPager guidepager;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Button btn_search;
    private TextView searched;
    /**
     * This field is separate from the local variable of the same name in onKeyDown.
     */
    private Boolean flag = false;
    /**
     * Holds the activity most recently created, set in onCreate; it is static, so it outlives that
     * instance.
     */
    public static MainPage mainpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        messageHandler = new MessageHandler(Looper.getMainLooper());
        mDoubleClickExitHelper = new DoubleClickExitHelper(this);

        // 取得项目配置信息对象
        preferences = getSharedPreferences(StringUtils.SP_NAME, MODE_PRIVATE);
        mainpage = this;
        editor = preferences.edit();
        // onAppStart is called once here at launch so the push library registers the start of the
        // app.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // The popup layout is inflated before initView, because initView looks up the feedback row
        // in it.
        window = View.inflate(this, R.layout.popubwindow, null);
        btn_logon = window.findViewById(R.id.pop_logon);
        iv_line = window.findViewById(R.id.iv_line);
        // pop_yxtj
        if (StringUtils.getMetaValue(this, "UMENG_CHANNEL") != null
                && (StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("lenovo")
                || StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("jifeng") ||
                StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("sm"))) {
            window.findViewById(R.id.pop_yxtj).setVisibility(View.VISIBLE);
        }
        // The popup is two fifths of the screen width using integer math, so a 1080 pixel wide
        // screen gives 1080 * 2 / 5 = 432 pixels; its height follows its content.
        pop = new PopupWindow(window, getResources().getDisplayMetrics().widthPixels * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // A background drawable is set along with outside touch and focus so that taps outside the
        // popup and the back key can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        // Keeps the soft keyboard hidden when the screen opens and resizes the layout when the
        // keyboard does appear.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The startup check passes false, whereas the menu's update item passes true for the same
        // URL resource.
        UpdateManager.getUpdateManager().checkAppUpdate(this, false, getString(R.string.updateurl));

        initView(); // 初始化组建

        initListener(); // 初始化监听

        initGuide(); // 进行界面初始化

        // Must run after initView, because the badges it may create attach to btnMode and rl_fb.
        showFeedBackNotifi(this); // 是否有反馈回复提示

        BaiduLmAd.getInstance(this).initBDHF();  //添加百度LM广告
        BaiduLmAd.getInstance(this).initBDCP();  //添加百度LM广告

    }

    private void initView() {

        guidepager = findViewById(R.id.guide_pager);
        btnMode = findViewById(R.id.btn_mode);
        rl_fb = window.findViewById(R.id.pop_feedback);

        rl_all = findViewById(R.id.rl_all);
        rl_personal = findViewById(R.id.rl_personal);
        rl_team = findViewById(R.id.rl_team);
        rl_surval = findViewById(R.id.rl_surval);
        rl_fun = findViewById(R.id.rl_fun);
        rl_live = findViewById(R.id.rl_live);

        tv_all = findViewById(R.id.tv_all);
        tv_line_all = findViewById(R.id.tv_line_all);
        tv_personal = findViewById(R.id.tv_personal);
        tv_line_personal = findViewById(R.id.tv_line_personal);
        tv_team = findViewById(R.id.tv_team);
        tv_line_team = findViewById(R.id.tv_line_team);
        tv_surval = findViewById(R.id.tv_surval);
        tv_line_surval = findViewById(R.id.tv_line_surval);
        tv_fun = findViewById(R.id.tv_fun);
        tv_line_fun = findViewById(R.id.tv_line_fun);
        tv_live = findViewById(R.id.tv_live);
        tv_line_live = findViewById(R.id.tv_line_live);
        searched = findViewById(R.id.searched);

        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps the pager's current index to a typeid. For indices 1 to 4 these equal the
                // arguments given to the fragments in initGuide, so page 2 sends 35476. An index
                // outside 0 to 5 puts no typeid, but "type" is still added.
                Intent intent = new Intent(MainPage.this,
                        SearchPage.class);
                switch (guidepager.getCurrentItem()) {
                    case 0:
                        intent.putExtra("typeid", 32669);
                        break;
                    case 1:
                        intent.putExtra("typeid", 35478);
                        break;
                    case 2:
                        intent.putExtra("typeid", 35476);
                        break;
                    case 3:
                        intent.putExtra("typeid", 36030);
                        break;
                    case 4:
                        intent.putExtra("typeid", 36032);
                        break;
                    case 5:
                        intent.putExtra("typeid", 32661);
                        break;
                }
                intent.putExtra("type", "typeid");
                MainPage.this.startActivity(intent);
            }
        });
        // Repeats the search button's index-to-typeid mapping, so a change to one mapping must be
        // made in both.
        searched.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPage.this,
                        SearchPage.class);
                switch (guidepager.getCurrentItem()) {
                    case 0:
                        intent.putExtra("typeid", 32669);
                        break;
                    case 1:
                        intent.putExtra("typeid", 35478);
                        break;
                    case 2:
                        intent.putExtra("typeid", 35476);
                        break;
                    case 3:
                        intent.putExtra("typeid", 36030);
                        break;
                    case 4:
                        intent.putExtra("typeid", 36032);
                        break;
                    case 5:
                        intent.putExtra("typeid", 32661);
                        break;
                }
                intent.putExtra("type", "typeid");
                MainPage.this.startActivity(intent);
            }
        });

    }

    private void initListener() {

        // The indices 0 to 5 must match the order in which initGuide adds fragments to the list.
        rl_all.setOnClickListener(v -> guidepager.setCurrentItem(0));
        rl_personal.setOnClickListener(v -> guidepager.setCurrentItem(1));
        rl_team.setOnClickListener(v -> guidepager.setCurrentItem(2));
        rl_surval.setOnClickListener(v -> guidepager.setCurrentItem(3));
        rl_fun.setOnClickListener(v -> guidepager.setCurrentItem(4));
        rl_live.setOnClickListener(v -> guidepager.setCurrentItem(5));

        //模式设置
        btnMode.setOnClickListener(v -> {
            // Toggles the popup, dropping it below the button with a 20 pixel horizontal offset.
            // Opening or closing it also hides the mode badge set by showFeedBackNotifi, if that
            // badge is visible.
            if (pop.isShowing())
                pop.dismiss();
            else
                pop.showAsDropDown(v, 20, 0);
            if (modeBadge != null && modeBadge.isShown()) {
                modeBadge.hide();
            }
        });

        //分享
        window.findViewById(R.id.pop_share).setOnClickListener(v -> {
            // Starts a plain-text send intent wrapped in a chooser, so the user picks the app that
            // shares the text.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            String url = "我在应用站（appsite.example）发现了球球大作战视频站，觉得很好，推荐一下！http://android.appsite.example/soft/81893.html";
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent, "球球大作战视频站"));
        });

        //意见反馈
        window.findViewById(R.id.pop_feedback).setOnClickListener(v -> {
            MainPage.this.startActivity(new Intent(MainPage.this,
                    FeedBackActivity.class));
            // The feedback row's badge is hidden once the user opens feedback, so the reply count
            // is not shown again until the next sync creates new badges.
            if (badge != null && badge.isShown()) {
                badge.hide();
            }
        });

        //检查更新
        window.findViewById(R.id.pop_update).setOnClickListener(v -> {
            // The popup is dismissed before the check starts.
            pop.dismiss(); // 关闭窗口
            UpdateManager.getUpdateManager().checkAppUpdate(MainPage.this, true, MainPage.this.getString(R.string.updateurl));
        });
        //我的收藏
        window.findViewById(R.id.pop_collect).setOnClickListener(v -> MainPage.this.startActivity(new Intent(MainPage.this, CollectListPage.class)));

        //游戏推荐
        if (StringUtils.getMetaValue(MainPage.this, "UMENG_CHANNEL") == null || !StringUtils.getMetaValue(MainPage.this, "UMENG_CHANNEL").equals("jifeng")) {
            // When the channel value is the one tested first, the item opens a web page activity.
            // When it matches either of the other two values, it opens PhoneassistCollection. With
            // any other value or a null value, no listener is attached. The null checks come first
            // so that equals and matches are never called on null.
            if (StringUtils.getMetaValue(MainPage.this, "UMENG_CHANNEL") == null || !StringUtils.getMetaValue(MainPage.this, "UMENG_CHANNEL").matches("lenovo|sm")) {

            }else {//游戏推荐
                window.findViewById(R.id.pop_yxtj).setOnClickListener(v -> {
                    MainPage.this.startActivity(new Intent(MainPage.this, PhoneassistCollection.class));
                });
            }
        }else {//游戏推荐
            window.findViewById(R.id.pop_yxtj).setOnClickListener(v -> {
                Intent intentgame = new Intent(MainPage.this,GGWebActivity.class);
                intentgame.putExtra("webtitle","游戏推荐");
                intentgame.putExtra("weburl","http://h5game.gfan.com/html.php?gid=7");
                startActivity(intentgame);
            });

        }

        //关于
        window.findViewById(R.id.pop_about).setOnClickListener(v -> MainPage.this.startActivity(new Intent(MainPage.this, AboutActivity.class)));

        //退出登录
        window.findViewById(R.id.pop_logon).setOnClickListener(v -> {
            // Logging out stores uid -1 and an empty user name. commit writes them synchronously
            // before the login item and its divider line are hidden.
            editor.putInt("uid", -1);
            editor.putString("userName", "");
            editor.commit();
            iv_line.setVisibility(View.GONE);
            btn_logon.setVisibility(View.GONE);
            Toast.makeText(MainPage.this, "您已退出登录", Toast.LENGTH_LONG).show();
            MainPage.this.pop.dismiss();
        });

    }

    private void initGuide() {
        // 设置滑动界面
        final ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

        // Each RaiderTopFragment gets its own Bundle, holding the typeid that the fragment
        // receives as its arguments.
        Bundle per = new Bundle();
        RaiderTopFragment personal = new RaiderTopFragment();
        per.putInt("typeid", 35478);
        personal.setArguments(per);

        Bundle team = new Bundle();
        RaiderTopFragment teams = new RaiderTopFragment();
        team.putInt("typeid", 35476);
        teams.setArguments(team);

        Bundle sur = new Bundle();
        RaiderTopFragment surviv = new RaiderTopFragment();
        sur.putInt("typeid", 36030);
        surviv.setArguments(sur);

        Bundle fun = new Bundle();
        RaiderTopFragment funs = new RaiderTopFragment();
        fun.putInt("typeid", 36032);
        funs.setArguments(fun);

        // The order in which fragments are added defines the page indices used by the tabs, the
        // search mapping and onPageSelected: news is 0, the four typeid pages are 1 to 4, and live
        // is 5.
        fragmentList.add(new AppNewsFragment());
        fragmentList.add(personal);
        fragmentList.add(teams);
        fragmentList.add(surviv);
        fragmentList.add(funs);
        fragmentList.add(new GameLivePageFragment());

        guidepager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        guidepager
                .setAdapter(new MyFragmentPagerAdapter(
                        getSupportFragmentManager(), fragmentList));
        guidepager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageSelected(int currentItem) {
                        // All six tabs are reset first, so after the switch exactly one tab
                        // carries the highlight colour. This listener runs only when the selection
                        // changes, not for the page shown at start.
                        clearTabAttr();
                        switch (currentItem) {
                            case 0:
                                // Each page index logs its own analytics event id before its tab
                                // text and underline get the highlight colour.
                                MobclickAgent.onEvent(MainPage.this, "ballfightvideo001");
                                tv_all.setTextColor(-7355617);
                                tv_line_all
                                        .setBackgroundColor(-7355617);
                                break;
                            case 1:
                                MobclickAgent.onEvent(MainPage.this, "ballfightvideo002");
                                tv_personal
                                        .setTextColor(-7355617);
                                tv_line_personal
                                        .setBackgroundColor(-7355617);
                                break;
                            case 2:
                                MobclickAgent.onEvent(MainPage.this, "ballfightvideo003");
                                tv_team
                                        .setTextColor(-7355617);
                                tv_line_team
                                        .setBackgroundColor(-7355617);
                                break;
                            case 3:
                                MobclickAgent.onEvent(MainPage.this, "ballfightvideo004");
                                tv_surval
                                        .setTextColor(-7355617);
                                tv_line_surval
                                        .setBackgroundColor(-7355617);
                                break;
                            case 4:
                                MobclickAgent.onEvent(MainPage.this, "ballfightvideo005");
                                tv_fun
                                        .setTextColor(-7355617);
                                tv_line_fun
                                        .setBackgroundColor(-7355617);
                                break;
                            case 5:
                                MobclickAgent.onEvent(MainPage.this, "ballfightvideo006");
                                tv_live.setTextColor(-7355617);
                                tv_line_live.setBackgroundColor(-7355617);
                                break;
                        }
                    }
                });
    }

    private void clearTabAttr() {

        // Gives every tab the normal text colour and a white underline; onPageSelected relies on
        // this to clear the previous selection.
        tv_personal.setTextColor(-13553358);
        tv_line_personal.setBackgroundColor(Color.WHITE);
        tv_team.setTextColor(-13553358);
        tv_line_team.setBackgroundColor(Color.WHITE);
        tv_surval.setTextColor(-13553358);
        tv_line_surval.setBackgroundColor(Color.WHITE);
        tv_fun.setTextColor(-13553358);
        tv_line_fun.setBackgroundColor(Color.WHITE);
        tv_all.setTextColor(-13553358);
        tv_line_all.setBackgroundColor(Color.WHITE);
        tv_live.setTextColor(-13553358);
        tv_line_live.setBackgroundColor(Color.WHITE);

    }

    private DoubleClickExitHelper mDoubleClickExitHelper;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so the menu-key branch reports the key as consumed.
        boolean flag = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // For the back key, the double-click helper's result is returned, which decides
            // whether the activity handles the key itself.
            flag = mDoubleClickExitHelper.onKeyDown(keyCode, event);

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 模式设置菜单
            btnMode.performClick();
        } else {
            // Keys other than back and menu fall through to the default handling.
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }


    public boolean interceptFlag = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Persists the shared image cache to the database under the key "IMAGE_CACHE" as the
        // activity is destroyed.
        MainApplication.IMAGE_CACHE.saveDataToDb(this, "IMAGE_CACHE");
        // Public flag that other code holding this activity can read to see that it has been
        // destroyed.
        interceptFlag = true;
    }

    //添加广告数据

    public static boolean iscard = true;
    public static final String cutflag = "CUT_FLAG";
    public static List<NativeResponse> list = new ArrayList<NativeResponse>();

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause, so
        // that the library can pair the two calls.
        MobclickAgent.onPageStart("MainPage");
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainPage");
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    private void showFeedBackNotifi(final Context context) {
        // Syncs the default feedback conversation. The listener runs when the sync returns, which
        // may be after onCreate has finished.
        FeedbackAgent agent = new FeedbackAgent(context);
        Conversation defaultConversation = agent.getDefaultConversation();
        defaultConversation.sync(new Conversation.SyncListener() {
            @Override
            public void onReceiveDevReply(List<DevReply> replies) {
                // A null or empty reply list leaves both badges untouched.
                if (replies != null && replies.size() > 0) {
                    int num = replies.size();
                    if (num > 0) {
                        // Each sync with replies creates two new badges with the same count: one
                        // on the mode button, and one on the feedback row inside the popup. With 3
                        // replies, both badges show "3" on a red background.
                        modeBadge = new BadgeView(context, btnMode);
                        modeBadge.setText(num + "");
                        modeBadge.setBadgePosition(1);
                        modeBadge.setBadgeBackgroundColor(Color.RED);
                        modeBadge.show();

                        badge = new BadgeView(context, rl_fb);
                        badge.setText(num + "");
                        badge.setBadgePosition(1);
                        badge.setBadgeBackgroundColor(Color.RED);
                        badge.show();
                    }
                }

            }

            @Override
            public void onSendUserReply(List<Reply> arg0) {
            }

        });

    }

}

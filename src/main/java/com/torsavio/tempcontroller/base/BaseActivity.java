/*
 * Base screen for the app's activities: it puts each subclass layout inside a shared frame with a
 * title bar, and it keeps small settings and the signed-in user as strings through XmlUtils.
 * onCreate inflates the frame and wires the title bar. It then lets the subclass fill in the bar
 * through setActionBarDetail, inflates getLayoutID into the content area and calls initView and
 * initData. Each instance is added in onCreate to one static list, which finishActivity can finish
 * in one sweep. getResources reapplies the stored language on every call, so text comes out in the
 * chosen locale.
 */
package com.torsavio.tempcontroller.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.User;
import com.torsavio.tempcontroller.dao.ServerDao;
import com.torsavio.tempcontroller.util.InputTools;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.SettingsUtil;
import com.torsavio.tempcontroller.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, so each screen logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();

    private ViewGroup contentLayout;

    /**
     * Shared by all screens. addActivity creates it lazily and finishActivity sets it back to
     * null, so every static helper checks it for null first.
     */
    private static List<Activity> mActivities;

    protected Activity activity;
    protected Context mContext;

    protected View actionBarView;
    protected TextView tvTitle, tvTitleAdd;
    protected ImageView btnLeft, btnRight;
    protected Button btnLeftText, btnRightText;
    protected Bundle savedInstanceState;
    public ServerDao serverDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The base frame has to be set first: setActionBarLayout looks up its views, and subclass
        // content goes into its frame_layout.
        setContentView(R.layout.pub_activity_base);
        LogOut.d(getClass().getSimpleName());
        this.savedInstanceState = savedInstanceState;
        mContext = this;
        activity = this;

        addActivity(this);
        serverDao=new ServerDao(this);
        // Title bar views are looked up before setActionBarDetail runs, so subclasses can set text
        // and buttons on them.
        setActionBarLayout();
        setActionBarDetail();
        // A layout id of 0 means no content, and then ButterKnife binding, initView and initData
        // are all skipped.
        if (getLayoutID() != 0) {
            View view = getLayoutInflater().inflate(getLayoutID(), null);
            if (view != null) {
                contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Binding after addView lets ButterKnife find the subclass layout's views.
                // initView runs before initData, so the views exist when data is loaded.
                ButterKnife.bind(this);
                initView();
                initData();
            }
        }

    }


    private void setActionBarLayout() {
        tvTitle = findViewById(R.id.action_bar_title);
        tvTitleAdd = findViewById(R.id.action_bar_title_add);
        tvTitle.setText(getTitle());
        actionBarView = findViewById(R.id.action_bar);

        btnLeft = findViewById(R.id.action_bar_left_btn);
        // By default the left button closes the screen; a subclass can replace this listener in
        // setActionBarDetail.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLeftText = findViewById(R.id.action_bar_left_btn_text);

        btnRight = findViewById(R.id.action_bar_right_btn);

        btnRightText = findViewById(R.id.action_bar_right_btn_text);

        contentLayout = findViewById(R.id.frame_layout);

        // Touching the content area hides the soft keyboard if it is showing
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (InputTools.isSoftInputShow(mContext)) {
                    InputTools.HideKeyboard(tvTitle);
                    // Consuming the touch keeps it from reaching the content while the keyboard
                    // closes; when no keyboard is shown, the touch passes through.
                    return true;
                }
                return false;
            }
        });

    }



    //************************  SWP_缓 ************************//
    public void saveCache(Context context, String cache_key, String jsonStr) {
        XmlUtils.saveToXml(context, cache_key, jsonStr);
    }

    /**
     * Nothing is saved when either coordinate is exactly 0, so the last stored pair is kept.
     * Values are stored as text, so 2.5 is saved as the string 2.5.
     */
    public void setLocation(double longitude, double latitude) {
        if (longitude == 0 || latitude == 0) {
            return;
        }
        saveCache(this, "longStr", longitude + "");
        saveCache(this, "latStr", latitude + "");
    }

    /**
     * Returns the stored longitude text, or a fixed default when none was saved; getLocationLat
     * works the same way.
     */
    public String getLocationLong() {
        return XmlUtils.getFromXml(this, "longStr", "116.459198");
    }

    public String getLocationLat() {
        return XmlUtils.getFromXml(this, "latStr", "39.885504");
    }


    /**
     * Writing an empty string makes isLogin return false afterwards.
     */
    public static void clearUserCache(Context context) {
        XmlUtils.saveToXml(context, "user", "");
    }

    public void saveLanguage(Context context, String language) {
        saveCache(context, "language", language);
    }

    /**
     * Empty when no language was saved; getResources passes this value to SettingsUtil.
     */
    public String getLanguage(Context context) {
        return XmlUtils.getFromXml(context, "language", "");
    }

    /**
     * Reads the marker and then writes it, so this is true only on the very first call. It shares
     * its key with the static isFirst, so a call to either one uses up the first-run result.
     */
    public boolean isFirst() {
        String isFirst = XmlUtils.getFromXml(mContext, "isFirst", "");
        saveCache(mContext, "isFirst", "isFirst");
        return TextUtils.isEmpty(isFirst);
    }


    /**
     * The flag is stored inverted. A missing or empty value means true, while saveIsKm(context,
     * false) stores 1 and makes this false.
     */
    public boolean isKm() {
        String isKm = XmlUtils.getFromXml(mContext, "isKm", "");
        return TextUtils.isEmpty(isKm);
    }

    public void saveIsKm(Context context, boolean isKm) {
        saveCache(context, "isKm", isKm ? "" : "1");
    }

    /**
     * Whether the screen is resumed. A reply that arrives after it has paused leaves polling to
     * onResume.
     */
    protected boolean isInFront() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public void saveCacheUser(Context context, User user) {
        saveCache(context, "user", new Gson().toJson(user, User.class));
    }

    /**
     * Returns a blank User if reading or parsing throws; otherwise it returns the result of Gson
     * parsing the stored JSON.
     */
    public static User getUser(Context context) {
        User user = new User();
        String json = "";
        try {
            json = XmlUtils.getFromXml(context, "user", "");
            user = new Gson().fromJson(json, User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }


    /**
     * Login is judged only by whether the stored user string is non-empty, not by what it
     * contains.
     */
    public static boolean isLogin(Context context) {
        String json = XmlUtils.getFromXml(context, "user", "");
        return !TextUtils.isEmpty(json);
    }

    public static boolean isFirst(Context context) {
        String isFirst = XmlUtils.getFromXml(context, "isFirst", "");
        XmlUtils.saveToXml(context, "isFirst", "isFirst");
        return TextUtils.isEmpty(isFirst);
    }
//************************  SWP_缓 ************************//


    public static int getActivityCount() {
        if (mActivities != null) {
            return mActivities.size();
        } else {
            return 0;
        }
    }

    public static void addActivity(Activity activity) {
        if (mActivities == null) {
            mActivities = new ArrayList<Activity>();
        }

        mActivities.add(activity);
    }

    /**
     * Matches the fully qualified class name ignoring case and removes only the first match. The
     * break also stops the loop before it indexes the shrunken list.
     */
    public static void removeActivity(String className) {
        if (mActivities != null) {
            int nSize = mActivities.size();
            for (int i = 0; i < nSize; i++) {
                if (mActivities.get(i).getClass().getName().equalsIgnoreCase(className)) {
                    mActivities.remove(mActivities.get(i));
                    break;
                }
            }
        }
    }

    public static void removeActivity(Activity activity) {
        if (mActivities != null) {
            mActivities.remove(activity);
        }
    }

    /**
     * Walks from the end, so removing by index never shifts the entries still to visit. Afterwards
     * the list is null, and getActivityCount returns 0 until addActivity creates a new list.
     */
    public static void finishActivity() {
        if (mActivities == null) {
            return;
        }
        int nSize = mActivities.size();
        for (int i = nSize - 1; i >= 0; i--) {
            mActivities.get(i).finish();
            mActivities.remove(i);
        }
        mActivities = null;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration carries only the locale taken from the stored language. It is
        // applied to the shared Resources on every call, so each text lookup uses the chosen
        // language.
        Configuration config = new Configuration();
        String locale = getLanguage(this);
        Locale myLocale = SettingsUtil.getLanguageLocale(locale);
        config.setLocale(myLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A font scale other than 1 calls getResources for its side effect of reapplying the
        // stored locale; the returned value is discarded.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract int getLayoutID();

    /**
     * Called once from onCreate, after the title bar views are found and before content is
     * inflated.
     */
    protected abstract void setActionBarDetail();

}

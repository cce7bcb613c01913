/*
 * Entry guide shown only on first launch; otherwise initView closes it at once and opens the main
 * screen when login data exists, or the login screen when it does not. initData forces the Chinese
 * locale into the resources and wires btnEnter to the same routing.
 */
package com.torsavio.tempcontroller.ui;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;

import java.util.Locale;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.btnEnter)
    ImageView btnEnter;

    @Override
    protected void initView() {
        if (!isFirst()) {    // 不是首次登录
            finishActivity();
            if (isLogin(mContext))    // 已有登录信息
                MainActivity.startActivity(activity, 0);
            else
                LoginActivity.startActivity(activity, 0);
        }
    }

    @Override
    protected void initData() {
        Locale myLocale = Locale.CHINA;
        // Both the default Locale and the base context's resource configuration are changed, so
        // strings loaded afterwards resolve against the Chinese locale.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getBaseContext().getResources()
                .updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                if (isLogin(mContext))
                    MainActivity.startActivity(activity, 0);
                else
                    LoginActivity.startActivity(activity, 0);
            }
        });
    }

    @Override
    protected void setActionBarDetail() {
        // Hides the whole action bar, not only the title and back button as the login and password
        // screens do.
        actionBarView.setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }
}

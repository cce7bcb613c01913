/*
 * Shows one air conditioner: a two-page ViewPager with dot indicators, plus speed, timer and
 * holiday controls. A Timer calls getEqDetail right away and then every 3000 ms. On success the
 * reply is stored in deviceDetail, and message 0 is posted to the handler, which redraws the
 * controls in initDetail. Speed and holiday taps send a change to the server; on success they
 * update the icon and restart polling so the screen picks up the new state. Polling is cancelled
 * in onPause and onDestroy and rebuilt in onResume, and a broadcast can also pause or restart it.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.ViewPagerAdapter;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.config.EventManager;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.settings.SetParamActivity;
import com.torsavio.tempcontroller.ui.settings.SetTimingActivity;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 空调详情
 */
public class ConditionerDetailActivity extends BaseActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.points)
    RadioGroup points;

    /**
     * Stays null until the first successful poll; onClick and the settings button check for null
     * before using it.
     */
    private DeviceDetail deviceDetail;
    private String a_id;//所在区域id
    private String a_name;//所在区域名称
    private String eq_id;//设备id
    /**
     * Handled values are 1 to 4 (low, medium, high, auto); any other value leaves the speed icon
     * as it is.
     */
    private int speed;//风速
    /**
     * Set to Celsius in initData and changed in initDetail; it is passed on to the timing and
     * settings screens.
     */
    private String unit_temp;//温度单位

    @Bind(R.id.tvSpeed)
    TextView tvSpeed;//风速文字
    @Bind(R.id.imgSpeed)
    ImageView imgSpeed;//风速图片
    @Bind(R.id.layModel)
    LinearLayout layModel;//模式布局
    @Bind(R.id.imgModel)
    ImageView imgModel;//模式图片
    @Bind(R.id.imgTimer)
    ImageView imgTimer;//定时任务图片
    @Bind(R.id.imgHoliday)
    ImageView imgHoliday;//度假模式图片

    /**
     * Created with no Looper argument, so it runs messages on the thread that calls initData.
     * Message 0 redraws from deviceDetail, and message 1 shows the progress dialog.
     */
    private Handler handler;
    private Timer timer;
    private BroadcastReceiver myReceiver;
    /**
     * Cleared after the first request starts, so only that first poll shows a progress dialog;
     * restarted polling never shows it again.
     */
    private boolean isFirst = true;

    /**
     * e_id is read only by initView, where it chooses the first page.
     */
    public static void startActivity(Activity activity, String a_id, String a_name, String eq_id,
            String e_id, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, ConditionerDetailActivity.class).putExtra("a_id", a_id)
                        .putExtra("a_name", a_name)
                        .putExtra("eq_id", eq_id)
                        .putExtra("e_id", e_id),
                requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.device_activity_detail_conditioner;
    }

    @Override
    public void initView() {
        // Hidden, and its case in onClick does nothing.
        layModel.setVisibility(View.GONE);

        String e_id = getIntent().getStringExtra("e_id");
        List<Fragment> fragments = new ArrayList<>();
        // TYPE_CO2 shows the CO2 page first. Page 1 is always the humiture page.
        if (DeviceBean.TYPE_CO2.equals(e_id)) {
            fragments.add(Co2DetailFragment.getInstance());
        } else {
            fragments.add(ConditionerDetailFragment.getInstance());
        }
        fragments.add(HumitureShowFragment.getInstance(false));

        ViewPagerAdapter adapter = new ViewPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the dot for the new page. The dot listener then asks for the same page,
                // and RadioGroup ignores a check of the id that is already checked, so the two
                // listeners do not loop.
                switch (position) {
                    case 0:
                        points.check(R.id.point0);
                        break;
                    case 1:
                        points.check(R.id.point1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        points.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.point0:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.point1:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The same action either pauses polling or restarts it, depending on what
                // EventManager reads from the intent; a paused screen restarts it from onResume.
                if (EventManager.isTimerPause(intent)) {
                    // A cancelled Timer cannot schedule again, so restarting later goes through
                    // restartTimer, which makes a new one.
                    if (timer != null) timer.cancel();
                } else if (isInFront()) {
                    restartTimer();
                }
            }
        };

        // Registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(EventManager.ACTION_DEVICE_TIMER_REFRESH);
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        a_name = getIntent().getStringExtra("a_name");
        eq_id = getIntent().getStringExtra("eq_id");
        // Celsius is the default until a poll reports temper_type.
        unit_temp = getString(R.string.unit_temp_c);

        tvTitle.setText(a_name);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Views are changed only here, because the poll callback can run on the Timer's
                // background thread.
                if (msg.what == 0) {
                    initDetail();
                } else if (msg.what == 1) {
                    UIUtil.showProgressDialog(mContext);
                }
            }
        };

        // 定时刷新
        timer = new Timer();
        // Delay 0 and period 3000: the first request goes out at once, and later ones go out every
        // 3 seconds on the Timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0, 3000);
    }

    /**
     * Fetches the device by area and device id. The progress dialog is dismissed on every reply,
     * whether or not it succeeded; only a successful reply replaces deviceDetail, redraws the
     * views and broadcasts the refreshed device.
     */
    private void getEqDetail() {
        serverDao.getEqDetail(a_id, eq_id, new RequestCallBack<DeviceDetail>() {
            @Override
            public void start() {
                if (isFirst) {
                    handler.sendEmptyMessage(1);
                    isFirst = false;
                }
            }

            @Override
            public void end(NetResponse<DeviceDetail> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    deviceDetail = response.content;
                    handler.sendEmptyMessage(0);
                    EventManager.refreshDevice(activity, deviceDetail);
                }
            }
        });
    }

    /**
     * Needs a non-null deviceDetail, which message 0 ensures. parseInt throws
     * NumberFormatException if speed is not an integer. For example, speed "2" sets the medium
     * icon and the text_speed_med label.
     */
    private void initDetail() {
        // 初始化度假模式
        if ("1".equals(deviceDetail.holiday)) {
            imgHoliday.setImageResource(R.mipmap.air_conditioner_holiday_btn);
        } else {
            imgHoliday.setImageResource(R.mipmap.conditioner_holiday_off_btn);
        }

        // 初始化风速
        speed = Integer.parseInt(deviceDetail.speed);
        // Any holiday value other than "1", including null, shows the off icon above; speeds
        // outside 1 to 4 match no case.
        switch (speed) {
            case 1:
                imgSpeed.setImageResource(R.mipmap.conditioner_air_air_low_btn);
                tvSpeed.setText(R.string.text_speed_low);
                break;
            case 2:
                imgSpeed.setImageResource(R.mipmap.conditioner_air_air_mid_btn);
                tvSpeed.setText(R.string.text_speed_med);
                break;
            case 3:
                imgSpeed.setImageResource(R.mipmap.conditioner_air_air_high_big_btn);
                tvSpeed.setText(R.string.text_speed_high);
                break;
            case 4:
                imgSpeed.setImageResource(R.mipmap.conditioner_air_air_high_btn);
                tvSpeed.setText(R.string.text_speed_auto);
                break;
        }

        // 初始化温度单位
        unit_temp = getString(
                "1".equals(deviceDetail.temper_type) ? R.string.unit_temp_f : R.string.unit_temp_c);
    }

    @OnClick({
            R.id.laySpeed, R.id.layModel, R.id.layTimer, R.id.layHoliday
    })
    public void onClick(View view) {
        // 设备详情尚未加载
        if (deviceDetail == null) {
            ToastUtils.show(mContext, R.string.toast_error_data);
            return;
        }
        switch (view.getId()) {
            case R.id.layModel:
                break;
            case R.id.laySpeed:
                // Starts from the last value reported by the server, not from the speed field,
                // which may be stale.
                speed = Integer.parseInt(deviceDetail.speed);
                // Cycles through 1→2→3→4→1: for 4, 4 % 4 = 0, and 0 + 1 = 1. A reported 0 also
                // becomes 1.
                speed = speed % 4 + 1;
                // A poll may set the speed field again before the reply; the reply keeps this one.
                final int sent = speed;

                serverDao.doModifySpeed(eq_id, "" + sent, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> response) {
                        UIUtil.dismissProgressDialog();
                        if (response.netMsg.success) {
                            // Only the icon changes here; the speed label is reset by initDetail
                            // on the next successful poll.
                            deviceDetail.speed = sent + "";
                            switch (sent) {
                                case 1:
                                    imgSpeed.setImageResource(R.mipmap.conditioner_air_air_low_btn);
                                    break;
                                case 2:
                                    imgSpeed.setImageResource(R.mipmap.conditioner_air_air_mid_btn);
                                    break;
                                case 3:
                                    imgSpeed.setImageResource(
                                            R.mipmap.conditioner_air_air_high_big_btn);
                                    break;
                                case 4:
                                    imgSpeed.setImageResource(R.mipmap.conditioner_air_air_high_btn);
                                    break;
                            }
                            // Refreshes from the server at once, so the polled state follows the
                            // change just made; a screen no longer in front polls again from
                            // onResume.
                            if (isInFront()) {
                                restartTimer();
                            }
                            EventManager.refreshDevice(activity, deviceDetail);
                        }
                    }
                });
                break;
            case R.id.layTimer:
                // Stays 0 if program_mode is missing or not a number, and then the timing screen
                // is not opened.
                int program_mode = 0;
                try {
                    program_mode = Integer.parseInt(deviceDetail.program_mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (program_mode == 0) {
                    return;
                }
                // Request code 0; the timing screen gets program_mode both as a number and as the
                // raw string.
                SetTimingActivity.startActivity(activity, program_mode, a_id, eq_id,
                        deviceDetail.program_mode, unit_temp, deviceDetail.versions,
                        deviceDetail.standbys, 0);
                break;
            case R.id.layHoliday:
                // Toggles the state: "1" sends "0", and any other value, including null, sends
                // "1".
                final String holiday = "1".equals(deviceDetail.holiday) ? "0" : "1";
                serverDao.doOnHoliday(eq_id, holiday,
                        new RequestCallBack<String>() {
                            @Override
                            public void start() {
                                UIUtil.showProgressDialog(mContext);
                            }

                            @Override
                            public void end(NetResponse<String> response) {
                                UIUtil.dismissProgressDialog();
                                if (response.netMsg.success) {
                                    // Set only after the server accepts, to the value sent in
                                    // the request.
                                    deviceDetail.holiday = holiday;
                                    if ("1".equals(deviceDetail.holiday)) {
                                        imgHoliday.setImageResource(
                                                R.mipmap.air_conditioner_holiday_btn);
                                    } else {
                                        imgHoliday.setImageResource(
                                                R.mipmap.conditioner_holiday_off_btn);
                                    }
                                    // Polls at once so the screen shows the server's state; a
                                    // screen in the background polls again when onResume runs.
                                    if (isInFront()) {
                                        restartTimer();
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Undoes the registration made in initView and stops the last Timer, so no poll outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is paused. onResume starts it again.
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Replaces whatever Timer exists, including one already started by initData, so only one
        // poll loop runs.
        restartTimer();
    }

    /**
     * Cancels before replacing, so two Timers never poll at once; a new Timer is needed because a
     * cancelled one rejects schedule. The first request goes out with no delay.
     */
    private void restartTimer() {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0, 3000);
    }

    @Override
    protected void setActionBarDetail() {
        // The right-hand button opens the settings screen with the current detail, or shows an
        // error toast if no poll has succeeded yet.
        actionBarView.setBackgroundColor(getResources().getColor(R.color.bg_blue));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.air_conditioner_nav_set_btn);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceDetail == null) {
                    ToastUtils.show(mContext, R.string.toast_error_data);
                } else {
                    // 调到设置页面
                    SetParamActivity.startActivity(activity, deviceDetail, a_id, eq_id,
                            deviceDetail.pattern, false, unit_temp, true, 0);
                }
            }
        });
    }
}

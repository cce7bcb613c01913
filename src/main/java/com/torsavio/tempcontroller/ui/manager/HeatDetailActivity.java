/*
 * Shows one heating device's state (optimized start, home or away, timer entry points) beside a
 * two-page pager, and keeps it current by polling the server every three seconds. A
 * java.util.Timer runs getEqDetail, which stores the reply in deviceDetail and posts message 0 to
 * a main-thread Handler so initDetail redraws the icons and tile visibility. The timer is
 * cancelled in onPause and onDestroy, and rebuilt by onResume, by the refresh broadcast and after
 * a successful toggle. Taps do nothing but show a toast until the first detail arrives; after that
 * they either flip a device flag on the server or open a timing or parameter screen.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.ViewPagerAdapter;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.config.EventManager;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.settings.HotWaterTimingActivity;
import com.torsavio.tempcontroller.ui.settings.SetParamActivity;
import com.torsavio.tempcontroller.ui.settings.SetTimingActivity;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeatDetailActivity extends BaseActivity {
    @Bind(R.id.imgModel)
    ImageView imgModel;
    @Bind(R.id.imgTimer)
    ImageView imgTimer;
    @Bind(R.id.imgHoliday)
    ImageView imgHoliday;
    @Bind(R.id.tvHoliday)
    TextView tvHoliday;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.points)
    RadioGroup points;

    private DeviceDetail deviceDetail;
    private String a_id;
    private String a_name;
    private String eq_id;


    /**
     * Opens the screen for a result under requestCode. The versions extra is used only once, for
     * the layout shown before the first fetch returns.
     */
    public static void startActivity(Activity activity, String a_id, String a_name, String eq_id, String versions, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HeatDetailActivity.class)
                .putExtra("a_id", a_id)
                .putExtra("a_name", a_name)
                .putExtra("eq_id", eq_id)
                .putExtra("versions", versions), requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.device_activity_detail_heat;
    }

    @Override
    public void initView() {
        // Page 0 is the heat detail and page 1 the humiture view. These indices must match point0
        // and point1 in the two listeners below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HeatDetailFragment.getInstance());
        fragments.add(HumitureShowFragment.getInstance(true));

        ViewPagerAdapter adapter = new ViewPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The pager and the radio dots drive each other: a swipe checks the matching dot, and a
        // dot tap selects the matching page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        points.check(R.id.point0);
                        break;
                    case 1:
                        points.check(R.id.point1);
                        break;
                }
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

        // A pause broadcast only stops polling. Any other broadcast on this action restarts it,
        // with an immediate fetch, while the screen is in front; else onResume restarts it.
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (EventManager.isTimerPause(intent)) {
                    if (timer != null)
                        timer.cancel();
                } else if (isInFront()) {
                    restartTimer();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EventManager.ACTION_DEVICE_TIMER_REFRESH);
        registerReceiver(myReceiver, intentFilter);
    }

    private String unit_temp;

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        a_name = getIntent().getStringExtra("a_name");
        eq_id = getIntent().getStringExtra("eq_id");
        // Celsius until the first detail reports temper_type.
        unit_temp = getString(R.string.unit_temp_c);

        // Program mode "0" keeps the heating and hot-water tiles unclickable until real detail
        // replaces it in initDetail.
        showForLabs(getIntent().getStringExtra("versions"), "0");

        tvTitle.setText(a_name);
        // Code 0 applies deviceDetail to the views and code 1 shows the progress dialog. Timer
        // callbacks post here so that view work runs on the thread that created the handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 0) {
                    initDetail();
                } else if (message.what == 1) {
                    UIUtil.showProgressDialog(mContext);
                }
            }
        };

        // Delay 0 with period 3000 ms means the first fetch starts at once, then repeats every 3
        // s.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0, 3000);
    }

    private Timer timer;
    private boolean isFirst = true;
    private Handler handler;

    private void getEqDetail() {
        serverDao.getEqDetail(a_id, eq_id, new RequestCallBack<DeviceDetail>() {
            @Override
            public void start() {
                // Only the first fetch shows a dialog; later polls refresh silently.
                if (isFirst) {
                    handler.sendEmptyMessage(1);
                    isFirst = false;
                }
            }

            @Override
            public void end(NetResponse<DeviceDetail> response) {
                UIUtil.dismissProgressDialog();
                // On failure deviceDetail and the views keep their previous values, and the dialog
                // is dismissed either way.
                if (response.netMsg.success) {
                    deviceDetail = response.content;
                    handler.sendEmptyMessage(0);

                    EventManager.refreshDevice(activity, deviceDetail);
                }
            }
        });
    }

    private void initDetail() {
        // Only "1" counts as on; any other value, null included, shows the off icon.
        if ("1".equals(deviceDetail.optimized_startup)) {//开启
            imgModel.setImageResource(R.mipmap.heat_optimize_on);
        } else {//关闭
            imgModel.setImageResource(R.mipmap.heat_optimize_off);
        }
        if ("2".equals(deviceDetail.standbys)) {//离家
            imgHoliday.setImageResource(R.mipmap.home_away);
            tvHoliday.setText(R.string.text_away);
        } else {//在家
            imgHoliday.setImageResource(R.mipmap.home_stay);
            tvHoliday.setText(R.string.text_home);
        }
        // temper_type "1" selects Fahrenheit, anything else Celsius. This unit string is passed on
        // to the timing and parameter screens.
        unit_temp = getString(("1".equals(deviceDetail.temper_type)) ? R.string.unit_temp_f : R.string.unit_temp_c);

        showForLabs(deviceDetail.versions, deviceDetail.program_mode);
    }

    /**
     * A version of exactly "20" hides the single timer tile and shows the separate heating and
     * hot-water tiles. For example, versions "20" with program_mode "0" shows both tiles but
     * leaves them unclickable.
     */
    public void showForLabs(String versions, String program_mode) {
        boolean isLabs = "20".equals(versions);
        findViewById(R.id.layTimer).setVisibility(isLabs ? View.GONE : View.VISIBLE);
        findViewById(R.id.layTimerHeating).setVisibility(isLabs ? View.VISIBLE : View.GONE);
        findViewById(R.id.layTimerHotWater).setVisibility(isLabs ? View.VISIBLE : View.GONE);

        //program_mode为0时屏蔽点击
        findViewById(R.id.layTimerHeating).setClickable(!"0".equals(program_mode));
        findViewById(R.id.layTimerHotWater).setClickable(!"0".equals(program_mode));
    }

    @OnClick({R.id.layModel, R.id.layTimer, R.id.layHoliday, R.id.layTimerHeating, R.id.layTimerHotWater})
    public void onClick(View view) {
        // This guard covers every tile because deviceDetail stays null until the first successful
        // fetch.
        if (deviceDetail == null) {
            ToastUtils.show(mContext, R.string.toast_error_data);
            return;
        }
        switch (view.getId()) {
            case R.id.layModel://优化模式
                // Sends the opposite of the current flag. Local state takes it only after the
                // server accepts, and restartTimer refetches at once while the screen is in front.
                final String optimized = "1".equals(deviceDetail.optimized_startup) ? "0" : "1";
                serverDao.setOptimized(eq_id, optimized, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> response) {
                        UIUtil.dismissProgressDialog();
                        if (response.netMsg.success) {
                            ToastUtils.show(mContext, R.string.toast_save_succ);
                            // The icon is redrawn here rather than waiting for initDetail, so it
                            // changes as soon as the server accepts.
                            deviceDetail.optimized_startup = optimized;
                            if ("1".equals(deviceDetail.optimized_startup)) {//开启
                                imgModel.setImageResource(R.mipmap.heat_optimize_on);
                            } else {//关闭
                                imgModel.setImageResource(R.mipmap.heat_optimize_off);
                            }
                            if (isInFront())
                                restartTimer();
                        }
                    }
                });
                break;
            case R.id.layHoliday://离家模式
                // "2" becomes "1"; any other value, null included, becomes "2" (away).
                final String standbys = "2".equals(deviceDetail.standbys) ? "1" : "2";
                serverDao.setLeavingTime(a_id, eq_id, standbys, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> response) {
                        UIUtil.dismissProgressDialog();
                        if (response.netMsg.success) {
                            deviceDetail.standbys = standbys;
                            if ("2".equals(deviceDetail.standbys)) {//离家
                                imgHoliday.setImageResource(R.mipmap.home_away);
                                tvHoliday.setText(R.string.text_away);
                            } else {//在家
                                imgHoliday.setImageResource(R.mipmap.home_stay);
                                tvHoliday.setText(R.string.text_home);
                            }
                            if (isInFront())
                                restartTimer();
                            // Unlike the optimized toggle, this one also passes the changed detail
                            // to refreshDevice.
                            EventManager.refreshDevice(activity, deviceDetail);
                        }
                    }
                });
                break;
            case R.id.layTimer:
            case R.id.layTimerHeating:
                // A null or non-numeric program_mode fails to parse and stays 0, so the tap opens
                // nothing. For example, "2" opens SetTimingActivity with mode 2.
                int program_mode = 0;
                try {
                    program_mode = Integer.parseInt(deviceDetail.program_mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (program_mode == 0) return;

                SetTimingActivity.startActivity(activity, program_mode, a_id, eq_id, deviceDetail.program_mode,
                        unit_temp, deviceDetail.versions, deviceDetail.standbys, 0);
                break;
            // Same mode gate as the heating tile, but this opens the hot-water timing screen with
            // request code 1.
            case R.id.layTimerHotWater:
                int program_mode2 = 0;
                try {
                    program_mode2 = Integer.parseInt(deviceDetail.program_mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (program_mode2 == 0) return;

                HotWaterTimingActivity.startActivity(activity, program_mode2, a_id, eq_id, deviceDetail.program_mode,
                        unit_temp, 1);
                break;
        }
    }

    private BroadcastReceiver myReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initView and stops polling so no fetch outlives the
        // activity.
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        if (timer != null)
            timer.cancel();
    }

    /**
     * Polling stops whenever the screen is paused. It resumes from onResume or the broadcast.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        // Resumes polling with an immediate fetch after onPause stopped it.
        super.onResume();
        restartTimer();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new one is built. Cancelling the old one
     * first keeps a single poller, whichever caller (initData, onResume, the broadcast or a
     * toggle) started the previous one.
     */
    private void restartTimer() {
        if (timer != null)
            timer.cancel();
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
        actionBarView.setBackgroundColor(getResources().getColor(R.color.bg_orange));

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.air_conditioner_nav_set_btn);
        // Opens the parameter screen with the latest detail and its pattern. The same null guard
        // as onClick applies before the first fetch.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceDetail == null) {
                    ToastUtils.show(mContext, R.string.toast_error_data);
                    return;
                }
                SetParamActivity.startActivity(activity, deviceDetail, a_id, eq_id,
                        deviceDetail.pattern, false, unit_temp, false, 0);
            }
        });
    }
}

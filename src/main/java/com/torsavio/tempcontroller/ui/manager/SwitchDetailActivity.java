/*
 * Shows one switch device's detail screen and sends the user's changes to the server. initData
 * reads the ids from the intent and starts a Timer that polls getEqDetail every 3000 ms. A
 * successful reply is stored in deviceDetail, and a handler message then makes initDetail repaint
 * the arc, icons and mode text. Dragging the arc or pressing the add and subtract buttons changes
 * the set temperature, and all three go through updateTemp; the other buttons toggle power, mode
 * and holiday or open the timing screen. Polling stops in onPause and onDestroy and restarts in
 * onResume and after each temperature update.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.settings.SetParamActivity;
import com.torsavio.tempcontroller.ui.settings.SetTimingActivity;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.arcprogress.ArcProgress;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开关量的详情
 */

public class SwitchDetailActivity extends BaseActivity {
    @Bind(R.id.tvTimer)
    TextView tvTimer;
    @Bind(R.id.tvModel)
    TextView tvModel;
    @Bind(R.id.tvHoliday)
    TextView tvHoliday;
    @Bind(R.id.laySpeed)
    LinearLayout laySpeed;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.imgDevice)
    ImageView imgDevice;
    @Bind(R.id.imgModel)
    ImageView imgModel;
    @Bind(R.id.imgTimer)
    ImageView imgTimer;
    @Bind(R.id.imgHoliday)
    ImageView imgHoliday;
    @Bind(R.id.arcProgress)
    ArcProgress arcProgress;

    private DeviceDetail deviceDetail;//当前设备的详细内容
    /**
     * Receives messages from the polling callback: what 0 repaints from deviceDetail, and what 1
     * shows the progress dialog.
     */
    private Handler handler;
    /**
     * Replaced by a new instance whenever polling restarts, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private Timer timer;
    private String a_id;
    private String a_name;
    private String eq_id;
    /**
     * Current temperature shown on the arc; 0 means no reading has been parsed yet, and that is
     * the condition under which initDetail parses one.
     */
    private float temp;
    /**
     * Set temperature: overwritten from the server on each poll and changed locally by a drag or
     * the buttons before updateTemp sends it.
     */
    private float e_temp;
    /**
     * Value to roll back to when a temperature update fails; saved just before each local change.
     */
    private float e_temp_0;
    private boolean canSet = true;//是否可以设置温度，定时或休假时不能设置
    /**
     * Lets only the first poll show the progress dialog, so later polls every 3 s run without one.
     */
    private boolean isFirst = true;
    /**
     * Celsius until a poll arrives, then follows temper_type; passed on to the timing and
     * parameter screens.
     */
    private String unit_temp;

    /**
     * 启动当前activity的接口方法
     */
    public static void startActivity(Activity activity, String a_id, String a_name, String eq_id, int requestCode) {
        // The caller receives this screen's result in its own onActivityResult with requestCode;
        // the three strings are read back in initData.
        activity.startActivityForResult(new Intent(activity, SwitchDetailActivity.class)
                .putExtra("a_id", a_id)
                .putExtra("a_name", a_name)
                .putExtra("eq_id", eq_id), requestCode);
    }

    @Override
    public void initView() {
        // The arc starts enabled; initDetail then sets it from canSet on every poll.
        arcProgress.setEnabled(true);
        arcProgress.setIsStartLineL(true);
        arcProgress.setValueTextColor(getResources().getColor(R.color.bg_yellow));

        imgModel.setImageResource(R.mipmap.air_conditioner_air_auto_btn);//初始化自动
        imgTimer.setImageResource(R.mipmap.conditioner_time_btn);
        imgHoliday.setImageResource(R.mipmap.air_conditioner_holiday_btn);//初始化休假图标

        // The speed row is always hidden on this switch screen.
        laySpeed.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        a_name = getIntent().getStringExtra("a_name");
        eq_id = getIntent().getStringExtra("eq_id");

        unit_temp = getString(R.string.unit_temp_c);

        tvTitle.setText(a_name);
        // Until the first poll, the name line shows a_name with a trailing dash; initDetail
        // replaces it with eq_name and the mode.
        tvName.setText(a_name + "-");

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    initDetail();
                } else if (msg.what == 1) {
                    UIUtil.showProgressDialog(mContext);
                }
            }
        };
        // A delay of 0 runs the first poll at once, then every 3000 ms; TimerTask.run executes on
        // the Timer's own thread, not on the UI thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0l, 3000l);

        arcProgress.setOnProgressChangeListener(new ArcProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcProgress progressBar, float progress, boolean fromUser) {
            }

            // Pausing the poll during a drag keeps initDetail from overwriting e_temp and the arc
            // while the finger moves.
            @Override
            public void onStartTrackingTouch(ArcProgress progressBar) {
                //关闭计时器
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void onStopTrackingTouch(ArcProgress progressBar) {
                // Keeps the pre-drag value for rollback, then reads the dropped value; updateTemp
                // restarts polling afterwards.
                e_temp_0 = e_temp;
                e_temp = progressBar.getSetProgressValue();
                updateTemp();
            }
        });
    }

    /**
     * 获取当前设备的信息
     */
    private void getEqDetail() {
        serverDao.getEqDetail(a_id, eq_id, new RequestCallBack<DeviceDetail>() {
            @Override
            public void start() {
                // isFirst is checked and cleared here, so the dialog is requested only once.
                if (isFirst) {
                    handler.sendEmptyMessage(1);
                    isFirst = false;
                }
            }

            @Override
            public void end(NetResponse<DeviceDetail> netResponse) {
                // The dialog is dismissed on every reply; a failed reply leaves deviceDetail as it
                // was.
                UIUtil.dismissProgressDialog();
                if (netResponse.netMsg.success) {
                    deviceDetail = netResponse.content;
                    // View work is handed to the handler instead of being done in this callback.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 修改设定温度
     */
    private void updateTemp() {
        // With no data there is no eq_id to send; polling is restarted because a drag may have
        // stopped it.
        if (deviceDetail == null) {
            restartTimer();
            ToastUtils.show(mContext, R.string.toast_error_data);
            return;
        }
        // e_temp is sent as Java's float text, e.g. one add press from 22.0 sends "23.0".
        serverDao.doModifyTemp(deviceDetail.eq_id, e_temp + "", new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> netResponse) {
                // A screen that is no longer in front polls again from onResume.
                if (isInFront()) {
                    restartTimer();
                }
                UIUtil.dismissProgressDialog();
                if (netResponse.netMsg.success) {
                    // On success the arc's set marker moves to the sent value, and that value
                    // becomes the new rollback point.
                    arcProgress.setOnTouchValue(e_temp);
                    e_temp_0 = e_temp;
                    ToastUtils.show(mContext, R.string.toast_update_succ);
                } else {
                    e_temp = e_temp_0;//重置为原值
                    ToastUtils.show(mContext, R.string.toast_update_fail);
                }
            }
        });
    }

    /**
     * 将获取到的设备信息显示到view中去
     */
    private void initDetail() {
        // Reached through handler message 0; a null detail leaves every view as it is.
        if (deviceDetail == null) {
            return;
        }
        // temp is parsed only while it is still 0. After the first non-zero reading, later polls
        // leave the shown current temperature unchanged; a reading that does not parse leaves it 0.
        if (temp == 0) {
            try {
                temp = Float.parseFloat(deviceDetail.tempera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both the current value and the fixed marker are drawn from temp.
        arcProgress.setCurValue(temp);
        arcProgress.setFixedValue(temp);

        // canSet is reset on each poll and only the holiday and timing checks below clear it, so
        // ending holiday or timing re-enables the arc on the next poll.
        canSet = true;

        try {
            // A bad e_tempera keeps the previous e_temp, including a value set locally.
            e_temp = Float.parseFloat(deviceDetail.e_tempera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        arcProgress.setOnTouchValue(e_temp);

        // state "1" is on; any other value, including null, shows the off icon.
        if ("1".equals(deviceDetail.state)) {//开
            imgDevice.setImageResource(R.mipmap.light_on_icon);
        } else {
            imgDevice.setImageResource(R.mipmap.light_off_icon);
        }


        // pattern "11" is automatic; every other value is shown as manual.
        if ("11".equals(deviceDetail.pattern)) {//自动
            tvName.setText(deviceDetail.eq_name + "-" + getResources().getString(R.string.text_model_auto));
            imgModel.setImageResource(R.mipmap.air_conditioner_air_auto_btn);
        } else {//手动
            tvName.setText(deviceDetail.eq_name + "-" + getResources().getString(R.string.text_model_hand));
            imgModel.setImageResource(R.mipmap.lignt_plus_manual_btn);
        }
        if ("1".equals(deviceDetail.holiday)) {//是休假
            canSet = false;
            imgHoliday.setImageResource(R.mipmap.air_conditioner_holiday_btn);
        } else {
            imgHoliday.setImageResource(R.mipmap.conditioner_holiday_off_btn);
        }
        // A timing counts as active when holding_time is non-empty, not the text "null" and not
        // "0"; e.g. "30" disables the arc and "0" does not.
        if (!TextUtils.isEmpty(deviceDetail.holding_time) && !"null".equals(deviceDetail.holding_time) && !"0".equals(deviceDetail.holding_time)) {//有定时
            canSet = false;
        }
        arcProgress.setEnabled(canSet);
        //温度单位转换
        unit_temp = getString("1".equals(deviceDetail.temper_type) ? R.string.unit_temp_f : R.string.unit_temp_c);
    }

    @OnClick({R.id.btnAdd, R.id.btnSubtract, R.id.layTimer, R.id.layModel, R.id.layHoliday, R.id.imgDevice})
    public void onClick(View view) {
        // Every button needs server data, so nothing is sent before the first successful poll.
        if (deviceDetail == null) {
            ToastUtils.show(mContext, R.string.toast_error_data);
            return;
        }
        switch (view.getId()) {
            case R.id.btnAdd:
                // The buttons keep e_temp within 0 to 100 in steps of 1: e.g. 99 goes to 100, and
                // further add presses do nothing. Unlike a drag, these presses leave polling
                // running, and updateTemp restarts it.
                if (e_temp >= 100) {
                    return;
                }
                e_temp_0 = e_temp;
                e_temp++;
                updateTemp();
                break;
            case R.id.btnSubtract:
                if (e_temp <= 0) {
                    return;
                }
                e_temp_0 = e_temp;
                e_temp--;
                updateTemp();
                break;
            case R.id.imgDevice:
                // Toggles between "1" (on) and "2"; from any state other than "1" the request
                // turns the device on.
                final String state = "1".equals(deviceDetail.state) ? "2" : "1";
                serverDao.doSwitch(eq_id, state, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> netResponse) {
                        UIUtil.dismissProgressDialog();
                        if (netResponse.netMsg.success) {
                            // Takes the sent state only on success, so the icon changes before the
                            // next poll confirms it.
                            deviceDetail.state = state;
                            if ("1".equals(deviceDetail.state)) {
                                imgDevice.setImageResource(R.mipmap.light_on_icon);
                            } else {
                                imgDevice.setImageResource(R.mipmap.light_off_icon);
                            }
                        }
                    }
                });
                break;
            case R.id.layTimer:
                // program_mode must parse to a non-zero int; unparsable text or "0" leaves 0 and
                // the timing screen is not opened.
                int program_mode_int = 0;
                try {
                    program_mode_int = Integer.parseInt(deviceDetail.program_mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (program_mode_int == 0) {
                    return;
                }

                SetTimingActivity.startActivity(activity, program_mode_int, a_id, eq_id, deviceDetail.program_mode, unit_temp, deviceDetail.versions, deviceDetail.standbys, 0);
                break;
            case R.id.layModel:
                // Toggles between "11" (automatic) and "10"; any other value goes to "11". On
                // success the name and icon update the same way initDetail draws them.
                final String pattern = "11".equals(deviceDetail.pattern) ? "10" : "11";
                serverDao.modifyWorkModel(eq_id, pattern, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> netResponse) {
                        UIUtil.dismissProgressDialog();
                        if (netResponse.netMsg.success) {
                            deviceDetail.pattern = pattern;
                            if ("11".equals(deviceDetail.pattern)) {
                                tvName.setText(deviceDetail.eq_name + "-" + getResources().getString(R.string.text_model_auto));
                                imgModel.setImageResource(R.mipmap.air_conditioner_air_auto_btn);
                            } else {
                                tvName.setText(deviceDetail.eq_name + "-" + getResources().getString(R.string.text_model_hand));
                                imgModel.setImageResource(R.mipmap.lignt_plus_manual_btn);
                            }
                        }
                    }
                });
                break;
            case R.id.layHoliday:
                // Holiday "1" is on and "0" is off. Like the other buttons, the sent value is kept
                // on success.
                final String holiday = "1".equals(deviceDetail.holiday) ? "0" : "1";
                serverDao.doOnHoliday(eq_id, holiday, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> netResponse) {
                        UIUtil.dismissProgressDialog();
                        if (netResponse.netMsg.success) {
                            deviceDetail.holiday = holiday;
                            if ("1".equals(deviceDetail.holiday)) {
                                imgHoliday.setImageResource(R.mipmap.air_conditioner_holiday_btn);
                            } else {
                                imgHoliday.setImageResource(R.mipmap.conditioner_holiday_off_btn);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no request is made after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in front. onResume starts it again when the
        // screen returns.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // restartTimer cancels any running timer first, so the one started in initData is replaced
        // rather than joined by a second one.
        restartTimer();
    }

    /**
     * 重新开启获取设备信息的计时器
     */
    private void restartTimer() {
        // Cancelling before replacing keeps a single timer polling, and the new instance is needed
        // because a cancelled Timer rejects schedule.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0l, 3000l);
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setBackgroundColor(getResources().getColor(R.color.bg_yellow));
        // The right button opens the parameter screen with the full detail and the current unit,
        // so it also needs data first.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.air_conditioner_nav_set_btn);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceDetail == null) {
                    ToastUtils.show(mContext, R.string.toast_error_data);
                    return;
                }
                SetParamActivity.startActivity(activity, deviceDetail, a_id, eq_id, deviceDetail.pattern, true, unit_temp, false, 0);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.device_activity_detail_switch;
    }
}

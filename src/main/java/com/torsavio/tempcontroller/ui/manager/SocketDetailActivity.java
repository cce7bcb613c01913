/*
 * Shows one socket's on/off state, work mode and holiday mode, and lets the user toggle each one
 * or open the timing and parameter screens. A Timer polls getEqDetail every 3000 ms. Each
 * successful response replaces deviceDetail and posts message 0 to the Handler, which redraws the
 * views through initDetail. Toggles send the flipped value to the server and change deviceDetail
 * and the icon only once the server reports success, and the next poll overwrites them with the
 * server's values. The Timer is cancelled in onPause and onDestroy and replaced in onResume.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import java.util.Timer;
import java.util.TimerTask;

public class SocketDetailActivity extends BaseActivity {

    @Bind(R.id.tvModel)
    TextView tvModel;
    @Bind(R.id.tvTimer)
    TextView tvTimer;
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

    private String a_id;
    private String a_name;
    private String eq_id;
    /**
     * Cleared by the first request's start callback, so only the first poll shows the progress
     * dialog; later polls, including those after a resume, do not.
     */
    private boolean isFirst = true;
    /**
     * Stays null until the first successful poll. onClick and the settings button refuse with a
     * toast until then.
     */
    private DeviceDetail deviceDetail;
    /**
     * Message 0 redraws from deviceDetail and message 1 shows the progress dialog. The timer task
     * posts these instead of touching views itself.
     */
    private Handler handler;
    private Timer timer;
    /**
     * Holds the Celsius label until a poll says otherwise. It is passed to the timing and
     * parameter screens.
     */
    private String unit_temp;

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void startActivity(Activity activity, String a_id, String a_name, String eq_id, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SocketDetailActivity.class)
                        .putExtra("a_id", a_id)
                        .putExtra("a_name", a_name)
                        .putExtra("eq_id", eq_id),
                requestCode);
    }

    @Override
    public void initView() {
        // Placeholder icons are shown until the first response arrives. Nothing on this screen
        // makes the speed row visible again.
        imgModel.setImageResource(R.mipmap.air_conditioner_air_auto_btn);
        imgTimer.setImageResource(R.mipmap.conditioner_time_btn);
        imgHoliday.setImageResource(R.mipmap.air_conditioner_holiday_btn);
        laySpeed.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        a_name = getIntent().getStringExtra("a_name");
        eq_id = getIntent().getStringExtra("eq_id");

        unit_temp = getString(R.string.unit_temp_c);
        tvTitle.setText(a_name);
        // The trailing dash stays until initDetail appends the mode label.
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
        timer = new Timer();
        // The first run has delay 0, so the first request goes out at once, and then every 3000
        // ms. restartTimer cancels whatever timer this field holds before making its own, so the
        // two never poll together.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further polls once the screen is destroyed.
        timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is in the background. onResume starts a new timer.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartTimer();
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh one is made each time.
     * Cancelling first keeps at most one timer running even if onResume arrives without a
     * preceding onPause.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getEqDetail();
            }
        }, 0, 3000);
    }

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
            public void end(NetResponse<DeviceDetail> result) {
                // The dialog is dismissed on every response, failed ones included. A failed poll
                // keeps the previous deviceDetail, and the screen stays as it was.
                UIUtil.dismissProgressDialog();
                if (result.netMsg.success) {
                    // The whole object is replaced, so a toggle confirmed after this request was
                    // sent is overwritten by this response's values.
                    SocketDetailActivity.this.deviceDetail = result.content;
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void initDetail() {
        // Nothing is drawn before the first successful poll. The rules: state "1" shows the plug
        // as on, pattern "9" shows auto and any other value manual, holiday "1" shows holiday on,
        // and temper_type "1" selects Fahrenheit. For example, pattern "8" with holiday "0" shows
        // the manual label and the holiday-off icon.
        if (deviceDetail == null) return;
        if ("1".equals(deviceDetail.state)) {
            imgDevice.setImageResource(R.mipmap.plug_on_icon);
        } else {
            imgDevice.setImageResource(R.mipmap.plug_off_icon);
        }
        if ("9".equals(deviceDetail.pattern)) {
            tvName.setText(deviceDetail.eq_name + "-" + getResources().getString(R.string.text_model_auto));
            imgModel.setImageResource(R.mipmap.air_conditioner_air_auto_btn);
        } else {
            tvName.setText(deviceDetail.eq_name + "-" + getResources().getString(R.string.text_model_hand));
            imgModel.setImageResource(R.mipmap.lignt_plus_manual_btn);
        }
        if ("1".equals(deviceDetail.holiday)) {
            imgHoliday.setImageResource(R.mipmap.air_conditioner_holiday_btn);
        } else {
            imgHoliday.setImageResource(R.mipmap.conditioner_holiday_off_btn);
        }
        unit_temp = "1".equals(deviceDetail.temper_type) ? getString(R.string.unit_temp_f) : getString(R.string.unit_temp_c);
    }

    @OnClick({R.id.imgDevice, R.id.layHoliday, R.id.layModel, R.id.layTimer})
    public void onClick(View v) {
        // All four actions read deviceDetail, so each one is blocked until the first poll
        // succeeds.
        if (deviceDetail == null) {
            ToastUtils.show(mContext, R.string.toast_error_data);
            return;
        }
        switch (v.getId()) {
            case R.id.imgDevice: //设备开关
                // "1" becomes "2", and any other value, null included, becomes "1". So a socket
                // showing as on is sent "2", and one showing as off is sent "1".
                final String state = "1".equals(deviceDetail.state) ? "2" : "1";
                serverDao.doSwitch(eq_id, state, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> result) {
                        UIUtil.dismissProgressDialog();
                        if (result.netMsg.success) {
                            // The local state takes the sent one only after the server confirms.
                            // The next poll replaces it with the server's value.
                            deviceDetail.state = state;
                            if ("1".equals(deviceDetail.state)) {
                                imgDevice.setImageResource(R.mipmap.plug_on_icon);
                            } else {
                                imgDevice.setImageResource(R.mipmap.plug_off_icon);
                            }
                        }
                    }
                });
                break;
            case R.id.layHoliday:// 假期模式
                // "1" becomes "0", and anything else becomes "1".
                final String holiday = "1".equals(deviceDetail.holiday) ? "0" : "1";
                serverDao.doOnHoliday(eq_id, holiday, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> result) {
                        UIUtil.dismissProgressDialog();
                        if (result.netMsg.success) {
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
            case R.id.layModel: //更改模式
                // "9" becomes "8", and anything else becomes "9". This matches the auto/manual
                // split in initDetail.
                final String pattern = "9".equals(deviceDetail.pattern) ? "8" : "9";
                serverDao.modifyWorkModel(eq_id, pattern, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> result) {
                        UIUtil.dismissProgressDialog();
                        if (result.netMsg.success) {
                            deviceDetail.pattern = pattern;
                            if ("9".equals(deviceDetail.pattern)) {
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
            case R.id.layTimer:
                // A null or non-numeric program_mode makes parseInt throw, which is caught, so
                // program_mode stays 0. A 0 value, parsed or defaulted, makes the click return
                // without opening the timing screen. For example, "3" opens it with mode 3.
                int program_mode = 0;
                try {
                    program_mode = Integer.parseInt(deviceDetail.program_mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (program_mode == 0) return;
                SetTimingActivity.startActivity(activity, program_mode, a_id, eq_id, deviceDetail.program_mode, unit_temp, deviceDetail.versions, deviceDetail.standbys, 0);
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setBackgroundColor(getResources().getColor(R.color.bg_green));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.air_conditioner_nav_set_btn);
        // Opens the parameter screen with the current detail, its pattern and the temperature
        // unit. Like onClick, it refuses until the first poll has filled deviceDetail.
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
        return R.layout.device_activity_detail_socket;
    }
}

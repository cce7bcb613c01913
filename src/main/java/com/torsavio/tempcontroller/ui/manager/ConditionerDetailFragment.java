/*
 * Shows one air-conditioning thermostat's live readings and lets the user change its target
 * temperature. A broadcast receiver is registered in onViewCreated and removed in onDestroyView.
 * Each device refresh it receives is stored in detail, a target is chosen for the arc, and the
 * text, state label and icons are filled. Dragging the arc or pressing plus or minus writes e_temp
 * and calls updateTemp, which sends the value through ServerDao and, on success, redraws the
 * heating or cooling label. The receiver and the input handlers share detail, e_temp, canSet and
 * the bounds, and updateTemp refuses to send until a refresh has set detail.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.config.EventManager;
import com.torsavio.tempcontroller.dao.ServerDao;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.DoubleFomat;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.arcprogress.ArcProgress;

public class ConditionerDetailFragment extends Fragment implements View.OnClickListener {
    private TextView tvValue, tvUnit, tvName, tvState,tvHumi;
    private ImageView imgHolidayState, imgHoldState, imgTimerState, btnAdd, btnSubtract, imgModelType;
    private ArcProgress arcProgress;
    private DeviceDetail detail;
    /**
     * Bounds in the current unit, used by the arc range and by the button clamps. They start at
     * the Celsius range; each refresh sets 0 to 95 when temper_type is "1" and 5 to 35 otherwise.
     */
    private float maxTemp = 35, minTemp = 5;
    /**
     * Target temperature the screen treats as set. On a refresh it takes e_tempera, then
     * holding_temperature if a hold is active, then antifreeze if holiday is on, so holiday wins
     * when both apply. The arc and the buttons change it before it is sent.
     */
    private float e_temp;
    /**
     * Reset to true on every broadcast, then cleared when a hold or holiday is active. It locks
     * the arc and the plus and minus buttons.
     */
    private boolean canSet = true;

    /**
     * Created in onViewCreated; updateTemp is its only user here.
     */
    private ServerDao dao;

    private BroadcastReceiver myReceiver;

    /**
     * Takes no arguments because all device data arrives later through the refresh broadcast.
     */
    public static ConditionerDetailFragment getInstance() {
        return new ConditionerDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_conditioner_detail, null);
        arcProgress = v.findViewById(R.id.arcProgress);
        // The arc stays enabled until the first refresh replaces this with canSet.
        arcProgress.setEnabled(true);
        arcProgress.setIsStartLineL(true);
        arcProgress.setValueTextColor(getResources().getColor(R.color.bg_blue));
        tvValue = v.findViewById(R.id.tvValue);
        tvUnit = v.findViewById(R.id.tvUnit);
        tvName = v.findViewById(R.id.tvName);
        tvState = v.findViewById(R.id.tvState);
        tvHumi = v.findViewById(R.id.tvHumi);
        imgModelType = v.findViewById(R.id.imgModelType);
        imgHolidayState = v.findViewById(R.id.imgHolidayState);
        imgHoldState = v.findViewById(R.id.imgHoldState);
        imgTimerState = v.findViewById(R.id.imgTimerState);
        btnAdd = v.findViewById(R.id.btnAdd);
        btnSubtract = v.findViewById(R.id.btnSubtract);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dao = new ServerDao(getActivity());

        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent that carries no detail is ignored, so the screen keeps the last state
                // it drew.
                DeviceDetail newDetail = EventManager.getRefreshData(intent);
                if (newDetail == null) {
                    return;
                }
                detail = newDetail;
                canSet = true;
                try {
                    // The value is formatted and parsed back to a float. If parsing fails, e_temp
                    // keeps its previous value.
                    e_temp = Float.parseFloat(DoubleFomat.format1(newDetail.e_tempera));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A hold counts as active when holding_time is non-empty and is neither the
                    // text "null" nor "0". While it is active the held temperature becomes the
                    // target and input is locked.
                    if (!TextUtils.isEmpty(newDetail.holding_time) && !"null".equals(newDetail.holding_time) && !"0".equals(newDetail.holding_time)) {
                        canSet = false;
                        imgHoldState.setVisibility(View.VISIBLE);
                        try {
                            e_temp = Float.parseFloat(DoubleFomat.format1(newDetail.holding_temperature));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imgHoldState.setVisibility(View.GONE);
                    }

                    // Checked after the hold, so its antifreeze value overwrites a held target.
                    if ("1".equals(newDetail.holiday)) {
                        canSet = false;
                        imgHolidayState.setVisibility(View.VISIBLE);
                        try {
                            e_temp = Float.parseFloat(DoubleFomat.format1(newDetail.antifreeze));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imgHolidayState.setVisibility(View.GONE);
                    }


                    // Locks dragging whenever a hold or holiday cleared canSet above.
                    arcProgress.setEnabled(canSet);
                    arcProgress.setOnTouchValue(e_temp);
                    // The unit label and the bounds below follow the same temper_type test, so the
                    // arc range always matches the unit shown.
                    tvUnit.setText(getResources().getString("1".equals(newDetail.temper_type) ? R.string.unit_temp_f : R.string.unit_temp_c));
                    if ("1".equals(newDetail.temper_type)) {
                        minTemp = 0;
                        maxTemp = 95;
                    } else {
                        minTemp = 5;
                        maxTemp = 35;
                    }
                    arcProgress.setProgressValue(minTemp, maxTemp);
                    // A tempera value that does not parse throws to the outer catch, and every
                    // later step of this refresh is skipped.
                    arcProgress.setCurValue(Float.parseFloat(newDetail.tempera));
                    arcProgress.setFixedValue(Float.parseFloat(newDetail.tempera));
                    tvName.setText(newDetail.eq_name);
                    String str = DoubleFomat.format1(newDetail.tempera);
                    SpannableString span = new SpannableString(str);
                    // Draws only the last character at 60 px, so "23.5" shows its trailing "5" at
                    // that size.
                    span.setSpan(new AbsoluteSizeSpan(60), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvValue.setText(span);
                    tvHumi.setText(newDetail.humidity+"%");

                    // Cleared first so that modes without a fan icon show no image.
                    imgModelType.setImageResource(0);
                    // Uses the device's own e_tempera, not e_temp, so a hold or holiday target
                    // does not change the label. For example, pattern "1" with tempera 26 and
                    // e_tempera 24 gives 1 and shows cooling, while tempera 22 gives 0 and hides
                    // the label.
                    if (checkState(detail) == 1) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_colding));
                    } else if (checkState(detail) == 2) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_hoting));
                    } else if (checkState(detail) == 3) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_venting));
                        if ("1".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_low_btn);
                        } else if ("2".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_mid_btn);
                        } else if ("3".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_high_big_btn);
                        } else if ("4".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_high_btn);
                        }
                    } else if (checkState(detail) == 4) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_dehuimd));
                        if ("1".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_low_btn);
                        } else if ("2".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_mid_btn);
                        } else if ("3".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_high_big_btn);
                        } else if ("4".equals(detail.speed)) {
                            imgModelType.setImageResource(R.mipmap.air_conditioner_air_air_high_btn);
                        }
                    } else {
                        tvState.setVisibility(View.GONE);
                    }

                    // Runs after the mode branch, so for speeds 1 to 4 this image is the one left
                    // showing. A speed that is not a number throws to the outer catch.
                    switch (Integer.parseInt(newDetail.speed)) {
                        case 1:
                            imgModelType.setImageResource(R.mipmap.conditioner_air_air_low_btn);
                            break;
                        case 2:
                            imgModelType.setImageResource(R.mipmap.conditioner_air_air_mid_btn);
                            break;
                        case 3:
                            imgModelType.setImageResource(R.mipmap.conditioner_air_air_high_big_btn);
                            break;
                        case 4:
                            imgModelType.setImageResource(R.mipmap.conditioner_air_air_high_btn);
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Registered on the activity, so it must be unregistered in onDestroyView or it outlives
        // the view.
        IntentFilter filter = new IntentFilter();
        filter.addAction(EventManager.ACTION_DEVICE_REFRESH);
        getActivity().registerReceiver(myReceiver, filter);

        btnAdd.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);

        arcProgress.setOnProgressChangeListener(new ArcProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcProgress arcProgress, float progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcProgress arcProgress) {
                // The matching call with false comes from updateTemp, either at once when there is
                // no detail or when the request ends.
                EventManager.refreshDeviceTimer(getActivity(), true);
            }

            @Override
            public void onStopTrackingTouch(ArcProgress arcProgress) {
                // Only the release position is read, so a drag sends one request however far it
                // moved.
                e_temp = arcProgress.getSetProgressValue();
                updateTemp();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // myReceiver is assigned in onViewCreated, so it is null only when that never ran.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    /**
     * 判断是否达到设置温度
     */
    private int checkState(DeviceDetail detail, double setTemp) {
        // Stays 0 when tempera does not parse.
        double currentTemp = 0;
        try {
            currentTemp = Double.parseDouble(detail.tempera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here setTemp is passed in, so updateTemp can judge against the value it just sent.
        if ("1".equals(detail.pattern) && currentTemp >= setTemp) {  //制冷
            return 1;
        }
        if ("2".equals(detail.pattern) && setTemp >= currentTemp) {  //制热
            return 2;
        }
        return 0;
    }

    /**
     * Reads both temperatures from the device data. If e_tempera fails to parse, tempera is never
     * read and both stay 0, so pattern "1" gives 0 >= 0 and returns 1.
     */
    private int checkState(DeviceDetail detail) {
        double setTemp = 0;
        double currentTemp = 0;
        try {
            setTemp = Double.parseDouble(detail.e_tempera);
            currentTemp = Double.parseDouble(detail.tempera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("1".equals(detail.pattern) && currentTemp >= setTemp) {  //制冷
            return 1;
        }
        if ("2".equals(detail.pattern) && setTemp >= currentTemp) {  //制热
            return 2;
        }
        // Ventilation and dehumidifying return 3 and 4 whatever the temperatures.
        if ("3".equals(detail.pattern)) {
            return 3;
        }
        if ("4".equals(detail.pattern)) {
            return 4;
        }
        return 0;
    }

    /**
     * Sends e_temp for the stored device and reports the result. Without any refresh there is no
     * device id, so it gives back the refresh timer and shows an error instead.
     */
    private void updateTemp() {
        if (detail == null) {
            EventManager.refreshDeviceTimer(getActivity(), false);
            ToastUtils.show(getActivity(), R.string.toast_error_data);
            return;
        }
        // The float is sent as its Java string form, so 24f goes out as "24.0".
        dao.doModifyTemp(detail.eq_id, e_temp + "", new RequestCallBack<String>() {
            @Override
            public void start() {
                // Paired with the dismiss in end, which is skipped when the fragment has already
                // been removed.
                UIUtil.showProgressDialog(getActivity());
            }

            @Override
            public void end(NetResponse<String> netResponse) {
                // A reply that comes after the screen has closed has nothing left to update.
                if (!isAdded()) {
                    return;
                }
                EventManager.refreshDeviceTimer(getActivity(), false);
                UIUtil.dismissProgressDialog();
                // On failure the arc is not reset and e_temp keeps the new value, so the next
                // button step starts from it.
                if (netResponse.netMsg.success) {
                    arcProgress.setOnTouchValue(e_temp);
                    ToastUtils.show(getActivity(), R.string.toast_update_succ);
                    // Only cooling and heating are re-judged, against the sent value. For example,
                    // pattern "2" with tempera 20 and e_temp 22 gives 2 and shows heating. The
                    // label is hidden only when the device's own mode is below 3, so ventilation
                    // and dehumidify labels stay.
                    if (checkState(detail, e_temp) == 1) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_colding));
                    } else if (checkState(detail, e_temp) == 2) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_hoting));
                    } else if (checkState(detail) < 3) {
                        tvState.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(getActivity(), R.string.toast_update_fail);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buttons do nothing while a hold or holiday is active.
        if (!canSet) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnAdd:
                // A 1° step that would pass the bound stops at it, so 34.5 °C steps to 35.
                if (e_temp >= maxTemp) {
                    return;
                }
                e_temp = Math.min(e_temp + 1, maxTemp);
                updateTemp();
                break;
            case R.id.btnSubtract:
                // Mirrors the plus clamp, so with the Fahrenheit range 0.5 steps down to 0 rather
                // than -0.5.
                if (e_temp <= minTemp) {
                    return;
                }
                e_temp = Math.max(e_temp - 1, minTemp);
                updateTemp();
                break;
        }
    }
}

/*
 * Shows one device's current and target temperature on an arc and lets the user change the target.
 * A receiver registered in onViewCreated takes each ACTION_DEVICE_REFRESH broadcast and stores its
 * DeviceDetail. From it, it works out the target, the allowed range, the readings, the mode label,
 * the fan icon and whether editing is allowed. Dragging the arc or tapping btnAdd or btnSubtract
 * changes e_temp and calls updateTemp, which sends it with doModifyTemp for detail's eq_id. These
 * paths share detail, e_temp, canSet and the range; before the first broadcast detail is null and
 * updateTemp sends nothing.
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

/**
 * des:  空调
 */
public class Co2DetailFragment extends Fragment implements View.OnClickListener {

    private ArcProgress arcProgress;
    private TextView tvValue, tvState, tvHumi, tvName, tvUnit;

    private ImageView imgModelType, imgTimerState, imgHolidayState, imgHoldState, btnAdd, btnSubtract;

    /**
     * Last device state received from a refresh broadcast; null until the first one arrives.
     */
    private DeviceDetail detail;
    /**
     * Target temperature to send. It is set by each broadcast (e_tempera, replaced by the hold
     * value, then by the holiday value), by the arc when a drag ends, or by the buttons in steps
     * of 1.
     */
    private float e_temp;
    /**
     * Limits for the buttons and the range given to the arc. They are 5 to 35 at start and after
     * any broadcast whose temper_type is not "1", and 0 to 95 when it is.
     */
    private float minTemp = 5f, maxTemp = 35f;

    /**
     * Registered on the hosting activity in onViewCreated and removed in onDestroyView, so it only
     * receives while this fragment's view exists.
     */
    private BroadcastReceiver myReceiver;
    private ServerDao dao;
    /**
     * Reset to true at the start of each broadcast and cleared by hold or holiday, so it reflects
     * the latest broadcast only.
     */
    private boolean canSet = true;

    public static Co2DetailFragment getInstance() {
        return new Co2DetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters of the layout's root are not applied when
        // inflating.
        View root = inflater.inflate(R.layout.fragment_conditioner_detail, null);
        arcProgress = root.findViewById(R.id.arcProgress);
        arcProgress.setEnabled(true);
        arcProgress.setIsStartLineL(true);
        arcProgress.setValueTextColor(getResources().getColor(R.color.bg_blue));

        tvValue = root.findViewById(R.id.tvValue);
        tvUnit = root.findViewById(R.id.tvUnit);
        tvName = root.findViewById(R.id.tvName);
        tvState = root.findViewById(R.id.tvState);
        tvHumi = root.findViewById(R.id.tvHumi);
        imgModelType = root.findViewById(R.id.imgModelType);
        imgHolidayState = root.findViewById(R.id.imgHolidayState);
        imgHoldState = root.findViewById(R.id.imgHoldState);
        imgTimerState = root.findViewById(R.id.imgTimerState);

        btnAdd=root.findViewById(R.id.btnAdd);
        btnSubtract=root.findViewById(R.id.btnSubtract);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dao = new ServerDao(getActivity());

        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent resultIntent) {
                // When this returns null the screen is left unchanged and detail keeps its old
                // value.
                DeviceDetail result = EventManager.getRefreshData(resultIntent);
                if (result != null) {
                    detail = result;

                    canSet = true;
                    try {
                        // If e_tempera cannot be parsed, e_temp keeps its previous value and the
                        // rest of the update still runs.
                        e_temp = Float.parseFloat(DoubleFomat.format1(result.e_tempera));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Hold counts as active when holding_time is not empty, not the text
                        // "null" and not "0"; the held temperature then replaces e_tempera as the
                        // target.
                        if (!TextUtils.isEmpty(result.holding_time) && !"null".equals(result.holding_time) && !"0".equals(result.holding_time)) {
                            canSet = false;
                            imgHoldState.setVisibility(View.VISIBLE);
                            try {
                                e_temp = Float.parseFloat(DoubleFomat.format1(result.holding_temperature));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            imgHoldState.setVisibility(View.GONE);
                        }

                        // Holiday is checked after hold, so when both are on the antifreeze value
                        // wins. For example, holding_time "30" with holiday "1" leaves e_temp at
                        // antifreeze and canSet false.
                        if ("1".equals(result.holiday)) {
                            canSet = false;
                            imgHolidayState.setVisibility(View.VISIBLE);
                            try {
                                e_temp = Float.parseFloat(DoubleFomat.format1(result.antifreeze));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            imgHolidayState.setVisibility(View.GONE);
                        }

                        // Hold or holiday disables dragging; onClick ignores btnAdd and btnSubtract.
                        arcProgress.setEnabled(canSet);
                        arcProgress.setOnTouchValue(e_temp);

                        //温度范围
                        if ("1".equals(result.temper_type)) {
                            minTemp = 0f;
                            maxTemp = 95f;
                        } else {
                            minTemp = 5f;
                            maxTemp = 35f;
                        }
                        arcProgress.setProgressValue(minTemp, maxTemp);

                        //温度
                        arcProgress.setCurValue(Float.parseFloat(result.tempera));
                        arcProgress.setFixedValue(Float.parseFloat(result.tempera));

                        tvName.setText(result.eq_name);
                        String temp = DoubleFomat.format1(result.tempera);
                        SpannableString spannableString = new SpannableString(temp);
                        // The last character of the formatted temperature is drawn at an absolute
                        // size of 60 pixels.
                        spannableString.setSpan(new AbsoluteSizeSpan(60), temp.length() - 1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvValue.setText(spannableString);
                        tvHumi.setText(result.humidity + "%");

                        imgModelType.setImageResource(0);
                        // checkState compares the current temperature with e_tempera, not with a
                        // hold or holiday target. For example, pattern "1", tempera "26" and
                        // e_tempera "24" give 1 and the cooling label.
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
                        // A speed of 1 to 4 picks one of four icons and replaces any icon chosen
                        // above. Any other number leaves the icon as it is, and a non-numeric
                        // speed throws to the outer catch.
                        switch (Integer.parseInt(result.speed)) {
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
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(EventManager.ACTION_DEVICE_REFRESH);
        getActivity().registerReceiver(myReceiver, filter);

        btnAdd.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);
        arcProgress.setOnProgressChangeListener(new ArcProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcProgress arcProgress, float curProgress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcProgress arcProgress) {
                // Signals true when a drag starts; updateTemp signals false once the request ends
                // or is refused, so the two calls bracket the change.
                EventManager.refreshDeviceTimer(getActivity(), true);
            }

            @Override
            public void onStopTrackingTouch(ArcProgress arcProgress) {
                // The value read back from the arc becomes the new target and is sent once, when
                // the finger lifts; nothing is sent during the drag.
                e_temp = arcProgress.getSetProgressValue();
                updateTemp();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myReceiver != null) {
            // Unregisters from the same activity the receiver was registered on in onViewCreated.
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    /**
     * @param temp
     * @return 0:正常，1：增加制冷，2：制热
     */
    private int checkState(DeviceDetail data, double temp) {
        // curTemp stays 0 when tempera cannot be parsed. Example: pattern "2", tempera "18" and
        // temp 22 give 2 (heating); pattern "1" with the same numbers gives 0.
        double curTemp = 0;
        try {
            curTemp = Double.parseDouble(data.tempera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("1".equals(data.pattern) && curTemp >= temp) {//当前温度>=目标温度
            return 1;
        } else if ("2".equals(data.pattern) && temp >= curTemp) {//当前温度<=目标温度
            return 2;
        }
        return 0;
    }

    private int checkState(DeviceDetail data) {
        // A parse failure leaves the failing value, and any value after it, at 0. Patterns "3" and
        // "4" return without comparing temperatures, so bad numbers only change the cooling and
        // heating results.
        double temp = 0, curTemp = 0;
        try {
            temp = Double.parseDouble(data.e_tempera);
            curTemp = Double.parseDouble(data.tempera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("1".equals(data.pattern) && curTemp >= temp) {//制冷
            return 1;
        } else if ("2".equals(data.pattern) && temp >= curTemp) {//制热
            return 2;
        } else if ("3".equals(data.pattern)) {//换气
            return 3;
        } else if ("4".equals(data.pattern)) {//抽湿
            return 4;
        }
        return 0;
    }


    private void updateTemp() {
        // Without a device there is no eq_id to send, so the drag signal is released and the user
        // is told the data is missing.
        if (detail == null) {
            EventManager.refreshDeviceTimer(getActivity(), false);
            ToastUtils.show(getActivity(), R.string.toast_error_data);
            return;
        }
        // "" + e_temp sends Java's text for the float, so 24f goes out as "24.0".
        dao.doModifyTemp(detail.eq_id, "" + e_temp, new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(getActivity());
            }

            @Override
            public void end(NetResponse<String> data) {
                // A reply that comes after the screen has closed has nothing left to update.
                if (!isAdded()) {
                    return;
                }
                // Clears the flag set when a drag starts and hides the dialog, on success and on
                // failure alike.
                EventManager.refreshDeviceTimer(getActivity(), false);
                UIUtil.dismissProgressDialog();
                if (data.netMsg.success) {
                    // On success the cooling or heating label is redrawn from the new target;
                    // venting and dehumidifying keep theirs.
                    arcProgress.setOnTouchValue(e_temp);
                    ToastUtils.show(getActivity(), R.string.toast_update_succ);

                    // Here checkState gets the target just sent instead of e_tempera, because
                    // detail still holds the last broadcast's values.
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
    public void onClick(View view) {
        if (!canSet) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnAdd:
                // Each tap moves the target by 1, stopping at the current range limit, and sends a
                // request. Taps at the limit are ignored.
                if (e_temp >= maxTemp) {
                    return;
                }
                // Example: with maxTemp 35 and e_temp 34.5 the new target is 35, not 35.5.
                e_temp = Math.min(e_temp + 1, maxTemp);
                updateTemp();
                break;
            case R.id.btnSubtract:
                if (e_temp <= minTemp) {
                    return;
                }
                // Example: with minTemp 5 and e_temp 5.5 the new target is 5, not 4.5.
                e_temp = Math.max(e_temp - 1, minTemp);
                updateTemp();
                break;
        }
    }
}

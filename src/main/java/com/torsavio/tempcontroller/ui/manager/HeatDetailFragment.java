/*
 * Shows one heating device's room and target temperature on an arc control and lets the user
 * change the target by dragging the arc or pressing plus and minus buttons. Device data arrives
 * through an ACTION_DEVICE_REFRESH broadcast receiver registered in onViewCreated and unregistered
 * in onDestroyView. Each broadcast replaces the stored detail, recomputes the target e_temp, the
 * lock flag canSet and the scale bounds, and redraws the views. A change from the arc or the
 * buttons writes e_temp and calls updateTemp, which sends it through ServerDao and on success
 * moves the arc's touch value and the heating label. EventManager.refreshDeviceTimer is called
 * with true when a drag starts and with false when a request ends or cannot be sent.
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
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.arcprogress.ArcProgress;

public class HeatDetailFragment extends Fragment implements View.OnClickListener {
    private ArcProgress arcProgress;
    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvName;
    private TextView tvState;
    private TextView tvHumi;

    /**
     * Target temperature to display and send: filled from each broadcast, then changed by the arc
     * or the buttons.
     */
    private float e_temp;
    /**
     * Bounds of the current scale, 5 to 35 until a broadcast sets them; onClick keeps e_temp
     * inside them.
     */
    private float minTemp = 5;
    private float maxTemp = 35;
    /**
     * False while a hold, holiday or away state is active; onClick then ignores the buttons.
     */
    private boolean canSet = true;
    private ImageView btnAdd;
    private ImageView btnSubtract;
    private ImageView imgModelType;
    private ImageView imgHolidayState;
    private ImageView imgHoldState;
    private ImageView imgTimerState;
    private DeviceDetail detail;
    private ServerDao dao;
    TextView tvHotWaterOn;

	/**
	 * 创建Fragment
	 */
	public static HeatDetailFragment getInstance() {
		return new HeatDetailFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_heat_detail, null);
        arcProgress = view.findViewById(R.id.arcProgress);
        // Enabled from the start; each broadcast then enables or disables the arc through canSet.
        arcProgress.setEnabled(true);
        arcProgress.setIsStartLineL(true);
        arcProgress.setValueTextColor(getResources().getColor(R.color.bg_orange));
        tvValue = view.findViewById(R.id.tvValue);
        tvUnit = view.findViewById(R.id.tvUnit);
        tvName = view.findViewById(R.id.tvName);
        tvState = view.findViewById(R.id.tvState);
        tvHumi = view.findViewById(R.id.tvHumi);
        imgModelType = view.findViewById(R.id.imgModelType);
        imgHolidayState = view.findViewById(R.id.imgHolidayState);
        imgHoldState = view.findViewById(R.id.imgHoldState);
        imgTimerState = view.findViewById(R.id.imgTimerState);
        btnAdd = view.findViewById(R.id.btnAdd);
        btnSubtract = view.findViewById(R.id.btnSubtract);
        tvHotWaterOn = view.findViewById(R.id.tvHotWaterOn);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        dao = new ServerDao(getActivity());
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DeviceDetail detail = EventManager.getRefreshData(intent);
                if (detail == null) {
                    return;
                }
                HeatDetailFragment.this.detail = detail;

                // Reset on every broadcast so that only the states present in this detail lock the
                // target.
                canSet = true;
                try {
                    // If e_tempera does not parse, the error is logged and e_temp keeps its
                    // previous value; the inner return is reached only if logging itself throws.
                    e_temp = Float.parseFloat(detail.e_tempera);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        LogOut.d(e.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }
                try {
                    // A hold counts as active unless holding_time is empty, the text "null" or
                    // "0"; the hold target then replaces e_tempera.
                    if (TextUtils.isEmpty(detail.holding_time) || "null".equals(detail.holding_time) || "0".equals(detail.holding_time)) {
                        imgHoldState.setVisibility(View.GONE);
                    } else {
                        canSet = false;
                        try {
                            e_temp = Float.parseFloat(detail.holding_temperature);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogOut.d(e.toString());
                        }
                        imgHoldState.setVisibility(View.VISIBLE);
                    }
                    // Checked after the hold, so when holiday is "1" the antifreeze value wins;
                    // with both active, e_temp ends as antifreeze.
                    if ("1".equals(detail.holiday)) {
                        canSet = false;
                        try {
                            e_temp = Float.parseFloat(detail.antifreeze);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogOut.d(e.toString());
                        }
                        imgHolidayState.setVisibility(View.VISIBLE);
                    } else {
                        imgHolidayState.setVisibility(View.GONE);
                    }
					// 离家模式
					if ("2".equals(HeatDetailFragment.this.detail.standbys)) {
						// Away mode ("2") locks too and is checked last, so it sets e_temp back to
						// e_tempera even over a hold or holiday target.
						canSet = false;
						try {
							e_temp = Float.parseFloat(detail.e_tempera);
						} catch (Exception e) {
							e.printStackTrace();
							LogOut.d(e.toString());
						}
						imgModelType.setImageResource(R.mipmap.home_away);
					} else {
						imgModelType.setImageResource(R.mipmap.home_stay);
					}
                    arcProgress.setEnabled(canSet);
                    arcProgress.setOnTouchValue(e_temp);
                    // "1" => "华氏"
                    // default => "摄氏"
                    if ("1".equals(detail.temper_type)) {
                        // These bounds feed both the arc scale and the button limits in onClick.
                        minTemp = 0;
                        maxTemp = 95;
                    } else {
                        minTemp = 5;
                        maxTemp = 35;
                    }
                    arcProgress.setProgressValue(minTemp, maxTemp);
                    tvUnit.setText(getResources().getString("1".equals(detail.temper_type) ? R.string.unit_temp_f : R.string.unit_temp_c));
                    // tempera is parsed without a local catch; if it fails, the outer catch skips
                    // every update below this line.
                    arcProgress.setCurValue(Float.parseFloat(detail.tempera));
                    arcProgress.setFixedValue(Float.parseFloat(detail.tempera));
                    tvName.setText(detail.eq_name);
                    String tempStr = DoubleFomat.format1(detail.tempera);
                    SpannableString spanStr = new SpannableString(tempStr);
                    // AbsoluteSizeSpan takes pixels, so only the last character of the formatted
                    // reading is drawn at 60 px.
                    spanStr.setSpan(new AbsoluteSizeSpan(60), tempStr.length() - 1, tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvValue.setText(spanStr);
                    tvHumi.setText(detail.humidity + "%");
                    // Judged from the device's own e_tempera, not from a hold or holiday target
                    // held in e_temp.
                    if (isHotter(HeatDetailFragment.this.detail)) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_hoting));

                    } else {
                        tvState.setVisibility(View.GONE);
                    }
					if ("1".equals(HeatDetailFragment.this.detail.optimized_startup)) {
						tvHotWaterOn.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE rather than GONE, so the label keeps its space in the layout.
						tvHotWaterOn.setVisibility(View.INVISIBLE);
					}
                } catch (Exception e) {
                    // Any failure in the block is only printed; views not yet reached keep their
                    // previous content.
                    e.printStackTrace();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EventManager.ACTION_DEVICE_REFRESH);
        // Registered on the activity, so it must be unregistered in onDestroyView or it keeps a
        // reference to this fragment's views.
        getActivity().registerReceiver(myReceiver, intentFilter);
        btnAdd.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);

        arcProgress.setOnProgressChangeListener(new ArcProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcProgress view, float value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcProgress view) {
            	// Called only for drags; button presses reach updateTemp without it.
            	EventManager.refreshDeviceTimer(getActivity(), true);
			}

            @Override
            public void onStopTrackingTouch(ArcProgress view) {
                // The value under the finger on release becomes the target and is sent at once.
                e_temp = view.getSetProgressValue();
                updateTemp();
            }
        });
	}

	@Override
	public void onDestroyView() {
		// Guards the case where onViewCreated never assigned the receiver.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		super.onDestroyView();

	}

    /**
     * Assigned in onViewCreated and cleared from the activity in onDestroyView.
     */
    private BroadcastReceiver myReceiver;

    /**
     * Reports heating when the target is at least temperature_difference above the room reading.
     * Example: setTemp 22, tempera "20.6", temperature_difference "1" gives 1.4 >= 1, so true. If
     * tempera fails to parse, diff stays 0.5 because the parse stops there.
     */
    private boolean isHotter(DeviceDetail detail, double setTemp) {
        double currentTemp = 0;
        double diff = 0.5;
        try {
            currentTemp = Double.parseDouble(detail.tempera);
            diff = Double.parseDouble(detail.temperature_difference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (setTemp - currentTemp) >= diff;
    }

    /**
     * Same test, with the target read from e_tempera. If e_tempera fails to parse, all three
     * defaults remain and 0 - 0 >= 0.5 is false.
     */
    private boolean isHotter(DeviceDetail detail) {
        double setTemp = 0;
        double currentTemp = 0;
        double diff = 0.5;
        try {
            setTemp = Double.parseDouble(detail.e_tempera);
            currentTemp = Double.parseDouble(detail.tempera);
            diff = Double.parseDouble(detail.temperature_difference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (setTemp - currentTemp) >= diff;
    }

    private void updateTemp() {
        // Without a detail there is no eq_id to send, so the timer call and an error toast replace
        // the request.
        if (detail == null) {
            EventManager.refreshDeviceTimer(getActivity(), false);
            ToastUtils.show(getActivity(), R.string.toast_error_data);
            return;
        }
        // String concatenation sends the float as text, e.g. 22.0f becomes "22.0".
        dao.doModifyTemp(detail.eq_id, "" + e_temp, new RequestCallBack<String>() {

            @Override
            public void start() {
                // Dismissed again in end, but only while the fragment is still added.
                UIUtil.showProgressDialog(getActivity());
            }

            @Override
            public void end(NetResponse<String> response) {
            	// A reply that comes after the screen has closed has nothing left to update.
            	if (!isAdded()) {
            		return;
            	}
            	// Runs on success and failure alike, so while the screen is open the timer and the
            	// progress dialog are always released.
            	EventManager.refreshDeviceTimer(getActivity(), false);
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    // The arc's touch value moves only after the server accepts the new target.
                    arcProgress.setOnTouchValue(e_temp);
                    ToastUtils.show(getActivity(), R.string.toast_update_succ);
                    // Uses the new e_temp, because detail.e_tempera is unchanged until the next
                    // broadcast.
                    if (isHotter(HeatDetailFragment.this.detail, e_temp)) {
                        tvState.setVisibility(View.VISIBLE);
                        tvState.setText(getResources().getText(R.string.text_hoting));

                    } else {
                        tvState.setVisibility(View.GONE);
                    }
                } else {
                    // e_temp keeps the rejected value and the arc keeps its earlier touch value
                    // until the next broadcast rewrites both.
                    ToastUtils.show(getActivity(), R.string.toast_update_fail);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A hold, holiday or away state locks the target for the buttons as for the arc.
        if (!canSet) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnSubtract:
                // One unit per press in the current scale; a step that would pass the bound stops
                // at it.
                if (e_temp <= minTemp) {
                    return;
                }
                // Example: with minTemp 5 and e_temp 5.5, max(4.5, 5) gives 5.
                e_temp = Math.max(e_temp - 1, minTemp);
                updateTemp();
                break;
            case R.id.btnAdd:
                if (e_temp >= maxTemp) {
                    return;
                }
                // Example: with maxTemp 35 and e_temp 34.5, min(35.5, 35) gives 35.
                e_temp = Math.min(e_temp + 1, maxTemp);
                updateTemp();
                break;
        }
    }
}

/*
 * Shows a device's temperature and humidity on two dashboard gauges, with a background chosen by
 * the isHeat argument given to getInstance. The humidity gauge is set up once when the view is
 * inflated. The temperature gauge is set up again on each ACTION_DEVICE_REFRESH broadcast, using
 * one of two setups chosen by temper_type, and both needles are then animated to the received
 * values. The receiver lives from onViewCreated to onDestroyView.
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
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.config.EventManager;
import com.torsavio.tempcontroller.util.DoubleFomat;
import com.torsavio.tempcontroller.view.DashboardView;

/**
 * 温湿度显示界面
 */
public class HumitureShowFragment extends Fragment {

	private LinearLayout layContent;
	private DashboardView arcTemp;
	private DashboardView arcHumid;
	/**
	 * Created anew in each onViewCreated, so onDestroyView always finds one to unregister.
	 */
	private BroadcastReceiver myReceiver;
	/**
	 * Read from the arguments in onViewCreated.
	 */
	private boolean isHeat;

	/**
	 * 创建Fragment
	 */
	public static HumitureShowFragment getInstance(boolean isHeat) {
		HumitureShowFragment fragment = new HumitureShowFragment();
		Bundle bundle = new Bundle();
		// Kept in the arguments bundle because Android restores arguments when it recreates a
		// fragment.
		bundle.putBoolean("isHeat", isHeat);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conditioner_show, null);
		layContent = view.findViewById(R.id.layContent);
		arcTemp = view.findViewById(R.id.arcTemp);
		arcHumid = view.findViewById(R.id.arcHumid);

		// Three bands, each paired with a label and a color in the same order; the unit is a fixed
		// "%".
		arcHumid.initDash(0, new int[] { 30, 50, 20 }, new String[] {
				getResources().getString(R.string.dash_dry),
				getResources().getString(R.string.dash_comfort),
				getResources().getString(R.string.dash_humid) }, "%",
				new int[] { R.color.dash_red, R.color.dash_green,
						R.color.dash_blue });

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Requires creation through getInstance; without arguments getArguments returns null here.
		isHeat = getArguments().getBoolean("isHeat");
		if (isHeat) {
			layContent.setBackgroundColor(getResources().getColor(
					R.color.bg_orange));
		} else {
			layContent.setBackgroundColor(getResources().getColor(
					R.color.bg_blue));
		}
		myReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				DeviceDetail detail = EventManager.getRefreshData(intent);
				if (detail == null) {
					return;
				}

				// temper_type "1" selects the first setup with the unit_temp_f string; any other
				// value, including null, selects the second with unit_temp_c.
				if ("1".equals(detail.temper_type)) {
					arcTemp.initDash(
							41,
							new int[] { 26, 14, 32 },
							new String[] {
									getResources()
											.getString(R.string.dash_cold),
									getResources()
											.getString(R.string.dash_comfort),
									getResources().getString(R.string.dash_hot) },
							getResources().getString(R.string.unit_temp_f),
							new int[] { R.color.dash_blue, R.color.dash_green,
									R.color.dash_red });
				} else {
					// The gauge is set up again on every broadcast, so a change of temper_type
					// between broadcasts changes the scale too.
					arcTemp.initDash(
							0,
							new int[] { 18, 10, 22 },
							new String[] {
									getResources()
											.getString(R.string.dash_cold),
									getResources()
											.getString(R.string.dash_comfort),
									getResources().getString(R.string.dash_hot) },
							getResources().getString(R.string.unit_temp_c),
							new int[] { R.color.dash_blue, R.color.dash_green,
									R.color.dash_red });
				}
				// Each reading is parsed in its own try, so a bad temperature still lets the
				// humidity needle move.
				try {
					float temp = Float.parseFloat(detail.tempera);
					arcTemp.setAngleWithAnim(temp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					float humidity = Float.parseFloat(detail.humidity);
					arcHumid.setAngleWithAnim(humidity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tempStr = DoubleFomat.format1(detail.tempera);
				SpannableString spanStr1 = new SpannableString(tempStr);
				spanStr1.setSpan(new AbsoluteSizeSpan(30),
						tempStr.length() - 1, tempStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				String humidStr = DoubleFomat.format1(detail.humidity);
				SpannableString spanStr2 = new SpannableString(humidStr);
				spanStr2.setSpan(new AbsoluteSizeSpan(30),
						humidStr.length() - 1, humidStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EventManager.ACTION_DEVICE_REFRESH);
		// Registered here and unregistered in onDestroyView, so each view has one receiver.
		getActivity().registerReceiver(myReceiver, intentFilter);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Called after super.onDestroyView; getActivity is still attached at this point in the
		// lifecycle.
		getActivity().unregisterReceiver(myReceiver);
	}
}

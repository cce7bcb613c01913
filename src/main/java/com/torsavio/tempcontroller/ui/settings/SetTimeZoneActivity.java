/*
 * Lets the user choose a time zone from a wheel of 25 entries, loads the stored value from the
 * server to preselect it, and on save sends the chosen value. Two parallel lists share indexes:
 * items holds the strings that are saved and compared, timezoneArr holds what the wheel and label
 * show. positionSelect is the index both lists are read at; wheel picks and the server reply write
 * it, save reads it.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.ResultTimeZone;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 时区
 */

public class SetTimeZoneActivity extends BaseActivity {

    @Bind(R.id.tvItemSelected)
    TextView tvItemSelected;
    @Bind(R.id.pickerDays)
    WheelView pickerDays;
    @Bind(R.id.btnSave)
    Button btnSave;
    @Bind(R.id.btnCancel)
    Button btnCancel;

    private String a_id;
    private int positionSelect;
    /**
     * Strings "-12" through "12", 25 entries; the value at positionSelect is what save sends.
     */
    private String[] items;
    /**
     * Display copy of items; index i here and in items always refers to the same choice.
     */
    private List<String> timezoneArr;

    public static void startActivity(Activity context, String a_id, int reqId) {
        context.startActivityForResult(new Intent(context, SetTimeZoneActivity.class).putExtra("a_id", a_id), reqId);
    }


    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");

        items = new String[]{
                "-12", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
        };
        // A new ArrayList is needed because Arrays.asList is backed by items, so set() on it would
        // overwrite items too.
        timezoneArr = new ArrayList<>(Arrays.asList(items));
        // Entries 2 to 7 are shown by name; e.g. position 2 shows "HAWAII TIME(HST)" while
        // items[2] stays "-10", and that is what is saved.
        timezoneArr.set(2, "HAWAII TIME(HST)");
        timezoneArr.set(3, "ALASKA TIME(AKST)");
        timezoneArr.set(4, "PACIFIC TIME(PST)");
        timezoneArr.set(5, "MOUNTAIN TIME(MST)");
        timezoneArr.set(6, "CENTRAL TIME(CST)");
        timezoneArr.set(7, "EASTERN TIME(EST)");

        pickerDays.setData(timezoneArr);
        pickerDays.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int index, String text) {
                // Posting runs the update on the UI thread after the select callback returns.
                pickerDays.post(new Runnable() {
                    @Override
                    public void run() {
                        positionSelect = index;
                        tvItemSelected.setText(timezoneArr.get(index));
                    }
                });

            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        tvItemSelected.setText(timezoneArr.get(0));
        // Still 0 here, so the wheel opens on "-12" until the reply arrives.
        pickerDays.setDefault(positionSelect);
        getNetData();
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_time_zone);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_time_zone;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                save();
                break;
        }
    }


    private void save() {
        // Sends the string, not the index: position 7 sends "-5".
        serverDao.setTimeZone(a_id, items[positionSelect], new RequestCallBack<String>() {
            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<String> response) {
                if (response.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_save_succ);
                    finish();
                }
            }
        });
    }


    private void getNetData() {
        serverDao.getTimeZone(a_id, new RequestCallBack<ResultTimeZone>() {

            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<ResultTimeZone> response) {
                if (response.netMsg.success) {
                    initDefault(response.content);
                }
            }
        });
    }

    private void initDefault(ResultTimeZone data) {
        if (data==null)
            return;
		try {
            // Compares the stored time_zone with the raw strings; the first match wins, and a
            // value not in the list, or null, leaves positionSelect unchanged.
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(data.time_zone)) {
                    positionSelect = i;
                    break;
                }
            }
            // The label reads from timezoneArr, so a matched "-8" at index 4 shows as "PACIFIC
            // TIME(PST)".
            tvItemSelected.setText(timezoneArr.get(positionSelect));
            pickerDays.setDefault(positionSelect);
        } catch (Exception e) {
			e.printStackTrace();
		}


    }
}

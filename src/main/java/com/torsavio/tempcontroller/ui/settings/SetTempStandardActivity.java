/*
 * Lets the user pick one entry of a string-array wheel as the device's temperature standard: it
 * loads the stored value from the server, maps it onto the wheel, and on save sends the chosen
 * index. positionSelect is the shared index; a wheel pick and the server reply both write it, and
 * save reads it.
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
import com.torsavio.tempcontroller.bean.ResultTempModel;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.util.Arrays;

/**
 * 温度标准
 */

public class SetTempStandardActivity extends BaseActivity {

    @Bind(R.id.tvItemSelected)
    TextView tvItemSelected;
    @Bind(R.id.pickerDays)
    WheelView pickerDays;
    @Bind(R.id.btnSave)
    Button btnSave;
    @Bind(R.id.btnCancel)
    Button btnCancel;

    /**
     * Device id from the intent, used by both the load and the save request.
     */
    private String a_id;

    /**
     * Current wheel index; stays 0 until a pick or the server reply changes it.
     */
    private int positionSelect;

    private String[] items;

    /**
     * Starts the screen for a result under reqId with the device id as the only extra.
     */
    public static void startActivity(Activity context, String a_id, int reqId) {
        context.startActivityForResult(new Intent(context, SetTempStandardActivity.class).putExtra("a_id", a_id), reqId);
    }


    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");

        items = getResources().getStringArray(R.array.array_temp_standard);
        pickerDays.setData(Arrays.asList(items));
        pickerDays.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int index, String text) {
                // Posting runs the update on the UI thread once the select callback has returned.
                pickerDays.post(new Runnable() {
                    @Override
                    public void run() {
                        positionSelect = index;
                        tvItemSelected.setText(items[index]);
                    }
                });

            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        tvItemSelected.setText(items[0]);
        // Still 0 here, so the wheel starts on entry 0 and the label matches it.
        pickerDays.setDefault(positionSelect);
        getNetData();
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_temp_standard);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_temp_standard;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                save();//保存编辑
                break;
        }
    }


    private void save() {
        // The index goes as a decimal string, e.g. entry 1 is sent as "1"; on success a toast
        // shows and the screen closes, on failure it stays open.
        serverDao.setTempStandard(a_id, "" + positionSelect, new RequestCallBack<String>() {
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
        serverDao.getTempStandard(a_id, new RequestCallBack<ResultTempModel>() {

            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<ResultTempModel> response) {
                // Only a successful reply is applied; a null body is caught in initDefault.
                if (response.netMsg.success) {
                    initDefault(response.content);
                }
            }
        });
    }

    private void initDefault(ResultTempModel data) {
        if (data==null)
            return;
        // The stored temper_type "1" selects entry 1; any other value, null included, selects
        // entry 0, so "0" and "2" both land on the first entry.
        if ("1".equals(data.temper_type)) {
            positionSelect = 1;
        } else {
            positionSelect = 0;
        }
        // Label and wheel are moved together so they show the same entry.
        tvItemSelected.setText(items[positionSelect]);
        pickerDays.setDefault(positionSelect);
    }


}

/*
 * Shows a wheel of mode entries from a string array, asks the server for the stored mode and moves
 * the wheel, label and save button to it, and on save sends the chosen index. positionSelect is
 * the index shared by these steps: a wheel pick through endSelect and the server reply through
 * initDefault both write it, whichever comes last wins, and save reads it. The a_id and eq_id
 * extras identify the device in both requests.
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
import com.torsavio.tempcontroller.bean.ResultProgramModel;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.util.Arrays;

/**
 *  程序设置
 */

public class SetProgrammeModeActivity extends BaseActivity {

    @Bind(R.id.tvItemSelected)
    TextView tvItemSelected;
    @Bind(R.id.pickerDays)
    WheelView pickerDays;
    @Bind(R.id.btnSave)
    Button btnSave;
    @Bind(R.id.btnCancel)
    Button btnCancel;

    private String a_id;
    private String eq_id;
    private String unit_temp;

    /**
     * Index into items of the current choice; 0 until a pick or the server reply changes it.
     */
    private int positionSelect;
    private String[] items;

    /**
     * Text of the entry named by the stored mode, matched back to an index in initDefault.
     */
    private String itemDefault;

    public static void startActivity(Activity context, String a_id, String eq_id, int reqId) {
        context.startActivityForResult(new Intent(context, SetProgrammeModeActivity.class)
                .putExtra("a_id", a_id)
                .putExtra("eq_id", eq_id), reqId);
    }


    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        eq_id = getIntent().getStringExtra("eq_id");
        unit_temp = getIntent().getStringExtra("unit_temp");

        // Wheel position i always shows items[i], so the same index serves the wheel, the label
        // and save.
        items = getResources().getStringArray(R.array.array_param_standard);
        pickerDays.setData(Arrays.asList(items));
        pickerDays.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(final int index, String text) {
                // Posting runs the update on the UI thread after the select callback returns.
                pickerDays.post(new Runnable() {
                    @Override
                    public void run() {
                        positionSelect = index;
                        // Entry 0 labels the button save, any other entry next; e.g. index 2 shows
                        // text_next and items[2].
                        if (positionSelect == 0) {
                            btnSave.setText(getString(R.string.text_save));
                        } else {
                            btnSave.setText(getString(R.string.text_next));
                        }
                        tvItemSelected.setText(items[index]);
                    }
                });

            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        // The label starts on the first entry until the stored mode arrives from getNetData.
        tvItemSelected.setText(items[0]);
        // positionSelect is still 0, so the wheel starts on the first entry, matching the label.
        pickerDays.setDefault(positionSelect);
        getNetData();
    }

    private void getNetData() {
        serverDao.getProgramModel(a_id, eq_id, "", new RequestCallBack<ResultProgramModel>() {
            @Override
            public void start() {
            }

            @Override
            public void end(NetResponse<ResultProgramModel> response) {
                // A failed reply or an empty body leaves the wheel where it is.
                if (response.netMsg.success && response.content != null) {
                    initDefault(response.content.program_mode);
                }
            }
        });
    }

    /**
     * The stored program_mode is the index of its entry; any other value leaves the first entry.
     * The loop moves positionSelect to the entry equal to itemDefault and keeps the last match if
     * there are duplicates.
     */
    private void initDefault(String program_mode) {
        try {
            // Example: "2" picks items[2]; null, "abc" or a number outside 0..items.length-1
            // throws, and the return leaves every view unchanged.
            itemDefault = items[Integer.parseInt(program_mode)];
        } catch (Exception e) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(itemDefault)) {
                positionSelect = i;
            }
        }
        // Label, button and wheel move to the stored mode as a pick on the wheel would.
        tvItemSelected.setText(items[positionSelect]);
        btnSave.setText(getString(positionSelect == 0 ? R.string.text_save : R.string.text_next));
        pickerDays.setDefault(positionSelect);
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_param);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_programme_mode;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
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
        if (positionSelect == 0) {
            // With the first entry chosen the index goes as the string "0"; a progress dialog
            // covers the request from start until end.
            serverDao.setProgramModel(a_id, eq_id, "" + positionSelect, "", new RequestCallBack<String>() {
                @Override
                public void start() {
                    UIUtil.showProgressDialog(mContext);
                }

                @Override
                public void end(NetResponse<String> response) {
                    // The dialog is dismissed before the success check, so a failed save also
                    // clears it and leaves the screen open.
                    UIUtil.dismissProgressDialog();
                    if (response.netMsg.success) {
                        ToastUtils.show(mContext, R.string.toast_save_succ);
                        finish();
                    }
                }
            });
        }
    }


}

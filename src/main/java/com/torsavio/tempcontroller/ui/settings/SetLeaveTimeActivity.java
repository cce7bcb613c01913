/*
 * Shows a two-entry wheel for the leaving-time setting of the item given by the "e_id" extra and
 * saves the choice to the server. initData fills the wheel, shows the first entry and requests the
 * stored value. A non-empty result moves the label and the wheel through initDefault. The wheel
 * listener updates positionSelect, and save converts it into the server code.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.ResultLeavingTime;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.util.Arrays;

public class SetLeaveTimeActivity extends BaseActivity {
    @Bind(R.id.btnSave) Button btnSave;
    @Bind(R.id.btnCancel) Button btnCancel;
    @Bind(R.id.tvItemSelected) TextView tvItemSelected;
    @Bind(R.id.pickerDays) WheelView pickerDays;
    /**
     * Index 0 holds the on text and index 1 the off text; positionSelect indexes this array.
     */
    private String[] items;
    /**
     * Starts at 0, matching the label set in initData, until the wheel or the server reply changes
     * it.
     */
    private int positionSelect;

    private String a_id;


    public static void startActivity(Activity activity, String a_id, int requestCode) {
        Intent intent = new Intent(activity, SetLeaveTimeActivity.class);
        // Stored under "e_id", the same key initData reads, even though the parameter and field
        // are called a_id.
        intent.putExtra("e_id", a_id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_leave_time;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("e_id");
        items = new String[2];
        items[0] = getString(R.string.on);
        items[1] = getString(R.string.off);

        pickerDays.setData(Arrays.asList(items));
        pickerDays.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int index, final String text) {
                pickerDays.post(new Runnable() {
                    @Override
                    public void run() {
                        positionSelect = index;
                        tvItemSelected.setText(text);
                    }
                });
            }

            @Override
            public void selecting(int index, String text) {

            }
        });

        // The label shows the first entry before the reply arrives, but the wheel itself is only
        // moved in initDefault.
        tvItemSelected.setText(items[0]);
        getNetData();
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_leaving_time);
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                save();
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    private void save() {

        // Index 1 is sent as "1" and index 0 as "2". This is the inverse of initDefault, so a
        // saved value loads back into the same position.
        serverDao.setLeavingTime(a_id, null, positionSelect == 1 ? "1" : "2", new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                // Only success closes the screen. On failure the dialog is dismissed and the
                // choice stays on screen.
                if (response.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_save_succ);
                    finish();
                }
            }
        });
    }

    private void getNetData() {
        serverDao.getLeavingTime(a_id, new RequestCallBack<ResultLeavingTime>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<ResultLeavingTime> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success)
                    initDefault(response.content);
            }
        });
    }

    private void initDefault(ResultLeavingTime data) {
        if (data == null)
            return;

        // A null result or an empty code leaves positionSelect at 0 and the label on the first
        // entry.
        if (TextUtils.isEmpty(data.leave_days))
            return;
        // Only "2" selects index 0. Any other non-empty code, e.g. "1" or "3", selects index 1.
        if ("2".equals(data.leave_days)) {
            positionSelect = 0;
        } else {
            positionSelect = 1;
        }
        tvItemSelected.setText(items[positionSelect]);
        pickerDays.setDefault(positionSelect);
    }
}

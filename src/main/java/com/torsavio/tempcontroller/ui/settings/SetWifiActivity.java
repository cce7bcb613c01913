/*
 * Collects the Wi-Fi network and password for a device and hands them on to the matching screen.
 * onResume fills the SSID label from the phone's current connection each time the screen returns;
 * connect checks both fields, reads the BSSID and starts MatchingDeviceActivity under request code
 * 1. When that screen ends with RESULT_OK, this one returns RESULT_OK to its own caller and
 * closes, so success passes back through both screens.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.ui.manager.MatchingDeviceActivity;
import com.torsavio.tempcontroller.util.ToastUtils;

import esptouch.demo_activity.EspWifiAdminSimple;

/**
 * 设置wifi
 */
public class SetWifiActivity extends BaseActivity {

    @Bind(R.id.tvSSID)
    TextView tvSSID;
    @Bind(R.id.edPassWord)
    EditText mEdPassWord;
    @Bind(R.id.btnSave)
    Button mBtnSave;
    @Bind(R.id.btnCancel)
    Button mBtnCancel;

    private String a_id; //设备唯一ID
    private String name;//用户设定名称
    private String home_id;//主页ID
    private DeviceTypeBean type;
    /**
     * onResume reads the connection through this, so initData must have run before the first
     * onResume.
     */
    private EspWifiAdminSimple mWifiAdmin;

    /**
     * Extras: the device ids and name as strings and type as a Serializable, read back in
     * initData.
     */
    public static void startActivity(Activity context, String a_id, DeviceTypeBean type, String home_id, String name, int reqId) {
        context.startActivityForResult(new Intent(context, SetWifiActivity.class)
                .putExtra("a_id", a_id)
                .putExtra("type", type)
                .putExtra("name", name)
                .putExtra("home_id", home_id), reqId);
    }


    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        name = getIntent().getStringExtra("name");
        home_id = getIntent().getStringExtra("home_id");
        type = (DeviceTypeBean) getIntent().getSerializableExtra("type");
        mWifiAdmin = new EspWifiAdminSimple(this);
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_wifi);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_wifi;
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
                connect();//连接设备
                break;
        }
    }


    private void connect() {
        String apSsid = tvSSID.getText().toString();
        String apPassword = mEdPassWord.getText().toString();
        String apBssid = mWifiAdmin.getWifiConnectedBssid();
        // An empty SSID means onResume found no connection; it is checked before the password, so
        // that message comes first.
        if (TextUtils.isEmpty(apSsid)) {
            ToastUtils.show(mContext, R.string.toast_error_wifi);
            return;
        }
        if (TextUtils.isEmpty(apPassword)) {
            ToastUtils.show(mContext, R.string.toast_empty_pass);
            return;
        }
        Log.d(TAG, "mBtnConfirm is clicked, mEdtApSsid = " + apSsid);
        // Request code 1 here must match the check in onActivityResult.
        MatchingDeviceActivity.startActivity(activity, a_id, type, home_id, name, apSsid, apBssid, apPassword,1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // display the connected ap's ssid
        String apSsid = mWifiAdmin.getWifiConnectedSsid();
        // A null SSID shows a toast and clears the label, which makes a later save stop at the
        // empty-SSID check.
        if (apSsid != null) {
            tvSSID.setText(apSsid);
        } else {
            ToastUtils.show(mContext, R.string.toast_error_wifi);
            tvSSID.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the user can edit and
        // retry.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

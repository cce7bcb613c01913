/*
 * Lets the user add a device in one of two ways: automatic matching through the Wi-Fi setup
 * screen, or scanning the device's QR code. The id, name, home id and device type come from the
 * launching intent and are passed on unchanged. On the QR path, the camera permission is checked
 * through the dispatcher, and the scanner is opened with request code 101. A successful scan sends
 * the decoded code to the server with addDevice. Either a successful add or an OK result from the
 * Wi-Fi setup screen (request code 1) returns RESULT_OK to the caller and closes this screen.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.settings.SetWifiActivity;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SelectMatchingTypeActivity extends BaseActivity {

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.btnQRCode)
    RadioButton btnQRCode;
    @Bind(R.id.btnMatchAuto)
    RadioButton btnMatchAuto;
    private String a_id;
    private String name;
    private String home_id;
    private DeviceTypeBean type;
    private String macAddress;

    /**
     * The extra keys written here must match the ones initView reads back. The caller receives
     * this screen's result under requestCode.
     */
    public static void startActivity(Activity activity, String a_id, String name, String home_id, DeviceTypeBean type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectMatchingTypeActivity.class)
                        .putExtra("a_id", a_id)
                        .putExtra("name", name)
                        .putExtra("home_id", home_id)
                        .putExtra("type", type),
                requestCode);
    }

    @Override
    protected void initView() {
        a_id = getIntent().getStringExtra("a_id");
        name = getIntent().getStringExtra("name");
        home_id = getIntent().getStringExtra("home_id");
        // matching later reads type.eq_id, so the QR path depends on the type extra having been
        // supplied.
        type = (DeviceTypeBean) getIntent().getSerializableExtra("type");
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_add_product);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.manager_activity_matching_type;
    }

    @Override
    protected void initData() {
    }

    /**
     * Call this through openCameraWithCheck rather than directly, so the camera and vibrate
     * permissions are checked first. Request code 101 is the one onActivityResult looks for.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.VIBRATE})
    public void openCamera() {
        //调用CaptureActivity进行扫描，并等待结果返回
        Intent intent = new Intent(activity, CaptureActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result here lets the dispatcher open the camera right after the user
        // grants the request. Without it, a first-time grant would not start the scan.
        SelectMatchingTypeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        // If neither radio button is checked, no case matches and the click does nothing. The
        // Wi-Fi screen is started with request code 1, which onActivityResult checks.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.btnMatchAuto:
                SetWifiActivity.startActivity(activity, a_id, type, home_id, name, 1);
                break;
            case R.id.btnQRCode:
                SelectMatchingTypeActivityPermissionsDispatcher.openCameraWithCheck(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result is handled whatever the resultCode is. A null intent or one without
        // extras is ignored. result_type 1 carries the decoded string, 2 shows the failure toast,
        // and any other value does nothing.
        if (requestCode == 101) {
            //处理二维码扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    //网络连接
                    matching(result);
                } else if (bundle.getInt("result_type") == 2) {// 扫码失败
                    ToastUtils.show(mContext, R.string.toast_fail_device_add);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void matching(String eqCode) {
        // The request sends the user id, the a_id, the device type's eq_id, the home id, the name
        // and the scanned code. On success the screen returns RESULT_OK and closes. On failure it
        // shows a toast and stays open, so the user can scan again.
        serverDao.addDevice(getUser(mContext).u_id, a_id, type.eq_id, home_id, name, eqCode, new RequestCallBack<String>() {
            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<String> result) {
                if (result.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_succ_device_add);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(mContext, R.string.toast_fail_device_add);
                }
            }
        });
    }
}

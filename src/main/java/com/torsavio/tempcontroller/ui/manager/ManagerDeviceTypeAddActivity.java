/*
 * First step of adding a device: shows three device types with heating preselected, and Next opens
 * the location screen for the chosen type under the home id a_id. When that chain returns
 * RESULT_OK, this screen returns RESULT_OK and finishes, which is what ManagerDeviceActivity waits
 * for before reloading its list.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.DeviceTypeListAdapter;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerDeviceTypeAddActivity extends BaseActivity {

    @Bind(R.id.lvDevice)
    RecyclerView lvDevice;
    private DeviceTypeListAdapter adapter;
    private String a_id;

    public static void startActivity(Activity context, String a_id, int reqCode) {
        context.startActivityForResult(new Intent(context, ManagerDeviceTypeAddActivity.class)
                .putExtra("a_id", a_id), reqCode);
    }

    @Override
    public void initView() {
        // The list and adapter are built here rather than in initData, and heating is marked
        // selected before the user taps anything.
        List<DeviceTypeBean> data = new ArrayList<>();
        data.add(new DeviceTypeBean(DeviceBean.TYPE_HEATING));
        data.add(new DeviceTypeBean(DeviceBean.TYPE_AIR_CONDITION));
        data.add(new DeviceTypeBean(DeviceBean.TYPE_CO2));
        adapter = new DeviceTypeListAdapter(mContext, R.layout.item_device_type_select, data);
        adapter.setSelected(DeviceBean.TYPE_HEATING);
        lvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        lvDevice.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_add_product);
        btnLeft.setVisibility(View.GONE);
        btnLeftText.setVisibility(View.VISIBLE);
        btnLeftText.setBackground(null);
        btnRight.setVisibility(View.GONE);
        btnLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btnNext})
    public void buttonClicks(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // An empty selected id stops here with a toast, so the lookup below only runs when
                // a type is selected.
                if (TextUtils.isEmpty(adapter.getIdSelected())) {
                    ToastUtils.show(mContext, R.string.toast_error_device_type_select_null);
                    return;
                }
                // Defaults to an empty bean. The loop keeps the last type whose eq_id equals the
                // selected id, and if none matches, the empty bean is passed on.
                DeviceTypeBean device = new DeviceTypeBean();
                for (DeviceTypeBean bean : adapter.getData()) {
                    if(bean.eq_id.equals(adapter.getIdSelected())){
                        device=bean;
                    }
                }
                ManagerDeviceLocationAddActivity.startActivity(activity, a_id,
                        device, 1);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is relayed; a back press from the location screen
        // leaves this list open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.manager_activity_device_add;
    }
}

/*
 * Second step of adding a device: the user names where it is installed, either by typing or by
 * tapping one of 44 preset location names in a three-column grid, which copies the name into the
 * text field. The device type chosen on the previous screen arrives as a serialized extra and,
 * together with a_id and the name, is handed on to SelectMatchingTypeActivity with request code 1.
 * When that screen returns RESULT_OK, this one returns RESULT_OK too and finishes, so success
 * travels back to ManagerDeviceTypeAddActivity and then to the device manager.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.DeviceLocationListAdapter;
import com.torsavio.tempcontroller.adapter.ItemClickListener;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceLocationBean;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.util.DividerGridItemDecoration;
import com.torsavio.tempcontroller.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerDeviceLocationAddActivity extends BaseActivity {

    /**
     * Holds the location name that Next sends on; grid taps overwrite it and the user may edit it.
     */
    @Bind(R.id.tvDeviceTypeName)
    EditText tvDeviceTypeName;
    @Bind(R.id.lvDevice)
    RecyclerView lvDevice;
    private DeviceLocationListAdapter adapter;
    /**
     * Preset location rows, built once in initData and passed to the adapter.
     */
    private List<DeviceLocationBean> data;
    /**
     * Device type picked on the previous screen, passed through unchanged to
     * SelectMatchingTypeActivity.
     */
    private DeviceTypeBean type;
    private String a_id;

    /**
     * The DeviceTypeBean goes in as a Serializable extra and is cast back in initData; reqCode
     * comes back to the caller's onActivityResult.
     */
    public static void startActivity(Activity context, String a_id, DeviceTypeBean bean, int reqCode) {
        context.startActivityForResult(new Intent(context, ManagerDeviceLocationAddActivity.class)
                .putExtra("a_id", a_id)
                .putExtra("type", bean), reqCode);
    }

    /**
     * Nothing to set up here; the grid is configured in initData once its data exists.
     */
    @Override
    public void initView() {


    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        type = (DeviceTypeBean) getIntent().getSerializableExtra("type");
        // List order is grid order, filled row by row with three per row: locations 1 to 3 form
        // the first row and location 4 starts the second.
        data = new ArrayList<>();
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_1)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_2)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_3)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_4)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_5)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_6)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_7)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_8)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_9)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_10)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_11)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_12)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_13)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_14)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_15)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_16)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_17)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_18)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_19)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_20)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_21)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_22)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_23)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_24)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_25)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_26)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_27)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_28)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_29)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_30)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_31)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_32)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_33)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_34)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_35)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_36)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_37)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_38)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_39)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_40)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_41)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_42)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_43)));
        data.add(new DeviceLocationBean(getString(R.string.text_device_location_44)));
        // The adapter gets the list and the item layout; taps are reported through the listener
        // set next.
        adapter = new DeviceLocationListAdapter(mContext, R.layout.item_device_location_select, data);
        adapter.setItemListener(new ItemClickListener<DeviceLocationBean>() {
            @Override
            public void itemClick(int res, int itemType, DeviceLocationBean data) {
                // A tap replaces whatever was typed with that row's ho_name; a null row changes
                // nothing.
                if (data != null) {
                    tvDeviceTypeName.setText(data.ho_name);
                }
            }

            @Override
            public void itemDoubleClick(int res, int itemType, DeviceLocationBean data) {

            }
        });
        // The divider decoration receives the same column count, 3, as the layout manager.
        lvDevice.setLayoutManager(new GridLayoutManager(mContext, 3));
        lvDevice.setAdapter(adapter);
        lvDevice.addItemDecoration(new DividerGridItemDecoration(mContext,3));

    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_add_product_location);
        // The left icon is replaced by a text button that just finishes; with no setResult call
        // the caller sees RESULT_CANCELED and stays on its own screen.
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
                // Only emptiness is checked, so whitespace or any other typed text is accepted as
                // the location name.
                String ho_name = tvDeviceTypeName.getText().toString();
                if (TextUtils.isEmpty(ho_name)) {
                    ToastUtils.show(activity, R.string.toast_empty_device_name);
                    return;
                }
                // Request code 1 must match the check in onActivityResult below.
                SelectMatchingTypeActivity.startActivity(activity, a_id, ho_name, "0",
                        type, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays success upward and closes, so the whole add chain unwinds in one go; any other
        // result leaves this screen open for another try.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.manager_activity_device_location_add;
    }

}

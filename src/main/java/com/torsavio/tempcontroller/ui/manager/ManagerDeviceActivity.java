/*
 * Lets the user manage the devices of one home: a list of devices with delete and edit buttons,
 * plus a drop-down list of homes that switches which home is shown. The current home id a_id
 * starts from the launching intent and changes when a home row is tapped, and every device request
 * and the add flow use whatever a_id holds at that moment. Deleting goes through a confirmation
 * dialog, renaming is a delete followed by an add with the new name, and adding runs the type and
 * location screens with request code 1. Any successful delete marks this screen's result RESULT_OK
 * for the caller.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.DeviceDeleteAdapter;
import com.torsavio.tempcontroller.adapter.HomeNameListAdapter;
import com.torsavio.tempcontroller.adapter.ItemClickListener;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.HomeBean;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.DialogUtils;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;

import java.util.List;

/**
 * 产品管理
 */
public class ManagerDeviceActivity extends BaseActivity {

    @Bind(R.id.tvHomeName)
    TextView tvHomeName;
    @Bind(R.id.lvDevice)
    RecyclerView lvDevice;
    @Bind(R.id.recyclerHome)
    RecyclerView recyclerHome;
    @Bind(R.id.layList)
    RelativeLayout layList;

    /**
     * a_id is the home whose devices are listed and is replaced by a home-list tap; a_name is only
     * used for the initial title text.
     */
    private String a_id, a_name;
    private DeviceDeleteAdapter adapterDeviceDelete;
    private HomeNameListAdapter adapterHomeName;

    /**
     * Starts this screen for a result. Both extras are read back in initData.
     */
    public static void startActivity(Activity act, String a_id, String a_name, int requestCode) {
        act.startActivityForResult(new Intent(act, ManagerDeviceActivity.class)
                .putExtra("a_id", a_id)
                .putExtra("a_name", a_name), requestCode);
    }

    @Override
    public void initView() {
        // Both lists scroll vertically; their adapters are attached in initData.
        lvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerHome.setLayoutManager(new LinearLayoutManager(mContext));
    }
    @Override
    protected void initData() {

        a_id = getIntent().getStringExtra("a_id");
        a_name=getIntent().getStringExtra("a_name");
        tvHomeName.setText(a_name);
        // Starts with null data, and rows appear when getHomeList succeeds. A tap closes the home
        // drop-down even if the row has no bean, and only a non-null bean switches the home and
        // reloads its devices.
        adapterHomeName = new HomeNameListAdapter(R.layout.item_home_name, null, new ItemClickListener<HomeBean>() {
            @Override
            public void itemClick(int res, int itemType, HomeBean data) {
                layList.setVisibility(View.GONE);
                if (data == null) return;
                a_id = data.a_id;
                tvHomeName.setText(data.a_name);
                getDeviceList();
            }

            @Override
            public void itemDoubleClick(int res, int itemType, HomeBean data) {
            }
        });
        // res is the id of the tapped view inside a device row: imgDelete asks to delete, imgEdit
        // asks for a new name, and any other id does nothing.
        adapterDeviceDelete = new DeviceDeleteAdapter(R.layout.item_device_delete, null, new ItemClickListener<DeviceBean>() {
            @Override
            public void itemClick(int res, int itemType, DeviceBean data) {
                switch (res) {
                    case R.id.imgDelete:
                        showDelTip(data);
                        break;
                    case R.id.imgEdit:
                        showEditTip(data);
                        break;
                }
            }

            @Override
            public void itemDoubleClick(int res, int itemType, DeviceBean data) {

            }
        });
        lvDevice.setAdapter(adapterDeviceDelete);
        recyclerHome.setAdapter(adapterHomeName);
        // Both loads start here, with the device list using the a_id read from the intent.
        getHomeList();
        getDeviceList();
    }

    /**
     * 删除设备确认提示
     */
    private void showDelTip(final DeviceBean data) {
        DialogUtils.showDialog(activity, getResources().getString(R.string.text_tip),
                getResources().getString(R.string.text_tip_del_device), new DialogUtils.ICallback() {

                    @Override
                    public void exec(boolean isSubmit) {
                        // Only a confirmed dialog deletes; passing null as the new name marks a
                        // plain delete with no re-add.
                        if (isSubmit) {
                            deleteDevice(data,null);
                        }
                    }
                });
    }
    /**
     * 编辑设备确认提示
     */
    private void showEditTip(final DeviceBean data) {
        DialogUtils.showDialogEdit(activity,getString(R.string.text_please_input_new_name),
                getString(R.string.text_device_name), new DialogUtils.ICallbackEdt() {
                    @Override
                    public void exec(boolean isSubmit, String text) {
                        // A rename needs confirmation and non-empty text. It deletes the device
                        // first and re-adds it under the new text once the delete succeeds; empty
                        // text cancels with no message.
                        if (isSubmit) {
                            if(!TextUtils.isEmpty(text)){
                                deleteDevice(data,text);
                            }
                        }
                    }
                });
    }

    /**
     * Re-creates a device under the current home with the same eq_id and mac_id but a new name.
     * Success reloads the whole list from the server so the re-added row appears; failure only
     * shows a toast.
     */
    private void addDevice(DeviceBean decive,String ho_name){
        serverDao.addDevice(getUser(mContext).u_id, a_id,
                decive.eq_id, "0",ho_name,decive.mac_id,new RequestCallBack<String>() {

                    @Override
                    public void start() {

                    }
                    @Override
                    public void end(NetResponse<String> response) {
                        if (response.netMsg.success) {
                            getDeviceList();
                        } else {
                            ToastUtils.show(mContext, R.string.toast_fail_device_add);
                        }

                    }
                });
    }
   /**
     * 删除设备
     *
     * @param bean
     * @param newName
     */
    private void deleteDevice(final DeviceBean bean,final String newName) {
        // Deletes by user id, eq_id and mac_id; a_id is not sent. A failed response only dismisses
        // the progress dialog, leaving the list and the result unchanged.
        serverDao.delDevice(getUser(mContext).u_id, bean.eq_id, bean.mac_id,
                new RequestCallBack<String>() {

                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> response) {
                        UIUtil.dismissProgressDialog();
                        if (response.netMsg.success) {
                            ToastUtils.show(activity, R.string.toast_succ_home_del);
                            // Tells the launching screen that the device set changed, even when
                            // this delete is the first half of a rename.
                            setResult(Activity.RESULT_OK);
                            // Removes the row locally instead of reloading: the row with the
                            // deleted eq_id and mac_id; if none matches, nothing is removed.
                            int del_pos=-1;
                            // The loop does not stop at a match, so del_pos ends at the last
                            // matching row: with matches at positions 1 and 3, only row 3 is
                            // removed.
                            for(int i=0;i<adapterDeviceDelete.getItemCount();i++){
                                if(adapterDeviceDelete.getItem(i).eq_id.equals(bean.eq_id)
                                        &&adapterDeviceDelete.getItem(i).mac_id.equals(bean.mac_id)){
                                    del_pos=i;
                                }
                            }
                            if(del_pos>=0)
                                adapterDeviceDelete.remove(del_pos);
                            // Only the edit path passes a name, so the re-add always waits for
                            // this delete to succeed.
                            if(newName!=null){
                                addDevice(bean,newName);
                            }

                        }

                    }
                });
    }
    /**
     * 获取产品列表
     */
    private void getDeviceList() {
        serverDao.getDeviceList(getUser(mContext).u_id, a_id,
                new RequestCallBack<List<DeviceBean>>() {

                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<List<DeviceBean>> response) {
                        UIUtil.dismissProgressDialog();
                        if (response.netMsg.success) {
                            // Replaces the whole device list; on failure the previous rows stay as
                            // they were.
                            adapterDeviceDelete.setNewData(response.content);
                        }
                    }

                });
    }
    /**
     * 获取住宅列表
     */
    private void getHomeList() {
        serverDao.getHomeList(getUser(mContext).u_id,
                new RequestCallBack<List<HomeBean>>() {

                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<List<HomeBean>> response) {
                        UIUtil.dismissProgressDialog();
                        if (response.netMsg.success) {
                            // Fills the home drop-down; a failed load leaves it as it was, which
                            // is empty on the first load.
                            adapterHomeName.setNewData(response.content);
                        }
                    }
                });
    }
    /**
     * tvAddDevice starts the add flow with request code 1, which onActivityResult matches;
     * btnHomeAdd shows or hides the home list.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnComplete:
                finish();
                break;
            case R.id.tvAddDevice:
                ManagerDeviceTypeAddActivity.startActivity(activity, a_id, 1);
                break;
            case R.id.btnHomeAdd:
                if (layList.getVisibility() == View.VISIBLE) {
                    layList.setVisibility(View.GONE);
                } else {
                    layList.setVisibility(View.VISIBLE);
                }
                break;

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add flow passes RESULT_OK back through each of its screens, and only then is the
        // list reloaded for the current a_id; a cancelled add leaves it alone.
        if (resultCode == RESULT_OK && requestCode == 1) {
            getDeviceList();
        }
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_manager_product);
    }

    @Override
    public int getLayoutID() {
        return R.layout.manager_activity_device;
    }



}

/*
 * Lets the user list, add, select, edit, rename and delete homes for the logged-in user. initData
 * builds the adapter, whose item callback either selects a home into a_id and the name label, asks
 * to confirm a delete, or asks for a new name, and then loads the list from the server. The add
 * button checks a_id: when it is empty the name in tvHomeName becomes a new home at the current
 * location, otherwise the selected home is edited. Add, edit and delete set RESULT_OK for the
 * caller. Add and edit reload the whole list, while delete and rename patch the adapter in place.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.HomeDeleteAdapter;
import com.torsavio.tempcontroller.adapter.ItemClickListener;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.HomeBean;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.DialogUtils;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;

import java.util.List;

public class ManagerHomeActivity extends BaseActivity {


    @Bind(R.id.tvHomeName)
    TextView tvHomeName;
    @Bind(R.id.recyclerHome)
    RecyclerView recyclerHome;

    /**
     * Id of the home chosen for editing. Null or empty means the button adds a new home instead.
     * It is cleared after a successful add and when that home is deleted.
     */
    private String a_id;
    private HomeDeleteAdapter adapter;
    /**
     * Dialog for error 10001, built on the first such failure and kept here for reuse.
     */
    private Dialog dialogDelFailTip;


    /**
     * Opened for result, so the caller sees RESULT_OK after any successful add, edit or delete
     * made here.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent i = new Intent(activity, ManagerHomeActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.manager_activity_home;
    }

    @Override
    public void initView() {
        recyclerHome.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // The adapter starts with no data and is filled by getHomeList. A null bean or an
        // unhandled type value is ignored.
        adapter = new HomeDeleteAdapter(R.layout.item_home_delete, null, new ItemClickListener<HomeBean>() {
            @Override
            public void itemClick(final int res, final int type, final HomeBean bean) {
                if (bean == null) {
                    return;
                }
                switch (type) {
                    // select the home for editing
                    case 1:
                        // Selecting a home switches the add button into edit mode (see onClick)
                        // and puts its name in the label.
                        a_id = bean.a_id;
                        tvHomeName.setText(bean.a_name);
                        break;

                    // delete the home
                    case 2:
                        showDelTip(bean);
                        break;
                    // rename the home
                    case 3:
                        showEditNameTip(bean);
                        break;
                }
            }


            @Override
            public void itemDoubleClick(int res, int type, HomeBean data) {

            }
        });

        recyclerHome.setAdapter(adapter);
        getHomeList();
    }

    private void showDelTip(final HomeBean data) {
        // The delete request is sent only when the dialog reports confirmation (res is true).
        DialogUtils.showDialog(activity, getResources().getString(R.string.text_tip), getResources().getString(R.string.text_tip_del_location), new DialogUtils.ICallback() {
            @Override
            public void exec(boolean res) {
                if (res) deleteHome(data);
            }
        });
    }

    private void showEditNameTip(final HomeBean data) {
        DialogUtils.showDialogEdit(activity, getResources().getString(R.string.text_please_input_new_name), getString(R.string.hint_local_name), new DialogUtils.ICallbackEdt() {
            @Override
            public void exec(boolean res, final String name) {
                // Cancel or an empty name sends nothing. The home's stored longitude and latitude
                // are sent back unchanged, unlike editHome, which sends the current location.
                if (res && !TextUtils.isEmpty(name)) {
                    serverDao.editAddress(data.a_id, name, data.lon, data.lat, new RequestCallBack<String>() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void end(NetResponse<String> response) {
                            // On success the bean is renamed in place and the list is redrawn,
                            // with no reload and no result set. On failure nothing is shown.
                            if (response.netMsg.success) {
                                data.a_name = name;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

            }
        });
    }

    private void deleteHome(final HomeBean data) {
        serverDao.delAddress(data.a_id, new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    ToastUtils.show(activity, R.string.toast_succ_home_del);
                    setResult(RESULT_OK);

                    // Finds the deleted home by id, not by the tapped row. The loop does not stop
                    // at a match, so if ids repeat, the last one wins. For example, ids [3, 7, 9]
                    // with a_id 7 give pos 1, and an id no longer listed leaves pos at -1 so
                    // nothing is removed.
                    int pos = -1;
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        HomeBean item = adapter.getItem(i);
                        if (item.a_id.equals(data.a_id)) {
                            pos = i;
                        }
                    }
                    if (pos >= 0) {
                        adapter.remove(pos);
                    }
                    // If the deleted home was the one selected for editing, forget it so the next
                    // button press adds instead of editing a home that is gone.
                    if (data.a_id.equals(a_id)) {
                        a_id = null;
                    }

                } else {

                    LogOut.d("NetResponse: " + response.toString());

                    // error code 10001 gets its own dialog, shown again on repeat failures
                    if (!TextUtils.isEmpty(response.netMsg.desc) && "10001".equals(response.netMsg.desc)) {
                        if (dialogDelFailTip == null) {
                            dialogDelFailTip = DialogUtils.showDialog(activity, null, getResources().getString(R.string.toast_fail_home_del_10001));
                        } else {
                            dialogDelFailTip.show();
                        }
                    } else {
                        ToastUtils.show(activity, R.string.toast_fail_home_del);
                    }
                }
            }
        });
    }

    private void getHomeList() {
        // Replaces the adapter's whole list with the server's. On failure the current list stays
        // and only the progress dialog is closed.
        serverDao.getHomeList(getUser(mContext).u_id, new RequestCallBack<List<HomeBean>>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<List<HomeBean>> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    adapter.setNewData(response.content);

                }
            }
        });
    }

    /**
     * An empty name stops here with a toast before any request is made. Otherwise a home is
     * created under the user's id at the device's current location.
     */
    private void addHome() {
        String name = tvHomeName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mContext, R.string.toast_error_home_name);
            return;
        }
        serverDao.addHome(getUser(mContext).u_id, name, getLocationLong(), getLocationLat(), new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {

                    ToastUtils.show(activity, R.string.toast_succ_home_add);
                    setResult(RESULT_OK);
                    a_id = null;
                    // Reloads so the newly created home appears in the list.
                    getHomeList();
                } else {
                    ToastUtils.show(activity, R.string.toast_fail_device_add);
                }
            }
        });
    }

    /**
     * Reached only with a non-empty a_id. It sends the label text with the current location, which
     * replaces the home's stored coordinates. a_id stays set, so later presses keep editing the
     * same home.
     */
    private void editHome() {
        String name = tvHomeName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mContext, R.string.toast_error_home_name);
            return;
        }

        serverDao.editAddress(a_id, name, getLocationLong(), getLocationLat(), new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {

                    ToastUtils.show(activity, R.string.toast_succ_home_edit);
                    setResult(RESULT_OK);
                    getHomeList();
                } else {
                    ToastUtils.show(activity, R.string.toast_fail_device_edit);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                finish();
                break;
            case R.id.btnHomeAdd:
                // Empty a_id (nothing selected yet, or the selected home was deleted) means add;
                // otherwise the selected home is edited.
                if (TextUtils.isEmpty(a_id)) {
                    addHome();
                } else {
                    editHome();
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_manager_place);
    }
}

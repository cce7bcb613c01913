/*
 * First step of adding a device. It shows the user's homes, lets a new home be created from
 * edHomeName at the current location, and requires a home to be picked in the adapter before Next.
 * Next opens ManagerDeviceTypeAddActivity with the picked home id under request code 1. When that
 * screen returns RESULT_OK, this one passes RESULT_OK on to its own caller and closes, so success
 * flows back along the chain.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.HomeListAdapter;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.HomeBean;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;

import java.util.List;

public class ManagerHomeAddActivity extends BaseActivity {


    @Bind(R.id.edHomeName)
    EditText edHomeName;
    @Bind(R.id.btnHomeAdd)
    ImageView btnHomeAdd;
    @Bind(R.id.lvHome)
    RecyclerView lvHome;

    private HomeListAdapter adapter;

    public static void startActivity(Activity activity, int requestCode) {
        Intent i = new Intent(activity, ManagerHomeAddActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.manager_activity_home_add;
    }

    @Override
    public void initView() {
        // The adapter starts empty and is filled by getHomeList. It also tracks which home is
        // selected, which the Next button reads through getIdSelected.
        adapter = new HomeListAdapter(R.layout.item_home_select, null);
        lvHome.setLayoutManager(new LinearLayoutManager(mContext));
        lvHome.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getHomeList();
    }


    /**
     * Failure shows no message here. Success reloads the list so the new home appears and can be
     * selected.
     */
    private void addHome() {
        String name = edHomeName.getText().toString();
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
                    // The result is set now, so the caller learns of the new home even if the user
                    // leaves before adding a device.
                    setResult(RESULT_OK);
                    ToastUtils.show(mContext, R.string.toast_succ_home_add);
                    getHomeList();
                }
            }
        });
    }

    private void getHomeList() {
        serverDao.getHomeList(getUser(mContext).u_id, new RequestCallBack<List<HomeBean>>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<List<HomeBean>> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    // Data is replaced only when at least one home comes back. An empty or null
                    // list leaves whatever the adapter already shows.
                    if (response.content != null && response.content.size() > 0) {
                        adapter.setNewData(response.content);
                    }

                }
            }
        });
    }

    @OnClick({R.id.btnHomeAdd, R.id.btnNext})
    public void buttonClicks(View view) {
        switch (view.getId()) {
            case R.id.btnHomeAdd:
                addHome();
                break;
            case R.id.btnNext:
                // Next needs a selected home id; without one it shows a toast and stays on this
                // screen.
                if (TextUtils.isEmpty(adapter.getIdSelected())) {
                    ToastUtils.show(mContext, R.string.toast_error_home_select_null);
                    return;
                }
                // Request code 1 is the one matched in onActivityResult.
                ManagerDeviceTypeAddActivity.startActivity(activity, adapter.getIdSelected(), 1);
                break;

        }
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_add_place);
        // The icon button and the right button are hidden. The text button, with no background,
        // just closes this screen.
        btnLeft.setVisibility(View.GONE);
        btnLeftText.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnLeftText.setBackground(null);
        btnLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the device-type screen is acted on; this screen then
        // reports RESULT_OK and closes as well.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Home screen that loads the user's homes and settles on one of them. It shows that home's devices
 * in a three-column grid, followed by the deviceAdd entry, and the distance to the home. On start
 * or swipe-to-refresh, getHomeList chooses a_id and then runs the location permission check. The
 * listener registered by startLocate stores coordinates and calls getDeviceList, whose response
 * fills the grid, the home name and the distance line. The fields a_id, a_name and unit_temp are
 * shared by every click handler and launched screen. The field count decides whether a device
 * reload shows a blocking progress dialog.
 */
package com.torsavio.tempcontroller.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.adapter.DeviceListAdapter;
import com.torsavio.tempcontroller.adapter.HomeNameListAdapter;
import com.torsavio.tempcontroller.adapter.ItemClickListener;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.bean.HomeBean;
import com.torsavio.tempcontroller.bean.IndexData;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.manager.ConditionerDetailActivity;
import com.torsavio.tempcontroller.ui.manager.HeatDetailActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerDeviceActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerDeviceTypeAddActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerHomeActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerHomeAddActivity;
import com.torsavio.tempcontroller.ui.manager.SocketDetailActivity;
import com.torsavio.tempcontroller.ui.manager.SwitchDetailActivity;
import com.torsavio.tempcontroller.ui.settings.HotWaterTimingActivity;
import com.torsavio.tempcontroller.ui.settings.SetGeoActivity;
import com.torsavio.tempcontroller.ui.settings.SetHolidayActivity;
import com.torsavio.tempcontroller.ui.settings.SetLanguageActivity;
import com.torsavio.tempcontroller.ui.settings.SetLeaveTimeActivity;
import com.torsavio.tempcontroller.ui.settings.SetTimeZoneActivity;
import com.torsavio.tempcontroller.util.DoubleFomat;
import com.torsavio.tempcontroller.util.LocationUtils;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.SettingsUtil;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity {
    @Bind(R.id.layRefresh)
    SwipeRefreshLayout layRefresh;
    @Bind(R.id.lvTempController)
    RecyclerView lvTempController;
    @Bind(R.id.recyclerHome)
    RecyclerView recyclerHome;
    @Bind(R.id.tvHomeName)
    TextView tvHomeName;
    @Bind(R.id.tvHomeDistance)
    TextView tvHomeDistance;
    @Bind(R.id.layList)
    RelativeLayout layList;
    @Bind(R.id.layMenu)
    LinearLayout layMenu;
    /**
     * Device grid adapter. Its contents are replaced on each device reload.
     */
    private DeviceListAdapter adapterTemp;
    private HomeNameListAdapter adapterHome;
    /**
     * Id of the selected home. initData may set it to null from the intent, and the
     * TextUtils.isEmpty checks treat null as empty. It is sent with device, detail and settings
     * requests.
     */
    private String a_id = "";
    private String a_name;
    /**
     * Temperature unit label. It starts as the Celsius string and switches to Fahrenheit when a
     * home's or device's temper_type is "1". It is passed on to SetGeoActivity and
     * HotWaterTimingActivity.
     */
    private String unit_temp;
    /**
     * Raw distance text from the last successful device reload, parsed by updateDistance.
     */
    private String distance;
    /**
     * Time of the last back press that showed the exit tip. It starts at 0, so the first press
     * always shows the tip.
     */
    private long exitTime;
    /**
     * When 0, the next getDeviceList shows a progress dialog, and its response raises count to 1.
     * Later reloads, such as those from location updates, then run without a dialog. Code that
     * wants a visible reload resets count to 0 first.
     */
    private int count;
    /**
     * A single entry flagged isAdd. The same object is appended after every device list.
     */
    private DeviceBean deviceAdd;

    /**
     * Opens the screen without a home id. The extra is absent, so a_id reads as null and
     * getHomeList falls back to the first home.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MainActivity.class), requestCode);
    }

    /**
     * Opens the screen with a home id, which getHomeList keeps only if the id is still in the
     * user's home list.
     */
    public static void startActivity(Activity activity, String a_id, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MainActivity.class)
                .putExtra("a_id", a_id), requestCode);

    }

    @Override
    public int getLayoutID() {
        return R.layout.pub_activity_main;
    }

    @Override
    public void initView() {
        // Three devices per row.
        lvTempController.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerHome.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Null when the activity was started without the extra.
        a_id = getIntent().getStringExtra("a_id");
        deviceAdd = new DeviceBean();
        deviceAdd.isAdd = true;
        unit_temp = getString(R.string.unit_temp_c);
        // Click type codes come from DeviceListAdapter. Type 1 opens a detail screen chosen by the
        // device kind in e_id. Types 2 and 3 only show a toast. Type 4 opens the device-type add
        // screen for the current home.
        adapterTemp = new DeviceListAdapter(activity, R.layout.item_device, null, new ItemClickListener<DeviceBean>() {
            @Override
            public void itemClick(int res, int type, DeviceBean data) {
                switch (type) {
                    case 1:
                        // TYPE_CO2 opens the same screen as TYPE_AIR_CONDITION.
                        if (DeviceBean.TYPE_AIR_CONDITION.equals(data.e_id) || DeviceBean.TYPE_CO2.equals(data.e_id)) {
                            // Detail screens use request code 1, so onActivityResult reloads the
                            // devices when they return RESULT_OK.
                            ConditionerDetailActivity.startActivity(activity, a_id, a_name, data.eq_id, data.e_id, 1);
                        } else if (DeviceBean.TYPE_HEATING.equals(data.e_id)) {
                            // Heating devices with versions "11" or "31" first fetch their details
                            // and then open the hot-water timing screen. Other versions open the
                            // heating detail screen with the version passed along.
                            if ("11".equals(data.versions) || "31".equals(data.versions)) {
                                getEqDetail(data.eq_id, data);
                            } else {
                                HeatDetailActivity.startActivity(activity, a_id, a_name, data.eq_id, data.versions, 1);
                            }
                        } else if (DeviceBean.TYPE_SOCKET.equals(data.e_id)) {
                            SocketDetailActivity.startActivity(activity, a_id, a_name, data.eq_id, 1);
                        } else if (DeviceBean.TYPE_SWITCH.equals(data.e_id)) {
                            SwitchDetailActivity.startActivity(activity, a_id, a_name, data.eq_id, 1);
                        }
                        break;
                    case 2:
                        ToastUtils.show(activity, getString(R.string.toast_device_closed));
                        break;
                    case 3:
                        ToastUtils.show(activity, getString(R.string.toast_error_device));
                        break;
                    case 4:
                        ManagerDeviceTypeAddActivity.startActivity(activity, a_id, 1);
                        break;
                }
            }

            @Override
            public void itemDoubleClick(int res, int type, DeviceBean data) {
                switch (type) {
                    case 1:
                        // Double-click type 1 sends "1" to doSwitch for this device, and type 2
                        // sends "2". Each request shows its own dialog and reloads the grid on
                        // success. Because count is usually 1 by then, that reload adds no second
                        // dialog.
                        serverDao.doSwitch(data.eq_id, "1", new RequestCallBack<String>() {
                            @Override
                            public void start() {
                                UIUtil.showProgressDialog(mContext);
                            }

                            @Override
                            public void end(NetResponse<String> netResponse) {
                                UIUtil.dismissProgressDialog();
                                if (netResponse.netMsg.success) {
                                    getDeviceList();
                                }
                            }
                        });
                        break;
                    case 2:
                        serverDao.doSwitch(data.eq_id, "2", new RequestCallBack<String>() {
                            @Override
                            public void start() {
                                UIUtil.showProgressDialog(mContext);
                            }

                            @Override
                            public void end(NetResponse<String> netResponse) {
                                UIUtil.dismissProgressDialog();
                                if (netResponse.netMsg.success) {
                                    getDeviceList();
                                }
                            }
                        });
                        break;
                    case 3:
                        ToastUtils.show(activity, getString(R.string.toast_error_device));
                        break;
                }
            }
        });
        adapterHome = new HomeNameListAdapter(R.layout.item_home_name, null, new ItemClickListener<HomeBean>() {
            @Override
            public void itemClick(int res, int type, HomeBean data) {
                // Ignores clicks with no data.
                if (data != null) {
                    // Choosing a home closes the drop-down and switches every shared field to that
                    // home before reloading.
                    layList.setVisibility(View.GONE);
                    a_id = data.a_id;
                    a_name = data.a_name;
                    // temper_type "1" selects Fahrenheit; any other value, including null, selects
                    // Celsius.
                    unit_temp = getString("1".equals(data.temper_type) ? R.string.unit_temp_f : R.string.unit_temp_c);
                    tvHomeName.setText(a_name);
                    // Resets count so the reload for the new home shows the progress dialog.
                    count = 0;
                    getDeviceList();
                }
            }

            @Override
            public void itemDoubleClick(int res, int type, HomeBean data) {

            }
        });
        recyclerHome.setAdapter(adapterHome);
        lvTempController.setAdapter(adapterTemp);
        layRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads homes from scratch with the dialog. The spinner itself is
                // stopped only by a getDeviceList response.
                count = 0;
                getHomeList(true);
            }
        });
        // Initial load: the home list decides a_id, then the location check triggers the device
        // reload.
        getHomeList(true);
    }

    /**
     * Loads the home's index data, sending the user id, a_id and the base class's stored longitude
     * and latitude. A successful response overwrites a_id and a_name, so the home the server
     * returns replaces the local choice.
     */
    private void getDeviceList() {
        serverDao.getIndexData(getUser(mContext).u_id, a_id, getLocationLong(), getLocationLat(), new RequestCallBack<IndexData>() {
            @Override
            public void start() {
                if (count == 0) {
                    UIUtil.showProgressDialog(mContext);
                }

            }

            @Override
            public void end(NetResponse<IndexData> netResponse) {
                // Only the first load after a reset dismisses the dialog; it also bumps count so
                // later reloads stay silent.
                if (count == 0) {
                    UIUtil.dismissProgressDialog();
                    count++;
                }
                // Stops the pull-refresh spinner whether or not the request succeeded.
                layRefresh.setRefreshing(false);
                if (netResponse.netMsg.success) {
                    IndexData content = netResponse.content;
                    a_id = content.a_id;
                    a_name = content.a_name;
                    tvHomeName.setText(content.a_name);
                    // setNewData replaces the grid contents before deviceAdd is appended, which
                    // keeps that entry last and present only once.
                    adapterTemp.setNewData(content.eq_list);
                    adapterTemp.addData(deviceAdd);
                    distance = content.distance;
                    updateDistance();
                }
            }
        });
    }

    /**
     * Rebuilds the distance line from distance. A null or non-numeric value makes Integer.parseInt
     * throw; the catch then leaves the default locate text. With English and km off, dis is first
     * scaled by 0.6213, and the 50 and 1000 thresholds test that scaled value.
     */
    private void updateDistance() {
        SpannableString string = new SpannableString(getString(R.string.text_locate_home));
        try {
            int dis = Integer.parseInt(distance);
            if ("en".equals(SettingsUtil.getLanguageTag()) && !isKm()) {
                dis = (int) (dis * 0.6213);
            }
            // Values of 50 or less keep the default text. Example: 300 metres shows as "300" with
            // the metre unit, or in feet, as "984" with "ft", in English with miles selected.
            if (dis > 50 && dis < 1000) {
                String unit = getString(R.string.unit_distance_m);
                if ("en".equals(SettingsUtil.getLanguageTag()) && !isKm()) {
                    unit = "ft";
                    // Feet are computed from the raw distance, not from the already scaled dis.
                    dis = (int) (Integer.parseInt(distance) * 3.2808);
                }
                // The colour span starts right after the prefix and covers exactly the formatted
                // number's length, so the prefix, number and unit must be joined in this order.
                string = new SpannableString(getString(R.string.text_distance_home) + DoubleFomat.format2(dis) + unit);
                string.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#EA5513")),
                        getString(R.string.text_distance_home).length(),
                        getString(R.string.text_distance_home).length() + DoubleFomat.format2(dis).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else if (dis >= 1000) {
                // Integer division truncates. For distance "2500": km mode gives 2500 / 1000 = 2
                // with the km unit. Miles mode gives (int)(2500 × 0.6213) = 1553, then 1553 / 1000
                // = 1 with "mile".
                int km = dis / 1000;
                String unit = getString(R.string.unit_distance);
                if ("en".equals(SettingsUtil.getLanguageTag()) && !isKm()) {
                    unit = "mile";
                }
                string = new SpannableString(getString(R.string.text_distance_home) + DoubleFomat.format2(km) + unit);
                string.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#EA5513")),
                        getString(R.string.text_distance_home).length(),
                        getString(R.string.text_distance_home).length() + DoubleFomat.format2(km).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always set, so a parse failure or a value of 50 or less shows the default text.
        tvHomeDistance.setText(string);
    }

    /**
     * Loads the homes into the drop-down adapter. With first true it also settles a_id and starts
     * location. With no homes it opens the add-home screen with code 3, and an OK result there
     * calls this method again.
     */
    private void getHomeList(final boolean first) {
        serverDao.getHomeList(getUser(mContext).u_id, new RequestCallBack<List<HomeBean>>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<List<HomeBean>> netResponse) {
                UIUtil.dismissProgressDialog();
                if (netResponse.netMsg.success) {
                    if (netResponse.content != null) {
                        adapterHome.setNewData(netResponse.content);
                        if (first) {
                            if (netResponse.content.size() == 0) {
                                ManagerHomeAddActivity.startActivity(activity, 3);
                            } else {
                                // Keeps a preselected a_id only if some home in the response has
                                // that id; otherwise the id is cleared.
                                if (!TextUtils.isEmpty(a_id)) {
                                    boolean homeMissing = true;
                                    for (HomeBean item : netResponse.content) {
                                        if (a_id.equals(item.a_id)) {
                                            homeMissing = false;
                                            break;
                                        }
                                    }
                                    if (homeMissing) {
                                        a_id = "";
                                    }
                                }
                                // Falls back to the first home when no valid id remains.
                                if (TextUtils.isEmpty(a_id)) {
                                    a_id = netResponse.content.get(0).a_id;
                                }
                            }
                            // Runs for both empty and non-empty lists. The location callbacks
                            // reload devices only when the adapter holds homes.
                            MainActivityPermissionsDispatcher.startLocateWithCheck(MainActivity.this);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void setActionBarDetail() {
        // This screen draws its own header, so the base action bar is hidden.
        actionBarView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reload anything. Code 0, used by the settings and login launches,
        // is never handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 comes from device detail screens and code 2 from the device manager. Both
                // reload devices with the dialog.
                case 1:
                    count = 0;
                    getDeviceList();
                    break;
                case 2:
                    count = 0;
                    getDeviceList();
                    break;
                // Code 3 comes from the add-home and home-manager screens. Homes may have changed,
                // so the whole home list is reloaded.
                case 3:
                    count = 0;
                    getHomeList(true);
                    break;
            }
        }
    }

    /**
     * Registers the location listener. Both location callbacks store the coordinates when a
     * location is given, then reload devices only once the home list holds entries. This keeps
     * devices from being queried before getHomeList has settled a_id.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void startLocate() {
        LocationUtils.register(this, 5000, 500, new LocationUtils.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {
                if (location != null) {
                    LogOut.e("xyh", "onLocationChanged: " + location.getLatitude());
                    MainActivity.this.setLocation(location.getLongitude(), location.getLatitude());
                }
                if (adapterHome.getItemCount() != 0) {
                    getDeviceList();
                }
            }

            @Override
            public void onLocationChanged(Location location) {
                // Logs the provider, coordinates, altitude, time and geocoded place details of
                // each fix.
                LogOut.e("xyh", "定位方式：" + location.getProvider());
                LogOut.e("xyh", "纬度：" + location.getLatitude());
                LogOut.e("xyh", "经度：" + location.getLongitude());
                LogOut.e("xyh", "海拔：" + location.getAltitude());
                LogOut.e("xyh", "时间：" + location.getTime());
                LogOut.e("xyh", "国家：" + LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude()));
                LogOut.e("xyh", "获取地理位置：" + LocationUtils.getAddress(MainActivity.this, location.getLatitude(), location.getLongitude()));
                LogOut.e("xyh", "所在地：" + LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude()));
                LogOut.e("xyh", "所在街道：" + LocationUtils.getStreet(MainActivity.this, location.getLatitude(), location.getLongitude()));
                if (location != null) {
                    MainActivity.this.setLocation(location.getLongitude(), location.getLatitude());
                }
                if (adapterHome.getItemCount() != 0) {
                    getDeviceList();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }

    /**
     * Menu entries hide layMenu before launching. Most use request code 0, so returning from them
     * reloads nothing; the device manager (2) and home manager (3) are the exceptions.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExit:
                // Logout clears the cached user and replaces this screen with the login screen.
                clearUserCache(mContext);
                LoginActivity.startActivity(activity, 0);
                finish();
                break;
            case R.id.btnMenu:
                // Toggles the menu.
                if (layMenu.getVisibility() == View.VISIBLE)
                    layMenu.setVisibility(View.GONE);
                else {
                    layMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTimeZone:
                layMenu.setVisibility(View.GONE);
                SetTimeZoneActivity.startActivity(activity, a_id, 0);
                break;
            case R.id.btnGeo:
                layMenu.setVisibility(View.GONE);
                SetGeoActivity.startActivity(activity, a_id, unit_temp, 0);
                break;
            case R.id.btnSetHoliday:
                layMenu.setVisibility(View.GONE);
                SetHolidayActivity.startActivity(activity, a_id, 0);
                break;
            case R.id.btnLanguage:
                layMenu.setVisibility(View.GONE);
                SetLanguageActivity.startActivity(activity, a_id, 0);
                break;
            case R.id.btnLeaving:
                layMenu.setVisibility(View.GONE);
                SetLeaveTimeActivity.startActivity(activity, a_id, 0);
                break;
            case R.id.btnManagerDevice:
                layMenu.setVisibility(View.GONE);
                ManagerDeviceActivity.startActivity(activity, a_id, a_name, 2);
                break;
            case R.id.btnManagerHome:
                layMenu.setVisibility(View.GONE);
                ManagerHomeActivity.startActivity(activity, 3);
                break;
            case R.id.btnMenuFloat:
            // Tapping the menu's own background also closes it.
            case R.id.layMenu:
                layMenu.setVisibility(View.GONE);
                break;
            case R.id.layList:
                layList.setVisibility(View.GONE);
                break;
            case R.id.tvHomeDistance:
                // Only English offers the km/mile toggle. The flag is flipped, then the line is
                // redrawn from the stored distance without a request.
                if ("en".equals(SettingsUtil.getLanguageTag())) {
                    if (isKm()) {
                        saveIsKm(this, false);
                    } else {
                        saveIsKm(this, true);
                    }
                    updateDistance();
                }
                break;
            case R.id.tvHomeName:
                // With no homes loaded, a tap retries the home list instead of opening an empty
                // drop-down.
                if (adapterHome.getItemCount() == 0) {
                    getHomeList(true);
                    return;
                }
                // Toggles the home drop-down.
                if (layList.getVisibility() == View.VISIBLE)
                    layList.setVisibility(View.GONE);
                else {
                    layList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates stop here and in onPause.
        LocationUtils.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the listener again through the permission check, so updates run only
        // while the screen is in the foreground.
        LocationUtils.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen registers location again. The
        // listener then reloads devices once homes are loaded.
        MainActivityPermissionsDispatcher.startLocateWithCheck(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms of the tip finishes the screen. Otherwise the tip
            // is shown again and the timer restarts.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show(mContext, R.string.toast_exit_tip);
                exitTime = System.currentTimeMillis();
            } else {
                finishActivity();
            }
            // Returning true consumes the back key, so the default finish never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches details for heating devices that use the timing screen; no dialog is shown. A
     * temper_type of "1" switches the shared unit_temp to Fahrenheit, which also affects later
     * menu launches. program_mode is passed both parsed as an int and as text. The launch uses
     * code 0, so nothing reloads on return.
     */
    private void getEqDetail(final String eq_id, final DeviceBean data) {
        serverDao.getEqDetail(a_id, eq_id, new RequestCallBack<DeviceDetail>() {
            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<DeviceDetail> netResponse) {
                if (netResponse.netMsg.success) {
                    if (netResponse.content != null) {
                        DeviceDetail detail = netResponse.content;
                        unit_temp = getString("1".equals(detail.temper_type) ? R.string.unit_temp_f : R.string.unit_temp_c);
                        HotWaterTimingActivity.startActivity(activity, Integer.parseInt(detail.program_mode), a_id, data.eq_id, detail.program_mode, unit_temp, 0);
                    }
                }
            }
        });
    }
}

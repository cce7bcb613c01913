/*
 * Pairs a new device with the Wi-Fi network and then registers it with the server. initData reads
 * the home ids, device type, name and Wi-Fi credentials from the intent. It starts a 120-second
 * progress count and runs an Esptouch task on a background thread with the SSID, BSSID and
 * password. When the first result succeeds, its BSSID becomes mac_id and addDevice sends it with
 * the other details; server success returns RESULT_OK and closes. A cancelled result, a failed
 * registration or the count reaching 120 shows the Complete button, and pressing it restarts both
 * the count and the pairing task.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.LoginActivity;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.view.ButtonTouch;
import com.torsavio.tempcontroller.view.arcprogress.ArcShowProgress;
import com.torsavio.tempcontroller.view.arcprogress.OnTextCenter;

import esptouch.EsptouchTask;
import esptouch.IEsptouchResult;
import esptouch.IEsptouchTask;
import esptouch.demo_activity.EspWifiAdminSimple;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class MatchingDeviceActivity extends BaseActivity {


    @Bind(R.id.arcProgress)
    ArcShowProgress arcProgress;

    @Bind(R.id.btnComplete)
    ButtonTouch btnComplete;


    private String a_id = "";
    /**
     * Device type id taken from deviceType.eq_id; it stays empty when no type extra was given.
     */
    private String de_id = "";
    private String home_id = "";
    private String name = "";
    private String apSsid;
    private String apBssid;
    /**
     * Empty until pairing succeeds; it then holds the first result's BSSID, which addDevice sends.
     */
    private String mac_id = "";//设备MAC
    private String pass;

    private EspWifiAdminSimple mWifiAdmin;

    private EsptouchAsyncTask3 task;
    private DeviceTypeBean deviceType;

    /**
     * Created by the first startRun and reused afterwards. Its single thread runs scheduled tasks
     * one after another.
     */
    private Timer timer;
    /** Counted on the timer thread and reset from the main thread by Complete. */
    private final AtomicInteger seconds = new AtomicInteger();

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. msg.what
     * carries the elapsed count, from 0 to 120, drawn on the arc. Reaching 120 reveals the
     * Complete button for a retry.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            arcProgress.setFixedValue(msg.what);
            if (msg.what == 120) {
                btnComplete.setVisibility(View.VISIBLE);
            }
        }

    };


    /**
     * Every value travels as an intent extra and is read back in initData. The type extra is read
     * with getSerializableExtra.
     */
    public static void startActivity(Activity activity, String a_id, DeviceTypeBean type, String home_id, String name, String apSsid, String apBssid, String pass, int requestCode) {
        Intent i = new Intent(activity, MatchingDeviceActivity.class);
        i.putExtra("a_id", a_id);
        i.putExtra("type", type);
        i.putExtra("name", name);
        i.putExtra("apSsid", apSsid);
        i.putExtra("apBssid", apBssid);
        i.putExtra("pass", pass);
        i.putExtra("home_id", home_id);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.manager_activity_matching_device;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        home_id = getIntent().getStringExtra("home_id");
        name = getIntent().getStringExtra("name");
        apSsid = getIntent().getStringExtra("apSsid");
        apBssid = getIntent().getStringExtra("apBssid");
        pass = getIntent().getStringExtra("pass");
        deviceType = (DeviceTypeBean) getIntent().getSerializableExtra("type");

        if (deviceType != null) {
            de_id = deviceType.eq_id;
        }
        // The arc's range of 0 to 120 matches the count limit in startRun.
        arcProgress.setProgressValue(0, 120);
        arcProgress.setOnCenterDraw(new OnTextCenter(Color.RED, 200));

        startRun();

        mWifiAdmin = new EspWifiAdminSimple(MatchingDeviceActivity.this);
        task = new EsptouchAsyncTask3();
        // The parameters are SSID, BSSID, password and the expected result count (here 1), in the
        // order doInBackground reads them.
        task.execute(apSsid, apBssid, pass, "1");

    }

    @OnClick({R.id.btnComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                // The button acts as a retry trigger and works only while visible. Hiding it first
                // keeps a second press from starting another run.
                if (btnComplete.getVisibility() != View.VISIBLE) {
                    return;
                }
                btnComplete.setVisibility(View.INVISIBLE);
                startRun();
                task = new EsptouchAsyncTask3();
                task.execute(apSsid, apBssid, pass, "1");
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_match_device);
        btnLeft.setVisibility(View.GONE);
        btnLeftText.setVisibility(View.VISIBLE);
        btnLeftText.setBackground(null);
        btnRight.setVisibility(View.GONE);
        btnLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens LoginActivity with request code 0 instead of returning a result, and
                // this screen closes.
                LoginActivity.startActivity(activity, 0);
                finish();
            }
        });
    }


    /**
     * Resets the count to 0 and schedules a task that sends one message per second until 120, or
     * until the activity is finishing. The Timer is created once, reused on restart and cancelled
     * in onDestroy.
     */
    public void startRun() {
        if (timer == null) {
            timer = new Timer();
        }
        // The count is reset before scheduling, and a loop that is still running rereads seconds
        // on every pass, so it starts over from 0.
        seconds.set(0);

        // A Timer runs tasks one at a time, so a task scheduled while an earlier loop is still
        // counting waits for that loop to end. The reset keeps the earlier loop going, so the
        // later task usually finds the count past 120 and returns at once. The loop sends 0 after
        // one second and 120 after about 121 seconds, then stops at 121. isFinishing ends it
        // early.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                while (seconds.get() <= 120 && !isFinishing()) {
                    Message message = new Message();
                    message.what = seconds.get();
                    SystemClock.sleep(1000);
                    handler.sendMessage(message);
                    seconds.incrementAndGet();
                }

            }
        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel does not interrupt a task that is already running; that loop stops at its
        // next isFinishing check.
        timer.cancel();
    }


    /**
     * Registers the paired device with the user id, the ids and name from the intent, the type id
     * and the MAC from pairing. On failure the Complete button reappears so pairing can be
     * retried.
     */
    private void addDevice() {
        serverDao.addDevice(getUser(mContext).u_id, a_id, de_id, home_id, name, mac_id, new RequestCallBack<String>() {
            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<String> response) {
                if (response.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_succ_device_add);
                    setResult(RESULT_OK);
                    finish();

                } else {
                    ToastUtils.show(mContext, R.string.toast_fail_device_add);
                    btnComplete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs Esptouch pairing off the main thread and hands the results back to onPostExecute on the
     * main thread.
     */
    private class EsptouchAsyncTask3 extends AsyncTask<String, Void, List<IEsptouchResult>> {
        private final Object mLock = new Object();


        private IEsptouchTask mEsptouchTask;

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            // The lock covers only building the task; the blocking executeForResults call runs
            // outside it.
            synchronized (mLock) {
                // The SSID passes through the Wi-Fi helper, while BSSID and password are used as
                // given. The count string must parse as an integer.
                String apSsid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);
                String apBssid = params[1];
                String apPassword = params[2];
                String taskResultCountStr = params[3];
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, activity);
            }
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {

            // Only the first result is examined. A cancelled result shows the retry button, and a
            // successful one stores its BSSID and registers the device. A failed result that was
            // not cancelled does nothing here, so the button reappears only when the count reaches
            // 120.
            IEsptouchResult firstResult = result.get(0);
            if (!firstResult.isCancelled()) {

                if (firstResult.isSuc()) {

                    mac_id = result.get(0).getBssid();

                    LogOut.d("mac_id:", mac_id);

                    addDevice();
                }

            } else {
                ToastUtils.show(mContext, R.string.toast_fail_device_add);
                btnComplete.setVisibility(View.VISIBLE);
            }

        }

    }


}

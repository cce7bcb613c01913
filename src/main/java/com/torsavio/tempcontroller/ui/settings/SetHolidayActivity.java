/*
 * Lets the user view and change a holiday date range and on/off switch for the item named by the
 * a_id extra, then send it to the server. initData fills both date rows and both pickers with
 * today, hooks each picker so a finished pick updates its text row, and then requests the stored
 * settings. A successful response overwrites the rows, pickers and checkbox through initDefault
 * and keeps the result in data. save sends the pickers' dates, or the stored range when switching
 * off, and a successful reply closes the screen.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.ResultHoliday;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.DateUtils;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.wheelview.TimePickListener;
import com.torsavio.tempcontroller.view.wheelview.TimePickerLayout;

import java.util.Date;

public class SetHolidayActivity extends BaseActivity {
    @Bind(R.id.btnSave) Button btnSave;
    @Bind(R.id.btnCancel) Button btnCancel;
    @Bind(R.id.layBottom) LinearLayout layBottom;
    @Bind(R.id.tvYearStart) TextView tvYearStart;
    @Bind(R.id.tvMonthStart) TextView tvMonthStart;
    @Bind(R.id.tvDayStart) TextView tvDayStart;
    @Bind(R.id.timeStart) TimePickerLayout timeStart;
    @Bind(R.id.timeEnd) TimePickerLayout timeEnd;
    @Bind(R.id.tvYearEnd) TextView tvYearEnd;
    @Bind(R.id.tvMonthEnd) TextView tvMonthEnd;
    @Bind(R.id.tvDayEnd) TextView tvDayEnd;
    @Bind(R.id.cbHolidaySwitch) CheckBox cbHolidaySwitch;

    /**
     * Identifier passed in by startActivity and sent with both the read and write requests; it is
     * null if the caller left out the extra.
     */
    private String a_id;
    /**
     * Last settings loaded from the server. It stays null until getHoliday succeeds with content,
     * and save needs it to switch the holiday off.
     */
    private ResultHoliday data;

    /**
     * Started for a result so the caller regains control after finish. The "a_id" key must match
     * the one read in initData.
     */
    public static void startActivity(Activity activity, String a_id, int requestCode) {
        Intent intent = new Intent(activity, SetHolidayActivity.class);
        intent.putExtra("a_id", a_id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_set_holiday;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        // Today's date is shown first so the rows are filled even if the network reply fails or
        // never arrives.
        setDateStart(DateUtils.getYear(new Date()) + "", DateUtils.getMonth(new Date()) + "", DateUtils.getDay(new Date()) + "");
        setDateEnd(DateUtils.getYear(new Date()) + "", DateUtils.getMonth(new Date()) + "", DateUtils.getDay(new Date()) + "");

        timeStart.setCurrentValue(DateUtils.getYear(new Date()), DateUtils.getMonth(new Date()), DateUtils.getDay(new Date()));
        timeEnd.setCurrentValue(DateUtils.getYear(new Date()), DateUtils.getMonth(new Date()), DateUtils.getDay(new Date()));

        // pickEnd posts its work to the picker's view, so the text update runs on the UI thread's
        // queue after the picker's own callback returns.
        timeStart.setPickLisenter(new TimePickListener() {
            @Override
            public void pickEnd(final String year, final String month, final String day) {
                timeStart.post(new Runnable() {
                    @Override
                    public void run() {
                        setDateStart(year, month, day);
                    }
                });
            }
        });
        timeEnd.setPickLisenter(new TimePickListener() {
            @Override
            public void pickEnd(final String year, final String month, final String day) {
                timeStart.post(new Runnable() {
                    @Override
                    public void run() {
                        setDateEnd(year, month, day);
                    }
                });
            }
        });
        // Called last, so the pickers and rows already hold today's values if the reply is
        // unsuccessful or empty.
        getNetData();
    }

    /**
     * Only updates the three text rows. The picker's own position is set separately through
     * setCurrentValue.
     */
    private void setDateStart(String year, String month, String day) {
        tvYearStart.setText(year);
        tvMonthStart.setText(month);
        tvDayStart.setText(day);
    }

    private void setDateEnd(String year, String month, String day) {
        tvYearEnd.setText(year);
        tvMonthEnd.setText(month);
        tvDayEnd.setText(day);
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_holiday);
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
        // Dates come from the pickers' getDateSelected, not from the text rows, so the rows are
        // display only.
        String startDate = timeStart.getDateSelected();
        String endDate = timeEnd.getDateSelected();
        String on_off = "1";
        if (cbHolidaySwitch.isChecked()) {
            on_off = "1";
        } else if (data != null) {
            // switching off resends the stored holiday range
            on_off = "0";
            startDate = data.holiday_startime;
            endDate = data.holiday_endtime;
        } else {
            // Unchecked with nothing loaded means there is no stored range to resend. The save is
            // refused with a failure toast and no request is made.
            ToastUtils.show(mContext, R.string.toast_update_fail);
            return;
        }

        // The progress dialog is shown in start and dismissed in end. On failure the dialog closes
        // but the screen stays open with the user's values.
        serverDao.setHoliday(a_id, on_off, startDate, endDate, new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    ToastUtils.show(mContext, getString(R.string.toast_save_succ));
                    finish();
                }
            }
        });
    }

    private void getNetData() {
        // Only a successful response reaches initDefault, and initDefault ignores null content, so
        // the today defaults stay in place.
        serverDao.getHoliday(a_id, new RequestCallBack<ResultHoliday>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<ResultHoliday> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success)
                    initDefault(response.content);
            }
        });
    }

    private void initDefault(ResultHoliday data) {
        if (data == null)
            return;
        this.data = data;
        // Checked only when holiday is exactly "1". Any other value, including null, leaves it
        // unchecked.
        cbHolidaySwitch.setChecked("1".equals(data.holiday));
        // Each field parses its timestamp again through getDate. getDate never returns null, so a
        // missing or malformed time shows today instead of failing.
        setDateStart(DateUtils.getYear(getDate(data.holiday_startime)) + "", DateUtils.getMonth(getDate(data.holiday_startime)) + ""
                , DateUtils.getDay(getDate(data.holiday_startime)) + "");
        setDateEnd(DateUtils.getYear(getDate(data.holiday_endtime)) + "", DateUtils.getMonth(getDate(data.holiday_endtime)) + ""
                , DateUtils.getDay(getDate(data.holiday_endtime)) + "");
        timeStart.setCurrentValue(DateUtils.getYear(getDate(data.holiday_startime)),
                DateUtils.getMonth(getDate(data.holiday_startime)),
                DateUtils.getDay(getDate(data.holiday_startime)));
        timeEnd.setCurrentValue(DateUtils.getYear(getDate(data.holiday_endtime)),
                DateUtils.getMonth(getDate(data.holiday_endtime)),
                DateUtils.getDay(getDate(data.holiday_endtime)));
    }

    // Parses a timestamp in seconds (10 digits) or milliseconds (13 digits); falls back to now
    private Date getDate(String timeText) {
        String time = timeText;
        Date date = new Date();
        if (TextUtils.isEmpty(time))
            return date;
        // The length decides the unit. Thirteen digits are read as milliseconds. Ten digits get
        // three zeros appended, e.g. "1234567890" becomes "1234567890000". Any other length
        // returns the current time without parsing.
        if (time.length() != 13) {
            if (time.length() == 10) {
                time = time + "000";
            } else {
                return date;
            }
        }

        // A string of the right length that is not numeric throws here and leaves date at the
        // current time set above.
        try {
            date = new Date(Long.parseLong(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}

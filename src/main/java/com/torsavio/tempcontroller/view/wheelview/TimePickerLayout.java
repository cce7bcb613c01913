/*
 * Fills three wheel views with year, month and day strings and keeps the day list matched to the
 * selected month and year. A listener on each wheel fires when a scroll ends. The year and month
 * listeners rebuild the day list and clamp the day index into the new range before every listener
 * reports the current strings to the registered TimePickListener. The getters read the wheels'
 * selected text and return null until onFinishInflate has run. setYearRange and setCurrentValue
 * use the wheels directly, so they must be called after inflation.
 */
package com.torsavio.tempcontroller.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.util.DateUtils;
import com.torsavio.tempcontroller.util.LogOut;

import java.util.ArrayList;

public class TimePickerLayout extends LinearLayout {
    private WheelView mWheelYear;//年
    private WheelView mWheelMonth;//月
    private WheelView mWheelDay;//日

    /**
     * setCurrentValue turns a year into a wheel index by subtracting this, so with the default
     * 2017 the year 2019 becomes index 2.
     */
    private int yearStart=2017;//可选择的开始年份
    private int yearEnd = 2050;//可选择的结束年份

    private TimePickListener mLisenter;

    public TimePickerLayout(Context context) {
        this(context, null);
    }

    public TimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May stay null; every wheel callback checks it before reporting.
     */
    public void setPickLisenter(TimePickListener l) {
        this.mLisenter = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain WheelView children with the ids year, month and day,
        // which are looked up right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_picker, this);
        mWheelYear = findViewById(R.id.year);
        mWheelMonth = findViewById(R.id.month);
        mWheelDay = findViewById(R.id.day);

        // getDayData reads the month and year selections, so those wheels are filled before the
        // day list is built.
        mWheelYear.setData(getYearData());
        mWheelMonth.setData(getMonthData());
        mWheelDay.setData(getDayData());

        mWheelYear.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // Parsing failures, such as a month with no selection, are caught so the listener
                // below is still notified.
                try {
                    int month = Integer.parseInt(getMonth());
                    int dayIndex = mWheelDay.getSelected();
                    // Only February's length depends on the year, so the day list is rebuilt only
                    // when it differs in size, for example from 29 days in 2020 to 28 in 2021.
                    if (month == 2 && getDayData().size() != mWheelDay.getListSize()) {//闰年
                        mWheelDay.setData(getDayData());
                        // dayIndex 28 is the 29th. After shrinking to 28 entries it is
                        // clamped to the last index.
                        if (dayIndex == 28) {
                            mWheelDay.setDefault(mWheelDay.getListSize() - 1);
                        } else {
                            mWheelDay.setDefault(dayIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mLisenter != null) {
                    mLisenter.pickEnd(getYear(), getMonth(), getDay());
                }
            }
        });
        mWheelMonth.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // The old index is captured before the list is replaced so the same day can be
                // reselected. For example day 31 (index 30) in March, switching to April (last
                // index 29) is clamped to index 29, day 30; a negative index, meaning no
                // selection, becomes 0.
                int dayIndex = mWheelDay.getSelected();
                mWheelDay.setData(getDayData());
                if (dayIndex >= 0 && dayIndex <= mWheelDay.getListSize() - 1) {
                    mWheelDay.setDefault(dayIndex);
                } else if (dayIndex < 0) {
                    mWheelDay.setDefault(0);
                } else {
                    mWheelDay.setDefault(mWheelDay.getListSize() - 1);
                }
                if (mLisenter != null) {
                    mLisenter.pickEnd(getYear(), getMonth(), getDay());
                }
            }
        });
        mWheelDay.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                if (mLisenter != null) {
                    mLisenter.pickEnd(getYear(), getMonth(), getDay());
                }
            }
        });
    }


    /**
     * 设置年份开始和结束数字
     *
     * @param yearStart
     * @param yearEnd
     */
    public void setYearRange(int yearStart, int yearEnd) {
        this.yearStart = yearStart;
        this.yearEnd = yearEnd;
        // Only the year list is replaced; month and day data are left as they are.
        mWheelYear.setData(getYearData());
    }

    /**
     * 设置当前值
     *
     * @param year
     * @param month
     * @param day
     */
    public void setCurrentValue(int year, int month, int day) {
        // Each value becomes an index by subtracting its first entry: year 2020 with start 2017
        // gives 3, month 5 gives 4, day 15 gives 14. The day list is rebuilt after year and month
        // are set so its length fits, for example 29 entries for February 2020. No range check is
        // done here.
        mWheelYear.setDefault(year - yearStart);
        mWheelMonth.setDefault(month - 1);
        mWheelDay.setData(getDayData());
        mWheelDay.setDefault(day - 1);
    }

    public String getDateSelected() {
        String time = "";
        try {
            // getTime gives milliseconds, and keeping the first 10 characters of a 13-digit value
            // such as 1589500800000 yields 1589500800, the value in seconds. A parse error, a null
            // date or a string shorter than 10 characters is caught, logged, and leaves the empty
            // string as the result.
            time = DateUtils.toDate(getYear() + "-" + getMonth() + "-" + getDay(), "yyyy-MM-dd").getTime() + "";
            time = time.substring(0, 10);
        } catch (Exception e) {
            LogOut.d("getDateSelected:" + e.toString());
        }
        return time;
    }

    private ArrayList<String> getYearData() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = yearStart; i <= yearEnd; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    private ArrayList<String> getMonthData() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    private ArrayList<String> getDayData() {
        int days;
        // Months are matched as strings, since the wheels hold the text of the numbers.
        if ("1".equals(getMonth()) || "3".equals(getMonth()) || "5".equals(getMonth()) || "7".equals(getMonth()) || "8".equals(getMonth()) || "10".equals(getMonth()) || "12".equals(getMonth())) {
            days = 31;
        } else if ("4".equals(getMonth()) || "6".equals(getMonth()) || "9".equals(getMonth()) || "11".equals(getMonth())) {
            days = 30;
        } else {
            // Every month string not matched above, including null before inflation, falls to
            // February. A year divisible by 4, such as 2024, gives 29 days; an unparsable or null
            // year keeps 28.
            days = 28;
            try {
                if (Integer.parseInt(getYear()) % 4 == 0) {
                    days = 29;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    public String getYear() {
        // Before onFinishInflate the wheels are not yet looked up, so null is returned.
        if (mWheelYear == null) {
            return null;
        }
        return mWheelYear.getSelectedText();
    }

    public String getMonth() {
        if (mWheelMonth == null) {
            return null;
        }
        return mWheelMonth.getSelectedText();
    }

    public String getDay() {
        if (mWheelDay == null) {
            return null;
        }
        return mWheelDay.getSelectedText();
    }
}

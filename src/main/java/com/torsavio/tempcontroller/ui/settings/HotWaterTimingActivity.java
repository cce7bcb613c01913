/*
 * Edits a hot-water on/off schedule of up to four time slots per day group, loading it from the
 * server and posting it back. getNetData fetches a text schedule, and initDefault splits it into
 * WeekModel slots in mapDates, keyed by day group and then by slot. onClick sets positionWeek and
 * positionSettings; initValue and initWheelData then show that group and slot, and the wheel
 * callbacks write changes back through setParams. save serializes mapDates with getContent into
 * the same text shape. program_mode fixes the groups: one for 24H, two for 5+2, seven for 7+4.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.ResultHWProgramModel;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热水计时器
 */
public class HotWaterTimingActivity extends BaseActivity {

    /** 5 + 2 */
    public static final int MODEL_5_2 = 1;
    /** 7 + 4 */
    public static final int MODEL_7_4 = 2;
    /** 24H */
    public static final int MODEL_24 = 3;

    /**
     * Opens this screen for a result with the given extras. program_mode must be the decimal text
     * of MODEL_5_2, MODEL_7_4 or MODEL_24, because initData and getContent run Integer.parseInt on
     * it and a null or non-numeric value throws. unit_temp of exactly "℉" selects Fahrenheit.
     */
    public static void startActivity(Activity activity, int model, String a_id, String eq_id,
                                     String program_mode,
                                     String unit_temp, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HotWaterTimingActivity.class)
                .putExtra("model", model)
                .putExtra("a_id", a_id)
                .putExtra("eq_id", eq_id)
                .putExtra("program_mode", program_mode)
                .putExtra("unit_temp", unit_temp), requestCode);

    }

    @Bind(R.id.btnWeek_7_4_1)
    RadioButton mBtnWeek741;
    @Bind(R.id.btnWeek_7_4_2)
    RadioButton mBtnWeek742;
    @Bind(R.id.btnWeek_7_4_3)
    RadioButton mBtnWeek743;
    @Bind(R.id.btnWeek_7_4_4)
    RadioButton mBtnWeek744;
    @Bind(R.id.btnWeek_7_4_5)
    RadioButton mBtnWeek745;
    @Bind(R.id.btnWeek_7_4_6)
    RadioButton mBtnWeek746;
    @Bind(R.id.btnWeek_7_4_7)
    RadioButton mBtnWeek747;
    @Bind(R.id.layWeek_7_4)
    RadioGroup mLayWeek74;


    @Bind(R.id.btnWeek_5_2_1)
    RadioButton btnWeek_5_2_1;
    @Bind(R.id.btnWeek_5_2_2)
    RadioButton btnWeek_5_2_2;
    @Bind(R.id.layWeek_5_2)
    RadioGroup mLayWeek52;

    @Bind(R.id.btnWeek_24)
    LinearLayout mLayWeek24;
    @Bind(R.id.tvTiming0Hour)
    TextView mTvTiming0Hour;
    @Bind(R.id.tvTiming0Min)
    TextView mTvTiming0Min;
    @Bind(R.id.tvTimingOff0Hour)
    TextView mTvTimingOff0Hour;
    @Bind(R.id.tvTimingOff0Min)
    TextView mTvTimingOff0Min;
    @Bind(R.id.laySetting0)
    LinearLayout mLaySetting0;
    @Bind(R.id.tvTiming1Hour)
    TextView mTvTiming1Hour;
    @Bind(R.id.tvTiming1Min)
    TextView mTvTiming1Min;
    @Bind(R.id.tvTimingOff1Hour)
    TextView mTvTimingOff1Hour;
    @Bind(R.id.tvTimingOff1Min)
    TextView mTvTimingOff1Min;
    @Bind(R.id.laySetting1)
    LinearLayout mLaySetting1;
    @Bind(R.id.tvTiming2Hour)
    TextView mTvTiming2Hour;
    @Bind(R.id.tvTiming2Min)
    TextView mTvTiming2Min;
    @Bind(R.id.tvTimingOff2Hour)
    TextView mTvTimingOff2Hour;
    @Bind(R.id.tvTimingOff2Min)
    TextView mTvTimingOff2Min;
    @Bind(R.id.laySetting2)
    LinearLayout mLaySetting2;
    @Bind(R.id.tvTiming3Hour)
    TextView mTvTiming3Hour;
    @Bind(R.id.tvTiming3Min)
    TextView mTvTiming3Min;
    @Bind(R.id.laySetting3)
    LinearLayout mLaySetting3;
    @Bind(R.id.tvTimingOff3Hour)
    TextView mTvTimingOff3Hour;
    @Bind(R.id.tvTimingOff3Min)
    TextView mTvTimingOff3Min;
    @Bind(R.id.wheelHour)
    WheelView mWheelHour;
    @Bind(R.id.wheelMin)
    WheelView mWheelMin;
    @Bind(R.id.wheelOffHour)
    WheelView mWheelOffHour;
    @Bind(R.id.wheelOffMin)
    WheelView mWheelOffMin;
    @Bind(R.id.btnSave)
    Button mBtnSave;
    @Bind(R.id.btnCancel)
    Button mBtnCancel;


    /** 选中哪个界面 */
    private int positionWeek;
    /** 选中哪个设置 */
    private int positionSettings;


    /** 列表控件 */
    private List<LinearLayout> laySelecteds;
    /**
     * These lists, with laySelecteds, are filled in slot order 0 to 3 in initData, so index i is
     * the same slot in each of them. positionSettings indexes all of them.
     */
    private List<TextView> tvHoures;
    private List<TextView> tvHouresOff;
    private List<TextView> tvMins;
    private List<TextView> tvMinsOff;

    /** 条件 */
    private String[] houres;
    /**
     * Wheel labels where index i stands for the value i, with minutes zero-padded. A wheel index
     * therefore doubles as the hour or minute to store, and setDefault(value) lands on the
     * matching label.
     */
    private String[] mins;
    private String[] offHours;
    private String[] offMin;
    private String[] temps;
    private int minTemp = 5;

    private int model;
    /** 日期  key 表示星期几 */
    private Map<Integer, Map<Integer, WeekModel>> mapDates = new HashMap<>();// 第一个Integer 表示周几 第二个Integer 表示第几组
    private String a_id;
    private String eq_id;
    private String program_mode;
    private String unit_temp;
    private boolean isDegree;//true 为摄氏度 false 为华氏度


    @Override
    public int getLayoutID() {
        return R.layout.set_activity_hotwater_timing;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

        model = getIntent().getIntExtra("model", 0);
        a_id = this.getIntent().getStringExtra("a_id");
        eq_id = this.getIntent().getStringExtra("eq_id");
        program_mode = this.getIntent().getStringExtra("program_mode");
        unit_temp = this.getIntent().getStringExtra("unit_temp");
        // Any unit other than exactly "℉", including a missing extra, counts as Celsius.
        isDegree = !"℉".equals(unit_temp);

        // Each 5+2 button is labelled with the days it covers, weekdays on the first and the
        // weekend on the second, separated by two tabs.
        btnWeek_5_2_1.setText(getString(R.string.mon) + "\t\t" +
                getString(R.string.tues) + "\t\t" + getString(R.string.wed) + "\t\t" + getString(R.string.thur) + "\t\t" +
                getString(R.string.fri));
        btnWeek_5_2_2.setText(getString(R.string.sat) + "\t\t" + getString(R.string.sun));

        // Shows one day selector for the mode. A value outside 1 to 3 leaves all three
        // visibilities as the layout declares them. The 24H container has no click case in
        // onClick, so in that mode positionWeek stays 0.
        switch (Integer.parseInt(program_mode)) {
            case MODEL_5_2:
                //周一，周二，周三，周四，周五  周六，周日
                tvTitleAdd.setText(getString(R.string.title_timing_5_2));
                mLayWeek52.setVisibility(View.VISIBLE);
                mLayWeek74.setVisibility(View.GONE);
                mLayWeek24.setVisibility(View.GONE);
                break;
            case MODEL_7_4:
                //周一，周二，周三，周四，周五  周六，周日
                tvTitleAdd.setText(getString(R.string.title_timing_7_4));
                mLayWeek74.setVisibility(View.VISIBLE);
                mLayWeek52.setVisibility(View.GONE);
                mLayWeek24.setVisibility(View.GONE);
                break;
            case MODEL_24:
                tvTitleAdd.setText(getString(R.string.title_timing_24));
                mLayWeek24.setVisibility(View.VISIBLE);
                mLayWeek74.setVisibility(View.GONE);
                mLayWeek52.setVisibility(View.GONE);
                break;
        }

        // Slot order here defines the index that the wheel callbacks, initValue and
        // exchangeSelected use.
        laySelecteds = new ArrayList<>();
        laySelecteds.add(mLaySetting0);
        laySelecteds.add(mLaySetting1);
        laySelecteds.add(mLaySetting2);
        laySelecteds.add(mLaySetting3);

        tvHoures = new ArrayList<>();
        tvHoures.add(mTvTiming0Hour);
        tvHoures.add(mTvTiming1Hour);
        tvHoures.add(mTvTiming2Hour);
        tvHoures.add(mTvTiming3Hour);
        tvMins = new ArrayList<>();
        tvMins.add(mTvTiming0Min);
        tvMins.add(mTvTiming1Min);
        tvMins.add(mTvTiming2Min);
        tvMins.add(mTvTiming3Min);
        tvHouresOff = new ArrayList<>();
        tvHouresOff.add(mTvTimingOff0Hour);
        tvHouresOff.add(mTvTimingOff1Hour);
        tvHouresOff.add(mTvTimingOff2Hour);
        tvHouresOff.add(mTvTimingOff3Hour);
        tvMinsOff = new ArrayList<>();
        tvMinsOff.add(mTvTimingOff0Min);
        tvMinsOff.add(mTvTimingOff1Min);
        tvMinsOff.add(mTvTimingOff2Min);
        tvMinsOff.add(mTvTimingOff3Min);


        // Hour labels are unpadded ("7"), while minute labels are padded by complement ("07").
        // Both start at 0, so the array index is the value itself.
        houres = new String[24];
        for (int i = 0; i < houres.length; i++) {
            houres[i] = i + "";
        }

        mins = new String[60];
        for (int i = 0; i < mins.length; i++) {
            mins[i] = complement(i);
        }

        offHours = new String[24];
        for (int i = 0; i < offHours.length; i++) {
            offHours[i] = i + "";
        }

        offMin = new String[60];
        for (int i = 0; i < offMin.length; i++) {
            offMin[i] = complement(i);
        }

        if (isDegree) {
            //5-35
            temps = new String[31];
            minTemp = 5;
            for (int i = minTemp; i < 36; i++) {
                temps[i - minTemp] = i + unit_temp;
            }
        } else {
            //41-95
            temps = new String[55];
            minTemp = 41;
            for (int i = minTemp; i < 96; i++) {
                temps[i - minTemp] = i + unit_temp;
            }
        }


        // setData gives each wheel its labels. The listeners below receive the chosen index in
        // endSelect and ignore selecting.
        mWheelHour.setData(Arrays.asList(houres));
        mWheelMin.setData(Arrays.asList(mins));
        mWheelOffHour.setData(Arrays.asList(offHours));
        mWheelOffMin.setData(Arrays.asList(offMin));
        mWheelHour.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, final String text) {
            }

            // Because houres[i] is "i", the selected index is the hour itself.
            @Override
            public void endSelect(int index, final String text) {
                // post queues the update on the UI thread. positionSettings is read only when the
                // Runnable runs, so the value goes into whichever slot is selected at that moment.
                mWheelHour.post(new Runnable() {
                    @Override
                    public void run() {
                        tvHoures.get(positionSettings).setText(houres[index]);
                        setParams(0, index);
                    }
                });
            }
        });
        mWheelMin.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int index, String text) {
                mWheelMin.post(new Runnable() {
                    @Override
                    public void run() {
                        // The label shows mins[index], for example "05" for index 5.
                        tvMins.get(positionSettings).setText(mins[index]);
                        setParams(1, index);
                    }
                });
            }
        });
        mWheelOffHour.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int index, String text) {
                mWheelOffHour.post(new Runnable() {
                    @Override
                    public void run() {
                        // The off wheels follow the same pattern with types 2 and 3, filling
                        // offHour and offMin of the current slot.
                        tvHouresOff.get(positionSettings).setText(offHours[index]);
                        setParams(2, index);
                    }
                });
            }
        });
        mWheelOffMin.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int index, String text) {
                mWheelOffMin.post(new Runnable() {
                    @Override
                    public void run() {
                        tvMinsOff.get(positionSettings).setText(offMin[index]);
                        setParams(3, index);
                    }
                });
            }
        });

        // The schedule is loaded last, after the lists and wheel labels exist, because initDefault
        // ends in initValue, which uses them.
        getNetData();

    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_timing);
    }


    /**
     * One handler covers every bound click. Day buttons set positionWeek and repaint from
     * mapDates, slot rows set positionSettings and re-highlight, save posts the schedule, and
     * cancel closes without saving. Changing day keeps the current slot, so the wheels then show
     * the same slot number of the new day.
     */
    @OnClick({R.id.btnWeek_7_4_1,
            R.id.btnWeek_7_4_2,
            R.id.btnWeek_7_4_3,
            R.id.btnWeek_7_4_4,
            R.id.btnWeek_7_4_5,
            R.id.btnWeek_7_4_6,
            R.id.btnWeek_7_4_7,
            R.id.laySetting0,
            R.id.laySetting1,
            R.id.laySetting2,
            R.id.laySetting3,
            R.id.btnWeek_5_2_1,
            R.id.btnWeek_5_2_2,
            R.id.btnSave,
            R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnWeek_7_4_1:
                //周一
                positionWeek = 0;
                initValue();
                break;
            case R.id.btnWeek_7_4_2:
                //周二
                positionWeek = 1;
                initValue();
                break;
            case R.id.btnWeek_7_4_3:
                //周三
                positionWeek = 2;
                initValue();
                break;
            case R.id.btnWeek_7_4_4:
                //周四
                positionWeek = 3;
                initValue();
                break;
            case R.id.btnWeek_7_4_5:
                //周五
                positionWeek = 4;
                initValue();
                break;
            case R.id.btnWeek_7_4_6:
                //周六
                positionWeek = 5;
                initValue();
                break;
            case R.id.btnWeek_7_4_7:
                //周日
                positionWeek = 6;
                initValue();
                break;
            case R.id.btnWeek_5_2_1:
                //周一至周五
                positionWeek = 0;
                initValue();
                break;
            case R.id.btnWeek_5_2_2:
                //周六,周日
                positionWeek = 1;
                initValue();
                break;
            case R.id.laySetting0:
                //设置一
                positionSettings = 0;
                exchangeSelected();
                break;
            case R.id.laySetting1:
                //设置二
                positionSettings = 1;
                exchangeSelected();
                break;
            case R.id.laySetting2:
                //设置三
                positionSettings = 2;
                exchangeSelected();
                break;
            case R.id.laySetting3:
                //设置四
                positionSettings = 3;
                exchangeSelected();
                break;
            case R.id.btnSave:
                //保存
                save();
                break;
            case R.id.btnCancel:
                //返回
                finish();
                break;
        }


    }

    /**
     * Repaints the four slot rows for positionWeek. A row is blank when the day or slot has no
     * model. Otherwise empty or literal "null" fields show as "0" or "00", and one-character
     * minutes are padded by check ("5" becomes "05"). It ends by syncing the wheels to the
     * selected slot.
     */
    private void initValue() {
        Map<Integer, WeekModel> mapTemp = mapDates.get(positionWeek);
        if (mapTemp == null) {

            for (int i = 0; i < 4; i++) {
                tvHoures.get(i).setText(null);
                tvMins.get(i).setText(null);
                tvHouresOff.get(i).setText(null);
                tvMinsOff.get(i).setText(null);
            }

        } else {
            for (int i = 0; i < 4; i++) {
                WeekModel mWeekModel1 = mapTemp.get(i);
                if (mWeekModel1 == null) {
                    tvHoures.get(i).setText(null);
                    tvMins.get(i).setText(null);
                    tvHouresOff.get(i).setText(null);
                    tvMinsOff.get(i).setText(null);
                } else {

                    // Hours are shown as stored, unpadded; only the minute fields go through
                    // check.
                    tvHoures.get(i).setText((TextUtils.isEmpty(mWeekModel1.hour) || "null".equals(mWeekModel1.hour)) ? "0" : mWeekModel1.hour);
                    tvMins.get(i).setText((TextUtils.isEmpty(mWeekModel1.min) || "null".equals(mWeekModel1.min)) ? "00" : check(mWeekModel1.min));
                    tvHouresOff.get(i).setText((TextUtils.isEmpty(mWeekModel1.offHour) || "null".equals(mWeekModel1.offHour)) ? "0" : mWeekModel1.offHour);
                    tvMinsOff.get(i).setText((TextUtils.isEmpty(mWeekModel1.offMin) || "null".equals(mWeekModel1.offMin)) ? "00" : check(mWeekModel1.offMin));
                }
            }

        }
        // The wheels follow only the selected slot, not all four rows.
        initWheelData();
    }

    private void setWheelView(boolean enable) {
        mWheelOffHour.setEnable(enable);
        mWheelOffMin.setEnable(enable);
        mWheelHour.setEnable(enable);
        mWheelMin.setEnable(enable);
    }

    /**
     * Highlights the row at positionSettings and greys the other three, then moves the wheels to
     * that slot's values.
     */
    private void exchangeSelected() {
        for (int i = 0; i < 4; i++) {
            if (i == positionSettings) {
                laySelecteds.get(i).setBackgroundResource(R.drawable.shape_bg_week_p);
            } else {
                laySelecteds.get(i).setBackgroundResource(R.drawable.shape_bg_week_n_gray);
            }
        }
        initWheelData();
    }


    /**
     * Places each wheel on the selected slot's value and enables it only when its field holds text
     * other than empty or "null". Fields are parsed as doubles and truncated, so "07" gives 7 and
     * "6.0" gives 6; non-numeric text throws NumberFormatException. When the day or slot has no
     * model it returns early, leaving the wheels' positions and enabled state as they were. A
     * disabled wheel is still set to 0.
     */
    private void initWheelData() {

        Map<Integer, WeekModel> mapTemp = mapDates.get(positionWeek);
        if (mapTemp == null) {
            return;
        }
        WeekModel mWeekModelTemp = mapTemp.get(positionSettings);
        if (mWeekModelTemp == null) {
            return;
        }
        int hour = 0;
        int min = 0;
        int hourOff = 0;
        int minOff = 0;
        if (TextUtils.isEmpty(mWeekModelTemp.hour) || "null".equals(mWeekModelTemp.hour)) {
            mWheelHour.setEnable(false);
            mWheelHour.setClickable(false);
        } else {
            hour = (int) Double.parseDouble(mWeekModelTemp.hour);
            mWheelHour.setEnable(true);
            mWheelHour.setClickable(true);
        }
        if (TextUtils.isEmpty(mWeekModelTemp.min) || "null".equals(mWeekModelTemp.min)) {
            mWheelMin.setEnable(false);
            mWheelMin.setClickable(false);
        } else {
            min = (int) Double.parseDouble(mWeekModelTemp.min);
            mWheelMin.setEnable(true);
            mWheelMin.setClickable(true);
        }
        if (TextUtils.isEmpty(mWeekModelTemp.offHour) || "null".equals(mWeekModelTemp.offHour)) {
            mWheelOffHour.setEnable(false);
            mWheelOffHour.setClickable(false);
        } else {
            hourOff = (int) Double.parseDouble(mWeekModelTemp.offHour);
            mWheelOffHour.setEnable(true);
            mWheelOffHour.setClickable(true);
        }
        if (TextUtils.isEmpty(mWeekModelTemp.offMin) || "null".equals(mWeekModelTemp.offMin)) {
            mWheelOffMin.setEnable(false);
            mWheelOffMin.setClickable(false);
        } else {
            minOff = (int) Double.parseDouble(mWeekModelTemp.offMin);
            mWheelOffMin.setEnable(true);
            mWheelOffMin.setClickable(true);
        }

        // Index equals value in the label arrays, so these calls select the label for each parsed
        // number.
        mWheelHour.setDefault(hour);
        mWheelMin.setDefault(min);
        mWheelOffHour.setDefault(hourOff);
        mWheelOffMin.setDefault(minOff);


    }


    /**
     * Writes one wheel's choice into mapDates[positionWeek][positionSettings], creating the day
     * map and slot model when they are missing. type picks the field: 0 hour, 1 min, 2 offHour, 3
     * offMin. value is the wheel index, which is the hour or minute itself, and it is stored
     * unpadded, so minute 5 is kept as "5".
     */
    private void setParams(int type, int value) {
        Map<Integer, WeekModel> mapTemp = mapDates.get(positionWeek);
        // On the first write for this day group, a new map holding only the current slot is
        // created and stored under positionWeek.
        if (mapTemp == null) {
            Map<Integer, WeekModel> mapNew = new HashMap<>();
            WeekModel mWeekModel = mapNew.get(positionSettings);
            if (mWeekModel == null) {
                mWeekModel = new WeekModel();
                switch (type) {
                    case 0:
                        mWeekModel.hour = value + "";
                        break;
                    case 1:
                        mWeekModel.min = value + "";
                        break;
                    case 2:
                        mWeekModel.offHour = value + "";
                        break;
                    case 3:
                        mWeekModel.offMin = value + "";
                        break;
                }
                mapNew.put(positionSettings, mWeekModel);
            } else {
                switch (type) {
                    case 0:
                        mWeekModel.hour = value + "";
                        break;
                    case 1:
                        mWeekModel.min = value + "";
                        break;
                    case 2:
                        mWeekModel.offHour = value + "";
                        break;
                    case 3:
                        mWeekModel.offMin = value + "";
                        break;
                }
            }
            mapDates.put(positionWeek, mapNew);
        } else {
            // With an existing day map, the slot's model is created on its first write and then
            // updated in place. Only the field picked by type changes; the others keep their
            // values, or null in a new model.
            WeekModel mWeekModel2 = mapTemp.get(positionSettings);
            if (mWeekModel2 == null) {
                mWeekModel2 = new WeekModel();
                switch (type) {
                    case 0:
                        mWeekModel2.hour = value + "";
                        break;
                    case 1:
                        mWeekModel2.min = value + "";
                        break;
                    case 2:
                        mWeekModel2.offHour = value + "";
                        break;
                    case 3:
                        mWeekModel2.offMin = value + "";
                        break;
                }

                mapTemp.put(positionSettings, mWeekModel2);
            } else {
                switch (type) {
                    case 0:
                        mWeekModel2.hour = value + "";
                        break;
                    case 1:
                        mWeekModel2.min = value + "";
                        break;
                    case 2:
                        mWeekModel2.offHour = value + "";
                        break;
                    case 3:
                        mWeekModel2.offMin = value + "";
                        break;
                }
            }
        }

    }


    /**
     * One on/off slot stored as text: on hour, on minute, off hour and off minute. Values may be
     * padded ("06") or not ("6"), empty, null or the literal "null"; the readers treat empty and
     * "null" as unset.
     */
    public static class WeekModel implements Serializable {
        public String hour;
        public String min;
        public String offHour;
        public String offMin;
    }


    /**
     * 保存
     */
    private void save() {
        // Serializes the whole schedule with getContent before sending. On success it shows a
        // toast and closes. On failure the callback only dismisses the dialog, so the edits stay
        // on screen.
        serverDao.setHWProgramModel(a_id, eq_id, program_mode, getContent(), new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_save_succ);
                    finish();
                }
            }
        });
    }


    /**
     * Builds the upload text: days Monday to Sunday, each as "day/" plus getDayDate of its group,
     * with "*" before every day except Monday. 5+2 uses group 0 for Monday to Friday and group 1
     * for the weekend, 24H uses group 0 for all seven days, and 7+4 maps day i to group i.
     * Example, 24H with only slot 0 set: "mon/06:30-1~08:00-0~0-1~0-0~0-1~0-0~0-1~0-0~*tues/…".
     * For a mode outside 1 to 3, each day gets only its label.
     */
    private String getContent() {
        String mon = "mon/";
        String tues = "*" + "tues/";
        String wed = "*" + "wed/";
        String thur = "*" + "thur/";
        String fri = "*" + "fri/";
        String sat = "*" + "sat/";
        String sun = "*" + "sun/";

        switch (Integer.parseInt(program_mode)) {
            case MODEL_5_2:

                mon = mon + getDayDate(0);
                tues = tues + getDayDate(0);
                wed = wed + getDayDate(0);
                thur = thur + getDayDate(0);
                fri = fri + getDayDate(0);
                sat = sat + getDayDate(1);
                sun = sun + getDayDate(1);

                break;
            case MODEL_7_4:

                mon = mon + getDayDate(0);
                tues = tues + getDayDate(1);
                wed = wed + getDayDate(2);
                thur = thur + getDayDate(3);
                fri = fri + getDayDate(4);
                sat = sat + getDayDate(5);
                sun = sun + getDayDate(6);

                break;
            case MODEL_24:

                mon = mon + getDayDate(0);
                tues = tues + getDayDate(0);
                wed = wed + getDayDate(0);
                thur = thur + getDayDate(0);
                fri = fri + getDayDate(0);
                sat = sat + getDayDate(0);
                sun = sun + getDayDate(0);

                break;
        }
        return mon + tues + wed + thur + fri + sat + sun;
    }

    /**
     * Returns the two-digit form of an integer field. It parses the text, drops the sign and pads
     * values below 10, so "7" gives "07", "-3" gives "03" and "30" stays "30". Null, empty or
     * non-integer text fails parseInt and gives "00".
     */
    private String checkValue(String value) {
        int temp = 0;
        try {
            temp = Integer.parseInt(value);
            temp = Math.abs(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = temp + "";
        if (temp < 10) {
            result = "0" + temp;
        }
        System.out.println(result);
        return result;
    }


    /**
     * Serializes the four slots of one day group. With no day map it returns the fixed placeholder
     * "0-0·0-0·0-0·0-0·0-0". A missing slot, or one whose fields all format to "00", becomes
     * "0-1~0-0~". Any other slot becomes "HH:MM-1~HH:MM-0~", without the trailing "~" for slot 3.
     * Example: hour "6", min "5", offHour "8", offMin "0" gives "06:05-1~08:00-0~".
     */
    private String getDayDate(int dayIndex) {
        String result = "";
        Map<Integer, WeekModel> mapTemp = mapDates.get(dayIndex);
        if (mapTemp == null) {
            result = "0-0·0-0·0-0·0-0·0-0";
        } else {

            for (int i = 0; i < 4; i++) {
                WeekModel mWeekModel1 = mapTemp.get(i);
                String each = "";
                if (mWeekModel1 == null) {
                    each = "0-1~0-0~";
                } else {
                    // A slot set to 0:00 on and 0:00 off is written as the placeholder, which
                    // initDefault later parses back into a zeroed slot.
                    if ("00".equals(checkValue(mWeekModel1.hour)) &&
                            "00".equals(checkValue(mWeekModel1.min)) &&
                            "00".equals(checkValue(mWeekModel1.offHour)) &&
                            "00".equals(checkValue(mWeekModel1.offMin))
                            ) {
                        each = "0-1~0-0~";
                    } else {
                        if (i != 3) {
                            each = checkValue(mWeekModel1.hour) + ":" + checkValue(mWeekModel1.min) + "-1" + "~"
                                    + checkValue(mWeekModel1.offHour) + ":" + checkValue(mWeekModel1.offMin) + "-0~";
                        } else {
                            each = checkValue(mWeekModel1.hour) + ":" + checkValue(mWeekModel1.min) + "-1" + "~"
                                    + checkValue(mWeekModel1.offHour) + ":" + checkValue(mWeekModel1.offMin) + "-0";
                        }
                    }
                }
                if (i == 3) {
                    result = result + each;
                } else {
                    result = result + each;
                }
            }

        }
        return result;
    }

    /**
     * 获取服务器数据
     */
    private void getNetData() {
        initDefault(null);
        // The initDefault(null) call above returns at its null check. The schedule is filled only
        // in this callback, when the request succeeds; on failure mapDates stays as it was.
        serverDao.getHWProgramModel(a_id, eq_id, program_mode, new RequestCallBack<ResultHWProgramModel>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<ResultHWProgramModel> response) {
                UIUtil.dismissProgressDialog();
                if (response.netMsg.success) {
                    initDefault(response.content);
                }
            }
        });
    }


    /**
     * Finds the first entry whose lowercase text contains the day name and returns what follows
     * the name and one separator character. For example, "tues/06:30-1~…" gives "06:30-1~…". Both
     * candidates in the substring call have the same length. Returns "" when no entry matches.
     */
    private String getDayDate(String day, String[] data) {
        String result = "";
        for (String mData : data) {
            if (mData.toLowerCase().contains(day.toLowerCase())) {
                result = mData.substring((mData.contains(day) ? day : day.toLowerCase()).length() + 1);
                break;
            }
        }
        return result;
    }


    /**
     * Returns the first non-empty day string split on "~", "," and "-", or null when all are
     * empty. Only the first non-empty member is read, so in 5+2 Monday normally stands for all
     * weekdays. "06:30-1~08:00-0" gives ["06:30","1","08:00","0"], while "·" is not a delimiter
     * here.
     */
    private String[] getValueDate(String[] data) {
        for (String mData : data) {
            if (!TextUtils.isEmpty(mData)) {
                return mData.split("[~,-]");
            }
        }
        return null;
    }

    /**
     * Parses the server's hw text into mapDates and repaints. The text is split on "*" into day
     * entries, and each day is found by name. Each slot takes four tokens (on time, on flag, off
     * time, off flag), hence getDate at 0, 4, 8 and 12. A placeholder day gets four zeroed slots.
     * Any exception, such as too few tokens or a null from getValueDate, is logged and leaves
     * mapDates and the positions untouched, because the puts come last.
     */
    private void initDefault(ResultHWProgramModel model) {
        if (model == null) {
            return;
        }

        if (TextUtils.isEmpty(model.getHw())) {
            return;
        }
        String hw = model.getHw();
        try {
            String[] arr = hw.split("\\*");
            String mon = getDayDate("mon", arr);
            String tues = getDayDate("tues", arr);
            String wed = getDayDate("wed", arr);
            String thur = getDayDate("thur", arr);
            String fri = getDayDate("fri", arr);
            String sat = getDayDate("sat", arr);
            String sun = getDayDate("sun", arr);

            switch (Integer.parseInt(program_mode)) {
                case MODEL_5_2:


                    String[] monDate = getValueDate(new String[]{mon, tues, wed, thur, fri});
                    String[] satDate = getValueDate(new String[]{sat, sun});

                    Map<Integer, WeekModel> mapMonDate = new HashMap<>();
                    // The placeholder day splits here into ["0","0·0","0·0","0·0","0·0","0"], so
                    // finding a "0·0" token marks the group as unset.
                    if (!Arrays.asList(monDate).contains("0·0")) {
                        mapMonDate.put(0, getDate(monDate, 0));
                        mapMonDate.put(1, getDate(monDate, 4));
                        mapMonDate.put(2, getDate(monDate, 8));
                        mapMonDate.put(3, getDate(monDate, 12));
                    } else {
                        mapMonDate.put(0, getNewDate());
                        mapMonDate.put(1, getNewDate());
                        mapMonDate.put(2, getNewDate());
                        mapMonDate.put(3, getNewDate());
                    }


                    Map<Integer, WeekModel> mapSatDate = new HashMap<>();
                    if (!Arrays.asList(satDate).contains("0·0")) {
                        mapSatDate.put(0, getDate(satDate, 0));
                        mapSatDate.put(1, getDate(satDate, 4));
                        mapSatDate.put(2, getDate(satDate, 8));
                        mapSatDate.put(3, getDate(satDate, 12));
                    } else {
                        mapSatDate.put(0, getNewDate());
                        mapSatDate.put(1, getNewDate());
                        mapSatDate.put(2, getNewDate());
                        mapSatDate.put(3, getNewDate());
                    }


                    mapDates.put(0, mapMonDate);
                    mapDates.put(1, mapSatDate);
                    break;
                case MODEL_7_4:
                    // 7+4 reads each day on its own and also splits on "·". A placeholder day is
                    // caught by the whole-string comparison below rather than by its tokens.
                    String[] monDate7 = mon.split("[~,·,-]");
                    String[] tuesDate7 = tues.split("[~,·,-]");
                    String[] wedDate7 = wed.split("[~,·,-]");
                    String[] thurDate7 = thur.split("[~,·,-]");
                    String[] friDate7 = fri.split("[~,·,-]");
                    String[] satDate7 = sat.split("[~,·,-]");
                    String[] sunDate7 = sun.split("[~,·,-]");

                    Map<Integer, WeekModel> mapMonDate7 = new HashMap<>();
                    if (!mon.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapMonDate7.put(0, getDate(monDate7, 0));
                        mapMonDate7.put(1, getDate(monDate7, 4));
                        mapMonDate7.put(2, getDate(monDate7, 8));
                        mapMonDate7.put(3, getDate(monDate7, 12));
                    } else {
                        mapMonDate7.put(0, getNewDate());
                        mapMonDate7.put(1, getNewDate());
                        mapMonDate7.put(2, getNewDate());
                        mapMonDate7.put(3, getNewDate());
                    }


                    Map<Integer, WeekModel> mapTuesDate7 = new HashMap<>();
                    if (!tues.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapTuesDate7.put(0, getDate(tuesDate7, 0));
                        mapTuesDate7.put(1, getDate(tuesDate7, 4));
                        mapTuesDate7.put(2, getDate(tuesDate7, 8));
                        mapTuesDate7.put(3, getDate(tuesDate7, 12));
                    } else {
                        mapTuesDate7.put(0, getNewDate());
                        mapTuesDate7.put(1, getNewDate());
                        mapTuesDate7.put(2, getNewDate());
                        mapTuesDate7.put(3, getNewDate());
                    }

                    Map<Integer, WeekModel> mapWedDate7 = new HashMap<>();
                    if (!wed.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapWedDate7.put(0, getDate(wedDate7, 0));
                        mapWedDate7.put(1, getDate(wedDate7, 4));
                        mapWedDate7.put(2, getDate(wedDate7, 8));
                        mapWedDate7.put(3, getDate(wedDate7, 12));
                    } else {
                        mapWedDate7.put(0, getNewDate());
                        mapWedDate7.put(1, getNewDate());
                        mapWedDate7.put(2, getNewDate());
                        mapWedDate7.put(3, getNewDate());
                    }


                    Map<Integer, WeekModel> mapThurDate7 = new HashMap<>();
                    if (!thur.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapThurDate7.put(0, getDate(thurDate7, 0));
                        mapThurDate7.put(1, getDate(thurDate7, 4));
                        mapThurDate7.put(2, getDate(thurDate7, 8));
                        mapThurDate7.put(3, getDate(thurDate7, 12));
                    } else {
                        mapThurDate7.put(0, getNewDate());
                        mapThurDate7.put(1, getNewDate());
                        mapThurDate7.put(2, getNewDate());
                        mapThurDate7.put(3, getNewDate());
                    }

                    Map<Integer, WeekModel> mapFriDate7 = new HashMap<>();
                    if (!fri.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapFriDate7.put(0, getDate(friDate7, 0));
                        mapFriDate7.put(1, getDate(friDate7, 4));
                        mapFriDate7.put(2, getDate(friDate7, 8));
                        mapFriDate7.put(3, getDate(friDate7, 12));
                    } else {
                        mapFriDate7.put(0, getNewDate());
                        mapFriDate7.put(1, getNewDate());
                        mapFriDate7.put(2, getNewDate());
                        mapFriDate7.put(3, getNewDate());
                    }

                    Map<Integer, WeekModel> mapSatDate7 = new HashMap<>();
                    if (!sat.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapSatDate7.put(0, getDate(satDate7, 0));
                        mapSatDate7.put(1, getDate(satDate7, 4));
                        mapSatDate7.put(2, getDate(satDate7, 8));
                        mapSatDate7.put(3, getDate(satDate7, 12));
                    } else {
                        mapSatDate7.put(0, getNewDate());
                        mapSatDate7.put(1, getNewDate());
                        mapSatDate7.put(2, getNewDate());
                        mapSatDate7.put(3, getNewDate());
                    }

                    Map<Integer, WeekModel> mapSunDate7 = new HashMap<>();
                    if (!sun.equals("0-0·0-0·0-0·0-0·0-0")) {
                        mapSunDate7.put(0, getDate(sunDate7, 0));
                        mapSunDate7.put(1, getDate(sunDate7, 4));
                        mapSunDate7.put(2, getDate(sunDate7, 8));
                        mapSunDate7.put(3, getDate(sunDate7, 12));
                    } else {
                        mapSunDate7.put(0, getNewDate());
                        mapSunDate7.put(1, getNewDate());
                        mapSunDate7.put(2, getNewDate());
                        mapSunDate7.put(3, getNewDate());
                    }

                    mapDates.put(0, mapMonDate7);
                    mapDates.put(1, mapTuesDate7);
                    mapDates.put(2, mapWedDate7);
                    mapDates.put(3, mapThurDate7);
                    mapDates.put(4, mapFriDate7);
                    mapDates.put(5, mapSatDate7);
                    mapDates.put(6, mapSunDate7);

                    break;
                case MODEL_24:
                    // 24H takes the first non-empty day string as its only group, 0.
                    String[] monDate24 = getValueDate(new String[]{mon, tues, wed, thur, fri, sat, sun});
                    Map<Integer, WeekModel> mapDateMon24 = new HashMap<>();
                    if (!Arrays.asList(monDate24).contains("0·0")) {
                        mapDateMon24.put(0, getDate(monDate24, 0));
                        mapDateMon24.put(1, getDate(monDate24, 4));
                        mapDateMon24.put(2, getDate(monDate24, 8));
                        mapDateMon24.put(3, getDate(monDate24, 12));
                    } else {
                        mapDateMon24.put(0, getNewDate());
                        mapDateMon24.put(1, getNewDate());
                        mapDateMon24.put(2, getNewDate());
                        mapDateMon24.put(3, getNewDate());
                    }
                    mapDates.put(0, mapDateMon24);
                    break;
            }
            // After a successful load the view starts on the first day group and the first slot.
            positionWeek = 0;
            positionSettings = 0;
            initValue();
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
    }

    /**
     * Builds a slot with every field "0". initValue shows it as 0 and 00, initWheelData enables
     * the wheels at 0, and getDayDate writes it as the "0-1~0-0~" placeholder.
     */
    private WeekModel getNewDate() {
        WeekModel mWeekModelTemp = new WeekModel();
        mWeekModelTemp.hour = "0";
        mWeekModelTemp.min = "0";
        mWeekModelTemp.offHour = "0";
        mWeekModelTemp.offMin = "0";
        return mWeekModelTemp;
    }

    /**
     * @param data  拆分后的数据
     * @param start 开始的位置
     */
    private WeekModel getDate(String[] data, int start) {
        // Builds a slot from data[start] (on time) and data[start + 2] (off time), skipping the
        // flag token between them. Each "H:M" time is split on ":", so "06:30" gives hour "06" and
        // min "30", and any "-" suffix on a part is cut off. It returns null for null or empty
        // data, or when start is past the end. When start is within two places of the end,
        // data[start + 2] throws.
        if (data == null || data.length == 0) {
            return null;
        }

        WeekModel mWeekModelTemp = new WeekModel();
        if (data.length - 1 < start) {
            return null;
        }
        String value = data[start];
        String valueOff = data[start + 2];

        if (!TextUtils.isEmpty(value)) {
            if (value.contains(":")) {
                if (value.split(":")[0].contains("-")) {
                    mWeekModelTemp.hour = value.split(":")[0].substring(0, value.split(":")[0].indexOf("-"));
                } else {
                    mWeekModelTemp.hour = value.split(":")[0];
                }

                if (value.split(":")[1].contains("-")) {
                    mWeekModelTemp.min = value.split(":")[1].substring(0, value.split(":")[1].indexOf("-"));
                } else {
                    mWeekModelTemp.min = value.split(":")[1];
                }
            } else {
                // A token without ":", such as the "0" of the "0-1~0-0~" placeholder, reads as
                // 0:00. Empty text skips these branches and leaves both fields null.
                mWeekModelTemp.hour = "0";
                mWeekModelTemp.min = "0";
            }
        }
        if (!TextUtils.isEmpty(valueOff)) {
            if (valueOff.contains(":")) {
                if (valueOff.split(":")[0].contains("-")) {
                    mWeekModelTemp.offHour = valueOff.split(":")[0].substring(0, valueOff.split(":")[0].indexOf("-"));
                } else {
                    mWeekModelTemp.offHour = valueOff.split(":")[0];
                }

                if (valueOff.split(":")[1].contains("-")) {
                    mWeekModelTemp.offMin = valueOff.split(":")[1].substring(0, valueOff.split(":")[1].indexOf("-"));
                } else {
                    mWeekModelTemp.offMin = valueOff.split(":")[1];
                }
            } else {
                mWeekModelTemp.offHour = "0";
                mWeekModelTemp.offMin = "0";
            }
        }
        return mWeekModelTemp;

    }

    /**
     * Pads 0 to 9 with a leading zero: 5 gives "05" and 12 gives "12".
     */
    private String complement(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Pads a one-character string, so "5" becomes "05". Longer text, including "05", passes
     * unchanged, and null or empty is returned as given.
     */
    private String check(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        } else {
            if (value.length() == 1) {
                return "0" + value;
            } else {
                return value;
            }
        }
    }

}

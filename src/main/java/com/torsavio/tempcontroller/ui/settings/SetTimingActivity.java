/*
 * Edits a schedule of four time-and-temperature slots per day group and sends it to the server as
 * one text string. The caller passes the program model (5+2, 7+4 or 24 hours), the ids a_id and
 * eq_id, program_mode, the temperature unit, versions and standbys as intent extras. initData
 * builds the wheel labels, wires the three wheels and then requests the stored program, which
 * initDefault parses into mapDates. A day button sets positionWeek and a slot row sets
 * positionSettings. initValue and initWheelData redraw the rows and wheels for that pair, and each
 * finished wheel scroll writes back through setParams. save has getContent turn mapDates back into
 * the wire string.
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
import com.torsavio.tempcontroller.bean.ResultProgramModel;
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

public class SetTimingActivity extends BaseActivity {


    /**
     * These model values decide three things: which day layout is shown, how many positionWeek
     * keys mapDates uses (2, 7 or 1), and how getContent spreads those groups over the seven days.
     */
    public static final int MODEL_5_2 = 1;//5+2
    public static final int MODEL_7_4 = 2;//7+4
    public static final int MODEL_24 = 3;//24小时

    /**
     * True unless unit_temp is exactly "℉". It picks the temperature range the wheel offers.
     */
    private boolean isDegree;
    private int model;//0:; 1:5+2; 2:7+4; 3:24小时
    private String program_mode;
    private String a_id;
    private String eq_id;
    private String unit_temp;
    private String versions;
    private String standbys;

    /**
     * Background targets for slot rows 0 to 3, indexed like positionSettings.
     */
    private List<LinearLayout> laySelecteds;

    @Bind(R.id.btnWeek_5_2_1)
    RadioButton btnWeek_5_2_1;
    @Bind(R.id.btnWeek_5_2_2)
    RadioButton btnWeek_5_2_2;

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

    @Bind(R.id.layWeek_5_2)
    RadioGroup mLayWeek52;
    @Bind(R.id.btnWeek_24)
    LinearLayout mLayWeek24;
    @Bind(R.id.tvTiming0Hour)
    TextView mTvTiming0Hour;
    @Bind(R.id.tvTiming0Min)
    TextView mTvTiming0Min;
    @Bind(R.id.tvTiming0Temp)
    TextView mTvTiming0Temp;
    @Bind(R.id.laySetting0)
    LinearLayout mLaySetting0;

    @Bind(R.id.tvTiming1Hour)
    TextView mTvTiming1Hour;
    @Bind(R.id.tvTiming1Min)
    TextView mTvTiming1Min;
    @Bind(R.id.tvTiming1Temp)
    TextView mTvTiming1Temp;
    @Bind(R.id.laySetting1)
    LinearLayout mLaySetting1;

    @Bind(R.id.tvTiming2Hour)
    TextView mTvTiming2Hour;
    @Bind(R.id.tvTiming2Min)
    TextView mTvTiming2Min;
    @Bind(R.id.tvTiming2Temp)
    TextView mTvTiming2Temp;
    @Bind(R.id.laySetting2)
    LinearLayout mLaySetting2;

    @Bind(R.id.tvTiming3Hour)
    TextView mTvTiming3Hour;
    @Bind(R.id.tvTiming3Min)
    TextView mTvTiming3Min;
    @Bind(R.id.tvTiming3Temp)
    TextView mTvTiming3Temp;
    @Bind(R.id.laySetting3)
    LinearLayout mLaySetting3;

    @Bind(R.id.wheelHour)
    WheelView mWheelHour;
    @Bind(R.id.wheelMin)
    WheelView mWheelMin;
    @Bind(R.id.wheelTemp)
    WheelView mWheelTemp;
    @Bind(R.id.btnSave)
    Button mBtnSave;
    @Bind(R.id.btnCancel)
    Button mBtnCancel;
    @Bind(R.id.tvTimeUnitSetting0)
    TextView tvTimeUnitSetting0;
    @Bind(R.id.tvTimeUnitSetting1)
    TextView tvTimeUnitSetting1;
    @Bind(R.id.tvTimeUnitSetting2)
    TextView tvTimeUnitSetting2;
    @Bind(R.id.tvTimeUnitSetting3)
    TextView tvTimeUnitSetting3;

    /**
     * The four lists are filled in initData in slot order 0 to 3. Index i therefore names the same
     * row in the hour, unit, minute and temperature lists.
     */
    private List<TextView> tvHoures;
    private List<TextView> tvHouresUnit;
    private List<TextView> tvMins;
    private List<TextView> tvTemps;
    /**
     * Wheel labels. A wheel index equals the hour or minute value itself, but an index into temps
     * is offset by minTemp.
     */
    private String[] houres;
    private String[] mins;
    private String[] temps;

    /**
     * positionWeek is the mapDates key of the day group being edited. It is 0 for weekdays and 1
     * for the weekend in 5+2, 0 to 6 for Monday to Sunday in 7+4, and stays 0 in the 24-hour
     * model, which has no day buttons.
     */
    private int positionWeek;
    /**
     * Slot row 0 to 3. Together with positionWeek it addresses the WeekModel that the wheels edit.
     */
    private int positionSettings;

    /**
     * The outer key is positionWeek and the inner key is the slot 0 to 3. An entry exists only
     * after it is loaded from the server or touched by a wheel. A missing group or slot shows as
     * an empty row and is sent as "0-0".
     */
    private Map<Integer, Map<Integer, WeekModel>> mapDates = new HashMap<Integer, Map<Integer, WeekModel>>();

    /**
     * Lowest value on the temperature wheel, so wheel index = temperature - minTemp. initData
     * resets it to 5 or 41 depending on the unit.
     */
    private int minTemp = 5;

    /**
     * The extra keys used here must match the ones initData reads. requestCode is handed to
     * startActivityForResult unchanged.
     */
    public static void startActivity(Activity activity, int model, String a_id, String eq_id,
                                     String program_mode, String unit_temp, String versions, String standbys, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetTimingActivity.class)
                        .putExtra("model", model)
                        .putExtra("a_id", a_id)
                        .putExtra("eq_id", eq_id)
                        .putExtra("program_mode", program_mode)
                        .putExtra("unit_temp", unit_temp)
                        .putExtra("versions", versions)
                        .putExtra("standbys", standbys),
                requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_timing;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        // model falls back to 0 when the extra is missing. In that case no layout switch case
        // matches and getContent adds no slot data to any day.
        model = getIntent().getIntExtra("model", 0);
        a_id = getIntent().getStringExtra("a_id");
        eq_id = getIntent().getStringExtra("eq_id");
        program_mode = getIntent().getStringExtra("program_mode");
        unit_temp = getIntent().getStringExtra("unit_temp");
        versions = getIntent().getStringExtra("versions");
        standbys = getIntent().getStringExtra("standbys");

        isDegree = !"℉".equals(unit_temp);

        // The two 5+2 buttons get their day names joined with double tabs. For example, the
        // weekend button reads the sat and sun strings with tabs between them.
        btnWeek_5_2_1.setText(getString(R.string.mon) + "\t\t"
                + getString(R.string.tues) + "\t\t" + getString(R.string.wed) + "\t\t"
                + getString(R.string.thur) + "\t\t" + getString(R.string.fri));
        btnWeek_5_2_2.setText(getString(R.string.sat) + "\t\t" + getString(R.string.sun));

        // Shows only the day layout that belongs to the model and sets its title. Any other model
        // leaves the three layouts as the layout file defines them.
        switch (model) {
            case MODEL_5_2:
                tvTitleAdd.setText(getString(R.string.title_timing_5_2));
                mLayWeek52.setVisibility(View.VISIBLE);
                mLayWeek74.setVisibility(View.GONE);
                mLayWeek24.setVisibility(View.GONE);
                break;
            case MODEL_7_4:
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
            default:
                break;
        }

        laySelecteds = new ArrayList<LinearLayout>();
        laySelecteds.add(mLaySetting0);
        laySelecteds.add(mLaySetting1);
        laySelecteds.add(mLaySetting2);
        laySelecteds.add(mLaySetting3);

        tvHoures = new ArrayList<TextView>();
        tvHoures.add(mTvTiming0Hour);
        tvHoures.add(mTvTiming1Hour);
        tvHoures.add(mTvTiming2Hour);
        tvHoures.add(mTvTiming3Hour);

        tvHouresUnit = new ArrayList<TextView>();
        tvHouresUnit.add(tvTimeUnitSetting0);
        tvHouresUnit.add(tvTimeUnitSetting1);
        tvHouresUnit.add(tvTimeUnitSetting2);
        tvHouresUnit.add(tvTimeUnitSetting3);

        tvMins = new ArrayList<TextView>();
        tvMins.add(mTvTiming0Min);
        tvMins.add(mTvTiming1Min);
        tvMins.add(mTvTiming2Min);
        tvMins.add(mTvTiming3Min);

        tvTemps = new ArrayList<TextView>();
        tvTemps.add(mTvTiming0Temp);
        tvTemps.add(mTvTiming1Temp);
        tvTemps.add(mTvTiming2Temp);
        tvTemps.add(mTvTiming3Temp);

        // Hours are the unpadded labels "0" to "23". Minutes go through complement to become "00"
        // to "59". In both wheels the index is the value itself.
        houres = new String[24];
        for (int i = 0; i < 24; i++) {
            houres[i] = i + "";
        }

        mins = new String[60];
        for (int i = 0; i < 60; i++) {
            mins[i] = complement(i);
        }

        // Celsius gives 31 labels for 5 to 35, and Fahrenheit gives 55 labels for 41 to 95. Each
        // label is the number followed by unit_temp. For example, 20 on the Celsius wheel sits at
        // index 15.
        if (isDegree) {
            temps = new String[31];
            minTemp = 5;
            for (int i = minTemp; i < 36; i++) {
                temps[i - minTemp] = i + unit_temp;
            }
        } else {
            temps = new String[55];
            minTemp = 41;

            for (int i = minTemp; i < 96; i++) {
                temps[i - minTemp] = i + unit_temp;
            }
        }

        // The labels must be set before initWheelData calls setDefault with indexes into them.
        mWheelHour.setData(Arrays.asList(houres));
        mWheelMin.setData(Arrays.asList(mins));
        mWheelTemp.setData(Arrays.asList(temps));

        // endSelect posts its work to the wheel, so the update runs later from the UI thread's
        // queue instead of inside the wheel's callback. It shows the picked hour in the current
        // slot row and stores the index, which equals the hour, as setParams type 0.
        mWheelHour.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(final int index, final String text) {
                mWheelHour.post(new Runnable() {

                    @Override
                    public void run() {
                        setHoursShow(tvHoures.get(positionSettings), tvHouresUnit.get(positionSettings), houres[index]);
                        setParams(0, index);
                    }
                });
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Same flow for minutes. The row shows the padded label, for example "05", while setParams
        // stores the bare index "5".
        mWheelMin.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(final int index, final String text) {
                mWheelMin.post(new Runnable() {

                    @Override
                    public void run() {
                        tvMins.get(positionSettings).setText(mins[index]);
                        setParams(1, index);
                    }
                });
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // The temperature wheel adds minTemp back to the index, so the model keeps the real
        // temperature. On the Celsius wheel, index 15 stores "20".
        mWheelTemp.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(final int index, final String text) {
                mWheelTemp.post(new Runnable() {

                    @Override
                    public void run() {
                        tvTemps.get(positionSettings).setText(temps[index]);
                        setParams(2, index + minTemp);
                    }
                });
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Runs last because the response is applied through initValue, which needs the lists and
        // wheel labels built above.
        getNetData();
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_timing);
    }

    /**
     * Day buttons set positionWeek (the 7+4 buttons give 0 to 6, the 5+2 buttons give 0 and 1) and
     * reload rows and wheels. positionSettings is kept, so the same slot stays selected on the new
     * day. Slot rows set positionSettings and update the highlight. Cancel finishes without
     * sending anything.
     */
    @OnClick({R.id.btnWeek_7_4_1, R.id.btnWeek_7_4_2, R.id.btnWeek_7_4_3, R.id.btnWeek_7_4_4,
            R.id.btnWeek_7_4_5, R.id.btnWeek_7_4_6, R.id.btnWeek_7_4_7, R.id.btnWeek_5_2_1,
            R.id.btnWeek_5_2_2, R.id.laySetting0, R.id.laySetting1, R.id.laySetting2,
            R.id.laySetting3, R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                save();
                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnWeek_7_4_1:
                positionWeek = 0;
                initValue();
                break;
            case R.id.btnWeek_7_4_2:
                positionWeek = 1;
                initValue();
                break;
            case R.id.btnWeek_7_4_3:
                positionWeek = 2;
                initValue();
                break;
            case R.id.btnWeek_7_4_4:
                positionWeek = 3;
                initValue();
                break;
            case R.id.btnWeek_7_4_5:
                positionWeek = 4;
                initValue();
                break;
            case R.id.btnWeek_7_4_6:
                positionWeek = 5;
                initValue();
                break;
            case R.id.btnWeek_7_4_7:
                positionWeek = 6;
                initValue();
                break;
            case R.id.btnWeek_5_2_1:
                positionWeek = 0;
                initValue();
                break;
            case R.id.btnWeek_5_2_2:
                positionWeek = 1;
                initValue();
                break;
            case R.id.laySetting0:
                positionSettings = 0;
                exchangeSelected();
                break;
            case R.id.laySetting1:
                positionSettings = 1;
                exchangeSelected();
                break;
            case R.id.laySetting2:
                positionSettings = 2;
                exchangeSelected();
                break;
            case R.id.laySetting3:
                positionSettings = 3;
                exchangeSelected();
                break;

        }
    }

    /**
     * When the current group has no map, all four rows are blanked. Otherwise each slot is filled
     * from its WeekModel, and a slot without one is blanked. The wheels are then synced to the
     * selected slot.
     */
    private void initValue() {

        Map<Integer, WeekModel> map = mapDates.get(positionWeek);

        if (map == null) {
            for (int i = 0; i < 4; i++) {
                tvHoures.get(i).setText(null);
                tvMins.get(i).setText(null);
                tvTemps.get(i).setText(null);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                WeekModel mTempModel = map.get(i);
                if (mTempModel == null) {
                    tvHoures.get(i).setText(null);
                    tvMins.get(i).setText(null);
                    tvTemps.get(i).setText(null);
                } else {
                    setHoursShow(tvHoures.get(i), tvHouresUnit.get(i), mTempModel.hour);
                    // A missing or "null" minute shows "00", and a single digit is padded, so "5"
                    // shows "05".
                    tvMins.get(i).setText(TextUtils.isEmpty(mTempModel.min) || "null".equals(mTempModel.min) ? "00" : check(mTempModel.min));
                    // A missing or "null" temperature shows "0" followed by the unit. Otherwise
                    // the stored number is shown with the unit, for example "20℃".
                    tvTemps.get(i).setText((TextUtils.isEmpty(mTempModel.temp) || "null".equals(mTempModel.temp) ? "0" : mTempModel.temp) + unit_temp);
                }
            }
        }

        initWheelData();
    }

    /**
     * Hour text that does not parse, including null, shows as 0.
     */
    private void setHoursShow(TextView mHourTv, TextView mUnitTv, String hours) {
        int hour;
        try {
            hour = Integer.parseInt(hours);
        } catch (Exception e) {
            hour = 0;
            e.printStackTrace();
        }
        // The 12-hour display is used only when versions is "8" and standbys is "1". For example,
        // 15 shows "3" with the pm label and 9 shows "9" with the am label. In every other case
        // the number is shown as is and the unit label is emptied.
        if ("8".equals(versions) && "1".equals(standbys)) {//8.0系列的12/24小时制
            if (hour > 12) {
                mHourTv.setText((hour - 12) + "");
                mUnitTv.setText(R.string.time_pm);
            } else {
                mHourTv.setText(hour + "");
                mUnitTv.setText(R.string.time_am);
            }
        } else {
            mHourTv.setText(hour + "");
            mUnitTv.setText("");
        }
    }

    /**
     * Gives row positionSettings the shape_bg_week_p background and the other three rows
     * shape_bg_week_n, then moves the wheels to that slot's values.
     */
    private void exchangeSelected() {

        for (int i = 0; i < 4; i++) {
            if (i == positionSettings) {
                laySelecteds.get(i).setBackgroundResource(R.drawable.shape_bg_week_p);
            } else {
                laySelecteds.get(i).setBackgroundResource(R.drawable.shape_bg_week_n);
            }

        }

        initWheelData();
    }

    /**
     * Returns without moving the wheels when the group or the slot has no data, so the wheels keep
     * their last position.
     */
    private void initWheelData() {
        Map<Integer, WeekModel> map = mapDates.get(positionWeek);

        if (map == null)
            return;

        WeekModel mTempModel = map.get(positionSettings);

        if (mTempModel == null)
            return;

        // Values are parsed through Double, so stored text such as "6.0" gives 6. Empty text or
        // "null" gives 0.
        int hour = (int) ((TextUtils.isEmpty(mTempModel.hour) || "null".equals(mTempModel.hour) ? 0 : Double.parseDouble(mTempModel.hour)));
        int min = (int) ((TextUtils.isEmpty(mTempModel.min) || "null".equals(mTempModel.min) ? 0 : Double.parseDouble(mTempModel.min)));
        // Converts the temperature to a wheel index: "20" with minTemp 5 gives 15. A missing
        // temperature gives index 0, which shows minTemp.
        int temp = TextUtils.isEmpty(mTempModel.temp) || "null".equals(mTempModel.temp) ? 0 : (int) Double.parseDouble(mTempModel.temp) - minTemp;

        mWheelHour.setDefault(hour);
        mWheelMin.setDefault(min);
        mWheelTemp.setDefault(temp);
    }


    /**
     * type selects the field to set: 0 for hour, 1 for minute, 2 for temperature. The value is
     * stored as text. The group map and the WeekModel are created on first use. Fields not yet set
     * stay null and are later sent as "0" by checkValue. Example: picking hour 7 in an empty group
     * 1, slot 2 leaves mapDates as {1: {2: hour "7"}}.
     */
    private void setParams(int type, int value) {
        Map<Integer, WeekModel> map = mapDates.get(positionWeek);
        if (map == null) {
            map = new HashMap<Integer, WeekModel>();
            WeekModel mTempModel = map.get(positionSettings);
            if (mTempModel == null) {
                mTempModel = new WeekModel();
                switch (type) {
                    case 0:
                        mTempModel.hour = value + "";
                        break;
                    case 1:
                        mTempModel.min = value + "";
                        break;
                    case 2:
                        mTempModel.temp = value + "";
                        break;
                }
                map.put(positionSettings, mTempModel);
            } else {
                switch (type) {
                    case 0:
                        mTempModel.hour = value + "";
                        break;
                    case 1:
                        mTempModel.min = value + "";
                        break;
                    case 2:
                        mTempModel.temp = value + "";
                        break;
                }
            }

            // Only a newly created map needs to be registered here. An existing map is changed in
            // place through the else branch.
            mapDates.put(positionWeek, map);
        } else {
            WeekModel mTempModel = map.get(positionSettings);
            if (mTempModel == null) {
                mTempModel = new WeekModel();
                switch (type) {
                    case 0:
                        mTempModel.hour = value + "";
                        break;
                    case 1:
                        mTempModel.min = value + "";
                        break;
                    case 2:
                        mTempModel.temp = value + "";
                        break;
                }
                map.put(positionSettings, mTempModel);
            } else {
                switch (type) {
                    case 0:
                        mTempModel.hour = value + "";
                        break;
                    case 1:
                        mTempModel.min = value + "";
                        break;
                    case 2:
                        mTempModel.temp = value + "";
                        break;
                }
            }
        }
    }

    /**
     * model is sent as its decimal text. After a successful response the screen shows a toast and
     * closes. Otherwise only the dialog is dismissed and the screen stays open with the edits.
     */
    private void save() {
        serverDao.setProgramModel(a_id, eq_id, model + "", getContent(), new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> netData) {
                UIUtil.dismissProgressDialog();
                if (netData.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_save_succ);
                    finish();
                }
            }
        });
    }

    /**
     * Each day gets the slot string of the group that covers it. In 5+2, group 0 goes to Monday
     * through Friday and group 1 to Saturday and Sunday. In 24-hour mode, group 0 goes to every
     * day.
     */
    private String getContent() {
        String mon = "*mon/";
        String tues = "*tues/";
        String wed = "*wed/";
        String thur = "*thur/";
        String fri = "*fri/";
        String sat = "*sat/";
        // Sunday is placed first and has no leading "*", so the result looks like
        // "sun/…*mon/…*…*sat/…". initDefault splits this back on "*".
        String sun = "sun/";
        switch (model) {
            case MODEL_5_2:
                mon += getDayDate(0);
                tues += getDayDate(0);
                wed += getDayDate(0);
                thur += getDayDate(0);
                fri += getDayDate(0);
                sat += getDayDate(1);
                sun += getDayDate(1);
                break;
            case MODEL_7_4:
                mon += getDayDate(0);
                tues += getDayDate(1);
                wed += getDayDate(2);
                thur += getDayDate(3);
                fri += getDayDate(4);
                sat += getDayDate(5);
                sun += getDayDate(6);
                break;
            case MODEL_24:
                mon += getDayDate(0);
                tues += getDayDate(0);
                wed += getDayDate(0);
                thur += getDayDate(0);
                fri += getDayDate(0);
                sat += getDayDate(0);
                sun += getDayDate(0);
                break;
            default:
                break;
        }
        return sun + mon + tues + wed + thur + fri + sat;
    }

    /**
     * Empty text, null or "null" becomes "0", so every slot field is sent as a value. Any other
     * text passes through unchanged.
     */
    private String checkValue(String minOrHour) {
        if (TextUtils.isEmpty(minOrHour)) {
            minOrHour = "0";
        }
        return "null".equals(minOrHour) ? "0" : minOrHour;
    }

    /**
     * Day data is four slots joined by "·", each written as "hour:min-temp". A missing slot writes
     * "0-0", and a missing day writes four of them. Example: hour 6, minute 5, temperature
     * 20 gives "6:5-20", because minutes are not padded here.
     */
    private String getDayDate(int position) {
        String s = "";
        Map<Integer, WeekModel> map = mapDates.get(position);
        if (map == null) {
            s = "0-0·0-0·0-0·0-0";
        } else {
            for (int i = 0; i < 4; i++) {
                WeekModel mTempModel = map.get(i);
                String each = "";
                if (mTempModel == null) {
                    each = "0-0";
                } else {
                    each = checkValue(mTempModel.hour)
                            + ":"
                            + checkValue(mTempModel.min)
                            + "-"
                            + checkValue(mTempModel.temp);
                }
                // The "·" separator goes only between slots, so four slots give exactly three
                // separators.
                if (i == 3) {
                    s += each;
                } else {
                    s += each + "·";
                }
            }
        }

        return s;
    }

    /**
     * initDefault(null) returns at its first check. The rows are filled only after a successful
     * response, and a failure leaves them empty. program_mode goes into the request, while model
     * controls how the reply is parsed.
     */
    private void getNetData() {
        initDefault(null);
        serverDao.getProgramModel(a_id, eq_id, program_mode, new RequestCallBack<ResultProgramModel>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<ResultProgramModel> netData) {
                UIUtil.dismissProgressDialog();
                if (netData.netMsg.success) {
                    initDefault(netData.content);
                }
            }
        });
    }

    /**
     * Returns the part of the first segment whose lowercase text contains the day name. It cuts
     * off the name plus one more character, the "/". For example, "tues/6:5-20·0-0·0-0·0-0" gives
     * "6:5-20·0-0·0-0·0-0". If no segment matches, it returns "".
     */
    private String getDayDate(String week, String[] infos) {
        String s = "";
        for (String string : infos) {
            if (string.toLowerCase().contains(week.toLowerCase())) {
                // Lower-casing week does not change its length, so the cut position is the same
                // either way.
                if (!string.contains(week)) {
                    week = week.toLowerCase();
                }
                s = string.substring(week.length() + 1);
                break;
            }
        }
        return s;
    }

    /**
     * Returns the slots of the first non-empty day in array order, or null when every day is
     * empty. With null, getDate yields null for each slot. For example, in 5+2 the weekday group
     * takes Monday's slots unless Monday is empty.
     */
    private String[] getValueDate(String[] infos) {
        for (String string : infos) {
            if (!TextUtils.isEmpty(string)) {
                return string.split("·");
            }
        }
        return null;
    }

    /**
     * A null result or an empty program_mode_con returns without changing mapDates or the rows.
     */
    private void initDefault(ResultProgramModel ret) {
        if (ret == null)
            return;

        if (TextUtils.isEmpty(ret.program_mode_con))
            return;

        String program_mode_con = ret.program_mode_con;

        // An exception anywhere in parsing is logged and stops the rest. Groups already put into
        // mapDates stay, but the positions are not reset and the rows are not redrawn.
        try {
            String[] infos = program_mode_con.split("\\*");

            String mon = getDayDate("mon", infos);
            String tues = getDayDate("tues", infos);
            String wed = getDayDate("wed", infos);
            String thur = getDayDate("thur", infos);
            String fri = getDayDate("fri", infos);
            String sat = getDayDate("sat", infos);
            String sun = getDayDate("sun", infos);

            // 7+4 splits every day's own string. 5+2 and 24-hour take one representative day per
            // group through getValueDate.
            switch (model) {
                case MODEL_5_2://5+2
                    String[] weekdaySlots = getValueDate(new String[]{mon, tues, wed, thur, fri});
                    String[] weekendSlots = getValueDate(new String[]{sat, sun});

                    Map<Integer, WeekModel> weekdayValues = new HashMap<Integer, WeekModel>();
                    weekdayValues.put(0, getDate(weekdaySlots, 0));
                    weekdayValues.put(1, getDate(weekdaySlots, 1));
                    weekdayValues.put(2, getDate(weekdaySlots, 2));
                    weekdayValues.put(3, getDate(weekdaySlots, 3));

                    Map<Integer, WeekModel> weekendValues = new HashMap<Integer, WeekModel>();
                    weekendValues.put(0, getDate(weekendSlots, 0));
                    weekendValues.put(1, getDate(weekendSlots, 1));
                    weekendValues.put(2, getDate(weekendSlots, 2));
                    weekendValues.put(3, getDate(weekendSlots, 3));

                    mapDates.put(0, weekdayValues);
                    mapDates.put(1, weekendValues);

                    break;
                case MODEL_7_4://7+4
                    String[] monDates = mon.split("·");
                    String[] tuesDates = tues.split("·");
                    String[] wedDates = wed.split("·");
                    String[] thurDates = thur.split("·");
                    String[] friDates = fri.split("·");
                    String[] satDates = sat.split("·");
                    String[] sunDates = sun.split("·");

                    Map<Integer, WeekModel> monValues = new HashMap<Integer, WeekModel>();
                    monValues.put(0, getDate(monDates, 0));
                    monValues.put(1, getDate(monDates, 1));
                    monValues.put(2, getDate(monDates, 2));
                    monValues.put(3, getDate(monDates, 3));

                    Map<Integer, WeekModel> tuesValues = new HashMap<Integer, WeekModel>();
                    tuesValues.put(0, getDate(tuesDates, 0));
                    tuesValues.put(1, getDate(tuesDates, 1));
                    tuesValues.put(2, getDate(tuesDates, 2));
                    tuesValues.put(3, getDate(tuesDates, 3));

                    Map<Integer, WeekModel> wedValues = new HashMap<Integer, WeekModel>();
                    wedValues.put(0, getDate(wedDates, 0));
                    wedValues.put(1, getDate(wedDates, 1));
                    wedValues.put(2, getDate(wedDates, 2));
                    wedValues.put(3, getDate(wedDates, 3));

                    Map<Integer, WeekModel> thurValues = new HashMap<Integer, WeekModel>();
                    thurValues.put(0, getDate(thurDates, 0));
                    thurValues.put(1, getDate(thurDates, 1));
                    thurValues.put(2, getDate(thurDates, 2));
                    thurValues.put(3, getDate(thurDates, 3));

                    Map<Integer, WeekModel> friValues = new HashMap<Integer, WeekModel>();
                    friValues.put(0, getDate(friDates, 0));
                    friValues.put(1, getDate(friDates, 1));
                    friValues.put(2, getDate(friDates, 2));
                    friValues.put(3, getDate(friDates, 3));

                    Map<Integer, WeekModel> satValues = new HashMap<Integer, WeekModel>();
                    satValues.put(0, getDate(satDates, 0));
                    satValues.put(1, getDate(satDates, 1));
                    satValues.put(2, getDate(satDates, 2));
                    satValues.put(3, getDate(satDates, 3));

                    Map<Integer, WeekModel> sunValues = new HashMap<Integer, WeekModel>();
                    sunValues.put(0, getDate(sunDates, 0));
                    sunValues.put(1, getDate(sunDates, 1));
                    sunValues.put(2, getDate(sunDates, 2));
                    sunValues.put(3, getDate(sunDates, 3));

                    mapDates.put(0, monValues);
                    mapDates.put(1, tuesValues);
                    mapDates.put(2, wedValues);
                    mapDates.put(3, thurValues);
                    mapDates.put(4, friValues);
                    mapDates.put(5, satValues);
                    mapDates.put(6, sunValues);
                    break;
                case MODEL_24://24小时
                    String[] allDaySlots = getValueDate(new String[]{mon, tues, wed, thur, fri, sat, sun});
                    Map<Integer, WeekModel> weekValues = new HashMap<Integer, WeekModel>();
                    weekValues.put(0, getDate(allDaySlots, 0));
                    weekValues.put(1, getDate(allDaySlots, 1));
                    weekValues.put(2, getDate(allDaySlots, 2));
                    weekValues.put(3, getDate(allDaySlots, 3));

                    mapDates.put(0, weekValues);
                    break;
                default:
                    break;
            }

            // Returns to the first group and slot before redrawing the rows and wheels from the
            // new data.
            positionWeek = 0;
            positionSettings = 0;

            initValue();
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
    }

    /**
     * Returns null when there are no slots or when which lies past the end. "6:5-20" gives hour
     * "6", minute "5" and temperature "20". "0-0" gives temperature "0" and leaves hour and minute
     * null, because it has no ":".
     */
    private WeekModel getDate(String[] dates, int which) {
        if (dates == null || dates.length == 0)
            return null;
        WeekModel mWeekModel = new WeekModel();

        if (dates.length - 1 < which)
            return null;

        // The slot must contain a "-". Without one, reading temp[1] throws, and initDefault
        // catches that exception.
        String[] temp = dates[which].split("-");

        String time = temp[0];
        mWeekModel.temp = temp[1];

        if (!(TextUtils.isEmpty(time) || !time.contains(":"))) {
            mWeekModel.hour = time.split(":")[0];
            mWeekModel.min = time.split(":")[1];
        }

        return mWeekModel;
    }

    /**
     * 补齐时间：
     */
    private String complement(int value) {
        // 5 gives "05" and 12 gives "12", so the minute wheel has two-digit labels.
        return value < 10 ? "0" + value : value + "";
    }

    /**
     * Pads only one-character text, so "5" becomes "05". Null or empty text is returned unchanged,
     * and longer text is left as it is.
     */
    private String check(String timsStr) {
        if (TextUtils.isEmpty(timsStr)) {
            return timsStr;
        }

        if (timsStr.length() == 1) {
            return "0" + timsStr;
        } else {
            return timsStr;
        }
    }

    /**
     * One slot of a day group. Each field may be null, "null", or number text that can be a
     * decimal. temp holds the temperature itself, not a wheel index.
     */
    public static class WeekModel implements Serializable {
        public String hour;
        public String min;
        public String temp;
    }
}

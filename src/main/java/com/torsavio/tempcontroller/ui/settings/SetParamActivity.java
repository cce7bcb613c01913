/*
 * Lets the user edit a device's controller parameters and send them to a server. initData reads
 * the device detail and launch flags from the Intent, then builds the option list for each wheel.
 * The temperature ranges depend on whether the unit is Fahrenheit. It also attaches listeners that
 * write each wheel choice back into detail, and initDetail copies detail's current values into the
 * labels and wheel positions. Tapping a row highlights it, shows only that row's wheels and
 * re-syncs them from detail. Save passes the detail fields to serverDao.setParams and closes the
 * screen once the response reports success.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.util.Arrays;

/***
 * description:参数设置
 */
public class SetParamActivity extends BaseActivity {
    /**
     * The one model every wheel listener edits and save reads. Its string fields hold both the
     * displayed values and the values sent to the server.
     */
    private DeviceDetail detail;
    /**
     * These three values come from the launch Intent. Of them, only a_id and eq_id are sent by
     * save, which takes the pattern value from detail instead.
     */
    private String a_id, eq_id, pattern;
    /**
     * onlyModel hides the extra settings container. isAir shows the work-model row, index 7.
     */
    private boolean onlyModel, isAir;
    /**
     * These are the smallest value in each temperature range, used to turn between wheel index and
     * stored value. initData resets them per unit, so the starting values only matter before it
     * runs.
     */
    private int minAntifreeze = 7, minHolding = 5;
    private String unit_temp;
    /**
     * True unless the unit string is exactly the Fahrenheit sign, so a missing unit is handled
     * like Celsius.
     */
    private boolean isDegree;
    /**
     * Each array is filled once in initData and handed to its wheel. A wheel index is also the
     * index into its array, so the listeners read labels straight from these arrays.
     */
    private String[] tempsModel, tempsWorkModel, tempsAntifreeze, timesDelay, tempsReturn, tempsHolding, timesHoldingHour, timesHoldingMin,
            passWords, switches, switchesStany;
    /**
     * Index of the row currently selected, 0 to 7, matching the order of layouts and tvDescs.
     */
    private int position;
    @Bind(R.id.tvModel)
    TextView tvModel;
    @Bind(R.id.tvTempAntifreeze)
    TextView mTvTempAntifreeze;
    @Bind(R.id.tvOutputDelay)
    TextView mTvOutputDelay;
    @Bind(R.id.tvTempReturn)
    TextView mTvTempReturn;
    @Bind(R.id.tvTempKeep)
    TextView mTvTempKeep;
    @Bind(R.id.tvTimeKeep)
    TextView mTvTimeKeep;
    @Bind(R.id.tvKeyboard)
    TextView mTvKeyboard;
    @Bind(R.id.tvStandby)
    TextView mTvStandby;
    @Bind(R.id.tvStandbyMore)
    TextView mTvStandbyMore;
    @Bind(R.id.tvWorkModel)
    TextView tvWorkModel;
    @Bind(R.id.btnSave)
    Button mBtnSave;
    @Bind(R.id.btnCancel)
    Button mBtnCancel;
    @Bind(R.id.layMore)
    LinearLayout layMore;
    @Bind(R.id.wheelModel)
    WheelView wheelModel;//定时
    @Bind(R.id.wheelTempAntifreeze)
    WheelView wheelTempAntifreeze;//防冻
    @Bind(R.id.wheelTimeDelay)
    WheelView wheelTimeDelay;//延时
    @Bind(R.id.wheelTempReturn)
    WheelView wheelTempReturn;//回差
    @Bind(R.id.wheelTempHolding)
    WheelView wheelTempHolding;//保持温度
    @Bind(R.id.wheelHour)
    WheelView wheelHour;//保持时间
    @Bind(R.id.wheelMin)
    WheelView wheelMin;//保持时间
    @Bind(R.id.wheelPass0)
    WheelView wheelPass0;//温控键盘密码
    @Bind(R.id.wheelPass1)
    WheelView wheelPass1;//温控键盘密码
    @Bind(R.id.wheelPass2)
    WheelView wheelPass2;//温控键盘密码
    @Bind(R.id.wheelPass3)
    WheelView wheelPass3;//温控键盘密码
    @Bind(R.id.wheelSwitch)
    WheelView wheelSwitch;//键盘-开关
    @Bind(R.id.wheelSwitchStandy)
    WheelView wheelSwitchStandy;//待机-开关
    @Bind(R.id.wheelWorkModel)
    WheelView wheelWorkModel;//空调-工作模式
    /**
     * The order of these ids sets each row's index, used by initSelectedLayout, onClick and the
     * isAir check on index 7.
     */
    @Bind({R.id.layModel, R.id.layAntifreeze, R.id.layOutputDelay, R.id.layTempReturn, R.id.layTempKeep, R.id.layKeyboard, R.id.layStandby, R.id.layWorkModel})
    LinearLayout[] layouts;
    /**
     * These are the row labels, in the same order as layouts; they are recoloured to mark the
     * selected row.
     */
    @Bind({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8})
    TextView[] tvDescs;

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_param;
    }

    /**
     * Opens the screen for a result using requestCode. The extra keys used here are the same ones
     * initData reads back, so renaming one means changing both places.
     */
    public static void startActivity(Activity context, DeviceDetail detail, String a_id, String eq_id, String pattern, boolean onlyModel, String unit_temp, boolean isAir, int requestCode) {
        context.startActivityForResult(new Intent(context, SetParamActivity.class)
                .putExtra("detail", detail)
                .putExtra("a_id", a_id)
                .putExtra("eq_id", eq_id)
                .putExtra("pattern", pattern)
                .putExtra("onlyModel", onlyModel)
                .putExtra("unit_temp", unit_temp)
                .putExtra("isAir", isAir)
                , requestCode);
    }

    @Override
    public void initView() {

    }

    /**
     * This is detail.versions as it was at launch, which save writes back into detail before
     * sending.
     */
    String versions;

    /**
     * Every step here needs the bound views, and the wheel data has to be set before initDetail
     * calls setDefault on the wheels.
     */
    @Override
    protected void initData() {
        detail = (DeviceDetail) getIntent().getSerializableExtra("detail");
        versions = detail.versions;
        a_id = getIntent().getStringExtra("a_id");
        eq_id = getIntent().getStringExtra("eq_id");
        pattern = getIntent().getStringExtra("pattern");
        onlyModel = getIntent().getBooleanExtra("onlyModel", false);
        isAir = getIntent().getBooleanExtra("isAir", false);
        unit_temp = getIntent().getStringExtra("unit_temp");
        // This flag picks the ranges and offsets for the antifreeze, return and holding
        // temperature lists below.
        isDegree = !"℉".equals(unit_temp);
        // When only the mode is being edited, the other settings container is hidden.
        if (onlyModel) {
            layMore.setVisibility(View.GONE);
        } else {
            layMore.setVisibility(View.VISIBLE);
        }
        // layouts[7] is the work-model row, which is shown only when isAir is set.
        if (isAir) {
            layouts[7].setVisibility(View.VISIBLE);
        } else {
            layouts[7].setVisibility(View.GONE);
        }
        //定时
        tempsModel = new String[4];
        tempsModel[0] = getResources().getString(R.string.title_timing_null);
        tempsModel[1] = getResources().getString(R.string.title_timing_5_2);
        tempsModel[2] = getResources().getString(R.string.title_timing_7_4);
        tempsModel[3] = getResources().getString(R.string.title_timing_24);
        //空调-工作模式
        tempsWorkModel = new String[4];
        tempsWorkModel[0] = getResources().getString(R.string.text_set_work_refrigeration_);
        tempsWorkModel[1] = getResources().getString(R.string.text_set_work_heating);
        tempsWorkModel[2] = getResources().getString(R.string.text_set_work_ventilate);
        tempsWorkModel[3] = getResources().getString(R.string.text_set_work_dehumidification);
        //防冻
        if (isDegree) {
            // In Celsius the antifreeze range is 7 to 17, which is 11 entries. Index 0 holds 7, so
            // index i stands for i + minAntifreeze.
            tempsAntifreeze = new String[11];
            minAntifreeze = 7;
            for (int i = minAntifreeze; i < 18; i++) {
                tempsAntifreeze[i - minAntifreeze] = i + unit_temp;
            }
        } else {
            // In Fahrenheit the range is 45 to 63, which is 19 entries. For example, 50℉ sits at
            // index 5.
            tempsAntifreeze = new String[19];
            minAntifreeze = 45;
            for (int i = minAntifreeze; i < 64; i++) {
                tempsAntifreeze[i - minAntifreeze] = i + unit_temp;
            }
        }
        //延时
        timesDelay = new String[16];
        // Delay is 0 to 15 minutes, and the wheel index equals the value.
        for (int i = 0; i < 16; i++) {
            timesDelay[i] = i + getString(R.string.unit_min);
        }
        //回差
        if (isDegree) {
            // There are four return steps. Index 0 is 0.5, and indices 1 to 3 equal their values.
            // The listener and initReturnTemp both depend on this layout.
            tempsReturn = new String[]{"0.5" + unit_temp, "1" + unit_temp, "2" + unit_temp, "3" + unit_temp};
        } else {
            // In Fahrenheit the steps are 1, 2, 4 and 6. Index 0 maps to 1, and every other index
            // maps to index × 2.
            tempsReturn = new String[]{"1" + unit_temp, "2" + unit_temp, "4" + unit_temp, "6" + unit_temp};
        }
        //保持温度
        if (isDegree) {
            // In Celsius the holding range is 5 to 35, which is 31 entries. In Fahrenheit it is 41
            // to 95, which is 55 entries. The value at index i is i + minHolding.
            tempsHolding = new String[31];
            minHolding = 5;
            for (int i = minHolding; i < 36; i++) {
                tempsHolding[i - minHolding] = i + unit_temp;
            }
        } else {
            tempsHolding = new String[55];
            minHolding = 41;
            for (int i = minHolding; i < 96; i++) {
                tempsHolding[i - minHolding] = i + unit_temp;
            }
        }
        //保持时间
        timesHoldingHour = new String[24];
        // Holding time is split into an hour wheel (0–23) and a minute wheel (0–59), and they are
        // joined into a minute total.
        for (int i = 0; i < 24; i++) {
            timesHoldingHour[i] = i + getString(R.string.unit_hour);
        }
        timesHoldingMin = new String[60];
        for (int i = 0; i < 60; i++) {
            timesHoldingMin[i] = i + getString(R.string.unit_min);
        }
        //温控键盘密码
        passWords = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        //开关
        switches = new String[]{getString(R.string.on), getString(R.string.off)};
        // When detail.versions is "8", the standby row is relabelled and gives a choice between
        // 24-hour and 12-hour format instead of on/off. It keeps the same two-entry layout, so
        // index 0 still maps to "2".
        if ("8".equals(detail.versions)) {
            ((TextView) findViewById(R.id.tv7)).setText(R.string.time_format);
            switchesStany = new String[]{getString(R.string.time_24_hours), getString(R.string.time_12_hours)};
        } else {
            switchesStany = new String[]{getString(R.string.on), getString(R.string.off)};
        }

        // Each wheel gets its list here. The password wheels share the digits list, so each
        // selected index equals its digit.
        wheelModel.setData(Arrays.asList(tempsModel));
        wheelTempAntifreeze.setData(Arrays.asList(tempsAntifreeze));
        wheelTimeDelay.setData(Arrays.asList(timesDelay));
        wheelTempReturn.setData(Arrays.asList(tempsReturn));
        wheelTempHolding.setData(Arrays.asList(tempsHolding));
        wheelHour.setData(Arrays.asList(timesHoldingHour));
        wheelMin.setData(Arrays.asList(timesHoldingMin));
        wheelPass0.setData(Arrays.asList(passWords));
        wheelPass1.setData(Arrays.asList(passWords));
        wheelPass2.setData(Arrays.asList(passWords));
        wheelPass3.setData(Arrays.asList(passWords));
        wheelSwitch.setData(Arrays.asList(switches));
        wheelSwitchStandy.setData(Arrays.asList(switchesStany));
        //空调-工作模式
        wheelWorkModel.setData(Arrays.asList(tempsWorkModel));
        wheelModel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                // The update is posted to the wheel instead of run inside endSelect, so it happens
                // on the view's message queue after the selection callback returns.
                wheelModel.post(new Runnable() {
                    @Override
                    public void run() {
                        tvModel.setText(tempsModel[i]);
                        // program_mode is stored as the plain wheel index, 0 to 3, which is the
                        // same mapping initModel reads back.
                        detail.program_mode = i + "";

                    }
                });
            }
        });
        wheelWorkModel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelWorkModel.post(new Runnable() {
                    @Override
                    public void run() {
                        tvWorkModel.setText(tempsWorkModel[i]);
                        // pattern is stored as the index plus one, so it runs from 1 to 4.
                        // initWorkModel reverses this, and any other value falls back to index 0.
                        detail.pattern = (i + 1) + "";
                    }
                });
            }
        });
        wheelTempAntifreeze.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelTempAntifreeze.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTempAntifreeze.setText(tempsAntifreeze[i]);
                        // The stored value is the index plus the range minimum. For example,
                        // Celsius index 3 gives 7 + 3 = 10.
                        detail.antifreeze = (i + minAntifreeze) + "";
                    }
                });
            }
        });
        wheelTimeDelay.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelTimeDelay.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvOutputDelay.setText(timesDelay[i]);
                        // delay_time is the index itself, 0 to 15 minutes.
                        detail.delay_time = i + "";
                    }
                });
            }
        });
        wheelTempReturn.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelTempReturn.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTempReturn.setText(tempsReturn[i]);
                        // This reverses the step table. In Celsius, index 0 gives "0.5" and index
                        // 2 gives "2". In Fahrenheit, index 0 gives "1" and index 3 gives 3 × 2 =
                        // "6".
                        if (isDegree)
                            detail.temperature_difference = i == 0 ? "0.5" : i + "";
                        else
                            detail.temperature_difference = i == 0 ? "1" : (i * 2) + "";
                    }
                });
            }
        });
        wheelTempHolding.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelTempHolding.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTempKeep.setText(tempsHolding[i]);
                        // For example, in Fahrenheit index 10 gives 41 + 10 = "51".
                        detail.holding_temperature = i + minHolding + "";
                    }
                });
            }
        });
        wheelHour.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelHour.post(new Runnable() {
                    @Override
                    public void run() {
                        int hour = i;
                        int min = wheelMin.getSelected();
                        // The other wheel's current selection is read here, so either wheel alone
                        // updates the full total. For example, hour 1 and minute 30 give "90".
                        detail.holding_time = (hour * 60 + min) + "";
                        mTvTimeKeep.setText(hour + getResources().getString(R.string.unit_hour) + min + getResources().getString(R.string.unit_min));
                    }
                });
            }
        });
        wheelMin.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelMin.post(new Runnable() {
                    @Override
                    public void run() {
                        int hour = wheelHour.getSelected();
                        int min = i;
                        // This does the same as the hour listener with the roles swapped, so both
                        // wheels always produce one consistent minute total.
                        detail.holding_time = (hour * 60 + min) + "";
                        mTvTimeKeep.setText(hour + getResources().getString(R.string.unit_hour) + min + getResources().getString(R.string.unit_min));
                    }
                });
            }
        });
        wheelSwitch.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelSwitch.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first entry, index 0, maps to "2" and every other index to "1".
                        // initKeyBoard reverses this.
                        detail.keyboards = i == 0 ? "2" : "1";
                        mTvKeyboard.setText(switches[i]);
                    }
                });
            }
        });
        wheelSwitchStandy.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {
            }

            @Override
            public void endSelect(final int i, String s) {
                wheelSwitchStandy.post(new Runnable() {
                    @Override
                    public void run() {
                        // This uses the same index-to-code mapping as the keyboard switch,
                        // whichever labels the standby wheel is showing.
                        detail.standbys = i == 0 ? "2" : "1";
                        mTvStandby.setText(switchesStany[i]);
                    }
                });
            }
        });
        // This runs last so that the wheels already have their lists and listeners when their
        // default positions are set.
        initDetail();
    }

    /*** 初始化详情数据 */
    private void initDetail() {
        // Each init method below reads detail fields. They also set the label text, so the screen
        // shows detail's values before any row is opened.
        if (detail == null) return;
        initAntifreeze();
        initDelay();
        initReturnTemp();
        initHolding();
        initKeyBoard();
        initStandby();
        initModel();
        initWorkModel();
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_params);
        btnRight.setImageResource(R.mipmap.icon_login_pass);
    }

    /*** initialize selected layout and show corresponds wheel view */
    private void initSelectedLayout(int index) {
        // Exactly one row is highlighted, blue with white text. All the others are reset to white
        // with black text, so the loop expects both arrays to hold at least eight entries.
        for (int i = 0; i < 8; i++) {
            if (i == index) {
                layouts[i].setBackgroundColor(getResources().getColor(R.color.bg_blue));

                tvDescs[i].setTextColor(0xFFFFFFFF);
            } else {
                layouts[i].setBackgroundColor(0xFFFFFFFF);
                tvDescs[i].setTextColor(getResources().getColor(R.color.text_black));
            }
        }
        // Each case shows only that row's wheels and re-syncs them from detail. The two-wheel and
        // multi-wheel rows are case 4 (temperature, hour and minute) and case 5 (four digits plus
        // the switch).
        switch (index) {
            case 0:
                wheelModel.setVisibility(View.VISIBLE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.GONE);
                // Re-syncing here means the wheel shows the value last stored in detail when the
                // row is opened again.
                initModel();
                break;
            case 1:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.VISIBLE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.GONE);
                initAntifreeze();
                break;
            case 2:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.VISIBLE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.GONE);
                initDelay();
                break;
            case 3:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.VISIBLE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.GONE);
                initReturnTemp();
                break;
            case 4:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.VISIBLE);
                // The holding row shows three wheels together: temperature, hours and minutes.
                wheelHour.setVisibility(View.VISIBLE);
                wheelMin.setVisibility(View.VISIBLE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.GONE);
                initHolding();
                break;
            case 5:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                // The keyboard row shows the four password digit wheels alongside the on/off
                // switch.
                wheelPass0.setVisibility(View.VISIBLE);
                wheelPass1.setVisibility(View.VISIBLE);
                wheelPass2.setVisibility(View.VISIBLE);
                wheelPass3.setVisibility(View.VISIBLE);
                wheelSwitch.setVisibility(View.VISIBLE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.GONE);
                initKeyBoard();
                break;
            case 6:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.VISIBLE);
                wheelWorkModel.setVisibility(View.GONE);
                initStandby();
                break;
            case 7:
                wheelModel.setVisibility(View.GONE);
                wheelTempAntifreeze.setVisibility(View.GONE);
                wheelTimeDelay.setVisibility(View.GONE);
                wheelTempReturn.setVisibility(View.GONE);
                wheelTempHolding.setVisibility(View.GONE);
                wheelHour.setVisibility(View.GONE);
                wheelMin.setVisibility(View.GONE);
                wheelPass0.setVisibility(View.GONE);
                wheelPass1.setVisibility(View.GONE);
                wheelPass2.setVisibility(View.GONE);
                wheelPass3.setVisibility(View.GONE);
                wheelSwitch.setVisibility(View.GONE);
                wheelSwitchStandy.setVisibility(View.GONE);
                wheelWorkModel.setVisibility(View.VISIBLE);
                initWorkModel();
                break;
        }
    }

    /**
     * 初始化回差温度
     **/
    private void initReturnTemp() {
        // The label shows the raw stored value, and the parse below only positions the wheel.
        mTvTempReturn.setText(detail.temperature_difference + unit_temp);
        try {
            // The value is parsed as a double because the Celsius step can be "0.5". Truncation
            // turns 0.5 into 0, which is that step's index. Unparsable text is logged and leaves
            // the wheel where it was.
            int tempReturn = (int) Double.parseDouble(detail.temperature_difference);
            if (!isDegree) {
                // Fahrenheit steps are 1, 2, 4 and 6, so halving gives their index. For example, 1
                // → 0, 4 → 2 and 6 → 3.
                tempReturn = tempReturn / 2;
            }
            wheelTempReturn.setDefault(tempReturn);
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
    }

    /**
     * 初始化保持温度
     **/
    private void initHolding() {
        mTvTempKeep.setText(detail.holding_temperature + unit_temp);
        try {
            // This subtracts the range minimum to get the index. For example, 20 in Celsius gives
            // 20 − 5 = 15.
            int tempKeep = (int) Double.parseDouble(detail.holding_temperature);
            wheelTempHolding.setDefault(tempKeep - minHolding);
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
        try {
            // Minutes are split into hours and minutes. For example, "90" becomes 1 hour and 30
            // minutes. This is handled separately from the temperature, so a bad temperature value
            // does not stop the time from showing.
            int time = Integer.parseInt(detail.holding_time);
            int hour = time / 60;
            int minute = time % 60;
            mTvTimeKeep.setText(hour + getResources().getString(R.string.unit_hour) + minute + getResources().getString(R.string.unit_min));
            wheelHour.setDefault(hour);
            wheelMin.setDefault(minute);
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
    }

    /**
     * 初始化键盘
     **/
    private void initKeyBoard() {
        // A stored "2" shows as ON and selects index 0, and anything else shows as OFF and selects
        // index 1.
        mTvKeyboard.setText("2".equals(detail.keyboards) ? "ON" : "OFF");
        wheelSwitch.setDefault("2".equals(detail.keyboards) ? 0 : 1);
        try {
            String pass = detail.keyboards_pass;
            // Only a four-character code positions the digit wheels. Any other value leaves them
            // at their current positions.
            if (pass != null && pass.length() == 4) {
                // Each character is parsed as one digit, and the digit is also the wheel index. A
                // non-digit character throws, gets logged, and stops the wheels that come after it
                // from being set.
                wheelPass0.setDefault(Integer.parseInt("" + pass.charAt(0)));
                wheelPass1.setDefault(Integer.parseInt("" + pass.charAt(1)));
                wheelPass2.setDefault(Integer.parseInt("" + pass.charAt(2)));
                wheelPass3.setDefault(Integer.parseInt("" + pass.charAt(3)));
            }
        } catch (Exception e) {
            LogOut.d(e.toString());
        }

    }

    /**
     * 初始化待机
     **/
    private void initStandby() {
        if ("8".equals(detail.versions)) {
            // This is the same version check as in initData, so the label matches the options that
            // wheel offers.
            mTvStandby.setText(getString("2".equals(detail.standbys) ? R.string.time_24_hours : R.string.time_12_hours));
        } else {
            mTvStandby.setText("2".equals(detail.standbys) ? "ON" : "OFF");
        }
        // The standby wheel uses the same "2" → index 0 rule as the keyboard switch.
        wheelSwitchStandy.setDefault("2".equals(detail.standbys) ? 0 : 1);
    }

    /**
     * 初始化输出按钮延时
     **/
    private void initDelay() {
        mTvOutputDelay.setText(detail.delay_time + getString(R.string.unit_min));
        try {
            // delay_time equals the wheel index directly. A non-integer value is logged and leaves
            // the wheel unchanged.
            int tempDelay = Integer.parseInt(detail.delay_time);
            wheelTimeDelay.setDefault(tempDelay);
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
    }

    /**
     * 初始化防冻温度
     **/
    private void initAntifreeze() {
        mTvTempAntifreeze.setText(detail.antifreeze + unit_temp);
        try {
            // This is parsed as an integer and offset by the range minimum. For example, 50 in
            // Fahrenheit gives 50 − 45 = 5.
            int tempAntifreeze = Integer.parseInt(detail.antifreeze);
            wheelTempAntifreeze.setDefault(tempAntifreeze - minAntifreeze);
        } catch (Exception e) {
            LogOut.d(e.toString());
        }
    }

    /**
     * 初始化定时
     **/
    private void initModel() {
        // Only "1", "2" and "3" select their own entries, and any other value, including null,
        // falls back to index 0.
        if ("1".equals(detail.program_mode)) {
            wheelModel.setDefault(1);
            tvModel.setText(R.string.title_timing_5_2);
        } else if ("2".equals(detail.program_mode)) {
            wheelModel.setDefault(2);
            tvModel.setText(R.string.title_timing_7_4);
        } else if ("3".equals(detail.program_mode)) {
            wheelModel.setDefault(3);
            tvModel.setText(R.string.title_timing_24);
        } else {
            wheelModel.setDefault(0);
            tvModel.setText(R.string.title_timing_null);
        }
    }
    /**
     * 初始化空调-工作模式
     **/
    private void initWorkModel() {
        // Stored values 2 to 4 map to indices 1 to 3, and anything else selects index 0. This is
        // the reverse of the +1 in the work-model listener.
        if ("2".equals(detail.pattern)) {
            wheelWorkModel.setDefault(1);
            tvWorkModel.setText(R.string.text_set_work_heating);
        } else if ("3".equals(detail.pattern)) {
            wheelWorkModel.setDefault(2);
            tvWorkModel.setText(R.string.text_set_work_ventilate);
        } else if ("4".equals(detail.pattern)) {
            wheelWorkModel.setDefault(3);
            tvWorkModel.setText(R.string.text_set_work_dehumidification);
        } else {
            wheelWorkModel.setDefault(0);
            tvWorkModel.setText(R.string.text_set_work_refrigeration_);
        }
    }

    /**
     * The holding row is reached through its two value labels rather than its container, so both
     * ids go to position 4.
     */
    @OnClick({R.id.btnCancel
            , R.id.btnSave
            , R.id.layModel
            , R.id.layAntifreeze
            , R.id.layOutputDelay
            , R.id.layTempReturn
            , R.id.tvTempKeep
            , R.id.tvTimeKeep
            , R.id.layKeyboard
            , R.id.layStandby
            , R.id.layWorkModel
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                save();
                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.layModel:
                position = 0;
                initSelectedLayout(position);
                break;
            case R.id.layAntifreeze:
                position = 1;
                initSelectedLayout(position);
                break;
            case R.id.layOutputDelay:
                position = 2;
                initSelectedLayout(position);
                break;
            case R.id.layTempReturn:
                position = 3;
                initSelectedLayout(position);
                break;
            case R.id.tvTempKeep:
            case R.id.tvTimeKeep:
                position = 4;
                initSelectedLayout(position);
                break;
            case R.id.layKeyboard:
                position = 5;
                initSelectedLayout(position);
                break;
            case R.id.layStandby:
                position = 6;
                initSelectedLayout(position);
                break;
            case R.id.layWorkModel:
                position = 7;
                initSelectedLayout(position);
                break;
        }
    }

    /**
     * 保存数据
     */
    private void save() {
        // This puts back the version read at launch before detail is sent.
        detail.versions = versions;
        // The four selected indices are joined into one string. Because each index equals its
        // digit, selections 1, 0, 2, 5 give "1025".
        detail.keyboards_pass = "" + wheelPass0.getSelected() + wheelPass1.getSelected() + wheelPass2.getSelected() + wheelPass3.getSelected();
        // Every field comes from detail as the listeners and init methods last left it, apart from
        // the password built just above.
        serverDao.setParams(a_id, eq_id, detail.program_mode, detail.antifreeze, detail.delay_time, detail.temperature_difference
                , detail.holding_temperature, detail.holding_time, detail.keyboards, detail.keyboards_pass, detail.standbys, detail.pattern, new RequestCallBack<String>() {
                    @Override
                    public void start() {
                        UIUtil.showProgressDialog(mContext);
                    }

                    @Override
                    public void end(NetResponse<String> netResponse) {
                        UIUtil.dismissProgressDialog();
                        // The screen closes only when the response reports success. Otherwise the
                        // dialog is dismissed and the screen stays open with its edits.
                        if (netResponse.netMsg.success) {
                            ToastUtils.show(mContext, R.string.toast_save_succ);
                            finish();
                        }
                    }
                });
    }


}

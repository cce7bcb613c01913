/*
 * Edits five distance and temperature pairs for one id and saves them to the server. initData
 * builds the two wheel value lists, the row-view lists in slot order and the wheel listeners, then
 * fetches the stored settings. parseReturnDate fills the slot maps from the reply, and
 * exchangeSelected highlights a row and moves the wheels to its values. Each wheel pick writes
 * into the selected slot's DistanceTemp in the map chosen by leaves. save turns both maps into
 * "distance-temp" fields joined by "*" and closes the screen on success. Distances are kept in km
 * and only converted for display in miles mode.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.ResultGEO;
import com.torsavio.tempcontroller.config.Constants;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.SettingsUtil;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetGeoActivity extends BaseActivity {

    @Bind(R.id.tv11)
    TextView tv11;
    @Bind(R.id.tv12)
    TextView tv12;
    @Bind(R.id.tv13)
    TextView tv13;
    @Bind(R.id.tvDistance1)
    TextView mTvDistance1;
    @Bind(R.id.tvTemp1)
    TextView mTvTemp1;
    @Bind(R.id.laySetting1)
    LinearLayout mLaySetting1;
    @Bind(R.id.tv21)
    TextView tv21;
    @Bind(R.id.tv22)
    TextView tv22;
    @Bind(R.id.tv23)
    TextView tv23;
    @Bind(R.id.tvDistance2)
    TextView mTvDistance2;
    @Bind(R.id.tvTemp2)
    TextView mTvTemp2;
    @Bind(R.id.laySetting2)
    LinearLayout mLaySetting2;
    @Bind(R.id.tv31)
    TextView tv31;
    @Bind(R.id.tv32)
    TextView tv32;
    @Bind(R.id.tv33)
    TextView tv33;
    @Bind(R.id.tvDistance3)
    TextView mTvDistance3;
    @Bind(R.id.tvTemp3)
    TextView mTvTemp3;
    @Bind(R.id.laySetting3)
    LinearLayout mLaySetting3;
    @Bind(R.id.tv41)
    TextView tv41;
    @Bind(R.id.tv42)
    TextView tv42;
    @Bind(R.id.tv43)
    TextView tv43;
    @Bind(R.id.tvDistance4)
    TextView mTvDistance4;
    @Bind(R.id.tvTemp4)
    TextView mTvTemp4;
    @Bind(R.id.laySetting4)
    LinearLayout mLaySetting4;
    @Bind(R.id.tv51)
    TextView tv51;
    @Bind(R.id.tv52)
    TextView tv52;
    @Bind(R.id.tv53)
    TextView tv53;
    @Bind(R.id.tvDistance5)
    TextView mTvDistance5;
    @Bind(R.id.tvTemp5)
    TextView mTvTemp5;
    @Bind(R.id.laySetting5)
    LinearLayout mLaySetting5;
    @Bind(R.id.wheelDistance)
    WheelView mWheelDistance;
    @Bind(R.id.wheelTemp)
    WheelView mWheelTemp;
    @Bind(R.id.btnSave)
    Button mBtnSave;
    @Bind(R.id.btnCancel)
    Button mBtnCancel;
    /**
     * Suffixes added to wheel entries and row texts; unit_temp comes from the intent and is
     * appended exactly as given.
     */
    private String unit_distance;
    private String unit_temp;
    /**
     * Wheel entries, in which index 0 is "——" for unset. The listeners turn an index into the
     * stored value with the same formulas used to build these lists.
     */
    private List<String> distances;
    private List<String> temps;
    /**
     * Row views in slot order 0 to 4, so one slot index addresses the same row in every list.
     */
    private List<TextView> tvDistances;
    private List<TextView> tvTemps;
    private List<TextView> cbTitles;
    private List<TextView> cbDistances;
    private List<TextView> cbTemps;
    /**
     * Slot that wheel picks are written to, one per mode. Both start at 0, so picks made before
     * any row is tapped land in slot 0.
     */
    private int positionLeave;
    private int positionReturn;
    /**
     * Set once in initData; it decides both the distance suffix and whether distances are
     * converted between miles and km.
     */
    private boolean isKm;

    /**
     * Mode codes; the current one is sent as the type argument of setGEO.
     */
    private final String TYPE_LEAVE = "1";
    private final String TYPE_RETURN = "2";
    /**
     * Keyed by slot 0 to 4. An absent key means the slot is unset and is saved as "0".
     */
    private Map<Integer, DistanceTemp> mapDatesLeave = new HashMap<>();
    private Map<Integer, DistanceTemp> mapDatesReturn = new HashMap<>();
    /**
     * Row layouts in slot order, whose backgrounds exchangeSelected swaps.
     */
    private List<LinearLayout> laySelecteds;
    /**
     * Selects which map and position field the wheel listeners and exchangeSelected work on.
     */
    private String leaves = TYPE_LEAVE;

    /**
     * Starts the screen for a result. a_id and unitTemp arrive as the "e_id" and "unit_temp" extras
     * read in initData.
     */
    public static void startActivity(Activity activity, String a_id, String unitTemp, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetGeoActivity.class)
                .putExtra("e_id", a_id)
                .putExtra("unit_temp", unitTemp), requestCode);
    }

    /**
     * Id read from the "e_id" extra and passed to both getGEO and setGEO.
     */
    private String a_id;

    /**
     * Reads the extras, builds the wheel and row lists, attaches the wheel listeners, and calls
     * getNetData last, once the lists its reply handler uses are in place.
     */
    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("e_id");
        unit_temp = getIntent().getStringExtra("unit_temp");

        // Km is used when the language tag is anything but "en" or when isKm() returns true. Only
        // the "en" case without that flag uses miles, with a literal "mile" suffix.
        if (!"en".equals(SettingsUtil.getLanguageTag()) || isKm()) {
            isKm = true;
            unit_distance = getString(R.string.unit_distance);
        } else {
            unit_distance = "mile";
            isKm = false;
        }

        distances = new ArrayList<>();
        // 100 entries: index 0 is "——" and index i shows i, so the wheel index is the number
        // shown.
        for (int i = 0; i < 100; i++) {
            if (i == 0)
                distances.add("——");
            else
                distances.add(i + unit_distance);
        }
        temps = new ArrayList<>();
        // 61 entries from i/2+5 with integer division. Index 1 shows 5, indexes 2 and 3 both show
        // 6, and index 60 shows 35, so the wheel covers 5 to 35 in steps of one.
        for (int i = 0; i < 61; i++) {
            if (i == 0)
                temps.add("——");
            else
                temps.add((i / 2 + 5) + unit_temp);
        }
        // The five lists built here are index-aligned, so a slot index picks the same row in each.
        tvDistances = new ArrayList<>();
        tvDistances.add(mTvDistance1);
        tvDistances.add(mTvDistance2);
        tvDistances.add(mTvDistance3);
        tvDistances.add(mTvDistance4);
        tvDistances.add(mTvDistance5);
        tvTemps = new ArrayList<>();
        tvTemps.add(mTvTemp1);
        tvTemps.add(mTvTemp2);
        tvTemps.add(mTvTemp3);
        tvTemps.add(mTvTemp4);
        tvTemps.add(mTvTemp5);

        cbTitles = new ArrayList<>();
        cbTitles.add(tv11);
        cbTitles.add(tv21);
        cbTitles.add(tv31);
        cbTitles.add(tv41);
        cbTitles.add(tv51);

        cbDistances = new ArrayList<>();
        cbDistances.add(tv12);
        cbDistances.add(tv22);
        cbDistances.add(tv32);
        cbDistances.add(tv42);
        cbDistances.add(tv52);

        cbTemps = new ArrayList<>();
        cbTemps.add(tv13);
        cbTemps.add(tv23);
        cbTemps.add(tv33);
        cbTemps.add(tv43);
        cbTemps.add(tv53);

        laySelecteds = new ArrayList<>();
        laySelecteds.add(mLaySetting1);
        laySelecteds.add(mLaySetting2);
        laySelecteds.add(mLaySetting3);
        laySelecteds.add(mLaySetting4);
        laySelecteds.add(mLaySetting5);


        mWheelDistance.setData(distances);
        mWheelTemp.setData(temps);
        // On a distance pick, stores the value for the current slot; picking "——" also clears that
        // slot's temperature.
        mWheelDistance.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(final int index, String text) {
                // The update is posted to the view's queue, so it runs on the UI thread after
                // endSelect has returned.
                mWheelDistance.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TYPE_LEAVE.equals(leaves)) {
                            tvDistances.get(positionLeave).setText(distances.get(index));
                            DistanceTemp dt = mapDatesLeave.get(positionLeave);
                            if (dt == null)
                                dt = new DistanceTemp();
                            // In km mode the index is stored as km. In miles mode the mile pick is
                            // divided by MILES_PER_KM and truncated to whole km before storing.
                            if (isKm)
                                dt.distance = index + "";
                            else
                                dt.distance = (int) (index / Constants.MILES_PER_KM) + "";
                            mapDatesLeave.put(positionLeave, dt);
                        } else {
                            tvDistances.get(positionReturn).setText(distances.get(index));
                            DistanceTemp dt = mapDatesReturn.get(positionReturn);
                            if (dt == null)
                                dt = new DistanceTemp();
                            if (isKm)
                                dt.distance = index + "";
                            else
                                dt.distance = (int) (index / Constants.MILES_PER_KM) + "";
                            mapDatesReturn.put(positionReturn, dt);
                        }

                        // Clearing the distance resets the temperature wheel and stores "0" as
                        // well. The map lookups below cannot return null, because the entry was
                        // put just above.
                        if (index == 0) {
                            mWheelTemp.setDefault(0);
                            if (TYPE_LEAVE.equals(leaves)) {
                                DistanceTemp dt = mapDatesLeave.get(positionLeave);
                                dt.temp = "0";
                                mapDatesLeave.put(positionLeave, dt);
                                tvTemps.get(positionLeave).setText("——");
                            } else {
                                DistanceTemp dt = mapDatesReturn.get(positionReturn);
                                dt.temp = "0";
                                mapDatesReturn.put(positionReturn, dt);
                                tvTemps.get(positionReturn).setText("——");
                            }
                        }
                    }
                });

            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        // On a temperature pick, stores index/2+5 for the current slot (index 7 stores "8"), or
        // "0" for "——". A slot first picked here gets a new entry whose distance stays "0".
        mWheelTemp.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(final int index, String text) {
                mWheelDistance.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TYPE_LEAVE.equals(leaves)) {
                            tvTemps.get(positionLeave).setText(temps.get(index));
                            DistanceTemp dt = mapDatesLeave.get(positionLeave);
                            if (dt == null)
                                dt = new DistanceTemp();
                            if (index == 0)
                                dt.temp = "0";
                            else
                                dt.temp = (index / 2 + 5) + "";
                            mapDatesLeave.put(positionLeave, dt);
                        } else {
                            // This branch sets the "——" text itself; temps.get(0) holds the same
                            // text, so both branches show the same result.
                            DistanceTemp dt = mapDatesReturn.get(positionReturn);
                            if (dt == null)
                                dt = new DistanceTemp();
                            if (index == 0) {
                                dt.temp = "0";
                                tvTemps.get(positionReturn).setText("——");
                            } else {
                                dt.temp = (index / 2 + 5) + "";
                                tvTemps.get(positionReturn).setText(temps.get(index));
                            }
                            mapDatesReturn.put(positionReturn, dt);
                        }
                    }
                });
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        getNetData();
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_geo);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_geo;
    }

    @Override
    public void initView() {

    }

    /**
     * The ids listed here match the views the binder wires to onClick. Each row id maps to slot
     * index 0 to 4.
     */
    @OnClick({R.id.laySetting1, R.id.laySetting2, R.id.laySetting3, R.id.laySetting4, R.id.laySetting5, R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.laySetting1:
                exchangeSelected(0);
                break;
            case R.id.laySetting2:
                exchangeSelected(1);
                break;
            case R.id.laySetting3:
                exchangeSelected(2);
                break;
            case R.id.laySetting4:
                exchangeSelected(3);
                break;
            case R.id.laySetting5:
                exchangeSelected(4);
                break;
            case R.id.btnSave:
                save();
                break;
        }
    }

    /**
     * Builds one string per map and sends both with the current mode. Slot 0 holding distance "10"
     * and temp "8", with the other slots unset, gives "10-8*0*0*0*0".
     */
    private void save() {
        // Each slot is "distance-temp" (or "0" when unset), slots joined by "*"
        String content = "";
        for (int i = 0; i < 5; i++) {
            DistanceTemp distanceTemp = mapDatesLeave.get(i);
            content += (distanceTemp == null ? "0" : (distanceTemp.distance + "-" + distanceTemp.temp)) + "*";
        }
        // Each of the five passes appends "*", so dropping the last one leaves five fields, the
        // count parseReturnDate requires when reading the string back.
        if (content.endsWith("*"))
            content = content.substring(0, content.length() - 1);

        String returnContent = "";
        for (int i = 0; i < 5; i++) {
            DistanceTemp distanceTemp = mapDatesReturn.get(i);
            returnContent += (distanceTemp == null ? "0" : (distanceTemp.distance + "-" + distanceTemp.temp)) + "*";
        }
        if (returnContent.endsWith("*"))
            returnContent = returnContent.substring(0, returnContent.length() - 1);

        LogOut.d("leave_content:\n", content);
        LogOut.d("return_content:\n", returnContent);

        // Both strings are always sent, whatever mode leaves holds, with leaves passed as the
        // type.
        serverDao.setGEO(a_id, leaves, content, returnContent, new RequestCallBack<String>() {
            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<String> result) {
                // On failure nothing is shown and the screen stays open, with the edits still held
                // in the maps.
                if (result.netMsg.success) {
                    ToastUtils.show(mContext, R.string.toast_save_succ);
                    finish();
                }
            }
        });
    }

    /**
     * Records the tapped slot for the current mode and colors that row white on the _p background,
     * and the others base_gray on _n. It then moves both wheels to the slot's stored values; a
     * slot with no entry leaves the wheels where they were.
     */
    private void exchangeSelected(int position) {
        if (TYPE_LEAVE.equals(leaves))
            positionLeave = position;
        else
            positionReturn = position;
        for (int i = 0; i < 5; i++) {
            if (i == position) {
                cbTitles.get(i).setTextColor(getResources().getColor(R.color.white));
                cbDistances.get(i).setTextColor(getResources().getColor(R.color.white));
                cbTemps.get(i).setTextColor(getResources().getColor(R.color.white));
                laySelecteds.get(i).setBackgroundResource(R.drawable.shape_bg_week_p);
                try {
                    if (leaves == TYPE_LEAVE) {
                        DistanceTemp dt = mapDatesLeave.get(i);
                        if (dt != null) {
                            // The stored distance is turned back into the number shown, which is
                            // also its wheel index because index i shows i. A non-numeric value
                            // throws here and is caught below, after this row's colors are already
                            // set.
                            int distance = Integer.parseInt(shownDistance(dt.distance));
                            mWheelDistance.setDefault(distance);
                            if (!TextUtils.isEmpty(dt.temp) && !"0".equals(dt.temp)) {
                                // This inverts i/2+5: "8" gives index 6. Because indexes 6 and 7
                                // both show 8, reopening a slot can land one index lower than the
                                // one picked. 5 shows only at index 1, as index 0 is "——".
                                int tempIndex = Math.max(1, (int) ((Double.parseDouble(dt.temp) - 5) * 2));
                                mWheelTemp.setDefault(tempIndex);
                            } else {
                                mWheelTemp.setDefault(0);
                            }
                        }
                    } else {
                        DistanceTemp dt = mapDatesReturn.get(i);
                        if (dt != null) {
                            int distance = Integer.parseInt(shownDistance(dt.distance));
                            mWheelDistance.setDefault(distance);
                            if (!TextUtils.isEmpty(dt.temp) && !"0".equals(dt.temp)) {
                                // Same temperature-to-index inversion as in the leave branch
                                // above.
                                int tempIndex = Math.max(1, (int) ((Double.parseDouble(dt.temp) - 5) * 2));
                                mWheelTemp.setDefault(tempIndex);
                            } else {
                                mWheelTemp.setDefault(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cbTitles.get(i).setTextColor(getResources().getColor(R.color.base_gray));
                cbDistances.get(i).setTextColor(getResources().getColor(R.color.base_gray));
                cbTemps.get(i).setTextColor(getResources().getColor(R.color.base_gray));
                laySelecteds.get(i).setBackgroundResource(R.drawable.shape_bg_week_n);
            }
        }
    }

    /**
     * Fetches the saved settings for a_id. Only a successful reply reaches parseReturnDate, so on
     * failure no row is highlighted.
     */
    public void getNetData() {
        serverDao.getGEO(a_id, new RequestCallBack<ResultGEO>() {
            @Override
            public void start() {

            }

            @Override
            public void end(NetResponse<ResultGEO> result) {
                if (result.netMsg.success) {
                    parseReturnDate(result.content);
                }
            }
        });
    }

    /**
     * Fills the maps from the reply, reading the same format save writes.
     */
    private void parseReturnDate(ResultGEO result) {
        if (result == null)
            return;
        if (!TextUtils.isEmpty(result.leave_content)) {
            String[] split = result.leave_content.split("\\*");
            // A string is used only if it splits into exactly five fields; otherwise that whole
            // map is left as it was. A field "0" splits into one part and leaves its slot unset,
            // while "10-8" gives distance "10" and temp "8".
            if (split != null && split.length == 5) {
                for (int i = 0; i < 5; i++) {
                    String content = split[i];
                    if (!TextUtils.isEmpty(content)) {
                        String[] subSplit = content.split("-");
                        if (subSplit.length == 2) {
                            DistanceTemp dt = new DistanceTemp();
                            dt.distance = subSplit[0];
                            dt.temp = subSplit[1];
                            mapDatesLeave.put(i, dt);
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(result.return_content)) {
            String[] split = result.return_content.split("\\*");
            if (split != null && split.length == 5) {
                for (int i = 0; i < 5; i++) {
                    String content = split[i];
                    if (!TextUtils.isEmpty(content)) {
                        String[] subSplit = content.split("-");
                        if (subSplit.length == 2) {
                            DistanceTemp dt = new DistanceTemp();
                            dt.distance = subSplit[0];
                            dt.temp = subSplit[1];
                            mapDatesReturn.put(i, dt);
                        }
                    }
                }
            }
        }

        // Only the leave values are written into the rows. Slot 0 is then selected so the wheels
        // show its values.
        initMapDate(mapDatesLeave);
        exchangeSelected(0);
    }

    /**
     * Empty or "0" values show as "——"; any other value gets the current unit appended, a distance
     * first turned into that unit.
     */
    private void initMapDate(Map<Integer, DistanceTemp> dates) {
        for (int i = 0; i < 5; i++) {
            DistanceTemp dt = dates.get(i);
            // In km mode "10" shows as 10 followed by unit_distance; in miles mode the value goes
            // through shownDistance first.
            tvDistances.get(i).setText((dt == null || TextUtils.isEmpty(dt.distance) || "0".equals(dt.distance)) ? "——" : shownDistance(dt.distance) + unit_distance);
            tvTemps.get(i).setText((dt == null || TextUtils.isEmpty(dt.temp) || "0".equals(dt.temp)) ? "——" : dt.temp + unit_temp);
        }
    }

    /**
     * A stored distance is in km. In miles mode it is shown in whole miles, rounded up, which turns
     * the km stored from a mile pick back into that pick: "16" shows 10. A value that is no whole
     * number is shown as it is.
     */
    private String shownDistance(String distance) {
        if (isKm)
            return distance;
        try {
            // Integer.parseInt rejects decimals such as "10.5", which fall through to the catch
            // and are shown unchanged.
            return (int) Math.ceil(Integer.parseInt(distance) * Constants.MILES_PER_KM) + "";
        } catch (NumberFormatException e) {
            return distance;
        }
    }

    /**
     * Values are kept as the strings exchanged with the server; "0" means unset, which a field
     * keeps until it is picked.
     */
    public static class DistanceTemp implements Serializable {
        /**
         * Both fields start at "0", so an entry created by one wheel still saves the other field
         * as unset.
         */
        public String distance = "0";
        public String temp = "0";
    }
}

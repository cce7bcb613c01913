/*
 * Draws the home-screen tiles for a list of DeviceBean items and turns taps on each tile's
 * background into listener calls. convert first separates the add tile from real devices. It then
 * picks backgrounds and a mode icon from the type in e_id, lets the power state in state override
 * text and icons, and finally applies version tweaks for heating devices. Touches on any tile go
 * to one GestureDetector shared by all rows, and the touch listener records the row's bean in
 * touchedBean before each event.
 */
package com.torsavio.tempcontroller.adapter;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.util.DoubleFomat;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceBean> implements GestureDetector.OnGestureListener {
    /**
     * Receives single taps as itemClick and double taps as itemDoubleClick; may be null.
     */
    private ItemClickListener<DeviceBean> mlistener;

    private Activity activity;

    /**
     * Holds the bean of the tile touched most recently; it is written by the tile touch listeners
     * and read by the double-tap callbacks.
     */
    private DeviceBean touchedBean;

    private GestureDetector gestureScanner;

    public DeviceListAdapter(Activity activity, int layoutResId, List<DeviceBean> data, ItemClickListener<DeviceBean> listener) {
        super(layoutResId, data);
        this.activity = activity;
        mlistener = listener;

        // The adapter itself is the OnGestureListener, so onDown and the other overrides below
        // take part in detection for every tile.
        gestureScanner = new GestureDetector(this);
    }


    @Override
    protected void convert(BaseViewHolder holder, final DeviceBean deviceBean) {


        // The add tile hides its value, state, mode and hot-water views and shows a fixed label.
        // It still gets the touch listener below, and a single tap on it reports type 4.
        if (deviceBean.isAdd) {
            holder.setImageResource(R.id.imgBg, R.mipmap.home_add);
            holder.setText(R.id.tvDeviceName, activity.getResources().getString(R.string.text_add));
            holder.setVisible(R.id.tvValue, false);
            holder.setVisible(R.id.imgModel, false);
            holder.setVisible(R.id.tvState, false);
            holder.setVisible(R.id.imgHotWater, false);
        } else {
            // A recycled view that last showed the add tile would keep these hidden, so they are
            // made visible again before the type-specific steps.
            holder.setVisible(R.id.tvValue, true);
            holder.setVisible(R.id.imgModel, true);
            holder.setVisible(R.id.tvState, true);
            holder.setText(R.id.tvDeviceName, deviceBean.eq_name);

            holder.setText(R.id.tvValue, deviceBean.tempera);
            holder.setVisible(R.id.imgModel, true);
            if (DeviceBean.TYPE_AIR_CONDITION.equals(deviceBean.e_id)) {

                // Clears an icon background that a recycled view may carry from a socket, switch
                // or fault binding, since this type shows temperature text.
                holder.setBackgroundRes(R.id.tvValue, 0);

                holder.setBackgroundRes(R.id.tvState, R.mipmap.home_bg_blue_s);
                //1制冷2制热3送风4除湿
                if ("1".equals(deviceBean.pattern)) {
                    // isHotter compares e_tempera with tempera. For example, e_tempera "26" and
                    // tempera "24" give true, so in this pattern the mode icon is hidden.
                    if (isHotter(deviceBean)) {
                        holder.setVisible(R.id.imgModel, false);
                    } else {
                        holder.setImageResource(R.id.imgModel, R.mipmap.home_air_cool_icon);
                    }


                } else if ("2".equals(deviceBean.pattern)) {
                    if (isHotter(deviceBean)) {
                        holder.setImageResource(R.id.imgModel, R.mipmap.home_air_fire_icon);
                    } else {
                        holder.setVisible(R.id.imgModel, false);
                    }

                } else if ("3".equals(deviceBean.pattern)) {
                    // Speeds outside "1" to "4" set no image, so the icon view keeps its current
                    // picture.
                    if ("1".equals(deviceBean.speeds)) {
                        holder.setImageResource(R.id.imgModel, R.mipmap.air_conditioner_air_air_low_btn);
                    } else if ("2".equals(deviceBean.speeds)) {
                        holder.setImageResource(R.id.imgModel, R.mipmap.air_conditioner_air_air_mid_btn);
                    } else if ("3".equals(deviceBean.speeds)) {
                        holder.setImageResource(R.id.imgModel, R.mipmap.air_conditioner_air_air_high_big_btn);
                    } else if ("4".equals(deviceBean.speeds)) {
                        holder.setImageResource(R.id.imgModel, R.mipmap.air_conditioner_air_air_high_btn);
                    }


                } else if ("4".equals(deviceBean.pattern)) {
                    if (isHotter(deviceBean)) {
                        holder.setVisible(R.id.imgModel, false);
                    } else {
                        holder.setImageResource(R.id.imgModel, R.mipmap.conditioner_humidity_icon);
                    }

                } else {
                    // Any other pattern, including null, hides the mode icon.
                    holder.setVisible(R.id.imgModel, false);
                }


            } else if (DeviceBean.TYPE_HEATING.equals(deviceBean.e_id)) {
                holder.setBackgroundRes(R.id.tvValue, 0);
                holder.setBackgroundRes(R.id.tvState, R.mipmap.home_fire_tem_bg);
                if (isHotter(deviceBean)) {
                    holder.setImageResource(R.id.imgModel, R.mipmap.home_air_fire_icon);
                } else {
                    holder.setVisible(R.id.imgModel, false);
                }

            } else if (DeviceBean.TYPE_SOCKET.equals(deviceBean.e_id)) {
                // Socket and switch tiles show an icon in place of a temperature, so the text is
                // cleared first.
                holder.setText(R.id.tvValue, null);
                holder.setBackgroundRes(R.id.tvValue, R.mipmap.home_switch_icon);
                if ("8".equals(deviceBean.pattern)) {
                    holder.setImageResource(R.id.imgModel, R.mipmap.pluglignt_auto_btn);
                } else if ("9".equals(deviceBean.pattern)) {
                    holder.setImageResource(R.id.imgModel, R.mipmap.plug_manual_btn);
                }
                holder.setBackgroundRes(R.id.tvState, R.mipmap.home_bg_green_s);

            } else if (DeviceBean.TYPE_SWITCH.equals(deviceBean.e_id)) {
                holder.setText(R.id.tvValue, null);
                holder.setBackgroundRes(R.id.tvValue, R.mipmap.home_light_iocn);
                if ("10".equals(deviceBean.pattern)) {
                    holder.setImageResource(R.id.imgModel, R.mipmap.pluglignt_auto_btn);
                } else if ("11".equals(deviceBean.pattern)) {
                    holder.setImageResource(R.id.imgModel, R.mipmap.plug_manual_btn);
                }
                holder.setBackgroundRes(R.id.tvState, R.mipmap.home_light_on_bg);

            }

            // The state step runs after the type step, so it overrides tvValue, tvState and the
            // mode icon set above. A state other than "1", "2" or "3" keeps the type step's result
            // and leaves imgBg as it was.
            if ("1".equals(deviceBean.state)) {


                holder.setImageResource(R.id.imgBg, R.mipmap.home_on_bg);
                holder.setText(R.id.tvState, DoubleFomat.format1(deviceBean.e_tempera));
                if (DeviceBean.TYPE_SOCKET.equals(deviceBean.e_id) || DeviceBean.TYPE_SWITCH.equals(deviceBean.e_id)) {
                    holder.setText(R.id.tvValue, "ON");
                }


            } else if ("2".equals(deviceBean.state)) {
                holder.setImageResource(R.id.imgBg, R.mipmap.home_close_bg);
                holder.setVisible(R.id.imgModel, false);

                holder.setText(R.id.tvState, "OFF");
            } else if ("3".equals(deviceBean.state)) {

                holder.setImageResource(R.id.imgBg, R.mipmap.home_fault_bg);

                // A fault replaces any value text or icon with the fault icon, whatever the device
                // type.
                holder.setText(R.id.tvValue, null);
                holder.setBackgroundRes(R.id.tvValue, R.mipmap.home_fault_icon);
                holder.setVisible(R.id.imgModel, false);

                holder.setText(R.id.tvState, activity.getResources().getString(R.string.text_connect_error));

            }

            // This runs after the state step, so for these heating versions tvState stays hidden
            // even when the state step filled it.
            if (DeviceBean.TYPE_HEATING.equals(deviceBean.e_id) && ("11".equals(deviceBean.versions) || "31".equals(deviceBean.versions))) {
                holder.setVisible(R.id.tvState, false);
            }

            // All three conditions must hold; every other tile, recycled ones included, gets the
            // hot-water icon hidden again.
            if (DeviceBean.TYPE_HEATING.equals(deviceBean.e_id) && "20".equals(deviceBean.versions)&&"1".equals(deviceBean.optimized_startup)) {
                holder.setVisible(R.id.imgHotWater,true);

            } else {
                holder.setVisible(R.id.imgHotWater,false);

            }
        }


        // The touch records which bean was touched before passing the event on. The detector's
        // callbacks receive no position and read touchedBean instead.
        holder.getView(R.id.imgBg).setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchedBean = deviceBean;
                return gestureScanner.onTouchEvent(motionEvent);
            }
        });


        // This runs on every bind and replaces the previous listener. Every version reads the
        // shared touchedBean field, so the last one set behaves the same.
        gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                // The type code follows state: "1" gives 1, "2" gives 2, "3" gives 3, and the add
                // tile gives 4. Any other state sends nothing.
                if (mlistener != null && touchedBean != null) {
                    if (touchedBean.isAdd) {
                        mlistener.itemClick(R.id.imgBg, 4, touchedBean);
                    } else {
                        if ("1".equals(touchedBean.state)) {
                            mlistener.itemClick(R.id.imgBg, 1, touchedBean);
                        } else if ("2".equals(touchedBean.state)) {
                            mlistener.itemClick(R.id.imgBg, 2, touchedBean);
                        } else if ("3".equals(touchedBean.state)) {
                            mlistener.itemClick(R.id.imgBg, 3, touchedBean);
                        }
                    }


                }

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                if (mlistener != null && touchedBean != null) {
                    // The codes for states "1" and "2" are swapped compared with a single tap: an
                    // on tile (state "1") reports 2, an off tile reports 1, and a fault tile
                    // reports 3.
                    if ("1".equals(touchedBean.state)) {
                        mlistener.itemDoubleClick(R.id.imgBg, 2, touchedBean);
                    } else if ("2".equals(touchedBean.state)) {
                        mlistener.itemDoubleClick(R.id.imgBg, 1, touchedBean);
                    } else if ("3".equals(touchedBean.state)) {
                        mlistener.itemDoubleClick(R.id.imgBg, 3, touchedBean);
                    }

                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return false;
            }


        });
    }

    /**
     * Parses both strings as doubles. A null or non-numeric value throws inside the try, and the
     * stack trace is printed. If e_tempera fails, both values stay 0 and the result is false. If
     * only tempera fails, the result is e_tempera > 0.
     */
    private boolean isHotter(DeviceBean bean) {
        double e_tempera = 0;
        double tempera = 0;
        try {
            e_tempera = Double.parseDouble(bean.e_tempera);
            tempera = Double.parseDouble(bean.tempera);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return e_tempera > tempera;

    }

    /**
     * Returning true makes onTouchEvent return true for ACTION_DOWN. The touch listener then
     * consumes the down event and the view keeps receiving the rest of the gesture, which tap and
     * double-tap detection need.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {

        return true;
    }

    /**
     * The remaining gesture callbacks do no work. Only the double-tap listener set in convert
     * reaches mlistener.
     */
    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return true;
    }
}

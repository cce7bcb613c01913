/*
 * Lists device types with a single-choice marker keyed by eq_id and reports no clicks; callers
 * read the choice through getIdSelected. A row click toggles the choice: tapping the selected row
 * sets idSelected to "", and tapping any other row takes its eq_id. Each change redraws all rows,
 * so only rows with that eq_id show the selected marker.
 */
package com.torsavio.tempcontroller.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;

import java.util.List;

public class DeviceTypeListAdapter extends BaseQuickAdapter<DeviceTypeBean> {

    private Context context;

    private String idSelected;

    /**
     * Replaces the choice from outside and redraws; null or "" leaves every row unselected.
     */
    public void setSelected(String eq_id) {
        idSelected = eq_id;

        notifyDataSetChanged();
    }
    public String getIdSelected() {
        return idSelected;
    }

    public DeviceTypeListAdapter(Context context, int layoutResId, List<DeviceTypeBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final DeviceTypeBean deviceBean) {

        // eq_id must not be null, because equals is called on it here and in the click handler.
        holder.setImageResource(R.id.btnDeviceSelected, deviceBean.eq_id.equals(idSelected) ? R.mipmap.set_select_icon_s : R.mipmap.set_select_icon_n);
        // Besides setting the views, each branch writes the localized label into the bean's
        // eq_name, so a bean carries that name only after it has been bound at least once.
        // Unmatched types keep their eq_name, and the views keep their previous image and text.
        if (DeviceBean.TYPE_AIR_CONDITION.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceImage, R.mipmap.set_air_icon);
            holder.setText(R.id.tvDeviceName, R.string.text_conditioner);
            deviceBean.eq_name=context.getString(R.string.text_conditioner);
        } else if (DeviceBean.TYPE_HEATING.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceImage, R.mipmap.set_fire_icon);
            holder.setText(R.id.tvDeviceName, R.string.text_tempcontroller);
            deviceBean.eq_name=context.getString(R.string.text_tempcontroller);
        }else if (DeviceBean.TYPE_SOCKET.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceImage, R.mipmap.set_ligit_icon);
            holder.setText(R.id.tvDeviceName, R.string.text_switch);
            deviceBean.eq_name=context.getString(R.string.text_switch);
        }else if (DeviceBean.TYPE_SWITCH.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceImage, R.mipmap.set_switch_icon);
            holder.setText(R.id.tvDeviceName, R.string.text_socket);
            deviceBean.eq_name=context.getString(R.string.text_socket);
        } else if (DeviceBean.TYPE_CO2.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceImage, R.mipmap.set_air_icon);
            holder.setText(R.id.tvDeviceName, R.string.text_co2_controller);
            deviceBean.eq_name=context.getString(R.string.text_co2_controller);
        }


        holder.setOnClickListener(R.id.layContent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with idSelected "2", tapping the row whose eq_id is "2" clears the
                // choice to "", while tapping eq_id "3" moves the choice there.
                if (deviceBean.eq_id.equals(idSelected)) {
                    idSelected = "";
                    notifyDataSetChanged();
                } else {
                    idSelected = deviceBean.eq_id;
                    notifyDataSetChanged();
                }
            }
        });
    }
}

/*
 * Binds one DeviceBean per row of an edit list: the name, an icon picked by comparing eq_id with
 * the four DeviceBean type constants, and two buttons. Both buttons make the same
 * ItemClickListener call with type 0, so the receiver can tell edit from delete only by the view
 * id passed as res.
 */
package com.torsavio.tempcontroller.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceBean;

import java.util.List;

public class DeviceDeleteAdapter extends BaseQuickAdapter<DeviceBean> {

    /**
     * May be null; every click handler checks it before calling.
     */
    private ItemClickListener<DeviceBean> listener;

    public DeviceDeleteAdapter(int layoutResId, List<DeviceBean> data, ItemClickListener<DeviceBean> listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DeviceBean deviceBean) {
        holder.setText(R.id.tvDeviceName, deviceBean.eq_name);
        // An eq_id that matches none of the four constants sets no icon, so the image view keeps
        // whatever it already showed.
        if (DeviceBean.TYPE_AIR_CONDITION.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceType, R.mipmap.set_air_icon);
        } else if (DeviceBean.TYPE_HEATING.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceType, R.mipmap.set_fire_icon);
        }else if (DeviceBean.TYPE_SOCKET.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceType, R.mipmap.set_ligit_icon);
        }else if (DeviceBean.TYPE_SWITCH.equals(deviceBean.eq_id)) {
            holder.setImageResource(R.id.imgDeviceType, R.mipmap.set_switch_icon);
        }
        holder.setOnClickListener(R.id.imgEdit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // view.getId() is R.id.imgEdit here, because this handler is only attached to
                    // that view.
                    listener.itemClick(view.getId(), 0, deviceBean);
                }
            }
        });
        holder.setOnClickListener(R.id.imgDelete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClick(view.getId(), 0, deviceBean);
                }
            }
        });
    }
}

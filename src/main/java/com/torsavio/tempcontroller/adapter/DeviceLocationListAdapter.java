/*
 * Shows a list of locations by ho_name, highlights at most one name, and reports row clicks. A
 * click stores the row's name in textSelected, then rebinds every row through notifyDataSetChanged
 * so the old highlight is cleared and the new one drawn. It then calls the listener with
 * R.id.layContent and type 0.
 */
package com.torsavio.tempcontroller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceLocationBean;

import java.util.List;

public class DeviceLocationListAdapter extends BaseQuickAdapter<DeviceLocationBean> {

    /**
     * Set through setItemListener and null until then; clicks still move the highlight without it.
     */
    private ItemClickListener<DeviceLocationBean> listener;

    private Context context;

    /**
     * Matched by name, not by position, so rows that share a ho_name are highlighted together. It
     * starts null, which highlights nothing.
     */
    private String textSelected;

    public void setItemListener(ItemClickListener<DeviceLocationBean> listener) {
        this.listener = listener;
    }

    public DeviceLocationListAdapter(Context context, int layoutResId, List<DeviceLocationBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final DeviceLocationBean deviceBean) {
        holder.setText(R.id.tvDeviceLocation, deviceBean.ho_name);
        // Rows with an empty or null ho_name are never highlighted.
        if (!TextUtils.isEmpty(deviceBean.ho_name) && deviceBean.ho_name.equals(textSelected)) {
            holder.getView(R.id.imgDeviceLocationSelect).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tvDeviceLocation, context.getResources().getColor(R.color.text_blue));
        } else {
            holder.getView(R.id.imgDeviceLocationSelect).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tvDeviceLocation, context.getResources().getColor(R.color.text_black));
        }
        holder.setOnClickListener(R.id.layContent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textSelected = deviceBean.ho_name;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.itemClick(R.id.layContent, 0, deviceBean);
                }
            }
        });
    }
}

/*
 * Binds home names for an editing list and sends three click targets to one ItemClickListener,
 * each with its own type code: 1 for the row body, 2 for the delete button and 3 for the edit
 * button.
 */
package com.torsavio.tempcontroller.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.HomeBean;

import java.util.List;

public class HomeDeleteAdapter extends BaseQuickAdapter<HomeBean> {

    /**
     * May be null, in which case clicks do nothing.
     */
    private ItemClickListener<HomeBean> listener;

    public HomeDeleteAdapter(int layoutResId, List<HomeBean> data, ItemClickListener<HomeBean> listener) {
        super(layoutResId, data);
        this.listener = listener;

    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeBean homeBaen) {
        holder.setText(R.id.tvHomeName, homeBaen.a_name);


        holder.setOnClickListener(R.id.layContent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The view id is passed as a constant rather than read from the clicked view;
                    // it matches the view this handler is attached to.
                    listener.itemClick(R.id.layContent, 1, homeBaen);
                }
            }
        });


        holder.setOnClickListener(R.id.imgDelete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClick(R.id.imgDelete, 2, homeBaen);
                }
            }
        });

        holder.setOnClickListener(R.id.imgEdit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClick(R.id.imgEdit, 3, homeBaen);
                }
            }
        });
    }
}

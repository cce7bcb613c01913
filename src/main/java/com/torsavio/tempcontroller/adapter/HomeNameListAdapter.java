/*
 * Shows one home name per row and passes a tap on the name text to the listener with
 * R.id.tvHomeName, type 0 and the bound HomeBean.
 */
package com.torsavio.tempcontroller.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.HomeBean;

import java.util.List;

public class HomeNameListAdapter extends BaseQuickAdapter<HomeBean> {

    /**
     * May be null; the click handler checks it, so taps are then ignored.
     */
    private ItemClickListener<HomeBean> listener;

    public HomeNameListAdapter(int layoutResId, List<HomeBean> data, ItemClickListener<HomeBean> listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeBean homeBean) {
        holder.setText(R.id.tvHomeName, homeBean.a_name);
        holder.setOnClickListener(R.id.tvHomeName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.itemClick(R.id.tvHomeName,0,homeBean);
                }
            }
        });
    }
}

/*
 * Shows home names with a single-choice toggle keyed by a_id, kept in idSelected and read back
 * through getIdSelected. Tapping either the check control or the row runs the same toggle.
 * notifyDataSetChanged then rebinds every row, so setChecked redraws each control from idSelected.
 */
package com.torsavio.tempcontroller.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.HomeBean;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeBean> {

    private String idSelected;

    public void setSelected(String a_id) {
        idSelected = a_id;

        notifyDataSetChanged();
    }


    public String getIdSelected() {
        return idSelected;
    }

    public HomeListAdapter(int layoutResId, List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeBean homeBean) {
        holder.setText(R.id.tvHomeName, homeBean.a_name);
        // a_id must not be null, because equals is called on it; a null or "" idSelected leaves
        // every row unchecked.
        holder.setChecked(R.id.btnHomeSelected, homeBean.a_id.equals(idSelected));
        holder.setOnClickListener(R.id.btnHomeSelected, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check control may flip itself on tap, but the rebind that follows resets
                // every row to match idSelected. For example, tapping the row that is already
                // selected clears the choice and unchecks it.
                if (homeBean.a_id.equals(idSelected)) {
                    idSelected = "";
                    notifyDataSetChanged();
                } else {
                    idSelected = homeBean.a_id;
                    notifyDataSetChanged();
                }
            }
        });

        holder.setOnClickListener(R.id.layContent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeBean.a_id.equals(idSelected)) {
                    idSelected = "";
                    notifyDataSetChanged();
                } else {
                    idSelected = homeBean.a_id;
                    notifyDataSetChanged();
                }
            }
        });
    }
}

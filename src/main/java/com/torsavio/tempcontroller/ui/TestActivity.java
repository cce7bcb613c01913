/*
 * Shows one ArcProgress to try out its settings. initView gives it a 0 to 200 range, a current
 * value of 20, red value text and the start-line option. The action bar, data and click handlers
 * do nothing.
 */
package com.torsavio.tempcontroller.ui;

import android.graphics.Color;
import android.view.View;

import butterknife.Bind;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.view.arcprogress.ArcProgress;

public class TestActivity extends BaseActivity{

    @Bind(R.id.arcProgress)
    ArcProgress arcProgress;


    @Override
    protected void initView() {
        arcProgress.setProgressValue(0, 200);
        arcProgress.setCurValue(20);
        arcProgress.setValueTextColor(Color.RED);
        arcProgress.setIsStartLineL(true);

    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.test;
    }

    @Override
    protected void initData() {

    }

    public void onClick(View view){
        switch (view.getId()){

        }
    }
}

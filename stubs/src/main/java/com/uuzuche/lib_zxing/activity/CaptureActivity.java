/*
 * A small stand-in for lib_zxing's CaptureActivity, written for this app from its caller
 * (SelectMatchingTypeActivity). It is not the library's code and scans nothing: the camera is a device
 * and is not rebuilt here, so the screen takes the code as typed text.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Returns its result in the extras "result_type" (1 = read, 2 = failed) and "result_string" (the code
 * read), always with RESULT_OK. OK with text is a read; OK with no text, or back, is a failed read.
 */
public class CaptureActivity extends Activity {

    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    private EditText edtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        edtCode = new EditText(this);
        edtCode.setId(View.generateViewId());
        edtCode.setSingleLine(true);
        layout.addView(edtCode, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btnOk = new Button(this);
        btnOk.setId(View.generateViewId());
        btnOk.setText("OK");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = edtCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    finishWith(RESULT_FAILED, "");
                } else {
                    finishWith(RESULT_SUCCESS, code);
                }
            }
        });
        layout.addView(btnOk, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_FAILED, "");
    }

    private void finishWith(int type, String code) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, type);
        bundle.putString(RESULT_STRING, code);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}

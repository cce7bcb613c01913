/*
 * Registration screen that checks an email, a password typed twice and an agreement checkbox, in
 * that order. It sends them through serverDao.doRegister together with a language code and the
 * location. onClick sends the register button to doRegister, opens AgreementActivity for the
 * agreement text and closes the screen for the login link. A successful reply shows a toast and
 * closes the screen.
 */
package com.torsavio.tempcontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.util.ValidateUtil;

public class RegisterActivity extends BaseActivity{

    @Bind(R.id.edName)
    EditText edName;
    @Bind(R.id.edPass)
    EditText edPass;
    @Bind(R.id.edPassAgain)
    EditText edPassAgain;
    @Bind(R.id.cbAgreement)
    CheckBox cbAgreement;
    @Bind(R.id.tvAgreement)
    TextView tvAgreement;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.tvToLogin)
    TextView tvToLogin;

    /**
     * Started with startActivityForResult, so the caller gets onActivityResult with this
     * requestCode when the screen finishes.
     */
    public static void startActivity(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.pub_activity_register;
    }

    @Override
    protected void setActionBarDetail() {
        // The inherited back button and title are hidden on this screen.
        btnLeft.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
    }


    @OnClick({R.id.tvToLogin,R.id.tvAgreement,R.id.btnRegister,R.id.cbAgreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                doRegister();
                break;
            case R.id.tvAgreement:
                AgreementActivity.startActivity(activity, 0);
                break;
            case R.id.tvToLogin:
                finish();
                break;
        }
    }

    private void doRegister() {

        // Nothing is trimmed, so a name of only spaces passes the empty check and goes on to
        // isEmail.
        String name = edName.getText().toString();
        String pass = edPass.getText().toString();
        String passAgain = edPassAgain.getText().toString();

        // Each check returns right after its toast, so the user sees only the first problem; for
        // example, an empty password with the box unticked reports only the password.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this,R.string.toast_empty_email);
            return;
        }
        if (!ValidateUtil.isEmail(name)) {
            ToastUtils.show(this,R.string.toast_error_email);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(this,R.string.toast_empty_pass);
            return;
        }
        if (TextUtils.isEmpty(passAgain)) {
            ToastUtils.show(this,R.string.toast_empty_pass_again);
            return;
        }
        // equals is exact and case-sensitive, so "abc" and "abc " count as different.
        if (!pass.equals(passAgain)) {
            ToastUtils.show(this,R.string.toast_error_pass_again);
            return;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils.show(this,R.string.toast_agreement);
            return;
        }

        // "zh".equals also handles a null language; any value other than "zh" sends "2".
        String language="zh".equals(getLanguage(activity))?"1":"2";
        // The email field is sent as the user name, together with the position from getLocationLat
        // and getLocationLong.
        serverDao.doRegister(name, pass, language, getLocationLat(), getLocationLong(), new RequestCallBack<String>() {
            @Override
            public void start() {
                UIUtil.showProgressDialog(mContext);
            }

            @Override
            public void end(NetResponse<String> response) {
                UIUtil.dismissProgressDialog();
                // On failure the dialog closes and the screen stays open with its input; this
                // callback shows no message.
                if (response.netMsg.success) {
                    registerSuccess();
                }
            }
        });
    }

    /**
     * Shows the success toast through mContext, then closes the screen and returns to the one that
     * opened it.
     */
    private void registerSuccess(){
        ToastUtils.show(mContext, R.string.toast_regist_succ);
        finish();
    }

}

/*
 * Login screen and post-login router. initData skips the form when a cached user exists; otherwise
 * login validates the email and password, picks a language code and calls serverDao.doLogin. A
 * successful reply that carries a user is cached, and checkUserHome then sends the user to add a
 * home, add a device or the main screen. onActivityResult opens the main screen and closes login
 * once one of those follow-up screens reports success.
 */
package com.torsavio.tempcontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.bean.User;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.ui.manager.ManagerDeviceTypeAddActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerHomeAddActivity;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.util.ValidateUtil;

public class LoginActivity extends BaseActivity {
	public static void startActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Bind(R.id.edName)
	EditText edName;
	@Bind(R.id.edPass)
	EditText edPass;
	@Bind(R.id.tvForgetPass)
	TextView tvForgetPass;
	@Bind(R.id.tvRegister)
	TextView tvRegister;
	@Bind(R.id.btnLogin)
	Button btnLogin;

	@Override
	public void initView() {}

	@Override
	protected void initData() {
		if (isLogin(mContext))	// 已有登录信息
			checkUserHome(getUser(mContext));
	}

	@Override
	protected void setActionBarDetail() {
		btnLeft.setVisibility(View.GONE);
		tvTitle.setVisibility(View.GONE);
	}

	@OnClick({ R.id.tvForgetPass, R.id.tvRegister, R.id.btnLogin })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvForgetPass:
			ForgetPassActivity.startActivity(activity, 1);
			break;
		case R.id.tvRegister:
			RegisterActivity.startActivity(activity, 2);
			break;
		case R.id.btnLogin:
			login();
			break;
		default:
			break;
		}
	}

	private void login() {
		String email = edName.getText().toString();
		String pass = edPass.getText().toString();
		if (TextUtils.isEmpty(email)) {
			ToastUtils.show(this, R.string.toast_empty_email);
			return;
		}
		if (!ValidateUtil.isEmail(email)) {
			ToastUtils.show(this, R.string.toast_error_email);
			return;
		}
		if (TextUtils.isEmpty(pass)) {
			ToastUtils.show(this, R.string.toast_empty_pass);
			return;
		}
		// Passwords shorter than six characters are rejected locally; for example "12345" shows
		// toast_error_pass and sends no request.
		if (pass.length() < 6) {
			ToastUtils.show(this, R.string.toast_error_pass);
			return;
		}
		// The server language code is 1 for zh, 3 for ru and 2 for any other language.
		String language = "2";
		if ("zh".equals(getLanguage(activity))) {
			language = "1";
		} else if ("ru".equals(getLanguage(activity))) {
			language = "3";
		}
		serverDao.doLogin(email, pass, language, new RequestCallBack<User>() {

			@Override
			public void start() {
				UIUtil.showProgressDialog(mContext);
			}

			@Override
			public void end(NetResponse<User> response) {
				UIUtil.dismissProgressDialog();
				if (response.netMsg.success) {
					// A success without content shows no toast and keeps the user on the form.
					if (response.content != null) {
						loginSucc(response.content);
					}
				}
			}
		});
	}

	private void loginSucc(User user) {
		saveCacheUser(mContext, user);
		ToastUtils.show(mContext, R.string.toast_login_succ);
		checkUserHome(user);
	}

	private void checkUserHome(User user) {
		LogOut.d("checkUserHome:", user.toString());
		// Empty and "0" both count as none, so a user whose a_num is "0" goes to add a home with
		// request code 1, whatever eq_num says.
		if (TextUtils.isEmpty(user.a_num) || "0".equals(user.a_num)) {// 没有房子
			ManagerHomeAddActivity.startActivity(activity, 1);
		} else {	// 有房子
			if (TextUtils.isEmpty(user.eq_num) || "0".equals(user.eq_num)) {// 没有设备
				// When devices are missing but a_list holds no home, nothing opens and the user
				// stays on the login screen.
				if (user.a_list == null || user.a_list.size() == 0)
					return;
				// The first home's a_id is passed, and request code 0 lets onActivityResult open
				// the main screen when that screen returns OK.
				ManagerDeviceTypeAddActivity.startActivity(activity,
						user.a_list.get(0).a_id, 0);
			} else {	// 此用户已添加过设备
				MainActivity.startActivity(activity, 0);
				// Only this branch both opens the main screen and calls finishActivity; the other
				// branches leave login running so it can receive the result.
				finishActivity();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used for both ForgetPassActivity and ManagerHomeAddActivity, 0 for
		// ManagerDeviceTypeAddActivity. An OK result from any of them opens main and closes login.
		if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 0)) {
			MainActivity.startActivity(activity, 0);
			finish();
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.pub_activity_login;
	}
}

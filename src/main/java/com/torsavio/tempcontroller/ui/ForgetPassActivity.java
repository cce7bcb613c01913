/*
 * Password recovery screen: the user enters an email, which is checked for emptiness and then for
 * format before serverDao.forgetPassword is called. The request callback shows a progress dialog
 * at start and hides it at end. On a successful reply the activity shows a toast and finishes; on
 * failure the screen stays open.
 */
package com.torsavio.tempcontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.http.NetResponse;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.util.UIUtil;
import com.torsavio.tempcontroller.util.ValidateUtil;

public class ForgetPassActivity extends BaseActivity {
	public static void startActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, ForgetPassActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Bind(R.id.edName)
	EditText edName;
	@Bind(R.id.btnSubmit)
	Button btnSubmit;
	@Bind(R.id.btnBack)
	Button btnBack;
	
	/**
	 * Hides the back button and the title, which leaves btnBack as the on-screen way out.
	 */
	@Override
	protected void setActionBarDetail() {
		btnLeft.setVisibility(View.GONE);
		tvTitle.setVisibility(View.GONE);
	}

	@Override
	public void initView() {}

	@Override
	protected void initData() {}

	@OnClick({ R.id.btnSubmit, R.id.btnBack })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			submit();
			break;
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String email = edName.getText().toString();
		if (TextUtils.isEmpty(email)) {
			ToastUtils.show(this, R.string.toast_empty_email);
			return;
		}
		// Format is checked only after the empty case, so each problem gets its own toast.
		if (!ValidateUtil.isEmail(email)) {
			ToastUtils.show(this, R.string.toast_error_email);
			return;
		}
		
		serverDao.forgetPassword(email, new RequestCallBack<String>() {

			@Override
			public void start() {
				UIUtil.showProgressDialog(activity);
			}

			@Override
			public void end(NetResponse<String> response) {
				UIUtil.dismissProgressDialog();
				// Only the success flag is read here; the String content is ignored.
				if (response.netMsg.success) {
					submitSucc();
				}
			}
		});
	}

	private void submitSucc() {
		// finish returns to the caller without setting a result, so LoginActivity's
		// onActivityResult sees a cancelled result and does not open the main screen.
		ToastUtils.show(mContext, R.string.toast_submit_succ);
		finish();
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.pub_activity_pass_forget;
	}
}

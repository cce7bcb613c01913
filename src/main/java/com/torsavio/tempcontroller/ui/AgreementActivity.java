/*
 * Screen that shows the registration agreement page in a WebView; the static starter opens it for
 * a result. The overridden BaseActivity hooks supply the layout, find the WebView and set the
 * title. initData then enables JavaScript, blocks mixed content and loads the agreement URL.
 */
package com.torsavio.tempcontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.config.Constants;

public class AgreementActivity extends BaseActivity {
	public static void startActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity,AgreementActivity.class);
		activity.startActivityForResult(intent,requestCode);
	}
	private WebView webview;
	@Override
	protected void initView() {
		webview = findViewById(R.id.webView);
	}
	@Override
	protected void initData() {
		webview.requestFocusFromTouch();
		webview.getSettings().setJavaScriptEnabled(true);//设置webview支持JAVASCRIPT脚本
		// Blocking mixed content stops an HTTPS page from loading resources over plain HTTP.
		webview.getSettings() .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		webview.loadUrl(Constants.URL_REGISTER_AGREEMENT);

	}
	@Override
	protected void setActionBarDetail() {
		tvTitle.setText(R.string.title_agreement);
	}
	@Override
	protected int getLayoutID() {
		return R.layout.pub_activity_agreement_regist;
	}
}

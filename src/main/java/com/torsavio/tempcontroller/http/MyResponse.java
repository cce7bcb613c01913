/*
 * Handler for replies that are JSON objects with a "result" status, a "msg" text and an "info"
 * payload; it adds toasts and a progress dialog to the base handler. When showProgress is set, the
 * dialog opens in onStart and closes in onFinish. getBaseNetMessage marks success only when result
 * equals "succ" and shows the server text according to the two show flags. getData returns the
 * "info" value, and subclasses still supply getContent to turn that value into T.
 */
package com.torsavio.tempcontroller.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.util.LogOut;
import com.torsavio.tempcontroller.util.UIUtil;

import org.json.JSONObject;

public abstract class MyResponse<T> extends MAsyncHttpResponseHandler<T> {
    protected boolean showErrorMsgFromServer = true;	// 显示来自服务器的错误提示
    protected boolean showDesc = true;	// 显示来自服务器的成功提示desc字段
    protected boolean showProgress = true;	// 显示进度条
    protected Context context;

    public MyResponse(Context context,RequestCallBack<T> callBack) {
        super(callBack);
        this.context = context;
    }

    public MyResponse(Context context, RequestCallBack<T> callBack, boolean showErrorMsgFromServer, boolean showDesc, boolean showProgress) {
        super(callBack);
        this.context = context;
        this.showErrorMsgFromServer = showErrorMsgFromServer;
        this.showDesc = showDesc;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgress) {
            UIUtil.showProgressDialog(context);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (showProgress) {
            UIUtil.dismissProgressDialog();
        }
    }

    @Override
    public NetMessage getBaseNetMessage(String content) {
        NetMessage netMsg = new NetMessage();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optString returns an empty string, not null, when the key is missing, so a reply
            // without "result" counts as a failure.
            netMsg.error_code = jsonObject.optString("result");
            String msg = jsonObject.optString("msg");
            netMsg.success = "succ".equals(netMsg.error_code);
            netMsg.desc = msg;
            if (!netMsg.success) {// 失败
                if (netMsg.desc != null && showErrorMsgFromServer) {
                    Toast.makeText(context, netMsg.desc, Toast.LENGTH_SHORT).show();
                }
                if (netMsg.error != null)
                    LogOut.d("error_desc:", netMsg.error);
            } else {
                if (showDesc && !TextUtils.isEmpty(msg))// 成功但有提示
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            return netMsg;
        } catch (Exception e) {
            e.printStackTrace();
            // 识别数据异常（数据未解析或接口返回的数据非json）
            netMsg.success = false;
            netMsg.desc = context.getString(R.string.toast_server_error);
            netMsg.error_code = e.toString();
            Log.e("getBaseNetMessage", e.toString());
            Toast.makeText(context, netMsg.desc, Toast.LENGTH_SHORT).show();
            return netMsg;
        }
    }

    @Override
    public Object getData(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // opt gives null when there is no "info" key, and a parse failure falls through to the
            // null below, so getContent must accept null.
            return jsonObject.opt("info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The base call hands the failed response to the callback before this toast is shown.
        super.onFailure(error, content);
        if (showErrorMsgFromServer)// 失败
            Toast.makeText(context, R.string.toast_net_connet_error, Toast.LENGTH_SHORT).show();
    }
}

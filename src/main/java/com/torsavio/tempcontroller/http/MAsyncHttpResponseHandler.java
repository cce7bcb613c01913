/*
 * Base handler that turns the async HTTP library's callbacks into calls on a RequestCallBack.
 * onStart records the time and calls start, and every reply ends in a call to end with a
 * NetResponse. A successful body goes through getResponse, which asks the subclass for the status
 * message, then the raw data, then the typed content. A transport failure instead yields a
 * NetResponse that holds only a connection-error NetMessage. Each instance stays in the shared
 * running set from construction until onFinish.
 */
package com.torsavio.tempcontroller.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torsavio.tempcontroller.util.LogOut;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class MAsyncHttpResponseHandler<T> extends AsyncHttpResponseHandler {
    /**
     * The library's handler holds a response handler only weakly, so a garbage collection before
     * the reply is delivered on the main thread would drop it: each is held here until it finishes.
     */
    private static final Set<Object> running = Collections.synchronizedSet(new HashSet<Object>());

    private RequestCallBack<T> callBack;
    /**
     * Set in onStart so that onSuccess can log how many milliseconds the request took.
     */
    private long startTime;

    private String url;

    public MAsyncHttpResponseHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
        running.add(this);
    }

    @Override
    public void onFinish() {
        running.remove(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
        if (callBack != null) {
            callBack.start();
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress reaches only callbacks that also implement RequestCallBakProgress; plain
        // callbacks never see it.
        if (callBack != null && callBack instanceof RequestCallBakProgress) {
            RequestCallBakProgress callBackProgress = (RequestCallBakProgress) callBack;
            callBackProgress.onProgress(bytesWritten, totalSize);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        LogOut.d("onFailure():", "error:" + error + "\ncontent:" + content);
        // content stays null here, so callers must check netMsg before reading it.
        NetResponse<T> response = new NetResponse<T>();
        NetMessage netMsg = new NetMessage();
        response.netMsg = netMsg;
        netMsg.success = false;
        netMsg.isConnetError = true;
        netMsg.desc = "Network connection is failed";
        netMsg.error = "error:" + error + "\ncontent:" + content;
        if (callBack != null) {
            callBack.end(response);
        }
    }

    @Override
    public void onSuccess(String content) {
        LogOut.d("------网络请求成功，" , "耗时：" + (System.currentTimeMillis() - startTime) + "------\r\n" + content);

        NetResponse<T> response = getResponse(content);
        if (callBack != null)
            callBack.end(response);

    }

    public NetResponse<T> getResponse(String content) {
        NetResponse<T> response = new NetResponse<T>();
        response.netMsg = getBaseNetMessage(content);
        // getData pulls the payload out of the raw body and getContent converts it to T; a null
        // from getData is passed straight on.
        response.content = getContent(getData(content));
        return response;
    }

    abstract public NetMessage getBaseNetMessage(String content);

    abstract public Object getData(String content);

    abstract public T getContent(Object data);
}

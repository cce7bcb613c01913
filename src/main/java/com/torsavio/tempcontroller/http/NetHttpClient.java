/*
 * Wraps one AsyncHttpClient bound to a context and a base host. For POST or GET it prefixes
 * relative paths with the host, logs the request and passes the handler to the library.
 */
package com.torsavio.tempcontroller.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.torsavio.tempcontroller.util.LogOut;

public class NetHttpClient {
    /**
     * Read only in the constructor, so a value of 10 gives a 10000 ms timeout, and later changes
     * affect only clients created afterwards.
     */
    public static int TIMEOUT_SECOND = 10;
    private AsyncHttpClient asyncHttpClient;
    private Context context;
    private String host;

    public NetHttpClient(Context context, String host) {
        this.context = context;
        this.host = host;
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(1000 * TIMEOUT_SECOND);// 连接超时
    }

    public <T> void post(String url, RequestParams params, MAsyncHttpResponseHandler<T> myResponse) {
        // A url that already contains host is sent as is; otherwise, when a handler is given, host
        // followed by url is sent and also stored on the handler.
        if (url != null && host != null && !url.contains(host)) {
            if (myResponse != null) {
                url = host + url;
                myResponse.setUrl(url);
            }
        }
        if (params != null)
            LogOut.d("", url + "\n" + params.toString());
        else
            LogOut.d("", url + "?");
        asyncHttpClient.post(context, url, params, myResponse);
    }

    public <T> void get(String url, RequestParams params, MAsyncHttpResponseHandler<T> myResponse) {
        if (url != null && host != null && !url.contains(host)) {
            if (myResponse != null) {
                url = host + url;
                myResponse.setUrl(url);
            }
        }
        if (params != null)
            LogOut.d("", url + "?" + params.toString());
        asyncHttpClient.get(context, url, params, myResponse);
    }
}

/*
 * Status part of every NetResponse: success and desc come from the server reply, while error and
 * isConnetError are set by the base handler when the connection itself fails.
 */
package com.torsavio.tempcontroller.http;

public class NetMessage {
    public boolean success;
    public String desc; // 描述
    public String error; // 失败时显示的错误内容

    public String error_code;
    public boolean isConnetError;   //是否网络连接异常

    @Override
    public String toString() {
        return "NetMessage{" +
                "success=" + success +
                ", desc='" + desc + '\'' +
                ", error='" + error + '\'' +
                ", error_code='" + error_code + '\'' +
                ", isConnetError=" + isConnetError +
                '}';
    }
}

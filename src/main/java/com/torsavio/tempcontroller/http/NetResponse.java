/*
 * Pairs the parsed status message with the typed payload; content stays null after connection
 * failures.
 */
package com.torsavio.tempcontroller.http;

public class NetResponse<T> {
    public NetMessage netMsg;// 通用返回信息，包括标示是否成功，状态码和提示内容
    public T content;    //返回内容

    @Override
    public String toString() {
        return "NetResponse{" +
                "netMsg=" + netMsg +
                ", content=" + content +
                '}';
    }
}

/*
 * start runs as a request begins, and end receives every outcome, failed or not.
 */
package com.torsavio.tempcontroller.http;

public interface RequestCallBack<T> {
    void start();
    void end(NetResponse<T> response);
}

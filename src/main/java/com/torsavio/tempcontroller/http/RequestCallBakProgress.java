/*
 * Callback that the base handler also feeds byte progress to, found by an instanceof check.
 */
package com.torsavio.tempcontroller.http;

public interface RequestCallBakProgress<T> extends RequestCallBack<T> {
    void onProgress(int bytesWritten, int totalSize);
}

/*
 * Receives transfer progress as a current length and a total length.
 */
package com.torsavio.tempcontroller.http;

/**
 * 进度条
 */
public interface OnProgress {
    void onProgress(int currentLength, int totalLength);
}

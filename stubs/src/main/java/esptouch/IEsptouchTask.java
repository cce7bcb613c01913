/*
 * A small stand-in for EspTouch's IEsptouchTask, written for this app from its callers. It is not the
 * library's code: it holds only the member the app calls.
 */
package esptouch;

import java.util.List;

/**
 * One pairing run that hands the Wi-Fi credentials to a device.
 */
public interface IEsptouchTask {

    /**
     * Runs on the calling thread until expectCount devices have answered or the time limit has passed.
     * The list is never empty: with no answer it holds one failed result.
     */
    List<IEsptouchResult> executeForResults(int expectCount);
}

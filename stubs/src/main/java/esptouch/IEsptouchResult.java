/*
 * A small stand-in for EspTouch's IEsptouchResult, written for this app from its callers. It is not the
 * library's code: it holds only the members the app calls.
 */
package esptouch;

/**
 * What one pairing run found for one device.
 */
public interface IEsptouchResult {

    /**
     * True when the device answered.
     */
    boolean isSuc();

    /**
     * The answering device's MAC as 12 hex digits, or null when it did not answer.
     */
    String getBssid();

    /**
     * True when the run was cancelled before it ended.
     */
    boolean isCancelled();
}

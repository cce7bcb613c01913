/*
 * A small stand-in for EspTouch's EsptouchTask, written for this app from its callers. It is not the
 * library's code and does not speak its radio protocol: the device is not rebuilt here, so it talks to
 * a device stand-in over plain UDP.
 *
 * Protocol: the system property tempcontroller.esptouch holds "host:port" of the device stand-in. One
 * datagram is sent there with the UTF-8 text "ssid\nbssid\npassword"; each device answers with one
 * datagram whose UTF-8 text is its MAC (12 hex digits), which becomes the result's bssid. Answers are
 * awaited for at most 6 seconds. With the property unset, or no answer in time, the result fails.
 */
package esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    /**
     * "host:port" of the device stand-in.
     */
    private static final String PROPERTY_ADDRESS = "tempcontroller.esptouch";

    private static final int TIMEOUT_MS = 6000;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String ssid;
    private final String bssid;
    private final String password;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this.ssid = apSsid;
        this.bssid = apBssid;
        this.password = apPassword;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectCount) {
        List<IEsptouchResult> results = new ArrayList<IEsptouchResult>();
        InetSocketAddress address = readAddress();
        if (address != null) {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                byte[] payload = (text(ssid) + "\n" + text(bssid) + "\n" + text(password)).getBytes(UTF_8);
                socket.send(new DatagramPacket(payload, payload.length, address));
                long deadline = System.currentTimeMillis() + TIMEOUT_MS;
                int wanted = Math.max(expectCount, 1);
                while (results.size() < wanted) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    socket.setSoTimeout((int) left);
                    byte[] buffer = new byte[1024];
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(reply);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    String mac = new String(reply.getData(), reply.getOffset(), reply.getLength(), UTF_8).trim();
                    results.add(new EsptouchResult(true, mac));
                }
            } catch (IOException e) {
                // Counted as no answer.
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
        if (results.isEmpty()) {
            results.add(new EsptouchResult(false, null));
        }
        return results;
    }

    /**
     * The device stand-in's address from the system property, or null when it is unset or unreadable.
     */
    private static InetSocketAddress readAddress() {
        String value = System.getProperty(PROPERTY_ADDRESS);
        if (value == null) {
            return null;
        }
        int colon = value.trim().lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            int port = Integer.parseInt(value.trim().substring(colon + 1));
            return new InetSocketAddress(value.trim().substring(0, colon), port);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static class EsptouchResult implements IEsptouchResult {
        private final boolean suc;
        private final String bssid;

        EsptouchResult(boolean suc, String bssid) {
            this.suc = suc;
            this.bssid = bssid;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    }
}

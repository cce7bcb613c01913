/*
 * A stand-in for a thermostat device waiting to be paired by EspTouch, run beside the stand-in for the
 * thermostat cloud service (see ThermostatService). It is not the device's firmware and speaks no radio
 * protocol: it listens on a UDP port on loopback, and for each datagram whose UTF-8 payload is
 * "ssid\nbssid\npassword" it answers the sender with one datagram holding its MAC as 12 lowercase hex
 * digits. The MAC is made at start, at random, one per stand-in.
 */
package service;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.SecureRandom;

public class DeviceStandIn {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final DatagramSocket socket;
    private final String mac;
    private final Thread thread;

    private DeviceStandIn(DatagramSocket socket, String mac) {
        this.socket = socket;
        this.mac = mac;
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "device-stand-in-" + mac);
        this.thread.setDaemon(true);
    }

    /**
     * Binds 127.0.0.1 at the given UDP port (0 = any free port) and starts answering.
     */
    public static DeviceStandIn start(int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        DeviceStandIn device = new DeviceStandIn(socket, randomMac());
        device.thread.start();
        return device;
    }

    public String mac() {
        return mac;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                String payload = new String(packet.getData(), packet.getOffset(), packet.getLength(), UTF_8);
                // ssid, bssid and password, one a line; anything else is not a pairing request.
                if (payload.split("\n", 3).length < 3) {
                    continue;
                }
                byte[] answer = mac.getBytes(UTF_8);
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("DeviceStandIn: " + e);
                }
            }
        }
    }

    /**
     * A unicast, locally administered MAC, so it can never be a vendor's.
     */
    private static String randomMac() {
        byte[] bytes = new byte[6];
        new SecureRandom().nextBytes(bytes);
        bytes[0] = (byte) ((bytes[0] & 0xfc) | 0x02);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }
}

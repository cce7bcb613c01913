/*
 * A stand-in for the thermostat cloud service behind the app's dao.ServerDao, run on loopback for runs
 * and tests. It is not the real service: that one commands real devices and cannot be had here. This
 * one answers every ServerDao call that the screens make (form posts to HOST + "api.php/..."), as
 * {"result":"succ","msg":"","info":...} or {"result":"fail","msg":reason,"info":""}, doing the work from
 * what it is sent and keeping its state (accounts, homes, devices) in memory (see Cloud). It also serves
 * the agreement page (GET api.php/agreement). Its main also starts a DeviceStandIn for EspTouch pairing.
 *
 * Point the app at it with the system property tempcontroller.host=http://127.0.0.1:PORT/ (and the
 * EspTouch stand-in with tempcontroller.esptouch=127.0.0.1:UDPPORT).
 */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThermostatService {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String API = "/api.php/";
    private static final String AGREEMENT = API + "agreement";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Cloud cloud = new Cloud();

    private ThermostatService(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /**
     * Binds 127.0.0.1 at the given port (0 = any free port) and starts serving.
     */
    public static ThermostatService start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        final ThermostatService service = new ThermostatService(server, executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    service.serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(executor);
        server.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * args[0]: HTTP port (default 8080); args[1]: UDP port of the device stand-in (default HTTP port + 1).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ThermostatService service = start(port);
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : service.port() + 1;
        DeviceStandIn device = DeviceStandIn.start(udpPort);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        System.out.println("ThermostatService listening on http://" + host + ":" + service.port() + "/");
        System.out.println("DeviceStandIn on udp " + host + ":" + device.port() + ", MAC " + device.mac());
        System.out.println("App settings: -Dtempcontroller.host=http://" + host + ":" + service.port()
                + "/ -Dtempcontroller.esptouch=" + host + ":" + device.port());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (AGREEMENT.equals(path) || (AGREEMENT + "/").equals(path)) {
            send(exchange, 200, "text/html; charset=utf-8", agreementPage());
            return;
        }
        Cloud.Reply reply = null;
        if (path.startsWith(API)) {
            Map<String, String> params = new HashMap<String, String>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            readForm(new String(readAll(exchange.getRequestBody()), UTF_8), params);
            String call = path.substring(API.length());
            if (call.endsWith("/")) {
                call = call.substring(0, call.length() - 1);
            }
            reply = cloud.handle(call, params);
        }
        if (reply == null) {
            send(exchange, 404, "application/json; charset=utf-8",
                    Json.write(Cloud.Reply.fail("Unknown call " + path).body()));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", Json.write(reply.body()));
        }
    }

    /**
     * application/x-www-form-urlencoded, UTF-8; a field sent twice keeps its last value.
     */
    private static void readForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String agreementPage() {
        return "<!DOCTYPE html>\n"
                + "<html><head><meta charset=\"utf-8\"><title>User agreement</title></head>\n"
                + "<body>\n"
                + "<h1>User agreement</h1>\n"
                + "<p>By registering you agree that the thermostat service keeps your account, your homes and"
                + " your devices, with their settings, so that it can show and control them for you.</p>\n"
                + "<p>Your position is used only to tell how far you are from your homes.</p>\n"
                + "</body></html>\n";
    }
}

/*
 * Part of the stand-in for the thermostat cloud service (see ThermostatService): its state, kept in
 * memory, and the work of each call. Not the real service's code. Every answer follows from what the
 * calls have sent and stored; all values travel as strings, as the app's beans read them.
 */
package service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers each API call in-process: handle, synchronized on the instance, picks a method by the
 * call path and returns null for a path it does not know, so each call reads and changes the
 * shared maps one at a time. Accounts, homes and devices live in maps keyed by string ids taken
 * from counters that start at 1 and only count up, so an id is not handed out again after a
 * delete. Accounts are also kept by name for register and login. Homes and devices hold their
 * fields in string maps, and changes to a home's holiday, leave or scale settings are copied onto
 * its devices.
 */
final class Cloud {

    /**
     * One answer: {"result":"succ","msg":"","info":info} or {"result":"fail","msg":msg,"info":""}.
     */
    static final class Reply {
        final boolean ok;
        final String msg;
        final Object info;

        private Reply(boolean ok, String msg, Object info) {
            this.ok = ok;
            this.msg = msg;
            this.info = info;
        }

        static Reply succ(Object info) {
            return new Reply(true, "", info == null ? "" : info);
        }

        static Reply fail(String msg) {
            return new Reply(false, msg, "");
        }

        Map<String, Object> body() {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("result", ok ? "succ" : "fail");
            m.put("msg", msg);
            m.put("info", info);
            return m;
        }
    }

    private static final class Account {
        String id;
        String name;
        String password;
        String nick;
        String language;
        String lon;
        String lat;
        /** The first position the phone sent with the index call. */
        String firstLon;
        String firstLat;
        int resetRequests;
        final List<Home> homes = new ArrayList<Home>();
    }

    private static final class Home {
        String id;
        Account owner;
        /** a_name, lon, lat and the home's settings, by the names the app reads. */
        final Map<String, String> v = new LinkedHashMap<String, String>();
        final List<Device> devices = new ArrayList<Device>();
    }

    private static final class Device {
        String id;
        Home home;
        /** The device's fields, by the names of DeviceDetail (speed included; e_id is the type). */
        final Map<String, String> v = new LinkedHashMap<String, String>();
        /** Weekly programme text (program_mode_con) per program_mode. */
        final Map<String, String> programmes = new HashMap<String, String>();
        /** Hot-water programme text (hw) per program_mode. */
        final Map<String, String> hotWater = new HashMap<String, String>();
    }

    /** The working mode a new device starts in, per type: cool, heat, manual socket, manual switch, ventilate. */
    private static final Map<String, String> START_PATTERN = new HashMap<String, String>();

    static {
        START_PATTERN.put("1", "1");
        START_PATTERN.put("2", "2");
        START_PATTERN.put("3", "8");
        START_PATTERN.put("4", "10");
        START_PATTERN.put("5", "3");
    }

    /** Temperatures kept in the home's scale: converted when the home's temper_type changes. */
    private static final List<String> WHOLE_DEGREES = Arrays.asList("e_tempera", "holding_temperature", "antifreeze");

    private final Map<String, Account> accountsByName = new HashMap<String, Account>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Home> homes = new HashMap<String, Home>();
    private final Map<String, Device> devices = new HashMap<String, Device>();
    private int nextAccount = 1;
    private int nextHome = 1;
    private int nextDevice = 1;

    /**
     * call is the path after "api.php/", e.g. "User/login"; p holds the form fields sent.
     */
    synchronized Reply handle(String call, Map<String, String> p) {
        switch (call) {
            case "User/register":
                return register(p);
            case "User/login":
                return login(p);
            case "User/editpass":
                return resetPassword(p);
            case "Index/my_address":
                return homeList(p);
            case "Index/add_address":
                return addHome(p);
            case "Index/edit_address":
                return editHome(p);
            case "Index/del_address":
                return deleteHome(p);
            case "Index/index":
                return index(p);
            case "Index/add_eq":
                return addDevice(p);
            case "Index/del_eq":
                return deleteDevice(p);
            case "Index/my_eq_list":
                return deviceList(p);
            case "Index/eq_read":
                return readDevice(p);
            case "Index/edit_temper":
                return editDevice(p, "temperature", "e_tempera");
            case "Index/edit_speed":
                return editDevice(p, "windspeed", "speed");
            case "Index/edit_mode":
                return editDevice(p, "pattern", "pattern");
            case "Index/edit_switch":
                return editDevice(p, "state", "state");
            case "Index/on_holiday":
                return editDevice(p, "holiday", "holiday");
            case "Index/optimized_startup":
                return editDevice(p, "optimized", "optimized_startup");
            case "Index/parameter":
                return setParameters(p);
            case "Index/program_mode":
                return setProgramme(p);
            case "Index/sele_program_mode":
                return readProgramme(p);
            case "Index/hw":
                return setHotWater(p);
            case "Index/sele_hw":
                return readHotWater(p);
            case "Index/edit_leave_days":
                return setLeaveDays(p);
            case "Index/sele_leave_days":
                return readHomeFields(p, "e_id", "leave_days");
            case "Index/edit_holiday":
                return setHomeFields(p, "holiday", "holiday_startime", "holiday_endtime");
            case "Index/sele_holiday":
                return readHomeFields(p, "a_id", "holiday", "holiday_startime", "holiday_endtime");
            case "Index/edit_time_zone":
                return setHomeFields(p, "time_zone");
            case "Index/sele_time_zone":
                return readHomeFields(p, "a_id", "time_zone");
            case "Index/edit_geo":
                return setHomeFields(p, "leaves", "leave_content", "return_content");
            case "Index/sele_geo":
                return readHomeFields(p, "a_id", "leaves", "leave_content", "return_content");
            case "Index/edit_temper_type":
                return setTemperatureScale(p);
            case "Index/sele_temper_type":
                return readHomeFields(p, "a_id", "temper_type");
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private Reply register(Map<String, String> p) {
        String name = p.get("name");
        String password = p.get("password");
        if (isEmpty(name) || isEmpty(password)) {
            return Reply.fail("Name and password are required");
        }
        if (accountsByName.containsKey(name)) {
            return Reply.fail("This account is already registered");
        }
        Account a = new Account();
        a.id = String.valueOf(nextAccount++);
        a.name = name;
        a.password = password;
        a.nick = text(p.get("nick"));
        a.language = text(p.get("language"));
        a.lon = text(p.get("lon"));
        a.lat = text(p.get("lat"));
        accountsByName.put(name, a);
        accounts.put(a.id, a);
        return Reply.succ(a.id);
    }

    private Reply login(Map<String, String> p) {
        Account a = accountsByName.get(text(p.get("name")));
        if (a == null) {
            return Reply.fail("This account is not registered");
        }
        if (!a.password.equals(p.get("password"))) {
            return Reply.fail("Wrong password");
        }
        if (p.get("language") != null) {
            a.language = p.get("language");
        }
        int deviceCount = 0;
        List<Object> homeBeans = new ArrayList<Object>();
        for (Home h : a.homes) {
            deviceCount += h.devices.size();
            homeBeans.add(homeBean(h));
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("u_id", a.id);
        user.put("name", a.name);
        user.put("nike", a.nick);
        user.put("a_num", String.valueOf(a.homes.size()));
        user.put("eq_num", String.valueOf(deviceCount));
        user.put("a_list", homeBeans);
        return Reply.succ(user);
    }

    /**
     * There is no mail here: the request is counted on the account and logged.
     */
    private Reply resetPassword(Map<String, String> p) {
        Account a = accountsByName.get(text(p.get("name")));
        if (a == null) {
            return Reply.fail("This account is not registered");
        }
        a.resetRequests++;
        System.out.println("ThermostatService: password reset requested for " + a.name);
        return Reply.succ("");
    }

    private void notePosition(Account a, String lon, String lat) {
        if (a.firstLon == null && !isEmpty(lon) && !isEmpty(lat)) {
            a.firstLon = lon;
            a.firstLat = lat;
        }
    }

    // ------------------------------------------------------------------ homes

    private Reply homeList(Map<String, String> p) {
        Account a = accounts.get(text(p.get("u_id")));
        if (a == null) {
            return Reply.fail("Unknown user");
        }
        List<Object> list = new ArrayList<Object>();
        for (Home h : a.homes) {
            list.add(homeBean(h));
        }
        return Reply.succ(list);
    }

    /**
     * The home takes the coordinates sent; without them, those the account registered with, else the
     * first position the phone sent.
     */
    private Reply addHome(Map<String, String> p) {
        Account a = accounts.get(text(p.get("u_id")));
        if (a == null) {
            return Reply.fail("Unknown user");
        }
        String name = p.get("name");
        if (isEmpty(name)) {
            return Reply.fail("The home needs a name");
        }
        String lon = text(p.get("long"));
        String lat = text(p.get("lat"));
        if (isEmpty(lon) || isEmpty(lat)) {
            lon = !isEmpty(a.lon) ? a.lon : text(a.firstLon);
            lat = !isEmpty(a.lat) ? a.lat : text(a.firstLat);
        }
        Home h = new Home();
        h.id = String.valueOf(nextHome++);
        h.owner = a;
        h.v.put("a_name", name);
        h.v.put("lon", lon);
        h.v.put("lat", lat);
        h.v.put("temper_type", "0");
        h.v.put("time_zone", "0");
        h.v.put("holiday", "0");
        h.v.put("holiday_startime", "");
        h.v.put("holiday_endtime", "");
        h.v.put("leaves", "1");
        h.v.put("leave_content", "");
        h.v.put("return_content", "");
        h.v.put("leave_days", "1");
        a.homes.add(h);
        homes.put(h.id, h);
        return Reply.succ(h.id);
    }

    private Reply editHome(Map<String, String> p) {
        Home h = homes.get(text(p.get("a_id")));
        if (h == null) {
            return Reply.fail("Unknown home");
        }
        String name = p.get("name");
        if (isEmpty(name)) {
            return Reply.fail("The home needs a name");
        }
        h.v.put("a_name", name);
        if (!isEmpty(p.get("long")) && !isEmpty(p.get("lat"))) {
            h.v.put("lon", p.get("long"));
            h.v.put("lat", p.get("lat"));
        }
        return Reply.succ("");
    }

    /**
     * A home that still holds devices is kept, with msg 10001.
     */
    private Reply deleteHome(Map<String, String> p) {
        Home h = homes.get(text(p.get("a_id")));
        if (h == null) {
            return Reply.fail("Unknown home");
        }
        if (!h.devices.isEmpty()) {
            return Reply.fail("10001");
        }
        homes.remove(h.id);
        h.owner.homes.remove(h);
        return Reply.succ("");
    }

    /**
     * Stores each named field that was sent on the home. Holiday and leave settings of a home reach
     * its devices too.
     */
    private Reply setHomeFields(Map<String, String> p, String... fields) {
        Home h = homes.get(text(p.get("a_id")));
        if (h == null) {
            return Reply.fail("Unknown home");
        }
        for (String f : fields) {
            String value = p.get(f);
            if (value != null) {
                h.v.put(f, value);
                if (f.startsWith("holiday")) {
                    for (Device d : h.devices) {
                        d.v.put(f, value);
                    }
                }
            }
        }
        return Reply.succ("");
    }

    /**
     * Answers a_id (under the key idKey) and the named fields of the home.
     */
    private Reply readHomeFields(Map<String, String> p, String idKey, String... fields) {
        Home h = homes.get(text(p.get("a_id")));
        if (h == null) {
            return Reply.fail("Unknown home");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(idKey, h.id);
        for (String f : fields) {
            m.put(f, h.v.get(f));
        }
        return Reply.succ(m);
    }

    /**
     * With eq_id, the device's away state (leave_days, mirrored in standbys: "2" away, "1" home);
     * without, the home's, passed on to each of its devices.
     */
    private Reply setLeaveDays(Map<String, String> p) {
        String days = p.get("leave_days");
        if (isEmpty(days)) {
            return Reply.fail("Missing leave_days");
        }
        if (!isEmpty(p.get("eq_id"))) {
            Device d = devices.get(p.get("eq_id"));
            if (d == null) {
                return Reply.fail("Unknown device");
            }
            d.v.put("leave_days", days);
            d.v.put("standbys", days);
            return Reply.succ("");
        }
        Home h = homes.get(text(p.get("a_id")));
        if (h == null) {
            return Reply.fail("Unknown home");
        }
        h.v.put("leave_days", days);
        for (Device d : h.devices) {
            d.v.put("leave_days", days);
            d.v.put("standbys", days);
        }
        return Reply.succ("");
    }

    /**
     * temper_type "1" is Fahrenheit, else Celsius. The temperatures held for the home's devices are
     * converted to the new scale.
     */
    private Reply setTemperatureScale(Map<String, String> p) {
        Home h = homes.get(text(p.get("a_id")));
        if (h == null) {
            return Reply.fail("Unknown home");
        }
        String scale = p.get("temper_type");
        if (isEmpty(scale)) {
            return Reply.fail("Missing temper_type");
        }
        boolean wasF = "1".equals(h.v.get("temper_type"));
        boolean isF = "1".equals(scale);
        h.v.put("temper_type", scale);
        if (wasF != isF) {
            for (Device d : h.devices) {
                convert(d, isF);
            }
        }
        return Reply.succ("");
    }

    private static void convert(Device d, boolean toF) {
        Double measured = number(d.v.get("tempera"));
        if (measured != null) {
            d.v.put("tempera", String.format(Locale.ROOT, "%.1f", scale(measured, toF)));
        }
        for (String f : WHOLE_DEGREES) {
            Double value = number(d.v.get(f));
            if (value != null) {
                d.v.put(f, String.valueOf(Math.round(scale(value, toF))));
            }
        }
    }

    private static double scale(double t, boolean toF) {
        return toF ? t * 9 / 5 + 32 : (t - 32) * 5 / 9;
    }

    // ------------------------------------------------------------------ devices

    /**
     * de_id is the type code, mac_id the device's MAC, name its place name. A device (type and MAC)
     * is bound once.
     */
    private Reply addDevice(Map<String, String> p) {
        Account a = accounts.get(text(p.get("u_id")));
        if (a == null) {
            return Reply.fail("Unknown user");
        }
        Home h = homes.get(text(p.get("a_id")));
        if (h == null || h.owner != a) {
            return Reply.fail("Unknown home");
        }
        String type = text(p.get("de_id"));
        if (!START_PATTERN.containsKey(type)) {
            return Reply.fail("Unknown device type");
        }
        String mac = p.get("mac_id");
        if (isEmpty(mac)) {
            return Reply.fail("Missing device MAC");
        }
        if (find(null, type, mac) != null) {
            return Reply.fail("This device is already added");
        }
        boolean fahrenheit = "1".equals(h.v.get("temper_type"));
        Device d = new Device();
        d.id = String.valueOf(nextDevice++);
        d.home = h;
        d.v.put("eq_name", text(p.get("name")));
        d.v.put("image", "");
        d.v.put("e_id", type);
        d.v.put("mac_id", mac);
        d.v.put("home_id", text(p.get("home_id")));
        // Its own readings, and the settings a new device starts with (in Celsius).
        d.v.put("tempera", "21.5");
        d.v.put("humidity", "45");
        d.v.put("e_tempera", "20");
        d.v.put("antifreeze", "7");
        d.v.put("delay_time", "0");
        d.v.put("temperature_difference", "1");
        d.v.put("holding_temperature", "20");
        d.v.put("holding_time", "0");
        d.v.put("keyboards", "2");
        d.v.put("keyboards_pass", "0000");
        d.v.put("pattern", START_PATTERN.get(type));
        d.v.put("pattern_name", "");
        d.v.put("program_mode", "1");
        d.v.put("leave_days", "1");
        d.v.put("holiday", "0");
        d.v.put("holiday_startime", "");
        d.v.put("holiday_endtime", "");
        d.v.put("standbys", "1");
        d.v.put("state", "1");
        d.v.put("speed", "1");
        // The firmware version is the device's own; a device that reports one hands it on with the add.
        d.v.put("versions", p.containsKey("versions") ? text(p.get("versions")) : "1");
        d.v.put("optimized_startup", "0");
        if (fahrenheit) {
            convert(d, true);
        }
        h.devices.add(d);
        devices.put(d.id, d);
        return Reply.succ(d.id);
    }

    /**
     * eq_id is "type-MAC": the account's device of that type and MAC goes.
     */
    private Reply deleteDevice(Map<String, String> p) {
        Account a = accounts.get(text(p.get("u_id")));
        if (a == null) {
            return Reply.fail("Unknown user");
        }
        String id = text(p.get("eq_id"));
        int dash = id.indexOf('-');
        Device d = dash < 0 ? null : find(a, id.substring(0, dash), id.substring(dash + 1));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        d.home.devices.remove(d);
        devices.remove(d.id);
        return Reply.succ("");
    }

    /**
     * The home's devices as ManagerDeviceActivity reads them: eq_id is the type code, with mac_id.
     */
    private Reply deviceList(Map<String, String> p) {
        Account a = accounts.get(text(p.get("u_id")));
        if (a == null) {
            return Reply.fail("Unknown user");
        }
        Home h = homes.get(text(p.get("a_id")));
        if (h == null || h.owner != a) {
            return Reply.fail("Unknown home");
        }
        List<Object> list = new ArrayList<Object>();
        for (Device d : h.devices) {
            list.add(deviceBean(d, d.v.get("e_id")));
        }
        return Reply.succ(list);
    }

    /**
     * The home asked for (else the account's first) with its devices, eq_id each device's own id,
     * and the distance in whole metres from the phone's long/lat to the home.
     */
    private Reply index(Map<String, String> p) {
        Account a = accounts.get(text(p.get("u_id")));
        if (a == null) {
            return Reply.fail("Unknown user");
        }
        String lon = text(p.get("long"));
        String lat = text(p.get("lat"));
        notePosition(a, lon, lat);
        Home h = homes.get(text(p.get("a_id")));
        if (h == null || h.owner != a) {
            if (a.homes.isEmpty()) {
                return Reply.fail("No home yet");
            }
            h = a.homes.get(0);
        }
        List<Object> list = new ArrayList<Object>();
        for (Device d : h.devices) {
            list.add(deviceBean(d, d.id));
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("lon", h.v.get("lon"));
        m.put("lat", h.v.get("lat"));
        m.put("distance", distance(lon, lat, h.v.get("lon"), h.v.get("lat")));
        m.put("a_id", h.id);
        m.put("a_name", h.v.get("a_name"));
        m.put("temper_type", h.v.get("temper_type"));
        m.put("eq_list", list);
        return Reply.succ(m);
    }

    /**
     * e_id is the device's own id. Answers the whole DeviceDetail.
     */
    private Reply readDevice(Map<String, String> p) {
        Device d = devices.get(text(p.get("e_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        Home h = d.home;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("eq_id", d.id);
        m.put("eq_name", d.v.get("eq_name"));
        m.put("image", d.v.get("image"));
        m.put("a_id", h.id);
        m.put("a_name", h.v.get("a_name"));
        for (String f : new String[]{"tempera", "e_tempera", "humidity", "antifreeze", "delay_time",
                "temperature_difference", "holding_temperature", "holding_time", "keyboards", "keyboards_pass",
                "pattern", "program_mode", "leave_days"}) {
            m.put(f, d.v.get(f));
        }
        m.put("temper_type", h.v.get("temper_type"));
        m.put("time_zone", h.v.get("time_zone"));
        for (String f : new String[]{"holiday", "holiday_startime", "holiday_endtime", "standbys", "state",
                "pattern_name", "e_id", "speed"}) {
            m.put(f, d.v.get(f));
        }
        m.put("leave_geo", h.v.get("leave_content"));
        m.put("return_geo", h.v.get("return_content"));
        m.put("versions", d.v.get("versions"));
        m.put("leavestate", h.v.get("leaves"));
        m.put("optimized_startup", d.v.get("optimized_startup"));
        return Reply.succ(m);
    }

    private Reply editDevice(Map<String, String> p, String param, String field) {
        Device d = devices.get(text(p.get("eq_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        String value = p.get(param);
        if (isEmpty(value)) {
            return Reply.fail("Missing " + param);
        }
        d.v.put(field, value);
        return Reply.succ("");
    }

    private Reply setParameters(Map<String, String> p) {
        Device d = devices.get(text(p.get("eq_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        for (String f : new String[]{"program_mode", "antifreeze", "delay_time", "temperature_difference",
                "holding_temperature", "holding_time", "keyboards", "keyboards_pass", "standbys", "pattern"}) {
            if (p.get(f) != null) {
                d.v.put(f, p.get(f));
            }
        }
        return Reply.succ("");
    }

    /**
     * Sets the device's program_mode; a non-empty content is kept as that mode's weekly programme.
     */
    private Reply setProgramme(Map<String, String> p) {
        Device d = devices.get(text(p.get("eq_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        String mode = p.get("program_mode");
        if (isEmpty(mode)) {
            return Reply.fail("Missing program_mode");
        }
        d.v.put("program_mode", mode);
        if (!isEmpty(p.get("content"))) {
            d.programmes.put(mode, p.get("content"));
        }
        return Reply.succ("");
    }

    private Reply readProgramme(Map<String, String> p) {
        Device d = devices.get(text(p.get("eq_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        String mode = isEmpty(p.get("program_mode")) ? d.v.get("program_mode") : p.get("program_mode");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("a_id", d.home.id);
        m.put("eq_id", d.id);
        m.put("program_mode", mode);
        m.put("program_mode_con", text(d.programmes.get(mode)));
        return Reply.succ(m);
    }

    private Reply setHotWater(Map<String, String> p) {
        Device d = devices.get(text(p.get("eq_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        String mode = p.get("program_mode");
        if (isEmpty(mode)) {
            return Reply.fail("Missing program_mode");
        }
        d.hotWater.put(mode, text(p.get("content")));
        return Reply.succ("");
    }

    private Reply readHotWater(Map<String, String> p) {
        Device d = devices.get(text(p.get("eq_id")));
        if (d == null) {
            return Reply.fail("Unknown device");
        }
        String mode = isEmpty(p.get("program_mode")) ? d.v.get("program_mode") : p.get("program_mode");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("e_id", d.id);
        m.put("a_id", d.home.id);
        m.put("hw", text(d.hotWater.get(mode)));
        m.put("program_mode", mode);
        return Reply.succ(m);
    }

    /**
     * The device of that type and MAC (MAC case ignored), among the account's or, with a null
     * account, among all.
     */
    private Device find(Account a, String type, String mac) {
        for (Device d : devices.values()) {
            if ((a == null || d.home.owner == a) && type.equals(d.v.get("e_id"))
                    && mac.equalsIgnoreCase(d.v.get("mac_id"))) {
                return d;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ shapes and helpers

    private static Map<String, Object> homeBean(Home h) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("a_id", h.id);
        m.put("a_name", h.v.get("a_name"));
        m.put("temper_type", h.v.get("temper_type"));
        m.put("lon", h.v.get("lon"));
        m.put("lat", h.v.get("lat"));
        return m;
    }

    /**
     * A DeviceBean; eqId is the device's own id (index) or its type code (my_eq_list).
     */
    private static Map<String, Object> deviceBean(Device d, String eqId) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("eq_id", eqId);
        m.put("eq_name", d.v.get("eq_name"));
        m.put("image", d.v.get("image"));
        for (String f : new String[]{"tempera", "holding_temperature", "holding_time", "e_tempera",
                "temperature_difference", "e_id", "humidity"}) {
            m.put(f, d.v.get(f));
        }
        m.put("temper_type", d.home.v.get("temper_type"));
        for (String f : new String[]{"pattern", "pattern_name", "optimized_startup", "state"}) {
            m.put(f, d.v.get(f));
        }
        m.put("speeds", d.v.get("speed"));
        for (String f : new String[]{"versions", "holiday", "holiday_startime", "holiday_endtime", "standbys",
                "mac_id"}) {
            m.put(f, d.v.get(f));
        }
        return m;
    }

    /**
     * Great-circle distance (haversine) in whole metres, or "" when a position is missing.
     */
    static String distance(String lon1, String lat1, String lon2, String lat2) {
        Double x1 = number(lon1), y1 = number(lat1), x2 = number(lon2), y2 = number(lat2);
        if (x1 == null || y1 == null || x2 == null || y2 == null) {
            return "";
        }
        double phi1 = Math.toRadians(y1), phi2 = Math.toRadians(y2);
        double dPhi = Math.toRadians(y2 - y1), dLambda = Math.toRadians(x2 - x1);
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        double metres = 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        return String.valueOf(Math.round(metres));
    }

    private static Double number(String s) {
        if (isEmpty(s)) {
            return null;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}

/*
 * Holds one device entry as public strings, plus a boolean isAdd flag. The five TYPE constants
 * give the type codes 1 to 5 as strings; they are static but not final.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    public static String TYPE_AIR_CONDITION = "1";
    public static String TYPE_HEATING = "2";
    public static String TYPE_SOCKET = "3";
    public static String TYPE_SWITCH = "4";
    public static String TYPE_CO2 = "5";
    public String eq_id;
    public String eq_name;
    public String image;
    public String tempera;
    public String holding_temperature;
    public String holding_time;
    public String e_tempera;
    public String temperature_difference;
    public String e_id;
    public String humidity;
    public String temper_type;
    public String pattern;
    public String pattern_name;
    public String optimized_startup;
    public String state;
    public String speeds;
    public String versions;
    public String holiday;
    public String holiday_startime;
    public String holiday_endtime;
    public String standbys;
    public String mac_id;//设备的mac的地址
    /**
     * The only non-string field; it is a plain boolean that starts as false.
     */
    public boolean isAdd;
}

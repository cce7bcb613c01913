/*
 * Flat holder for one device's settings and readings; every value is a public String and the class
 * has no methods. Unlike DeviceDetail, it does not implement Serializable, uses e_id and e_name
 * for identity and adds an e_type field.
 */
package com.torsavio.tempcontroller.bean;

public class Equipment {
    public String e_id;
    public String holiday_endtime;
    public String holiday_startime;
    public String holiday;
    public String e_name;
    public String tempera;
    public String e_tempera;
    public String temperature_difference;
    public String holding_temperature;
    public String holding_time;
    public String pattern_name;
    public String temper_type;
    public String delay_time;
    public String standbys;
    public String leave_days;
    public String leave_geo;
    public String return_geo;
    public String leavestate;
    public String antifreeze;
    public String humidity;
    public String speed;
    public String e_type;
    public String state;
    public String image;
    public String time_zone;
    public String pattern;
    public String program_mode;
    public String keyboards;
}

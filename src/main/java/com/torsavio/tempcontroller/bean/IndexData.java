/*
 * One home with its coordinates and distance, plus the devices in it as DeviceBean entries.
 */
package com.torsavio.tempcontroller.bean;

import java.util.List;

public class IndexData {

    public String lon;
    public String lat;
    public String distance;
    public String a_id;
    public String a_name;
    public String temper_type;
    public List<DeviceBean> eq_list;

}

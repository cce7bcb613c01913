/*
 * One home, with its id, name, temper_type and coordinates, all stored as strings. User keeps a
 * list of these, and ResultPlaceList holds them in its eq_list.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {

    public String a_id;
    public String a_name;
    public String temper_type;
    public String lon;
    public String lat;

    @Override
    public String toString() {
        return "HomeBaen{" +
                "a_id='" + a_id + '\'' +
                ", a_name='" + a_name + '\'' +
                ", temper_type='" + temper_type + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}

/*
 * Names a device location; the constructor sets only ho_name, so ho_id stays null until it is
 * assigned.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class DeviceLocationBean implements Serializable {
    public String ho_id;
    public String ho_name;

    public DeviceLocationBean(String ho_name) {
        this.ho_name = ho_name;
    }

    @Override
    public String toString() {
        return "DeviceLocationBean{" +
                "ho_id='" + ho_id + '\'' +
                ", ho_name='" + ho_name + '\'' +
                '}';
    }
}

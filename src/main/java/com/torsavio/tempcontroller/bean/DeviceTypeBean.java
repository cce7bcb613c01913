/*
 * Identifies one device type by eq_id, with a name and an image. The no-argument constructor
 * leaves every field null, and the other one sets only eq_id.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class DeviceTypeBean implements Serializable {

    public String eq_id;
    public String eq_name;
    public String image;

    public DeviceTypeBean() {
    }

    public DeviceTypeBean(String eq_id) {
        this.eq_id = eq_id;
    }

    @Override
    public String toString() {
        return "DeviceTypeBean{" +
                "eq_id='" + eq_id + '\'' +
                ", eq_name='" + eq_name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}

/*
 * Holds the time_zone text for one a_id, in a Serializable form that can be passed between
 * screens.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class ResultTimeZone implements Serializable {

    public String a_id;
    public String time_zone;

    @Override
    public String toString() {
        return "Data{" +
                "e_id='" + a_id + '\'' +
                ", time_zone='" + time_zone + '\'' +
                '}';
    }
}

/*
 * Holds one device's e_id and its leave_days value, both as strings, in a Serializable form.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class ResultLeavingTime implements Serializable {

    public String e_id;
    public String leave_days;

    @Override
    public String toString() {
        return "Data{" +
                "e_id='" + e_id + '\'' +
                ", leave_days='" + leave_days + '\'' +
                '}';
    }
}

/*
 * Holds the temper_type for one a_id as text, in a Serializable form that can be passed between
 * screens.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class ResultTempModel implements Serializable {
    public String a_id;
    public String temper_type;

    @Override
    public String toString() {
        return "Data{" +
                "e_id='" + a_id + '\'' +
                ", temper_type='" + temper_type + '\'' +
                '}';
    }
}

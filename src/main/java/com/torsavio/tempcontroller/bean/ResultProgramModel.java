/*
 * Holds program_mode and its program_mode_con value for device eq_id within home a_id. All four
 * fields are strings, and the class is Serializable.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class ResultProgramModel implements Serializable {

    public String a_id;
    public String eq_id;
    public String program_mode;
    public String program_mode_con;


    @Override
    public String toString() {
        return "Data{" +
                "e_id='" + a_id + '\'' +
                ", eq_id='" + eq_id + '\'' +
                ", program_mode='" + program_mode + '\'' +
                ", program_mode_con='" + program_mode_con + '\'' +
                '}';
    }
}

/*
 * Holds the holiday flag and its start and end times for one a_id, kept as text. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class ResultHoliday implements Serializable {

    public String a_id;
    public String holiday;
    public String holiday_startime;
    public String holiday_endtime;


    @Override
    public String toString() {
        return "Data{" +
                "e_id='" + a_id + '\'' +
                ", holiday='" + holiday + '\'' +
                ", holiday_startime='" + holiday_startime + '\'' +
                ", holiday_endtime='" + holiday_endtime + '\'' +
                '}';
    }
}

/*
 * Holds the leave and return content and the leaves value for one a_id, all as strings. Because it
 * is Serializable, it can be put in an Intent or Bundle.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

public class ResultGEO implements Serializable {
    public String a_id;
    public String leave_content;
    public String leaves;
    public String return_content;


    @Override
    public String toString() {
        return "Data{" +
                "e_id='" + a_id + '\'' +
                ", leave_content='" + leave_content + '\'' +
                ", return_content='" + return_content + '\'' +
                ", leaves='" + leaves + '\'' +
                '}';
    }
}

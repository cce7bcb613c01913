/*
 * One place with its distance, its coordinates and a list of HomeBean entries in eq_list. toString
 * includes the list, so each HomeBean is printed through its own toString.
 */
package com.torsavio.tempcontroller.bean;

import java.util.List;

public class ResultPlaceList {
    public String a_id;
    public String a_name;
    public String distance;//距离
    public String lon;//位置
    public String lat;//位置
    public List<HomeBean> eq_list;//设备列表
    @Override
    public String toString() {
        return "ResultPlaceList{" +
                "a_id='" + a_id + '\'' +
                ", a_name='" + a_name + '\'' +
                ", distance='" + distance + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", eq_list=" + eq_list +
                '}';
    }


}

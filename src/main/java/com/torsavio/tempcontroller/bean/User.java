/*
 * The signed-in user, with ids, names, counts and the list of homes. BaseActivity stores it as
 * JSON under the user key, and its toString leaves out a_num and eq_num.
 */
package com.torsavio.tempcontroller.bean;

import java.util.List;

public class User {

    public String u_id;
    public String name;
    public String nike;
    public String a_num;
    public String eq_num;
    public List<HomeBean> a_list;//家庭列表

    @Override
    public String toString() {
        return "User{" +
                "u_id='" + u_id + '\'' +
                ", name='" + name + '\'' +
                ", nike='" + nike + '\'' +
                ", a_list=" + a_list +
                '}';
    }
}

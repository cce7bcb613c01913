/*
 * Carries the full settings of one device, including its home, readings, modes, holiday window and
 * leave and return data. Every field is a public String, so numbers and 0 or 1 flags stay as text
 * and callers must parse them. It implements Serializable, so an instance can be passed as an
 * Intent or Bundle extra.
 */
package com.torsavio.tempcontroller.bean;

import java.io.Serializable;

/**
 * Close to Equipment in content, but it keys the device by eq_id and eq_name and also names its
 * home through a_id and a_name.
 */
public class DeviceDetail implements Serializable {
    public String eq_id;//设备id
    public String eq_name;//设备名称
    public String image;//图片
    public String a_id;//家庭id
    public String a_name;//家庭名称
    public String tempera;//当前温度
    public String e_tempera;//环境温度
    public String humidity;//湿度
    public String antifreeze;
    public String delay_time;//延时时间
    public String temperature_difference;//回差
    public String holding_temperature;//保温器=保温温度
    public String holding_time;//保温时间
    public String keyboards;//是否启动按键 0启动 1不启动
    public String keyboards_pass;
    public String pattern;//当前工作模式 0关 1开
    public String program_mode;//0: 绿色节能模式 1:舒适模式 2:快速预热模式
    public String leave_days;//离家设置天数  6天=6*24
    public String temper_type;
    public String time_zone;
    public String holiday;
    public String holiday_startime;
    public String holiday_endtime;
    public String standbys;
    public String state;
    public String pattern_name;
    public String e_id;
    public String speed;
    public String leave_geo;
    public String return_geo;
    /**
     * versions and optimized_startup are the only fields that toString leaves out.
     */
    public String versions;
    public String leavestate;
    public String optimized_startup;

    /**
     * Prints fields in its own order rather than declaration order, so log lines group id, name
     * and readings first and the holiday and leave data last.
     */
    @Override
    public String toString() {
        return "DeviceDetail{" +
                "eq_id='" + eq_id + '\'' +
                ", eq_name='" + eq_name + '\'' +
                ", image='" + image + '\'' +
                ", a_id='" + a_id + '\'' +
                ", a_name='" + a_name + '\'' +
                ", tempera='" + tempera + '\'' +
                ", e_tempera='" + e_tempera + '\'' +
                ", humidity='" + humidity + '\'' +
                ", pattern='" + pattern + '\'' +
                ", state='" + state + '\'' +
                ", pattern_name='" + pattern_name + '\'' +
                ", e_id='" + e_id + '\'' +
                ", antifreeze='" + antifreeze + '\'' +
                ", delay_time='" + delay_time + '\'' +
                ", temperature_difference='" + temperature_difference + '\'' +
                ", holding_temperature='" + holding_temperature + '\'' +
                ", holding_time='" + holding_time + '\'' +
                ", keyboards='" + keyboards + '\'' +
                ", program_mode='" + program_mode + '\'' +
                ", leave_days='" + leave_days + '\'' +
                ", temper_type='" + temper_type + '\'' +
                ", time_zone='" + time_zone + '\'' +
                ", holiday='" + holiday + '\'' +
                ", holiday_startime='" + holiday_startime + '\'' +
                ", holiday_endtime='" + holiday_endtime + '\'' +
                ", standbys='" + standbys + '\'' +
                ", speed='" + speed + '\'' +
                ", leave_geo='" + leave_geo + '\'' +
                ", return_geo='" + return_geo + '\'' +
                ", leavestate='" + leavestate + '\'' +
                '}';
    }
}

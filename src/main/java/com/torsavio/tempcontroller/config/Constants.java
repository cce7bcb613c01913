/*
 * Holds a distance conversion factor and the server endpoint strings that requests are built from.
 * Every endpoint is HOST plus a path under api.php, so all of them move together when the host
 * changes. Most paths end in a question mark, so a caller appends its query string directly, as in
 * URL_LOGIN + "key=value&other=value".
 */
package com.torsavio.tempcontroller.config;

public class Constants {

    /**
     * Multiply a kilometre value by this to get miles: 10 km becomes 6.213 miles.
     */
    public final static float MILES_PER_KM = 0.6213f;

    /**
     * Read from the tempcontroller.host system property once, when the class is initialized;
     * setting the property later changes nothing, because every URL below is already concatenated
     * from it. The value must end with a slash, as the default does, or each path is joined onto
     * the host name with no separator.
     */
    public final static String
            HOST = System.getProperty("tempcontroller.host", "https://www.thermo-api.example/");

    public final static String URL_FORGET_PASSWORD = HOST + "api.php/User/editpass?";

    public static final String URL_address = HOST + "api.php/Index/my_address?";
    public static final String URL_address_add = HOST + "api.php/Index/add_address?";
    public static final String URL_address_edit = HOST + "api.php/Index/edit_address?";
    public static final String URL_address_del = HOST + "api.php/Index/del_address?";
    public static final String URL_REGISTER = HOST + "api.php/User/register?";
    /**
     * Unlike its neighbours this path has no trailing question mark, so any query string added to
     * it needs its own separator.
     */
    public static final String URL_REGISTER_AGREEMENT = HOST + "api.php/agreement";

    public static final String URL_device_add = HOST + "api.php/Index/add_eq?";
    public static final String URL_device_del = HOST + "api.php/Index/del_eq?";
    public static final String URL_device_type_list = HOST + "api.php/Index/eq_list?";
    public static final String URL_home_type_list = HOST + "api.php/Index/home_list?";
    public static final String URL_device_list = HOST + "api.php/Index/my_eq_list?";

    public final static String URL_LOGIN = HOST + "api.php/User/login?";

    /**
     * Every constant from here down points under api.php/Index, and each URL_get_ constant's path
     * starts with sele_, as URL_get_geo pairs with URL_edit_geo.
     */
    public final static String URL_EQ_DETAIL = HOST + "api.php/Index/eq_read?";
    public final static String URL_index = HOST + "api.php/Index/index?";
    public final static String URL_optimized = HOST + "api.php/Index/optimized_startup?";
    public final static String URL_MODIFY_TEMP = HOST + "api.php/Index/edit_temper?";
    public final static String URL_MODIFY_HUMI = HOST + "api.php/Index/edit_humidity?";
    public final static String URL_MODIFY_SPEED = HOST + "api.php/Index/edit_speed?";
    public final static String URL_MODIFY_MODE = HOST + "api.php/Index/edit_mode?";
    public final static String URL_SWITCH = HOST + "api.php/Index/edit_switch?";
    public final static String URL_parameter = HOST + "api.php/Index/parameter?";
    public final static String URL_SEND_POSITION = HOST + "api.php/Index/add_position?";
    public final static String URL_ON_HOLIDAY = HOST + "api.php/Index/on_holiday?";
    public final static String URL_get_program_mode = HOST + "api.php/Index/sele_program_mode?";
    public final static String URL_program_mode = HOST + "api.php/Index/program_mode?";
    public final static String URL_get_leave_days = HOST + "api.php/Index/sele_leave_days?";
    public final static String URL_edit_leave_days = HOST + "api.php/Index/edit_leave_days?";
    public final static String URL_get_holiday = HOST + "api.php/Index/sele_holiday?";
    public final static String URL_edit_holiday = HOST + "api.php/Index/edit_holiday?";
    public final static String URL_get_time_zone = HOST + "api.php/Index/sele_time_zone?";
    public final static String URL_edit_time_zone = HOST + "api.php/Index/edit_time_zone?";
    public final static String URL_get_geo = HOST + "api.php/Index/sele_geo?";
    public final static String URL_edit_geo = HOST + "api.php/Index/edit_geo?";
    public final static String URL_get_hw_program_mode = HOST + "api.php/Index/sele_hw?";
    public final static String URL_hw_program_mode = HOST + "api.php/Index/hw?";
    public final static String URL_get_temper_type = HOST + "api.php/Index/sele_temper_type?";
    public final static String URL_edit_temper_type = HOST + "api.php/Index/edit_temper_type?";
}

/*
 * Saves and reads string pairs in one private SharedPreferences file named "Temperature", shared
 * by both methods.
 */
package com.torsavio.tempcontroller.util;

import android.content.Context;
import android.content.SharedPreferences;

public class XmlUtils {
    private static final String spName = "Temperature";

    //键值对存放到XML的方法
    public static void saveToXml(Context context,String key,String value){
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // commit writes synchronously before returning; its boolean result is ignored.
        sp.edit().putString(key,value).commit();
    }
    //根据key获取到先前存在XML里面的键值对
    public static String getFromXml(Context context,String key,String defValue){
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key,defValue);
    }
}

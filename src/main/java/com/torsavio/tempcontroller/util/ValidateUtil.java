/*
 * Checks text as an email address; null gives false.
 */
package com.torsavio.tempcontroller.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}

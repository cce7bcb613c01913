package com.torsavio.tempcontroller.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting. The results are parsed back with Float.parseFloat, so the decimal point is
 * always '.', whatever the default Locale. Rounding is half up on the number as written, so
 * 23.45 gives 23.5.
 */
public class DoubleFomat {

    // One decimal: 23.45 gives "23.5", 23 gives "23.0". A null or non-numeric text gives "".
    public static String format1(String value) {
        if (value == null) {
            return "";
        }
        try {
            return newFormat("0.0").format(toDecimal(Double.parseDouble(value.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String format1(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return newFormat("0.0").format(value);
        }
        return newFormat("0.0").format(new BigDecimal(Float.toString(value)));
    }

    // Up to two decimals: 300 gives "300", 2.5 gives "2.5", 2.456 gives "2.46".
    public static String format2(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return newFormat("0.##").format(value);
        }
        return newFormat("0.##").format(toDecimal(value));
    }

    // The shortest decimal that reads back as the value, e.g. 23.45 rather than 23.4499999...
    private static BigDecimal toDecimal(double value) {
        return BigDecimal.valueOf(value);
    }

    private static DecimalFormat newFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}

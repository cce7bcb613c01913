/*
 * Maps language codes to Locale objects for eight supported languages and applies the chosen one
 * to an Activity. getLanguageTag reduces the system default language to a supported code, or "en".
 * getLanguageLocale and updateLanguage both map a code to a Locale through the same switch, with
 * English for unknown codes. updateLanguage also changes the default locale, pushes it into the
 * base context's resources and recreates the activity.
 */
package com.torsavio.tempcontroller.util;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;

public class SettingsUtil {

    /**
     * Language-only locales with an empty country, built here because Locale has no predefined
     * constants for these languages.
     */
    protected static final Locale Locale_Russia = new Locale("ru", "");
    protected static final Locale Locale_Czech = new Locale("cs", "");
    protected static final Locale Locale_Polish = new Locale("pl", "");
    protected static final Locale Locale_Hungarian = new Locale("hu", "");


    /*获取系统的语言标签*/
    public static String getLanguageTag() {
        final String language = Locale.getDefault().getLanguage();
        // Only the listed codes pass through unchanged; for example, a system language of "es"
        // yields "en".
        switch (language) {
            case "en":
            case "ru":
            case "cs":
            case "de":
            case "fr":
            case "it":
            case "pl":
            case "hu":
                return language;
            default:
                return "en";
        }
    }

    /*根据语言标签获取相对应的Locale类型对象*/
    public static Locale getLanguageLocale(String languageCode) {

        Locale locale;
        // "de" and "it" map to country locales (de_DE, it_IT), while the others are language-only;
        // a null code throws NullPointerException from the string switch.
        switch (languageCode) {
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "ru":
                locale = Locale_Russia;
                break;
            case "de":
                locale = Locale.GERMANY;
                break;
            case "fr":
                locale = Locale.FRENCH;
                break;
            case "it":
                locale = Locale.ITALY;
                break;
            case "cs":
                locale = Locale_Czech;
                break;
            case "pl":
                locale = Locale_Polish;
                break;
            case "hu":
                locale = Locale_Hungarian;
                break;
            default:
                locale = Locale.ENGLISH;
        }

        return locale;

    }

    public static void updateLanguage(Activity activity, String languageCode) {

        Locale locale;
        // Duplicates the mapping in getLanguageLocale, so a new language must be added to both
        // switches and to getLanguageTag.
        switch (languageCode) {
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "ru":
                locale = Locale_Russia;
                break;
            case "de":
                locale = Locale.GERMANY;
                break;
            case "fr":
                locale = Locale.FRENCH;
                break;
            case "it":
                locale = Locale.ITALY;
                break;
            case "cs":
                locale = Locale_Czech;
                break;
            case "pl":
                locale = Locale_Polish;
                break;
            case "hu":
                locale = Locale_Hungarian;
                break;
            default:
                locale = Locale.ENGLISH;
        }
        // After this, getLanguageTag returns the code applied here rather than the system
        // language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());

        // Rebuilds the activity so its already-shown text is reloaded from resources in the new
        // locale.
        activity.recreate();

    }

}

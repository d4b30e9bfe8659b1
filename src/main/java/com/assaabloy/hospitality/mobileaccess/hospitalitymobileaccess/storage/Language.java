/*
 * Lists the languages the app offers, each with a label combining its native name and its English
 * name. Static helpers return fresh, editable lists of those languages in declaration order.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum Language {

    DA("Dansk (Danish)"),
    DE("Deutsch (German)"),
    EN("English"),
    ES("Español (Spanish)"),
    FR("Français (French)"),
    NO("Norsk (Norwegian)"),
    PT("Português,Brasil (Portuguese, Brazil)"),
    FI("Suomi (Finnish)"),
    SV("Svenska (Swedish)"),
    PL("Polski (Polish)"),
    RU("P\u0443\u0441\u0441\u043a\u0438\u0439 (Russian)"),
    KO("한국어 (Korean)"),
    JA("日本人 (Japanese)"),
    ZH("简体中文 (Chinese, Simplified)");

    private final String label;

    Language(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the same label as getLabel.
     */
    public String getDisplayName() {
        return label;
    }

    /**
     * Every language the app has texts for.
     */
    public static List<Language> getDefaultLanguages() {
        // Each call returns a new ArrayList of all 14 constants, so callers may change it freely.
        return new ArrayList<>(Arrays.asList(Language.values()));
    }

    /**
     * Currently identical to getDefaultLanguages.
     */
    public static List<Language> getHotelLanguages() {
        return getDefaultLanguages();
    }

    /**
     * Removes PT, DA, FI, NO and SV, leaving 9 of the 14: DE, EN, ES, FR, PL, RU, KO, JA and ZH.
     */
    public static List<Language> getLanguagesWithoutScandinavian() {
        List<Language> languageList = new ArrayList<>(Arrays.asList(Language.values()));
        languageList.remove(Language.PT);
        languageList.remove(Language.DA);
        languageList.remove(Language.FI);
        languageList.remove(Language.NO);
        languageList.remove(Language.SV);
        return languageList;
    }

    /**
     * Removes KO, PL and RU, leaving 11 of the 14 in declaration order.
     */
    public static List<Language> getLanguagesWithoutEastEuropean() {
        List<Language> languageList = new ArrayList<>(Arrays.asList(Language.values()));
        languageList.remove(Language.KO);
        languageList.remove(Language.PL);
        languageList.remove(Language.RU);
        return languageList;
    }
}

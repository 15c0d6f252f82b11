package com.lib.common.ui.view.countrycode;

/**
 * One country of the picker: its name in the phone's language, its calling code, and the
 * (English) spelling the list is indexed and searched by.
 */
public class CountryViewBean implements ContactItemInterface {
    private final String countryName;
    private final String number;
    private final String pinyin;
    private final boolean chinese;

    public CountryViewBean(String countryName, String number, String pinyin, boolean chinese) {
        this.countryName = countryName;
        this.number = number;
        this.pinyin = pinyin;
        this.chinese = chinese;
    }

    public String getCountryName() {
        return countryName;
    }

    /** The calling code without "+", e.g. "86". */
    @Override
    public String getNumber() {
        return number;
    }

    /** The Latin spelling of a name shown in Chinese (else the name itself). */
    public String getPinyin() {
        return pinyin;
    }

    public boolean isChinese() {
        return chinese;
    }

    /** The upper-case first letter of the Latin spelling ("#" when it is not a letter). */
    @Override
    public String getItemForIndex() {
        String key = pinyin == null || pinyin.isEmpty() ? countryName : pinyin;
        char c = key.isEmpty() ? '#' : Character.toUpperCase(key.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public String getKey() {
        return getItemForIndex();
    }
}

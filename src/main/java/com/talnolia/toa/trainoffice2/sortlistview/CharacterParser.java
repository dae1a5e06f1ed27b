package com.talnolia.toa.trainoffice2.sortlistview;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（小写，无声调，无空格），非汉字原样保留
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 一段文字的拼音，如“北京”为“beijing”
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        String latin = transliterator.transliterate(chs);
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}

package com.norrevo.carsourcecompile.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The car source filters chosen so far, kept for the life of the process so the filter popups
 * and the list open with the last choice. Each unit is one request parameter (key and value) with
 * the text shown for it (alias), filed under a tag (the filter: "0" area, "1" brand, "2" price,
 * "4" more) and a type (e.g. "16" a quick pick, "8" a detailed pick).
 */
public class StateSaveUtil {

    /** One saved filter parameter. */
    public static class UnitData {
        private final String tag;
        private final String type;
        private final String key;
        private final String value;
        private final String alias;

        UnitData(String tag, String type, String key, String value, String alias) {
            this.tag = tag;
            this.type = type;
            this.key = key;
            this.value = value;
            this.alias = alias;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getAlias() {
            return alias;
        }

        @Override
        public String toString() {
            return "UnitData{tag=" + tag + ", type=" + type + ", key=" + key + ", value=" + value
                    + ", alias=" + alias + "}";
        }
    }

    private static final List<UnitData> sUnits = new ArrayList<UnitData>();

    /** Adds a unit. */
    public static synchronized void saveUnit(String tag, String type, String key, String value, String alias) {
        sUnits.add(new UnitData(tag, type, key, value, alias));
    }

    /** Sets the unit of this tag, type and key, replacing the one saved before. */
    public static synchronized void replaceUnit(String tag, String type, String key, String value, String alias) {
        for (int i = 0; i < sUnits.size(); i++) {
            UnitData unit = sUnits.get(i);
            if (matches(unit, tag, type) && TextUtils.equals(unit.key, key)) {
                sUnits.set(i, new UnitData(tag, type, key, value, alias));
                return;
            }
        }
        sUnits.add(new UnitData(tag, type, key, value, alias));
    }

    /** Removes every unit of this tag and type. */
    public static synchronized void clearTag(String tag, String type) {
        for (int i = sUnits.size() - 1; i >= 0; i--) {
            if (matches(sUnits.get(i), tag, type)) {
                sUnits.remove(i);
            }
        }
    }

    /** All units, oldest first. */
    public static synchronized List<UnitData> fetchUnits() {
        return new ArrayList<UnitData>(sUnits);
    }

    /** The units of this tag and type, oldest first. */
    public static synchronized List<UnitData> fetchUnitsForTagOrtype(String tag, String type) {
        List<UnitData> list = new ArrayList<UnitData>();
        for (UnitData unit : sUnits) {
            if (matches(unit, tag, type)) {
                list.add(unit);
            }
        }
        return list;
    }

    /** The units of this tag, type and key. */
    public static synchronized List<UnitData> fetchUnitsForTagOrtypeOrKey(String tag, String type, String key) {
        List<UnitData> list = new ArrayList<UnitData>();
        for (UnitData unit : sUnits) {
            if (matches(unit, tag, type) && TextUtils.equals(unit.key, key)) {
                list.add(unit);
            }
        }
        return list;
    }

    private static boolean matches(UnitData unit, String tag, String type) {
        return TextUtils.equals(unit.tag, tag) && TextUtils.equals(unit.type, type);
    }
}

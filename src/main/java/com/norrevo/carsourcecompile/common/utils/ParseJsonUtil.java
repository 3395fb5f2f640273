package com.norrevo.carsourcecompile.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the "data" text of a server answer into models with Gson. String asks for the text
 * itself, so listeners typed on String get what the server sent.
 */
public class ParseJsonUtil {

    /**
     * One model from a JSON object; throws Gson's JsonParseException when the text does not fit.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseResultJson(String json, Class<T> clazz, Gson gson) {
        if (clazz == String.class) {
            return (T) json;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * The models of a JSON array, in order; String elements give each element's text.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseResultJsonArray(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            if (clazz == String.class) {
                list.add((T) (element.isJsonPrimitive() ? element.getAsString() : element.toString()));
            } else {
                list.add(gson.fromJson(element, clazz));
            }
        }
        return list;
    }
}

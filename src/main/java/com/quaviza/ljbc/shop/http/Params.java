/*
 * Collects request fields for HttpUtils in insertion order, with text and files kept apart. Null
 * values are dropped, and a repeated key replaces the earlier value while keeping its place.
 */
package com.quaviza.ljbc.shop.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params {

    private Map<String, String> strings = new LinkedHashMap<>();

    private Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) {
            strings.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}

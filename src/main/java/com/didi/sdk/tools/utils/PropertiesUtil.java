/*
 * Reads and writes java.util.Properties files at a path in a given charset, and the shorthand
 * methods use UTF-8. Every read goes through loadPropertiesWithCharset, which returns an empty
 * Properties instead of failing when the file or its folder is absent or cannot be read.
 * saveProperty is a read-modify-write: it loads the whole file, sets one key and rewrites the
 * file, so the other keys are kept.
 */
package com.didi.sdk.tools.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public final class PropertiesUtil {
    public static HashMap<String, String> loadMap(String path) {
        return loadMapWithCharset(path, "utf-8");
    }

    /**
     * Copies each key of the loaded file into a new map, and a missing or unreadable file gives an
     * empty map.
     */
    public static HashMap<String, String> loadMapWithCharset(String path, String charset) {
        HashMap<String, String> map = new HashMap<>();
        Properties properties = loadPropertiesWithCharset(path, charset);
        Enumeration<?> en = properties.propertyNames();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            map.put(key, properties.getProperty(key));
        }
        return map;
    }

    @SuppressLint({"NewApi"})
    public static Properties loadPropertiesWithCharset(String path, String charset) {
        Properties properties = new Properties();
        InputStreamReader reader = null;
        try {
            File file = new File(path);
            // A bare file name has no parent, so new File(null) throws NullPointerException. The
            // catch below absorbs it and the method returns empty properties.
            File parent = new File(file.getParent());
            if (!parent.exists()) {
                return properties;
            }
            if (!file.exists()) {
                return properties;
            }
            reader = new InputStreamReader(new FileInputStream(file), charset);
            properties.load(reader);
            // The finally block closes the reader again, and a second close on an already closed
            // reader has no effect.
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    public static String getPropertyWithCharset(String path, String charset, String key) {
        Properties properties = loadPropertiesWithCharset(path, charset);
        return properties.getProperty(key);
    }

    public static Properties loadProperties(String path) {
        return loadPropertiesWithCharset(path, "utf-8");
    }

    @SuppressLint({"NewApi"})
    public static void saveProperty(String path, String charset, String key, String value) {
        // A missing file loads as empty, so the write creates the file holding just this key.
        // FileOutputStream truncates any existing content before store rewrites every key.
        Properties properties = loadPropertiesWithCharset(path, charset);
        OutputStreamWriter writer = null;
        try {
            // A null key or value throws NullPointerException, which the IOException catch does
            // not handle, so it reaches the caller.
            properties.setProperty(key, value);
            writer = new OutputStreamWriter(new FileOutputStream(path), charset);
            // store writes the empty comment line and a timestamp comment before the entries.
            properties.store(writer, "");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getUtf8Property(String path, String key) {
        return getPropertyWithCharset(path, "utf-8", key);
    }

    public static void setUtf8Property(String path, String key, String value) {
        saveProperty(path, "utf-8", key, value);
    }
}

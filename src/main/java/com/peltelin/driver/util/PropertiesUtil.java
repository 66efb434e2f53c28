/*
 * Reads and writes Properties files in a given charset, UTF-8 when none is named. Every read loads
 * the file afresh, and a missing directory or file or any read error yields an empty Properties
 * rather than an exception. A write loads the current entries, sets one key and stores the whole
 * set back, replacing the file.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * Properties 文件的读写通用类
 *
 */
public final class PropertiesUtil {

    public static HashMap<String, String> loadMap(String filePath) {
        return loadMapWithEncoding(filePath, "utf-8");
    }

    public static HashMap<String, String> loadMapWithEncoding(String filePath, String encoding) {
        HashMap<String, String> map = new HashMap<String, String>();
        Properties properties = loadProperties(filePath, encoding);
        // Copies every key and its value into a plain HashMap the caller may change without
        // touching the file.
        Enumeration<?> names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            map.put(name, properties.getProperty(name));
        }
        return map;
    }

    public static Properties loadProperties(String filePath) {
        return loadProperties(filePath, "utf-8");
    }

    @SuppressLint("NewApi")
    public static Properties loadProperties(String filePath, String encoding) {
        InputStreamReader in = null;
        Properties properties = new Properties();
        try {
            File file = new File(filePath);
            // A path without a parent makes getParent null and this constructor throw; the catch
            // below turns that into an empty result.
            File fileDir = new File(file.getParent());
            if (!fileDir.exists()) {
                return properties;
            }
            if (!file.exists()) {
                return properties;
            }
            in = new InputStreamReader(new FileInputStream(file), encoding);
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public static String readPropertyWithEncoding(String filePath, String encoding, String key) {
        Properties properties = loadProperties(filePath, encoding);
        return properties.getProperty(key);
    }

    public static String readProperty(String filePath, String key) {
        return readPropertyWithEncoding(filePath, "utf-8", key);
    }

    @SuppressLint("NewApi")
    public static void writePropertyWithEncoding(String filePath, String encoding, String key, String value) {
        Writer in = null;
        // Loading first keeps the other entries, since store rewrites the file from this
        // Properties alone; a null key or value throws, as Properties accepts no nulls.
        Properties properties = loadProperties(filePath, encoding);
        properties.setProperty(key, value);
        try {
            in = new OutputStreamWriter(
                    new FileOutputStream(filePath), encoding);
            // If the parent directory is missing, opening the stream fails and the error is only
            // printed.
            properties.store(in, "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeProperty(String filePath, String key, String value) {
        writePropertyWithEncoding(filePath, "utf-8", key, value);
    }
}

/*
 * Turns config text read through ConfigReader into objects by two routes. loadObject creates an
 * instance with its no-arg constructor and copies matching JSON keys into its fields by
 * reflection. loadByParser hands the raw text to an ApolloConfigParser. Missing text and errors
 * are logged and answered with defaults instead of exceptions, except when the instance cannot be
 * created.
 */
package com.didi.security.wireless.apollo.json.parser;

import com.didi.security.utils.ConfigReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.didi.security.wireless.Logger;

public final class ApolloConfigLoader {

    private ApolloConfigLoader() {
    }

    public static void fillObject(Object obj, JSONObject json) {
        if (obj == null || json == null) {
            return;
        }

        Class<?> currentClass = obj.getClass();
        // Walks up the class chain to Object so inherited fields are filled too; a subclass's
        // fields are visited before its superclass's.
        while (currentClass != null && currentClass != Object.class) {
            Field[] fields = currentClass.getDeclaredFields();
            for (Field field : fields) {
                try {
                    int modifiers = field.getModifiers();
                    // Static and final fields are skipped, so constants such as SYSTEM_PREFIXES
                    // are never overwritten.
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                        continue;
                    }

                    field.setAccessible(true);
                    String key = field.getName();
                    Class<?> type = field.getType();

                    // String[] fields merge "<key>" additions and "<key>Remove" removals into the current value
                    if (type == String[].class) {
                        Object addValue = json.opt(key);
                        Object removeValue = json.opt(key + "Remove");
                        // With neither key present the default array stays as it is; e.g. filter
                        // [a,b] with {"filter":"c","filterRemove":["a"]} becomes [b,c].
                        if (addValue == null && removeValue == null) {
                            continue;
                        }
                        String[] currentArray = (String[]) field.get(obj);
                        String[] mergedArray = mergeStringArrayWithRemove(addValue, currentArray, removeValue);
                        field.set(obj, mergedArray);
                        continue;
                    }

                    // An absent key or a JSON null leaves the field at its current default.
                    if (!json.has(key)) {
                        continue;
                    }

                    Object value = json.opt(key);
                    if (value == null || value == JSONObject.NULL) {
                        continue;
                    }

                    Object defValue = field.get(obj);
                    // convertValue returns null for unsupported field types, which skips the set
                    // below, so only boolean, int, long, double and String fields are filled; e.g.
                    // an int field given "12" becomes 12.
                    Object val = convertValue(value, type, defValue);

                    if (val != null) {
                        field.set(obj, val);
                    }
                } catch (Throwable e) {
                    // A failure on one field is logged, and the loop goes on with the remaining
                    // fields.
                    Logger.logError("WSGLOG", "fillObject field error, field=" + field.getName() + ", msg=" + e.getMessage());
                }
            }
            currentClass = currentClass.getSuperclass();
        }
    }

    /**
     * Returns null only when no parser is given; empty or blank text and any parse exception both
     * yield parser.getDefault().
     */
    public static <T> T loadByParser(String namespace, String key, ApolloConfigParser<T> parser) {
        if (parser == null) {
            return null;
        }

        String json = ConfigReader.read(namespace, key, null);
        if (json == null || json.trim().isEmpty()) {
            return parser.getDefault();
        }

        try {
            return parser.parse(json);
        } catch (Throwable e) {
            Logger.logError("WSGLOG", "loadByParser error, namespace=" + namespace
                    + ", key=" + key
                    + ", msg=" + e.getMessage());
            return parser.getDefault();
        }
    }

    /**
     * Coerces a JSON value to a field type. Booleans accept a Boolean or a case-insensitive
     * "true"/"false" string. int, long and double accept a Number or a trimmed numeric string.
     * String accepts String.valueOf of anything. Unrecognised input keeps def, e.g. "yes" for a
     * boolean, but a Number is narrowed, so 3.7 for an int gives 3.
     */
    public static Object convertValue(Object value, Class<?> type, Object def) {
        try {
            // A null result tells fillObject to leave the field unset.
            if (value == null || value == JSONObject.NULL || type == null) {
                return null;
            }

            if (type == boolean.class || type == Boolean.class) {
                if (value instanceof Boolean) {
                    return value;
                }
                if (value instanceof String) {
                    String s = ((String) value).trim();
                    if ("true".equalsIgnoreCase(s)) {
                        return Boolean.TRUE;
                    }
                    if ("false".equalsIgnoreCase(s)) {
                        return Boolean.FALSE;
                    }
                }
                return def;
            }

            if (type == int.class || type == Integer.class) {
                if (value instanceof Number) {
                    return Integer.valueOf(((Number) value).intValue());
                }
                if (value instanceof String) {
                    String s = ((String) value).trim();
                    if (s.isEmpty()) {
                        return def;
                    }
                    // parseInt throws on text like "12a" or an out-of-range value; the catch at
                    // the end turns that into def.
                    return Integer.valueOf(Integer.parseInt(s));
                }
                return def;
            }

            if (type == long.class || type == Long.class) {
                if (value instanceof Number) {
                    return Long.valueOf(((Number) value).longValue());
                }
                if (value instanceof String) {
                    String s = ((String) value).trim();
                    if (s.isEmpty()) {
                        return def;
                    }
                    return Long.valueOf(Long.parseLong(s));
                }
                return def;
            }

            if (type == double.class || type == Double.class) {
                if (value instanceof Number) {
                    return Double.valueOf(((Number) value).doubleValue());
                }
                if (value instanceof String) {
                    String s = ((String) value).trim();
                    if (s.isEmpty()) {
                        return def;
                    }
                    return Double.valueOf(Double.parseDouble(s));
                }
                return def;
            }

            if (type == String.class) {
                // Non-string values are turned into text, so a JSON number 5 fills a String field
                // with "5"; blank text keeps def.
                String s = String.valueOf(value).trim();
                if (s.isEmpty()) {
                    return def;
                }
                return s;
            }

            // Any other field type, such as a nested object, yields null.
            return null;
        } catch (Throwable e) {
            Logger.logError("WSGLOG", "convertValue error, type=" + type + ", value=" + value);
            return def;
        }
    }

    /**
     * Starts from the trimmed, non-blank current entries in their order, appends additions at the
     * end and then deletes removals, all without duplicates thanks to the LinkedHashSet. Removal
     * runs after addition, so a value named in both is dropped.
     */
    public static String[] mergeStringArrayWithRemove(Object addValue, String[] currentArray, Object removeValue) {
        try {
            LinkedHashSet<String> result = new LinkedHashSet<String>();

            if (currentArray != null) {
                for (String item : currentArray) {
                    addTrimmed(result, item);
                }
            }

            LinkedHashSet<String> addItems = parseStringSet(addValue);
            if (!addItems.isEmpty()) {
                result.addAll(addItems);
            }

            LinkedHashSet<String> removeItems = parseStringSet(removeValue);
            if (!removeItems.isEmpty()) {
                for (String item : removeItems) {
                    result.remove(item);
                }
            }

            // An empty result keeps the current array, so removals alone cannot leave the field
            // empty; on any error the current array is returned too.
            if (result.isEmpty()) {
                return currentArray;
            }

            return result.toArray(new String[0]);
        } catch (Throwable e) {
            Logger.logError("WSGLOG", "mergeStringArrayWithRemove error: " + e.getMessage());
            return currentArray;
        }
    }

    public static void addTrimmed(Set<String> out, String item) {
        if (out == null || item == null) {
            return;
        }
        String s = item.trim();
        if (s.isEmpty()) {
            return;
        }
        out.add(s);
    }

    /**
     * Accepts a JSON array or a comma-separated string, e.g. " a, b,,a " gives [a, b]; other types
     * such as numbers give an empty set.
     */
    public static LinkedHashSet<String> parseStringSet(Object value) {
        LinkedHashSet<String> out = new LinkedHashSet<String>();
        if (value == null || value == JSONObject.NULL) {
            return out;
        }

        try {
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    addTrimmed(out, array.optString(i, null));
                }
                return out;
            }

            if (value instanceof String) {
                String raw = ((String) value).trim();
                if (raw.isEmpty()) {
                    return out;
                }

                String[] parts = raw.split(",");
                for (String part : parts) {
                    addTrimmed(out, part);
                }
                return out;
            }
        } catch (Throwable e) {
            Logger.logError("WSGLOG", "parseStringSet error: " + e.getMessage());
        }

        return out;
    }

    /**
     * The instance is created before the text is read, so missing text or malformed JSON still
     * returns an object holding the class's field defaults, with the error logged.
     */
    public static <T> T loadObject(String namespace, String key, Class<T> clazz) {
        T obj = createInstance(clazz);

        String json = ConfigReader.read(namespace, key, null);
        if (json == null || json.trim().isEmpty()) {
            return obj;
        }

        try {
            fillObject(obj, new JSONObject(json));
        } catch (Throwable e) {
            Logger.logError("WSGLOG", "ApolloConfigLoader load error, namespace=" + namespace
                    + ", key=" + key
                    + ", msg=" + e.getMessage());
        }

        return obj;
    }

    /**
     * Needs an accessible no-arg constructor; unlike the other failures here, this one is rethrown
     * as a RuntimeException rather than replaced by a default.
     */
    public static <T> T createInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Throwable e) {
            throw new RuntimeException("new config instance failed: " + clazz, e);
        }
    }

}

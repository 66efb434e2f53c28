/*
 * Fingerprints the dex code of an app package. getDexMd5 resolves a path, either the one given or
 * the context's package code path. It then hashes a bare .dex file directly, or opens the path as
 * an archive and handles each top-level classesN.dex entry in numeric order. For every dex it
 * records the name, an MD5 hex digest, the total count of class definitions found by a small
 * parser of the dex header tables, and the class names that survive the scan-class config filter.
 * Errors are absorbed, so the caller gets a JSONArray that may be empty or hold only the entries
 * finished before a failure.
 */
package com.didi.security.wireless.env.repack;

import android.content.Context;

import com.didi.security.wireless.apollo.json.ApolloConfigCenter;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

import speech.util.LogUtil2;

public final class ApkDexMd5 {
    /**
     * Chunk size used by readAllBytes for both file and zip-entry reads.
     */
    public static final int BUFFER_SIZE = 16 * 1024;

    private ApkDexMd5() {
    }

    public static JSONArray getDexMd5(Context context, String codePath) {
        return getDexMd5(codePath, context);
    }

    public static JSONArray getDexMd5(String codePath, Context context) {
        JSONArray list = new JSONArray();

        // An explicit non-empty codePath wins; otherwise the installed package's code path is
        // used.
        String targetPath = resolveDexPath(codePath, context);
        if (targetPath == null || targetPath.length() == 0) {
            return list;
        }

        File file = new File(targetPath);
        if (!file.exists() || !file.isFile()) {
            return list;
        }
        ScanClassConfig config = ApolloConfigCenter.getInstance().getScanClassConfig();
        try {
            // A path ending in .dex is hashed directly and returns early, skipping the class-count
            // log. Anything else is treated as a zip archive.
            if (isDexFileName(targetPath)) {
                byte[] bytes = readFileBytes(file);
                addDexEntry(list, file.getName(), md5Hex(bytes), extractClassNames(bytes), config);
                return list;
            } else {
                scanZipDexEntries(file, list, config);
            }
        } catch (Throwable t) {
            // Keep best-effort semantics.
        }
        LogUtil2.logDebug("classCount all: " + list.length());
        return list;
    }

    public static String resolveDexPath(String codePath, Context context) {
        if (codePath != null && codePath.length() > 0) {
            return codePath;
        }
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageCodePath();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isDexFileName(String path) {
        // The check is case-insensitive, so "Foo.DEX" also counts as a dex file.
        return path != null && path.toLowerCase(Locale.US).endsWith(".dex");
    }

    public static void scanZipDexEntries(File file, JSONArray list, ScanClassConfig config) throws Exception {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            List<ZipEntry> dexEntries = new ArrayList<>();
            Enumeration<? extends ZipEntry> en = zipFile.entries();
            while (en.hasMoreElements()) {
                ZipEntry entry = en.nextElement();
                if (entry == null || entry.isDirectory()) {
                    continue;
                }
                String entryName = entry.getName();
                if (isClassDexEntryName(entryName)) {
                    dexEntries.add(entry);
                }
            }

            // Entries sort by numeric index, so classes.dex, classes2.dex and later classes10.dex
            // come out in that order rather than in zip order or string order.
            Collections.sort(dexEntries, new Comparator<ZipEntry>() {
                @Override
                public int compare(ZipEntry a, ZipEntry b) {
                    int ia = getDexIndex(a.getName());
                    int ib = getDexIndex(b.getName());
                    return ia - ib;
                }
            });

            // Each entry is read fully into memory before it is hashed and parsed.
            for (ZipEntry entry : dexEntries) {
                byte[] bytes = readEntryBytes(zipFile, entry);
                addDexEntry(list, entry.getName(), md5Hex(bytes), extractClassNames(bytes), config);
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static boolean isClassDexEntryName(String name) {
        // Only root-level entries qualify: any '/' rejects the name, so "assets/classes2.dex" is
        // skipped.
        if (name == null || name.indexOf('/') >= 0 || name.contains("../")) {
            return false;
        }
        if ("classes.dex".equals(name)) {
            return true;
        }
        if (!name.startsWith("classes") || !name.endsWith(".dex")) {
            return false;
        }

        // The part between "classes" and ".dex" must be one or more ASCII digits. "classes2.dex"
        // passes, while "classesX.dex" and "classes-1.dex" fail.
        String number = name.substring("classes".length(), name.length() - 4);
        if (number.length() == 0) {
            return false;
        }

        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static int getDexIndex(String name) {
        return parseDexIndex(name);
    }

    public static int parseDexIndex(String name) {
        // classes.dex counts as index 1, so it sorts before classes2.dex. A middle part that does
        // not parse as an int, for example one that overflows, sorts last via Integer.MAX_VALUE.
        if ("classes.dex".equals(name)) {
            return 1;
        }
        try {
            String number = name.substring("classes".length(), name.length() - 4);
            return Integer.parseInt(number);
        } catch (Throwable t) {
            return Integer.MAX_VALUE;
        }
    }

    public static byte[] readFileBytes(File file) throws Exception {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAllBytes(in);
        } finally {
            closeQuietly(in);
        }
    }

    public static byte[] readEntryBytes(ZipFile zipFile, ZipEntry entry) throws Exception {
        InputStream in = null;
        try {
            in = zipFile.getInputStream(entry);
            return readAllBytes(in);
        } finally {
            closeQuietly(in);
        }
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] temp = new byte[BUFFER_SIZE];
        int len;
        // The loop ends only at end of stream, so the whole input is buffered. Zero-length reads
        // write nothing.
        while ((len = in.read(temp)) != -1) {
            if (len > 0) {
                out.write(temp, 0, len);
            }
        }
        return out.toByteArray();
    }

    public static String md5Hex(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        return toHex(md5.digest());
    }

    public static String toHex(byte[] digest) {
        // Each byte becomes two lowercase hex digits, high nibble first: 0x3F gives "3f", so a
        // 16-byte MD5 digest gives 32 characters.
        char[] hex = new char[digest.length * 2];
        char[] table = "0123456789abcdef".toCharArray();
        for (int i = 0; i < digest.length; i++) {
            int value = digest[i] & 0xFF;
            hex[i * 2] = table[value >>> 4];
            hex[i * 2 + 1] = table[value & 0x0F];
        }
        return new String(hex);
    }

    public static void addDexEntry(JSONArray list, String name, String md5, List<String> classNames, ScanClassConfig config) {
        // A null name or digest skips the entry silently.
        if (name == null || md5 == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", name);
            obj.put("md5", md5);
            JSONArray classArray = new JSONArray();
            if (classNames != null) {
                for (String className : classNames) {
                    // Filtered names are left out of classes, yet classCount below still counts
                    // every extracted name. classCount can therefore exceed the length of the
                    // classes array.
                    if (DexClassNameStore.isAllowedClassName(className, config.filter)) {
                        classArray.put(className);
                    }
                    
                }
            }
            obj.put("classCount", classNames == null ? 0 : classNames.size());
            obj.put("classes", classArray);
            list.put(obj);
        } catch (Throwable t) {
            // Ignore malformed entry.
        }
    }

    public static List<String> extractClassNames(byte[] dexBytes) {
        List<String> classNames = new ArrayList<>();
        // Input under 0x70 bytes yields an empty list, and so does input without the "dex\n" magic
        // and a zero byte at index 7. The length test runs first, so isDexHeader never reads past
        // the array, and every header field read below lies inside the first 0x70 bytes.
        if (dexBytes == null || dexBytes.length < 0x70 || !isDexHeader(dexBytes)) {
            return classNames;
        }

        try {
            // Header fields are little-endian 32-bit words at fixed offsets. They give the file
            // size, then the count and offset of the string-id, type-id and class-def tables.
            int fileSize = readInt(dexBytes, 0x20);
            int stringIdsSize = readInt(dexBytes, 0x38);
            int stringIdsOff = readInt(dexBytes, 0x3C);
            int typeIdsSize = readInt(dexBytes, 0x40);
            int typeIdsOff = readInt(dexBytes, 0x44);
            int classDefsSize = readInt(dexBytes, 0x60);
            int classDefsOff = readInt(dexBytes, 0x64);

            // A declared file size that is non-positive or beyond the buffer falls back to the
            // buffer length, so later bounds use the smaller of the two.
            int maxSize = fileSize > 0 && fileSize <= dexBytes.length ? fileSize : dexBytes.length;
            // Each table must fit inside maxSize, with 4-byte id entries and 32-byte class-def
            // entries. For example, 10 class defs at offset 0x1000 must end by 0x1140.
            if (!isTableRangeValid(stringIdsOff, stringIdsSize, 4, maxSize)
                    || !isTableRangeValid(typeIdsOff, typeIdsSize, 4, maxSize)
                    || !isTableRangeValid(classDefsOff, classDefsSize, 32, maxSize)) {
                return classNames;
            }

            for (int i = 0; i < classDefsSize; i++) {
                // A class def's first word is its type index, which leads to a type-id entry, then
                // a string-id entry, then a string data offset. Each link is checked against its
                // table size, and a bad link skips just that class.
                int classDefOffset = classDefsOff + i * 32;
                int typeIdx = readInt(dexBytes, classDefOffset);
                if (typeIdx < 0 || typeIdx >= typeIdsSize) {
                    continue;
                }

                int descriptorIdx = readInt(dexBytes, typeIdsOff + typeIdx * 4);
                if (descriptorIdx < 0 || descriptorIdx >= stringIdsSize) {
                    continue;
                }

                int stringDataOff = readInt(dexBytes, stringIdsOff + descriptorIdx * 4);
                if (stringDataOff <= 0 || stringDataOff >= maxSize) {
                    continue;
                }

                // readCString may return null, and descriptorToClassName turns null into null, so
                // such classes are dropped.
                String className = readCString(dexBytes, stringDataOff, maxSize);
                String dotClassName = descriptorToClassName(className);
                if (dotClassName != null) {
                    classNames.add(dotClassName);
                }
            }
        } catch (Throwable ignored) {
        }

        return classNames;
    }

    public static boolean isDexHeader(byte[] dexBytes) {
        return dexBytes[0] == 'd'
                && dexBytes[1] == 'e'
                && dexBytes[2] == 'x'
                && dexBytes[3] == '\n'
                && dexBytes[7] == 0;
    }

    public static boolean isTableRangeValid(int offset, int size, int itemSize, int maxSize) {
        // An empty table is valid whatever its offset.
        if (size == 0) {
            return true;
        }
        if (offset <= 0 || size < 0 || itemSize <= 0 || offset > maxSize) {
            return false;
        }
        // The long multiply avoids int overflow: 0x10000000 entries of 32 bytes would wrap to 0 in
        // int arithmetic, but here they compare correctly against maxSize.
        long end = offset + (long) size * itemSize;
        return end <= maxSize;
    }

    public static int readInt(byte[] data, int offset) {
        // Out-of-range reads return -1, which each use in extractClassNames rejects as an invalid
        // size, index or offset.
        if (offset < 0 || offset + 4 > data.length) {
            return -1;
        }
        // Bytes combine little-endian, so the bytes 0x70, 0x00, 0x00, 0x00 give 0x70.
        return (data[offset] & 0xFF)
                | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }

    public static String readCString(byte[] data, int start, int limit) {
        int offset = start;
        int len;
        // Skip the ULEB128 length prefix of the string data item
        while (offset < limit) {
            int b = data[offset++] & 0xFF;
            if ((b & 0x80) == 0) {
                break;
            }
        }

        len = 0;
        while (offset + len < limit && data[offset + len] != 0) {
            len++;
        }
        // An empty string gives null.
        if (len <= 0 || offset + len > limit) {
            return null;
        }

        try {
            return new String(data, offset, len, "UTF-8");
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static String descriptorToClassName(String descriptor) {
        // Only class descriptors and arrays of them convert. "[Ljava/lang/String;" becomes
        // "java.lang.String" with the array depth dropped, while primitives such as "I" or "[[I"
        // return null.
        if (descriptor == null || descriptor.length() < 3) {
            return null;
        }

        int arrayDepth = 0;
        while (arrayDepth < descriptor.length() && descriptor.charAt(arrayDepth) == '[') {
            arrayDepth++;
        }
        if (arrayDepth >= descriptor.length()) {
            return null;
        }
        if (descriptor.charAt(arrayDepth) != 'L' || descriptor.charAt(descriptor.length() - 1) != ';') {
            return null;
        }
        return descriptor.substring(arrayDepth + 1, descriptor.length() - 1).replace('/', '.');
    }

    public static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}

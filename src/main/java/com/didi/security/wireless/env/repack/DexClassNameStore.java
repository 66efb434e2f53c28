/*
 * Keeps one process-wide cached list of class names found in the app's base and split APKs.
 * getClassNames rebuilds the list only when a fingerprint of those files' paths, sizes and
 * modification times changes. A volatile-read fast path and a synchronized re-check keep
 * concurrent callers from rebuilding twice. Names come from DexFile enumeration, de-duplicated in
 * first-seen order, and names starting with any configured filter prefix are dropped; ApkDexMd5
 * uses the same filter check.
 */
package com.didi.security.wireless.env.repack;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didi.security.wireless.apollo.json.ApolloConfigCenter;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DexClassNameStore {
    public final Context appContext;
    public volatile List<String> cachedClassNames;
    public volatile String cachedSourceKey;

    public static volatile DexClassNameStore instance;

    public DexClassNameStore(Context context) {
        // Only the application context is retained, so a passed-in Activity is not held by the
        // singleton.
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * This uses double-checked locking on the volatile field. The first caller's context wins and
     * later contexts are ignored.
     */
    public static DexClassNameStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DexClassNameStore.class) {
                if (instance == null) {
                    instance = new DexClassNameStore(context);
                }
            }
        }
        return instance;
    }

    public List<String> getClassNames() {
        if (appContext == null) {
            return Collections.emptyList();
        }

        String currentKey = buildSourceFingerprint(appContext);
        List<String> snapshot = cachedClassNames;
        // A null fingerprint never matches, so failing to read app info forces a rebuild on every
        // call.
        if (snapshot != null && currentKey != null && currentKey.equals(cachedSourceKey)) {
            return snapshot;
        }

        synchronized (this) {
            if (cachedClassNames != null && currentKey != null && currentKey.equals(cachedSourceKey)) {
                return cachedClassNames;
            }
            // The list is wrapped as unmodifiable before it is published, so callers sharing the
            // cached snapshot cannot alter it.
            cachedClassNames = Collections.unmodifiableList(collectAllClassNames(appContext));
            cachedSourceKey = currentKey;
            return cachedClassNames;
        }
    }

    /**
     * The next getClassNames call will rebuild the list.
     */
    public void clearCache() {
        synchronized (this) {
            cachedClassNames = null;
            cachedSourceKey = null;
        }
    }

    public static List<String> collectAllClassNames(Context context) {
        // The LinkedHashSet drops duplicates across base and split APKs while keeping enumeration
        // order.
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return new ArrayList<String>(names);
            }
            collectDexClassNames(appInfo.sourceDir, names);
            if (appInfo.splitSourceDirs != null) {
                for (String split : appInfo.splitSourceDirs) {
                    collectDexClassNames(split, names);
                }
            }
        } catch (Throwable ignored) {
        }
        return new ArrayList<String>(names);
    }

    @SuppressWarnings("deprecation")
    public static void collectDexClassNames(String sourcePath, Set<String> output) {
        if (sourcePath == null || sourcePath.length() == 0) {
            return;
        }
        File source = new File(sourcePath);
        if (!source.exists()) {
            return;
        }
        // The config is fetched for each source path. Its filter array must be non-null, since
        // isAllowedClassName iterates it.
        ScanClassConfig config = ApolloConfigCenter.getInstance().getScanClassConfig();
        DexFile dexFile = null;
        try {
            // Any open or enumeration failure quietly ends this source, keeping the names already
            // added.
            dexFile = new DexFile(sourcePath);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                if (isAllowedClassName(className, config.filter)) {
                    output.add(className);
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static String buildSourceFingerprint(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            appendSourceEntry(builder, appInfo.sourceDir);
            if (appInfo.splitSourceDirs != null) {
                for (String split : appInfo.splitSourceDirs) {
                    appendSourceEntry(builder, split);
                }
            }
            return builder.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void appendSourceEntry(StringBuilder builder, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        // Each entry reads path#size#mtime; with -1 in both slots when the file is missing, for
        // example "base.apk#1024#5000;". Any change in size or time changes the key.
        builder.append(path)
                .append('#')
                .append(file.exists() ? file.length() : -1L)
                .append('#')
                .append(file.exists() ? file.lastModified() : -1L)
                .append(';');
    }

    public static boolean isAllowedClassName(String className, String[] filterList) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        // Matching is by prefix: the filter "android." rejects "android.app.Activity". One
        // matching filter is enough to exclude a name.
        for (String filter : filterList) {
            if (className.startsWith(filter)) {
                return false;
            }
        }
        return true;
    }
}

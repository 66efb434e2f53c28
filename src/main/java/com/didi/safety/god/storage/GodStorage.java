/*
 * One shared instance gives the download target under the app's files directory and reports the
 * size of a saved file.
 */
package com.didi.safety.god.storage;

import java.io.File;

import appcore.AppProvider;

/**
 * Where the safety check keeps its downloaded file, in the app's files.
 */
public final class GodStorage {
    private static final GodStorage INSTANCE = new GodStorage();

    private GodStorage() {
    }

    public static GodStorage getInstance() {
        return INSTANCE;
    }

    /** The file a download is written to. */
    public File getFile() {
        // Only builds the path safety_god/download; neither the folder nor the file is created
        // here.
        return new File(new File(AppProvider.getApplication().getFilesDir(), "safety_god"), "download");
    }

    /** The size in bytes of the file saved at path. */
    public Long saveFile(String path) {
        // File.length gives 0 when nothing exists at path, so a missing file reads as size 0.
        return new File(path).length();
    }
}

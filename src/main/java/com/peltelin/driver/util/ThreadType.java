/*
 * Names two thread kinds: the main UI thread and background workers.
 */
package com.peltelin.driver.util;

public enum ThreadType {

    /**
     * UI线程
     */
    MAIN,
    /**
     * 异步工作在子线程
     */
    WORKER;

    public static ThreadType[] allValues() {
        return new ThreadType[]{MAIN, WORKER};
    }
}

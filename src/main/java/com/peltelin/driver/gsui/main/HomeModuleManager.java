/*
 * Keeps the list of home-screen modules in one shared instance, with locked add and remove.
 */
package com.peltelin.driver.gsui.main;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules that live as long as the home screen.
 */
public final class HomeModuleManager {
    public interface Module {
        void release();
    }

    private static final HomeModuleManager INSTANCE = new HomeModuleManager();

    private final List<Module> modules = new ArrayList<>();

    private HomeModuleManager() {
    }

    public static HomeModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addModule(Module module) {
        // The same module can be added twice, and each add makes its own entry.
        modules.add(module);
    }

    public synchronized void removeModule(Module module) {
        // Only the first equal entry is removed, so a module added twice needs two removals.
        modules.remove(module);
    }
}

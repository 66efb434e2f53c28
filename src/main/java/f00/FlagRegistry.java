/*
 * Keeps a map of named boolean flags, shared through the INSTANCE singleton, that callers switch
 * on, remove, or switch off after a one-second delay on a handler. Every method catches any
 * Throwable, and queries then return false while updates do nothing, so failures never reach
 * callers. The delayed switch-off writes to the same map later, so the order of enable, disable
 * and disableDelayed calls decides the final state.
 */
package f00;

import java.util.HashMap;

import handler.MainHandlerHolder;

public class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public HashMap<String, Boolean> flags;

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public FlagRegistry() {
        this.flags = new HashMap<>();
    }

    /**
     * An empty map counts as enabled, but a map holding only false entries does not. For example,
     * enable("a") then disable("a") makes this return true, while enable("a") then
     * disableDelayed("a") makes it return false once the second has passed.
     */
    public boolean isAnyEnabled() {
        try {
            if (this.flags.isEmpty()) {
                return true;
            }
            for (String key : this.flags.keySet()) {
                // A null value would throw here and be caught as false, though none of this
                // class's methods store null.
                if (this.flags.get(key).booleanValue()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }

    public boolean isEnabled(String key) {
        try {
            if (this.flags.isEmpty()) {
                return false;
            }
            if (!this.flags.containsKey(key)) {
                return false;
            }
            return this.flags.get(key).booleanValue();
        } catch (Throwable unused) {
            return false;
        }
    }

    public void enable(String key) {
        try {
            if (this.flags != null) {
                this.flags.put(key, true);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Removes the key instead of storing false, so removing the last key makes isAnyEnabled return
     * true again.
     */
    public void disable(String key) {
        try {
            if (this.flags != null && this.flags.containsKey(key)) {
                this.flags.remove(key);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * The flag becomes false, not removed, 1000 ms later on the handler from MainHandlerHolder, so
     * an enable call made for the same key within that second is overwritten.
     */
    public void disableDelayed(final String key) {
        try {
            MainHandlerHolder.getHandler().postDelayed(new Runnable() {
                public void run() {
                    if (FlagRegistry.this.flags != null) {
                        FlagRegistry.this.flags.put(key, false);
                    }
                }
            }, 1000);
        } catch (Throwable unused) {
        }
    }

    public void clear() {
        try {
            if (!this.flags.isEmpty()) {
                this.flags.clear();
            }
        } catch (Throwable unused) {
        }
    }
}

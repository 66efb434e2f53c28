/*
 * Wraps PreferenceHelper so that puts and removes chain by returning this store. Staged values are
 * persisted only when commit writes the editor.
 */
package f00;

import android.content.Context;

/**
 * The face check's preferences file: PreferenceHelper's staged writes, persisted by commit.
 */
public class SpStore extends PreferenceHelper {

    public SpStore(Context context, String file) {
        super(context, file);
    }

    public SpStore putInt(String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public SpStore remove(String name) {
        super.remove(name);
        return this;
    }

    /** Whether the staged writes were written. */
    public boolean commit() {
        // Gives false when editor is null, without calling commit.
        return editor != null && editor.commit();
    }
}

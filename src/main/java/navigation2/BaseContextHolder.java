/*
 * Base class that keeps an Android Context, fixed at construction, in a public final field.
 */
package navigation2;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 基类
 */
public abstract class BaseContextHolder {
    public final Context context;
    public BaseContextHolder(@NonNull Context context) {
        this.context = context;
    }
}

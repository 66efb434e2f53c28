/*
 * Wraps a single drawable. The constructor goes through setDrawable, so both entry points store
 * the drawable the same way.
 */
package app.navi.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class NavEndData {

    /**
     * NonNull applies only here; setDrawable accepts null later.
     */
    public NavEndData(@NonNull Drawable drawable) {
        setDrawable(drawable);
    }

    public Drawable drawable;


    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public String toString() {
        return "NavEndData{" +
                "drawable=" + drawable +
                '}';
    }
}

/*
 * Declares the view operations that screen logic calls: setting text, title, loading, visibility
 * and enabled state, showing messages, toasts and a two-button dialog, and scheduling work on the
 * UI thread.
 */
package app.ocr.guide;

import android.view.View;

public interface ViewCallback {

    boolean isActive();

    void setText(CharSequence text);

    void setTitle(String title);

    void setLoading(boolean loading);

    void setVisible(boolean visible);

    void postOnUi(Runnable task);

    void runOnUi(Runnable task);

    void showMessage(String message);

    void showToast(String message);

    void setEnabled(boolean enabled);

    void showDialog(String title, String message, View.OnClickListener leftClick, View.OnClickListener rightClick);

    void clearState();

    View getChildView(View root);
}

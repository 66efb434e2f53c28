/*
 * Base for bottom dialogs: onCreateView inflates the subclass's layout into both view fields,
 * onViewCreated calls the binding hooks in a fixed order, and onStart makes the window
 * transparent, bottom-aligned and full width.
 */
package ui.wheel;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog pinned to the bottom of the screen, full width: subclasses give its layout
 * (getLayoutId) and bind their views in initView/initViews/onBindView, once rootView (also named
 * contentView) is inflated.
 */
public abstract class BaseDialog extends DialogFragment {

    /** The inflated layout of getLayoutId(). */
    public View rootView;

    /** The same inflated layout, under the name some dialogs read it by. */
    public View contentView;

    public abstract int getLayoutId();

    /**
     * The three hooks do nothing by default; a subclass overrides whichever it uses.
     */
    public void initView() {
    }

    public void initViews() {
    }

    public void onBindView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself; container
        // only supplies the layout params.
        rootView = inflater.inflate(getLayoutId(), container, false);
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run after both view fields are set, so they can find views through either one.
        initView();
        initViews();
        onBindView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment shows no dialog, and then the window is left alone.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * Fluent builder that collects an optional content view and dismiss listener, then turns them into
 * an AssistantDialog for a given Context. Setters only store values and return the builder, so
 * calls can be chained in any order before build.
 */
package p5;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.didi.map.sdk.assistant.AssistantDialog;

public class DialogBuilder {

    public View contentView;

    public DialogInterface.OnDismissListener onDismissListener;

    public static DialogBuilder create() {
        return new DialogBuilder();
    }


    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public DialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }


    /**
     * Makes a new dialog on every call and applies only the values that were set, so anything left
     * null keeps the dialog's own default.
     */
    public AssistantDialog build(Context context) {
        AssistantDialog dialog = new AssistantDialog(context);
        if (contentView != null) {
            dialog.setContentView(contentView);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }


}

package com.didi.sdk.view.dialog;

/**
 * What an AlertDialogFragment shows above its message.
 */
public class AlertController {

    /** The dialog's icon: information, or a check mark for a done notice. */
    public enum IconType {
        INFO(android.R.drawable.ic_dialog_info),
        WHITECORRECT(android.R.drawable.checkbox_on_background);

        final int drawable;

        IconType(int drawable) {
            this.drawable = drawable;
        }
    }
}

package ui;

/**
 * The app's dialog fragment base under the name that the share module's dialogs extend: the one of
 * {@link com.kf.universal.base.dialog.BaseDialogFragment} (show and dismiss posted, one dialog a tag).
 */
public class BaseDialogFragment extends com.kf.universal.base.dialog.BaseDialogFragment {
}

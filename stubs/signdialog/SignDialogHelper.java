package signdialog;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the signing SDK's sign page (payment can't be had here): no sign page opens, so
 * nothing is signed.
 */
public final class SignDialogHelper {
    private SignDialogHelper() {
    }

    public static void openSignPage(FragmentActivity activity) {
    }
}

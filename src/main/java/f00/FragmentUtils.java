/*
 * Pops the top back-stack entry of the fragment's manager, doing nothing when the fragment has no
 * manager or that manager has already saved its state.
 */
package f00;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    public static void closeFragment(@NonNull Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.isStateSaved()) {
            new StringBuilder().append("cannot close ").append(fragment).append(", cause state saved!!!");
        } else {
            fm.popBackStackImmediate();
        }

    }
}

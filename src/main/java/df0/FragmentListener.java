/*
 * Pair of callbacks taking the fragment on attach and detach.
 */
package df0;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentAttached(Fragment fragment);
    void onFragmentDetached(Fragment fragment);
}

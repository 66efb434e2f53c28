/*
 * Pops the fragment manager's back stack on behalf of a fragment, but only logs and skips the pop
 * once the manager's state is saved.
 */
package ag;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    /**
     *  关闭fragment,状态已保存时不关闭
     * @param fragment 要关闭的fragment
     */
    public static void closeFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // Null when the fragment is not attached, in which case there is nothing to pop.
        if(fragmentManager == null){
            return;
        }
        if(!fragmentManager.isStateSaved()){
            fragmentManager.popBackStackImmediate();
        }
        else {
            SecurityLog.info("cannot close "+fragment+", cause state saved!!!");
        }


    }
}

package app.vallatro.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.voiceview.PermissionRequester;
import spi.SpiInterface;

/**
 * Implementations are looked up through ComponentFactory; SpiLoader keeps only the last one found.
 */
@SpiInterface
public interface ActivityCallbacks {

    /**
     * 配置所需回调的Activity
     *
     * @param activity 所需回调Activity
     */
    void bindActivity(Activity activity);

    /**
     * 配置所需回调的FragmentActivity
     *
     * @param fragmentActivity 所需回调FragmentActivity
     */
    void bindFragmentActivity(FragmentActivity fragmentActivity);

    /**
     * 配置所需回调的Fragment
     *
     * @param fragment 所需回调Fragment
     */
    void bindFragment(Fragment fragment);

    /**
     * 处理返回键事件
     *
     * @param activity 触发返回按键事件所属Activity
     * @return 是否拦截事件，即事件是否不需要进一步传递
     * <ul>
     * <li>{@code true}不再将事件继续传递，不会再进一步调用Activity的{@code onBackPressed}方法</li>
     * <li>{@code false}继续将事件继续传递，会继续进一步调用Activity的{@code onBackPressed}方法</li>
     * </ul>
     */
    boolean handleBackPressed(FragmentActivity activity);

    /**
     * 处理权限申请结果
     *
     * @param provider     权限申请代理
     * @param request      申请时的请求码
     * @param permissions  去申请的权限列表
     * @param grantResults 权限申请结果列表
     */
    void onPermissionsResult(PermissionRequester provider, int request, @NonNull String[] permissions, @NonNull int[] grantResults);
}

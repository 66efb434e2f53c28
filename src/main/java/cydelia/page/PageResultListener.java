package cydelia.page;

import android.content.Intent;

/**
 * 结果监听器
 */

public interface PageResultListener {
    /**
     * 统一的返回到外部接口，交给开发者包装
     */
    public void onPageEvent(CydeLiaPage targetPage, int requestCode, Object params);

    /**
     * activity on result
     * @param isByScheme 是否通过schema拉起
     */
    public void onPageActivityResult(CydeLiaPage sourcePage, int requestCode, int resultCode, Intent data, boolean isByScheme);
}

/*
 * Container contract for CydeLiaPage instances: it tracks pages by request code, starts and
 * removes them, exposes its Activity and receives that Activity's results.
 */
package cydelia.page;

import android.app.Activity;
import android.content.Intent;

/**
 * Page容器接口
 */
public interface PageManager {
    // 获取当前顶部page
    CydeLiaPage getCurrentPage();

    CydeLiaPage getPage(int requestCode);

    void addPage(CydeLiaPage page);

    boolean hasPage(CydeLiaPage page);

    void startPage(CydeLiaPage targetPage, int requestCode);

    void removePage(CydeLiaPage cydeLiaPage);

    public Activity getContext();

    // 上报activity onResult事件
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}

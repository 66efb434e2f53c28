package app.vallatro.plugin;

import spi.SpiInterface;

/**
 * AL生命周期的监听器<br/>
 * onCreate AL创建后
 * onDestroy AL销毁前<br/>
 */
@SpiInterface
public interface LifecycleListener {

    /**
     * 该方法是在AL的onCreate方法执行后进行回调
     */
    void onCreate();

    /**
     * 该方法是在AL的onDestroy方法执行前进行回调
     */
    void onDestroy();

}

package app.vallatro.plugin;

import spi.SpiInterface;

/**
 * 全局AL Service生命周期事件监听器<br/>
 */
@SpiInterface
public interface ServiceCallback {

    /**
     * 该方法在AL的Server的onStartCommand时进行调用<br/>
     * 把会话产生并启动AL的动作在onStartCommand时候触发<br/>
     */
    void onStart();

    /**
     * 该方法在AL的Server的onDestroy时候进行调用
     */
    void onStop();
}

package app.vallatro.plugin;

import android.content.Context;

import java.util.Map;

import spi.SpiInterface;

/**
 * Loaded by PluginDispatcher, which forwards to it only when a context is present.
 */
@SpiInterface
public interface  EventSender {
    /**
     * 发送插件事件
     *
     * @param type     事件类型<br/>
     * @param eventId  事件id <br/>
     * @param error    异常<br/>
     * @param params   事件参数<br/>
     */
    void send(Context context, int type, String msg, int eventId, String error, Map params);

}

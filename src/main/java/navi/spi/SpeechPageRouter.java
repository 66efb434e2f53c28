/*
 * Lazily created singleton that forwards speech page navigation to a SpeechSpi implementation
 * found through ComponentFactory. If none is found at construction, navigate looks again. When
 * there is still none, the call does nothing.
 */
package navi.spi;

import android.app.Activity;

import java.util.Iterator;

/**
 * 语音页面跳转，通过 SPI 加载实现
 */

public class SpeechPageRouter {

    public static final String SPI_NAME = "SpeechPageRouterSPI";
    public static volatile SpeechPageRouter instance;

    public SpeechSpi speechSpi;

    public SpeechPageRouter() {
        loadSpi();
    }

    public static SpeechPageRouter getInstance() {
        if (instance == null) {
            synchronized (SpeechPageRouter.class) {
                if (instance == null) {
                    instance = new SpeechPageRouter();
                }
            }
        }
        return instance;
    }

    /**
     * url is handed over as the implementation's type argument, and xmlParam is passed unchanged.
     */
    public void navigate(Activity activity, String url, String xmlParam) {
        if (speechSpi == null) {
            loadSpi();
        }
        if (speechSpi != null) {
            speechSpi.navigate(activity, url, xmlParam);
        }
    }

    public final void loadSpi() {
        // 使用最后找到的实现
        Iterator<?> iterator = component.ComponentFactory.getImplementations(SpeechSpi.class).iterator();
        while (iterator.hasNext()) {
            speechSpi = (SpeechSpi) iterator.next();
        }
    }
}

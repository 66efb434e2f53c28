package app.vallatro.plugin;

import android.content.Context;
import android.os.Bundle;

import com.didi.map.sdk.assistant.orange.OrangePresenterView;

import spi.SpiInterface;

/**
 * Bubble工厂类<br/>
 * 解耦除了相关Bubble的实现模块
 */
@SpiInterface
public interface BundleFactory {

    /**
     * 构建一个包含Bubble View的OrangePresenterView
     *
     * @param context 上下文
     * @param bundle  需要显示的Bubble
     * @param extras  构建此Bubble的数据
     * @return 包含Bubble View的OrangePresenterView
     */
    OrangePresenterView create(Context context, String bundle, Bundle extras);
}

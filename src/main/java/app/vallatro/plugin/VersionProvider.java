package app.vallatro.plugin;

import spi.SpiInterface;

/**
 * 语音能力版本提供者
 */
@SpiInterface
public interface VersionProvider {
    /**
     * @return 语音能力版本
     */
    int getVersion();
}

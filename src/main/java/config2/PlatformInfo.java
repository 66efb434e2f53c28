package config2;

/**
 * 平台信息管理器
 * 提供平台标识符的全局存储和获取接口
 */
public class PlatformInfo {

    /**
     * 单例实例
     */
    public static final PlatformInfo INSTANCE = new PlatformInfo();

    /**
     * 平台标识符
     * 默认值为 "Java"，可通过 setPlatform 方法进行自定义
     */
    public String platform = "Java";

    /**
     * 获取单例实例
     *
     * @return PlatformInfo 单例实例
     */
    public static PlatformInfo getInstance() {
        // Eagerly created on class load, so this never returns null.
        return INSTANCE;
    }

    /**
     * 设置平台标识符
     * 会自动覆盖默认值
     *
     * @param platform 自定义的平台标识符
     */
    public void setPlatform(String platform) {
        // Accepts null as well, replacing the "Java" default.
        this.platform = platform;
    }

    /**
     * 获取平台标识符
     *
     * @return 平台标识符字符串
     */
    public String getPlatform() {
        return platform;
    }

}

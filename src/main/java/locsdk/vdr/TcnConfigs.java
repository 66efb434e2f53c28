/*
 * Resolves which model and engine version to run from a semicolon-separated list of version
 * strings, looked up in a fixed table keyed by version string. getConfig returns the first listed
 * version found in the table. Otherwise it falls back to getDefaultConfig, which tries the default
 * key, then the first table entry, and returns null only when the table is empty.
 */
package locsdk.vdr;

import com.didi.aoe.didivdr.AoeSDK;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TcnConfigs {
    /**
     * TCN MODEL 与 VDR 版本映射表
     */
    public static Map<String, TcnConfig> sTcnConfigs = new LinkedHashMap<>();

    static {
        // The engine constants used here are compile-time constants, so reading them before their
        // declarations still gives 3 and 4.
        sTcnConfigs.put("501", new TcnConfig(AoeSDK.Version.NINTH_MODEL, TcnConfigs.TCN_ENGINE_VERSION_501));
        sTcnConfigs.put("502", new TcnConfig(AoeSDK.Version.TENTH_MODEL, TcnConfigs.TCN_ENGINE_VERSION_502));
    }

    public static final int TCN_ENGINE_VERSION_401 = 0;
    public static final int TCN_ENGINE_VERSION_402p = 1;
    public static final int TCN_ENGINE_VERSION_404 = 2;
    public static final int TCN_ENGINE_VERSION_501 = 3;
    public static final int TCN_ENGINE_VERSION_502 = 4;

    /**
     * 默认Model版本
     */
    public static final String DEFAULT_TCN_VERSION = "501"; // 5.0.1

    /**
     * 获取模型参数
     * 默认：5.0.1
     */
    public static TcnConfig getConfig(String modelVersions) {

        // 后台下发null，用默认值
        if (modelVersions == null) return getDefaultConfig();

        try {
            // 按分号解析，如果是当前版本不支持的新Model，降级使用老Model
            // Demo 例子："501;402;401"
            String[] versions = modelVersions.split(";");
            if (versions != null && versions.length > 0) {
                // 在列表里找到满足的版本
                for (String v : versions) {
                    TcnConfig tcnConfig = TcnConfigs.sTcnConfigs.get(v);
                    if (tcnConfig != null) {
                        return tcnConfig;
                    }
                }
            }
            // 异常类打日志
        } catch (Exception e) {
            // Any exception is logged, and resolution continues with the default below.
            VdrLogger.getInstance().report("解析apollo Tcn 配置异常："+e.getMessage());
        }

        // 后台没下发可用的，用默认值
        return getDefaultConfig();
    }

    /**
     * 后台未配置或配置出错时采用默认的Model
     */
    public static TcnConfig getDefaultConfig() {
        // Logged on every call, including each fallback from getConfig.
        VdrLogger.getInstance().report("use default tcn config !!!");
        // 默认的在表里，返回默认的
        TcnConfig config = TcnConfigs.sTcnConfigs.get(TcnConfigs.DEFAULT_TCN_VERSION);
        if (config != null) {
            return config;
        }
        // 否则返回表中第一个可用的
        Iterator<Map.Entry<String, TcnConfig>> iterator = TcnConfigs.sTcnConfigs.entrySet().iterator();
        if (iterator.hasNext()) {
            return iterator.next().getValue();
        }
        // 表中都没有可用的配置
        return null;
    }

    /**
     * 一条Model的参数
     */
    public static class TcnConfig {
        public AoeSDK.Version aoeVersion;
        public int tcnEngineVersion;

        public TcnConfig(AoeSDK.Version aoeVersion, int tcnEngineVersion) {
            this.aoeVersion = aoeVersion;
            this.tcnEngineVersion = tcnEngineVersion;
        }

        public boolean isInvalid() {
            // -1 marks an unset engine version; the table's constants run from 0 to 4.
            if (this.aoeVersion == null || this.tcnEngineVersion == -1) {
                return true;
            }
            return false;
        }

        public int getTcnEngineVersion() {
            return tcnEngineVersion;
        }

        public AoeSDK.Version getAoeVersion() {
            return aoeVersion;
        }

        @Override
        public String toString() {
            return "TCNConfig{" +
                    "aoeVersion=" + aoeVersion +
                    ", tcnEngineVersion=" + tcnEngineVersion +
                    '}';
        }
    }
}

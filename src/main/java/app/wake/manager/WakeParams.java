/*
 * Collects wake configuration as key/value pairs in one untyped HashMap; the setters write fixed
 * or caller-given keys, and getParams and toString expose that same map. MIC_USE holds "useMic",
 * the key WakeEventManager reads on start.
 */
package app.wake.manager;

import java.util.HashMap;

public class WakeParams {
    /**
     * 唤醒的相关配置
     */
    public static final String CHANNELCONFIG = "channelConfig";

    /**
     * 设置数据获取模式, 是否使用Mic.
     */
    public static final String MIC_USE = "useMic";

    /**
     * 文件协议的相关Path路径
     */
    public static final String DATA_PATH = "dataPath";

    public HashMap params = new HashMap<>();

    /**
     * 初始化正常的参数信息
     */
    public void putString(String key, String content){
        // A later put with the same key replaces the earlier value.
        params.put(key, content);
    }

    /**
     * 初始化文件协议的参数信息
     */
    public void setDataPath(String path){
        params.put(DATA_PATH, path);
    }

    /**
     * 初始化配置的参数信息
     */
    public void putInt(String key, int mode){
        params.put(key, mode);
    }

    /**
     * 获取配置参数
     */
    public HashMap getParams(){
        return params;
    }

    /**
     * 设置使用Mic的模式
     */
    public void setUseMic(boolean isEnable){
        params.put(MIC_USE, isEnable);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}

/*
 * Describes a second-tier partner through accessors that all have defaults, so an implementer
 * overrides only what it actually supplies. An unset numeric value reads as -1, an unset string
 * reads as the literal text "null", and unset extras read as an empty map.
 */
package app.info;

import java.util.Collections;
import java.util.Map;

/**
 * 二级合作方信息源接口，二级合作方需要实现的主要接口
 */

public interface InfoSource {


    default long getFlowId() {
        return -1;
    }

    default String getChannel() {
        // Returns the four-letter string "null", not a null reference, so callers can concatenate
        // or compare the result without a null check.
        return "null";
    }

    default String getTag() {
        return "null";
    }


    /**
     * 二级合作方自定的盐值，主要用于签名
     *
     * @return 默认签名值
     */
    default long getSignSalt() {
        return -1;
    }

    /**
     * 返回二级合作方类型，用于区分二级合作方
     *
     * @return 合作方类型
     */
    default int getType() {
        return -1;
    }

    /**
     * 获取二级合作方
     */
    default long getPartnerId() {
        return -1;
    }

    /**
     * 获取二级合作方名称
     */
    default String getName() {
        return "null";
    }

    /**
     * 获取拓展信息
     */
    default Map<String, String> getExtras() {
        // Collections.emptyMap() is immutable, so callers must not try to add entries to the
        // default result.
        return Collections.emptyMap();
    }


    /**
     * 获取二级合作方渠道号
     */

    default int getSubChannel() {
        return -1;
    }

    /**
     * 神策归因
     */
    default int getAttributionType() {
        return -1;
    }
}

package params;

import java.util.Map;

/**
 * 参数格式化接口
 */
public interface ParamFormatter {
    /**
     * 格式化参数为字符串
     *
     * @return 格式化后的字符串
     */
    String format(Map<String, String> paramMap);
}

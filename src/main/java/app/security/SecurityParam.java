package app.security;

import java.util.List;

/**
 * Security parameters for two levels; parentStyle stays -1 when no first level is set.
 */
public class SecurityParam {
    /**
     * 二级 业务想（触点ID）
     */
    public int bizCode;
    /**
     * 二级 安全BizId
     */
    public int secBizCode;
    /**
     * 二级 安全DataStyle
     */
    public int style;

    /**
     * 一级 业务想（触点ID）
     */
    public int parentStyle = -1;  //不填表示没有，-1
    /**
     * None表示不封装，供老版本升级使用此时一级token从二级中取出，Did表示用didip.Token
     */
    public String type;

    /**
     * 一级的token
     */
    public String token;

    /**
     * 二级的oneId
     */
    public String oneId;

    /**
     * cardArray
     */
    public List<String> cardArray;
}

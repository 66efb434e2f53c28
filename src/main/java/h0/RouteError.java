/*
 * Describes a failed route search by code, message, type and domain, with ERROR_CODE_*,
 * ERROR_TYPE_* and ERROR_DOMAIN_* as the named values. A fresh instance has code and type 0, which
 * match no constant, and empty message and domain strings.
 */
package h0;

/**
 * 路线错误类
 *
 */
public class RouteError {
    public static final int ERROR_CODE_PB_FAIL = 99999;
    public static final int ERROR_CODE_PB_EMPTY = 99998;

    public static final String ERROR_DOMAIN_WALK = "RouteSearchErrorDomainWalk";
    public static final String ERROR_DOMAIN_CAR = "RouteSearchErrorDomainCar";
    public static final String ERROR_DOMAIN_YZX = "RouteSearchErrorDomainYZX";
    public static final String ERROR_DOMAIN_SCTX = "RouteSearchErrorDomainSCTX";

	// 错误码
	public int code;
	// 错误信息
    public String errorMessage = "";

    public static final int ERROR_TYPE_TENCENT = 1;
    public static final int ERROR_TYPE_DIDI = 2;
    public static final int ERROR_TYPE_NET_UNABLE = 3;
    public static final int ERROR_TYPE_NET_FAIL = 4;
    public int type;  // 错误类型，取值见 ERROR_TYPE_*
    public String domain = "";

}

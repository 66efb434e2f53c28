/*
 * Lists the result codes given to verification callbacks: 2 for user cancel, and 10001 to 10007
 * for failures detected by the SDK.
 */
package app.slider;

/**
 * Server codes from a failed appId request also reach callers unchanged, alongside these codes.
 */
public class VerifyErrorCodes {

    //*** 用户取消 */
    public static final int USER_CANCEL = 2;

    //*** 没有初始化 */
    public static final int NOT_INIT = 10006;

    //*** 入参错误 */
    public static final int INVALID_PARAM = 10001;

    //*** 配置错误 */
    public static final int CONFIG_ERROR = 10002;

    //*** H5加载异常 */
    public static final int LOAD_H5_ERROR = 10003;

    //*** 重复验证 */
    public static final int REENTRY = 10004;

    //*** 验证结果为空 */
    public static final int VERIFY_RESULT_NULL = 10005;

    //*** activity 重建 */
    public static final int ACTIVITY_RESTORE = 10007;


}

package model;

/**
 * 结果状态：
 * 1. 是否退出 true:退出, false:不退出;
 * 2. 业务状态:
 * {@link ResultStatus#STATUS_SUCCESS} -- 成功,
 * {@link ResultStatus#STATUS_UNDERWAY} -- 进行中,
 * {@link ResultStatus#STATUS_FAIL} -- 失败,
 * {@link ResultStatus#STATUS_UNIT_EXCEPTION} -- 单元限制异常.
 */
public class ResultStatus {
    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 进行中
     */
    public static final int STATUS_UNDERWAY = 2;

    /**
     * 失败
     */
    public static final int STATUS_FAIL = 3;
    /**
     * 单元限制异常
     */
    public static final int STATUS_UNIT_EXCEPTION = 4;
    /**
     * Whether the flow should exit; this is independent of status.
     */
    public final boolean exit;
    public final int status;

    public ResultStatus(boolean exit, int status) {
        this.exit = exit;
        this.status = status;
    }

    /**
     * Only STATUS_SUCCESS counts; UNDERWAY, FAIL and UNIT_EXCEPTION are all false.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }
}

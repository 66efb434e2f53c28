/*
 * Outcome of an executed action: exeStatus holds one of the STATUS constants and starts as failed,
 * and toString prints exeStatus but not closeType.
 */
package voice.assistant;

public class ActionExecutResult {
    public int exeStatus = STATUS_FAILED;
    public int closeType = 3;

    public static final int STATUS_SUCCESS = 0; //执行成功并合成语音
    public static final int STATUS_SKIPPED = 1; //跳过
    public static final int STATUS_FAILED = 2;  //失败
    public static final int STATUS_SUCCESS_DONOT_PLAY = 3; //执行成功但是不合成语音

    public ActionExecutResult() {
    }

    @Override
    public String toString() {
        return "ActionExecutResult{" +
                "exeStatus=" + exeStatus +
                '}';
    }
}

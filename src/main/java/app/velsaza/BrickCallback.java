package app.velsaza;

import listener.ComponentListener;

/**
 * Result codes a brick reports through onFinish; NO_INIT marks an unset result.
 */
public interface BrickCallback extends ComponentListener {
    int SUCCESS = 0;//成功
    int FAIL = 1;//失败
    int STOP = 2;//跳过
    int NEUTRAL = 3;//中立
    int REQUEST_ERROR = 4;//getParam etc
    int NO_INIT = -1;//未初始化

}

package ui;

/**
 * 状态回调
 */
public interface StateCallback {
    // 接口解析：是否可以进行操作。
    boolean canHandle();

    // 接口解析：释放暂时不使用的状态、资源等。
    void onDismiss();

    // 接口解析：隐藏当前状态。
    void onHide();

    /**
     * 接口解析：显示State，默认空实现。
     */
    default void onShow() {}
}

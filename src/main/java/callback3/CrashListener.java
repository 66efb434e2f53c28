package callback3;

/**
 * Receives exceptions thrown on any thread, together with the thread they occurred on.
 */
public interface CrashListener {

    /**
     * 某个线程发生异常
     *
     * @param thread     发生异常的线程
     * @param throwable  异常详细信息
     */
    void onError(Thread thread, Throwable throwable);
}

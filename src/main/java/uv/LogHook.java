/*
 * Callback for printing log lines and for rewriting an upload URL, such as its host, before
 * logging. The Kind constants tell which of the two a call is for.
 */
package uv;

/**
 * 在这里打印log ，替换字符串
 */
public interface LogHook {

    /**
     * 只打印日志
     */
    void onLog(int kind, String logString);

    /**
     * log前 替换host等
     */

    String onReplace(int kind, String preUrl, byte[] uploadFilePath);

    class Kind {
        /**
         * 日志打印
         */
        public static final int LOG = 0x001;
        /**
         * host替换
         */
        public static final int REPLACE = 0x002;
    }

    /**
     * Shared hook that drops every log line and never replaces anything.
     */
    LogHook NONE = new LogHook() {
        @Override
        public void onLog(int kind, String logString) {
            //啥也不干
        }

        @Override
        public String onReplace(int kind, String preUrl, byte[] uploadFilePath) {
            //返回null，意味着不替换
            return null;
        }
    };


}

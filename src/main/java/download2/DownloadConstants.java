package download2;

/**
 * 全局没变化的属性值
 */
public class DownloadConstants {

    public static final class DebugFlags{
        /**
         * flag for debugging
         */
        public static final boolean DEBUG = false;
    }

    /**
     * http请求常量定义
     */
    public static final class HttpConstants{
        /**
         * timeout of http connection
         */
        public static final int CONNECT_TIME_OUT = 4 * 1000;
        /**
         * timeout of http reading
         */
        public static final int READ_TIME_OUT = 4 * 1000;
        /**
         * Request method names for the download connection.
         */
        public static final String GET = "GET";
        public static final String HEAD = "HEAD";
    }
}

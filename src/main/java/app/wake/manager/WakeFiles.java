package app.wake.manager;

/**
 * 唤醒配置文件相关常量
 *
 */
public class WakeFiles {

    /**
     * 配置的属性key,为wakeup.conf
     */
    public static final String FILE_KEY = "wakeup.conf";
    /**
     * 配置文件所在目录,为wakeData
     */
    public static final String FILE_FOLDER = "wakeData";

}

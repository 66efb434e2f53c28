/*
 * Caps and sends custom exception reports, normally through the holder's shared instance. init
 * must run first, since it sets the per-key cap and creates the count map, and calls before it
 * only log. report counts each key and, while that key is under the cap, builds a record in a
 * ReportTask, maps the level to a lowercase name and sends it.
 */
package quality.exception;

import androidx.annotation.NonNull;

import qualityutil.QualityLogger;
import qualityutil.StringUtils;

import com.didichuxing.mas.sdk.quality.report.collector.customexception.CustomExceptionLevel;

import java.util.HashMap;
import java.util.Map;

import exceptionrecord.ExceptionRecord;
import exceptionrecord.ExceptionRecordFactory;
import exceptionrecord.RecordReporter;

import qualitytask.ReportTask;

public class CustomExceptionService {

    public Map<String, Integer> keyCountMap;
    /**
     * Per-key cap: with 50, counts 0 through 49 pass, so each key is sent 50 times and the 51st
     * report is dropped.
     */
    public int MAX_EXCEPTION_NUM = 50;
    public boolean isInit = false;

    public static CustomExceptionService getInstance() {
        return InstanceHolder.getInstance();
    }

    public CustomExceptionService() {

    }

    /**
     * Calling init again replaces the map, so every key's count restarts at zero.
     */
    public void init(int maxNum) {
        MAX_EXCEPTION_NUM = maxNum;
        keyCountMap = new HashMap<>();
        isInit = true;
    }

    /**
     * Returns how many times the key was seen before: 0 the first time, then 1, 2 and so on, or -1
     * for a null map or key. It has no lock of its own; report calls it while holding its lock.
     */
    public final int countKey(String key) {
        if (keyCountMap == null || key == null) {
            return -1;
        }

        if (keyCountMap.containsKey(key)) {
            int count = keyCountMap.get(key) + 1;
            keyCountMap.put(key, count);
            return count;
        } else {
            keyCountMap.put(key, 0);
            return 0;
        }
    }

    /**
     * @param key        异常key，每个key值的异常上报量有上限
     * @param msg        用户级展示的异常log
     * @param level      异常级别
     * @param throwable  异常
     * @param customInfo 用户自定义信息
     */
    public synchronized void report(final String key,
                                    @NonNull final String msg,
                                    final CustomExceptionLevel level,
                                    final Throwable throwable,
                                    final Map<String, String> customInfo) {
        if (isInit) {
            if (keyCountMap == null) {
                QualityLogger.log("CustomExceptionService customKeyMap is null");
                return;
            }

            String tmpKey = StringUtils.truncate(key, 1024);
            // A null key becomes the empty string, so all null-keyed reports share one count.
            final String tagKey = (key == null) ? "" : tmpKey;
            int count = countKey(tagKey);
            // A cap of zero or less blocks every report, since the first count is already 0.
            if (count == -1 || count >= MAX_EXCEPTION_NUM) {
                return;
            }
            new ReportTask() {
                @Override
                public void run() {
                    ExceptionRecord record = ExceptionRecordFactory.create(tagKey,
                            StringUtils.truncate(msg, 1024),
                            throwable,
                            customInfo);
                    // level must be non-null, because switching on a null enum throws; any
                    // constant not listed leaves the record's level untouched.
                    switch (level) {
                        case INFO:
                            record.setLevel("info");
                            break;
                        case WARN:
                            record.setLevel("warn");
                            break;
                        case ERROR:
                            record.setLevel("error");
                            break;
                        case CRITICAL:
                            record.setLevel("critical");
                            break;
                        default:
                            break;
                    }
                    RecordReporter.send(record);
                }
            }.execute();
        } else {
            QualityLogger.log("CustomExceptionService is no init");
        }
    }

    // 单例持有者
    public static class InstanceHolder {
        public static final CustomExceptionService INSTANCE = new CustomExceptionService();

        public static CustomExceptionService getInstance() {
            return INSTANCE;
        }
    }
}

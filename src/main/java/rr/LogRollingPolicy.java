/*
 * Decides when the logger starts a new log file, and builds that file's path as
 * logType-prefix-date-index.log inside the shared cache directory. shouldRoll is the central
 * check. It rolls on first use, and when the clock passes the next roll boundary, which resets the
 * index and date. It also rolls when rollPolicy asks, when the cache directory path changes, or
 * when the written file exceeds the configured maximum size, which advances the index.
 * createFilePath reads the date and fileIndex that shouldRoll updates, so a path reflects a roll
 * only when it is built after that check. The field currentFile holds the log directory, not a log
 * file.
 */
package rr;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.Type;
import com.didi.sdk.logging.util.RollingCalendar;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zr.LogFileNames;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogRollingPolicy extends RollingPolicyBase {
    public String logType;
    public String prefix;
    public String date;
    public int fileIndex;

    public File currentFile;
    /**
     * A negative value makes resolveTime use the system clock; any non-negative value replaces the
     * clock.
     */
    public long customTime = -1;
    /**
     * Zero means no roll boundary has been computed yet, which shouldRoll treats as the first
     * write.
     */
    public long nextRollTime = 0;
    public final RollingCalendar rollingCalendar;
    public RollPolicy rollPolicy = new DefaultRollPolicy();

    public LogFileWriter fileWriter;

    public LogRollingPolicy(Type logType, String prefix) {
        this.logType = logType.name;
        this.prefix = prefix;

        // Seeds the base calendar from resolveTime, so the date string and the first index lookup
        // use the same moment.
        super.calendar.setTime(resolveTime());
        this.date = LogFileNames.format(super.calendar);

        this.rollingCalendar = new RollingCalendar();

        // Resumes at the highest index already on disk for this type, prefix and date, rather than
        // starting at 0.
        initCurrentFile();
    }

    @Override
    public boolean shouldRoll(File currentFile) {
        long time = resolveTime();
        // 首次写入
        if (nextRollTime == 0) {
            updateNextRollTime();
            return true;
        }

        // 超过翻滚时间，重置文件序号
        if (time > nextRollTime) {
            // The calendar is moved to the current time before date is reformatted, so the next
            // path carries the new period's date with index 0.
            fileIndex = 0;
            adjustNextRollTime(time);
            this.date = LogFileNames.format(super.calendar);
            updateNextRollTime();
            return true;
        }

        // When rollPolicy reports a roll is needed, this returns true and skips the directory and
        // size checks.
        if (rollPolicy.isRollNeeded(time)) {
            return true;
        }

        File logDir = getLogDir();
        if (logDir != null && this.currentFile != null && currentFile != null) {
            // 日志目录变了，重新创建writer
            if (!TextUtils.equals(logDir.getPath(), this.currentFile.getPath())) {
                initCurrentFile();
                return true;
            }

            // 写入文件过大时也要重新创建
            if (currentFile.length() > LoggerConfig.getInstance().getMaxFileSize()) {
                // Advancing the index makes createFilePath produce a new file name on the next
                // call.
                fileIndex++;
                return true;
            }
        }

        return false;
    }

    @Override
    public void flushWriter() {
        if (fileWriter != null) {
            fileWriter.flush(super.calendar);
        }
    }

    @Override
    public String createFilePath() {
        File file = new File(getLogDir(), logType + "-" + prefix + "-" + date + "-" + fileIndex + ".log");
        return file.getAbsolutePath();
    }

    public final void updateNextRollTime() {
        nextRollTime = rollingCalendar.getNextRollTime(super.calendar);
    }

    /**
     * Scans the directory for this type, prefix and date and returns the largest index parsed from
     * regex group 4. Existing indexes 0, 2 and 5 give 5, and no matching files give 0.
     */
    public static int maxFileIndex(File dir, String logType, String prefix, String date) {
        File[] files = LogFileNames.listFiles(dir, logType, prefix, date);
        if (files.length == 0) {
            return 0;
        }

        int max = 0;
        Pattern pattern = LogFileNames.pattern(logType);
        for (File file : files) {
            Matcher m = pattern.matcher(file.getName());
            if (m.matches()) {
                int idx = Integer.valueOf(m.group(4));
                if (max < idx) {
                    max = idx;
                }
            }
        }
        return max;
    }

    public final void initCurrentFile() {
        this.currentFile = getLogDir();
        this.fileIndex = maxFileIndex(currentFile, this.logType, this.prefix, this.date);
        this.fileWriter = new LogFileWriter(currentFile);
    }

    @Override
    public File getLogDir() {
        return CacheDirHelper.getInstance().getDir();
    }

    public long resolveTime() {
        return customTime < 0 ? System.currentTimeMillis() : customTime;
    }
}

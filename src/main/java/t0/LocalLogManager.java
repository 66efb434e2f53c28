/*
 * Records tagged log messages to a file through java.util.logging and can later turn the stored
 * files back into readable text. logWithTag echoes each message to AppLog, refreshes the file
 * handler, checks the size cap, then queues a task. The single LogThread runs that task, which
 * formats the entry through buildLogEntry and passes it to logger.info, whose file handler appends
 * it. buildLogEntry keeps the text plain or prefixes SEPARATOR to a ciphered form. decryptLogs
 * splits stored lines on SEPARATOR and writes deciphered chunks into a temp file named by the
 * config. init must run first, because it creates the logger, stores the config and starts the
 * thread.
 */
package t0;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import v0.AppLog;
import v0.BuildInfo;

/**
 * Shared through getInstance; lastLogTime and the listener are touched on the log thread, other
 * fields on caller threads.
 */
public class LocalLogManager {

  public static String TAG = "LocalLogManager";

  /**
   * decryptLogs prefixes source to every chunk it writes from the file at path; a null source
   * becomes an empty string.
   */
  public static class LogFileEntry {
    public String path;
    public String source;

    public LogFileEntry() {
    }

    public LogFileEntry(String path, String source) {
      this.path = path;
      this.source = source;
    }

    public void setSource(String source) {
      this.source = source;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public String getPath() {
      return path;
    }

    public String getSource() {
      return source;
    }
  }

  /**
   * getLogFilePath is read again on every logWithTag call, so returning a new path redirects later
   * output.
   */
  public interface LogConfig {

    /**
     * 获取log文件路径
     *
     * @return log文件路径
     */
    String getLogFilePath();

    /**
     * 获取秘钥
     *
     * @return 秘钥
     */
    String getCipherKey();


    /**
     * log文件的最大长度（单位：字节）
     */
    long getMaxLength();

    /**
     * 解密文件
     *
     * @param encryptedFilePath 待解密的文件路径
     * @return 解密后的临时文件路径
     */
    String decryptToTempFile(String encryptedFilePath);

    void setDecryptedPath(String decryptedPath);

    void setTempFilePath(String filePath);
  }

  /**
   * Formats both the entry timestamp and the previous entry's time, to the millisecond.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
  /**
   * Written before each ciphered entry, so decryptLogs can split entries even when several share
   * one line.
   */
  public static final String SEPARATOR = "---------------------";
  public String logFilePath;
  /**
   * Static, so setEncrypt on any instance changes it for all; debug builds write plain text
   * whatever its value.
   */
  public static boolean ENCRYPT = true;

  public FileHandler fileHandler;
  public LogConfig config;
  public LogThread logThread;

  /**
   * Created in startThread; an unbounded LinkedBlockingQueue, so offer never blocks the caller.
   */
  public LinkedBlockingQueue<Runnable> taskQueue;

  /**
   * Time of the previously built entry, used to detect when the day has changed.
   */
  public Date lastLogTime;

  public Logger logger;

  /**
   * An empty tag means the entry gets no TAG line.
   */
  public void logException(Throwable e) {
    logThrowable("", e);
  }

  public void logThrowable(String TAG, Throwable e) {
    logWithTag(TAG, Log.getStackTraceString(e));
  }

  public interface LogListener {
    /**
     * 日志输出
     *
     * @param contentWithLineBreak 添加了换行符的日志内容
     */
    void onLog(String contentWithLineBreak);
  }

  /**
   * 日志配置
   */
  public void init(LogConfig config) {
    // A second init is ignored and does not replace the config.
    if (logger != null) {
      return;
    }

    logger = Logger.getLogger("log");


    // The console handler is set to OFF and parent handlers are disabled, so records reach only
    // the file handler that updateFileHandler adds; level ALL lets info through.
    ConsoleHandler consoleHandler = new ConsoleHandler();
    consoleHandler.setLevel(Level.OFF);
    logger.setUseParentHandlers(false);
    logger.addHandler(consoleHandler);
    logger.setLevel(Level.ALL);

    this.config = config;

    startThread();
  }

  public void post(Runnable runnable) {
    // Before init, tasks are dropped silently; once logger is set, init has also created
    // taskQueue.
    if (logger != null && runnable != null && config != null) {
      taskQueue.offer(runnable);
    }
  }

  /**
   * 输出不带Tag的info日志。
   *
   * @param message 日志内容。
   */
  public void logWithoutTag(final String message) {
    logWithTag(null, message);
  }

  /**
   * Runs queued tasks one at a time in FIFO order, so file writes keep the order in which
   * logWithTag was called; the loop ends only when the thread is interrupted.
   */
  public class LogThread extends Thread {

    public LogThread(String name) {
      super(name);
    }

    @Override
    public void run() {
      try {
        while (true) {
          // take blocks while the queue is empty.
          Runnable runnable = (Runnable) getTaskQueue(LocalLogManager.this).take();
          if (runnable != null) {
            runnable.run();
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        // On interrupt, one last entry is written directly through the logger on this thread.
        getLogger(LocalLogManager.this).info(formatRecord(LocalLogManager.this, "LogThread",
            Log.getStackTraceString(e),
            System.currentTimeMillis(), Thread.currentThread().getName(),
            Thread.currentThread().getId()));
      }
    }
  }

  public static LocalLogManager instance;

  /**
   * The class lock stops two threads that call this for the first time at once from each creating
   * an instance.
   */
  public static LocalLogManager getInstance() {
    if (instance == null) {
      synchronized (LocalLogManager.class) {
        if (instance == null) {
          instance = new LocalLogManager();
        }
      }
    }
    return instance;
  }

  /**
   * 更新FileHandle，当配置的输出文件路径变化时，FileHandle也需要更新，否则将继续向原来的日志文件输出
   */
  public final void updateFileHandler() {

    if (config == null) {
      return;
    }

    String filePath = config.getLogFilePath();
    if (filePath == null) {
      return;
    }

    // The handler is reopened only when the path changed or the file is missing, so a deleted log
    // file is recreated on the next call.
    if (filePath.equals(logFilePath) && (new File(filePath).exists())) {
      return;
    }
    try {
      logFilePath = filePath;
      File logFile = new File(logFilePath);
      File parentFile = logFile.getParentFile();
      if (parentFile != null) {
        if (!parentFile.exists()) {
          // Parent directories must exist before FileHandler can create the file.
          parentFile.mkdirs();
        }
      }
      // The old handler is closed and detached first, so records do not go to both files.
      if (fileHandler != null) {
        try {
          fileHandler.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        logger.removeHandler(fileHandler);
      }
      // append is true, so existing content in the file is kept.
      fileHandler = new FileHandler(logFilePath, true);
      fileHandler.setLevel(Level.ALL);
      fileHandler.setFormatter(new Formatter() {
        @Override
        public String format(LogRecord logRecord) {
          // Emits only the message and a newline; all entry layout is done in buildLogEntry.
          return logRecord.getMessage() + "\n";
        }
      });
      logger.addHandler(fileHandler);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * These static accessors let LogThread reach the outer instance's members.
   */
  public static String formatRecord(LocalLogManager manager, String tag, String message,
      long startTime, String threadName, long threadId) {
    return manager.buildLogEntry(tag, message, startTime, threadName, threadId);
  }

  public static LinkedBlockingQueue getTaskQueue(LocalLogManager manager) {
    return manager.taskQueue;
  }

  public static Logger getLogger(LocalLogManager manager) {
    return manager.logger;
  }

  /**
   * synchronized, so concurrent callers do not interleave the handler update and size check. Time
   * and thread details are taken on the calling thread, so the entry names the caller and shows
   * the queueing delay.
   */
  synchronized public void logWithTag(final String tag, final String message) {
    // A null or empty tag is passed to AppLog as "".
    if (TextUtils.isEmpty(tag)) {
      AppLog.write("", message);
    } else {
      AppLog.write(tag, message);
    }
    final long startTime = System.currentTimeMillis();
    final String threadName = Thread.currentThread().getName();
    final long threadId = Thread.currentThread().getId();
    // Runs before the checks below, so a changed path takes effect for this message.
    updateFileHandler();
    // Without init, or with an empty message, only the AppLog echo happens.
    if (logger == null || TextUtils.isEmpty(message) || config == null) {
      return;
    }

    {
      String logFilePath = config.getLogFilePath();
      if (TextUtils.isEmpty(logFilePath)) {
        return;
      }
      File logFile = new File(logFilePath);
      // With a max of 1000 bytes, a file of 1001 bytes drops the entry while one of exactly 1000
      // still accepts it; a max of zero or less disables the cap.
      if (this.config.getMaxLength() > 0 && logFile.length() > this.config.getMaxLength()) {
        AppLog.write(TAG, "Log file size exceed limit of max length!");
        return;
      }
    }

    // Formatting and the file write are deferred to the log thread.
    taskQueue.offer(new Runnable() {
      @Override
      public void run() {
        logger.info(formatRecord(LocalLogManager.this, tag, message, startTime, threadName,
            threadId));
      }
    });
  }

  public void setEncrypt(boolean encrypt) {
    ENCRYPT = encrypt;
  }

  public final String buildLogEntry(String tag, String message, long startTime, String threadName,
      long threadId) {
    // The delay is now minus startTime, e.g. startTime 1000 and now 1015 give "(延时15ms)".
    Date now = new Date();
    String formatLog = null;
    // When the previous entry was on another calendar day, a line with its time is added.
    if (lastLogTime != null && !isSameDay(lastLogTime.getTime(),
        now.getTime())) {
      formatLog = "last format log time:" + dateFormat.format(lastLogTime) + "\n";
    }
    String format = dateFormat.format(now)
        + "(延时" + (now.getTime() - startTime) + "ms) "
        + "PID:" + android.os.Process.myPid()
        + ((threadName != null)
        ? (" TID:" + threadId
        + " TNAME:" + threadName) : "")
        + "\n"
        + ((formatLog == null) ? "" : formatLog)
        + (!TextUtils.isEmpty(tag) ? ("TAG:" + tag + "\n") : "")
        + "MESSAGE:" + message;

    // The listener always gets the plain text, even when the file gets ciphertext.
    if (this.listener != null) {
      this.listener.onLog(format + "\n\n");
    }

    String logInFile = null;
    // Plain text ends with a blank line so entries are separated in the file.
    if (BuildInfo.isDebug() || !ENCRYPT) {
      logInFile = format + "\n\n";
    } else {

      try {
        // With an empty key or a failing encrypt call, logInFile stays null and null is returned.
        if (!TextUtils.isEmpty(config.getCipherKey())) {
          logInFile = SEPARATOR + LogCipher.encrypt(format,
              config.getCipherKey());
        }
      } catch (Exception e) {
        e.printStackTrace();

      }
    }

    // Updated even when null is returned.
    this.lastLogTime = now;

    return logInFile;

  }

  /**
   * Uses the default time zone and compares year, month and day of month.
   */
  public final boolean isSameDay(long time1, long time2) {
    Calendar calendar1 = Calendar.getInstance();
    calendar1.setTimeInMillis(time1);
    Calendar calendar2 = Calendar.getInstance();
    calendar2.setTimeInMillis(time2);
    return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
        && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
        && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
  }

  public LogListener listener;

  /**
   * 解密日志文件
   *
   * @param entries 需要解密的文件列表
   * @return 解密后的文件路径。解密失败返回null.
   */
  public String decryptLogs(List<LogFileEntry> entries) {

    // Returns null without init or with no entries.
    if (logger == null || config == null || entries == null || entries.size() <= 0) {
      return null;
    }

    // inFiles matches entries index for index; null placeholders for empty paths keep
    // entries.get(i).getSource() aligned later.
    List<File> inFiles = new ArrayList<File>();
    StringBuilder sb = new StringBuilder();
    sb.append("解密日志文件，需要解密的文件路径为：");
    for (int i = 0; i < entries.size(); i++) {
      if (i != 0) {
        sb.append(", ");
      }

      sb.append(entries.get(i).getPath());

      if (TextUtils.isEmpty(entries.get(i).getPath())) {
        inFiles.add(null);
      } else {
        inFiles.add(new File(entries.get(i).getPath()));
      }
    }
    getInstance().logWithTag(TAG, sb.toString());
    String firstExistsPath = null;

    // Only the first existing file is given to decryptToTempFile, though every existing file is
    // read below.
    for (File file : inFiles) {
      if (file != null && file.exists()) {
        firstExistsPath = file.getAbsolutePath();
        break;
      }
    }

    if (firstExistsPath == null) {

      getInstance().logWithTag(TAG, "所有日志文件都不存在");
      return null;
    }

    String plainLogsPath = config.decryptToTempFile(firstExistsPath);
    if (TextUtils.isEmpty(plainLogsPath)) {
      getInstance().logWithTag(TAG, "日志解密出现异常 日志临时文件为空");
      return null;
    }

    File file = new File(plainLogsPath);
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }

    // Any old temp file is replaced by an empty one, so the appends below start fresh.
    if (file.exists()) {
      file.delete();
    }

    try {
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
      getInstance().logWithTag(TAG, "创建log临时文件失败:" + e.toString());
      return null;
    }

    // Debug builds hand the entries to PlainLogWriter and return without calling setTempFilePath
    // or setDecryptedPath.
    if (BuildInfo.isDebug()) {
      getInstance().logWithTag(TAG, "debug版本不解密");

      PlainLogWriter.write(entries, file);

      return plainLogsPath;
    }

    config.setTempFilePath(plainLogsPath);

    FileWriter fileWriter = null;
    for (int i = 0; i < inFiles.size(); i++) {
      File input = inFiles.get(i);
      if (input == null || !input.exists()) {
        continue;
      }
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(input)));
        // Opened in append mode for each input, so every file's content follows the previous one
        // under its own header.
        fileWriter = new FileWriter(file, true);
        fileWriter.append("==========以下日志内容来自：" + input.getAbsolutePath() + "==========\n\n");
        String line;
        String source = entries.get(i).getSource();
        if (source == null) {
          source = "";
        }
        while ((line = reader.readLine()) != null) {
          if (TextUtils.isEmpty(line)) {
            continue;
          }
          // A line "S+X+S+Y", with S as SEPARATOR, splits into "", X and Y; the empty piece is
          // skipped.
          if (line.contains(SEPARATOR)) {
            String[] split = line.split(SEPARATOR);
            if (split != null) {
              for (String s : split) {
                if (TextUtils.isEmpty(s)) {
                  continue;
                }
                try {
                  // Chunks are written only when a key is set.
                  if (!TextUtils.isEmpty(config.getCipherKey())) {
                    fileWriter.append(source + LogCipher.decrypt(s,
                        config.getCipherKey()) + "\n\n\n");
                  }
                } catch (Exception e) {
                  // A chunk that fails to decipher is written as read, still prefixed by source.
                  e.printStackTrace();
                  fileWriter.append(source + s + "\n\n\n");
                }
              }
            }
          } else {
            try {
              if (!TextUtils.isEmpty(config.getCipherKey())) {
                fileWriter.append(source + LogCipher.decrypt(line,
                    config.getCipherKey()) + "\n\n\n");
              }
            } catch (Exception e) {
              e.printStackTrace();
              fileWriter.append(source + line + "\n\n\n");
            }
          }
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        // Read errors are logged and the loop moves on to the next file.
        getInstance().logThrowable(TAG, e);
      } catch (IOException e) {
        e.printStackTrace();
        getInstance().logThrowable(TAG, e);
      } finally {
        // Both streams are closed for each input, whether reading succeeded or not.
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        if (fileWriter != null) {
          try {
            fileWriter.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    // Writes through PlainLogWriter only if the temp file has disappeared since it was created
    // above.
    if (!file.exists()) {

      PlainLogWriter.write(entries, file);

    }

    getInstance().logWithTag(TAG, "解密结束 输出路径:" + plainLogsPath);
    // Reported to the config only after every input has been processed.
    config.setDecryptedPath(plainLogsPath);
    return plainLogsPath;
  }

  public void setListener(LogListener listener) {
    this.listener = listener;
  }

  public final void startThread() {
    // The queue is created before the thread starts, so the thread's first take finds it.
    taskQueue = new LinkedBlockingQueue<>();

    if (logThread == null) {
      logThread = new LogThread("LogThread");
    }

    // Prevents a second start of a thread that is already running.
    if (!logThread.isAlive()) {
      logThread.start();
    }
  }
}

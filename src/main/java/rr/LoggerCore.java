/*
 * Runs one background thread that drains a shared queue of logging actions and hands each to a
 * native-style log writer. The constructor loads configuration first and then starts the thread,
 * because handleAction reads the package name, directory and flags that loadConfig sets. On the
 * first valid action the writer and rolling policy are created lazily; each later action may roll
 * the file and is then dispatched by its action type. Producers enqueue and call notifyWorker, and
 * stop ends the loop; both coordinate with the worker through lock and idle.
 */
package rr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerConfigHolder;
import com.didi.sdk.logging.Type;
import com.didi.sdk.logging.logger2.action.BytesAction;
import com.didi.sdk.logging.logger2.action.FormatAction;
import com.didi.sdk.logging.logger2.action.LoggerAction;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import logutil.DebugLogger;
import app.logger.LogCallback;
import logwriter.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoggerCore {

	/**
	 * 写入器启动超过该时长后，触发一次 closeLogFile
	 */
	public static final int TIMEOUT_MS = 2000;

	/**
	 * Shared with producers; only the worker thread polls it.
	 */
	public final ConcurrentLinkedQueue<LoggerAction> actionQueue;

	/**
	 * True while the worker holds the lock and processes work; set false just before waiting, so
	 * notifiers skip notify while the worker is busy and will poll again anyway.
	 */
	public volatile boolean idle;

	public Logger logWriter;

	/**
	 * Zero until the writer starts; the timeout check requires it to be positive.
	 */
	public long startTime = 0;

	public boolean timeoutClosed = false;

	public boolean enabled;

	/**
	 * Gates output to logWriter, while consoleLevel gates writeToLogFile.
	 */
	public int minLevel;

	public int consoleLevel;

	/**
	 * 1 or 0, passed with every writer call.
	 */
	public int writeFlag;

	public boolean consoleEnabled;

	// 日志开关，未配置时 debug 模式打开，release 模式关闭
	public boolean fileEnabled;

	public final Object lock = new Object();

	/**
	 * Volatile so that a stop() from another thread ends the worker loop.
	 */
	public volatile boolean running = true;

	/**
	 * Decrypted at construction; handleAction decrypts again if this comes back empty.
	 */
	public String cryptKey = Rc4Decryptor.decrypt("+8at/cgV10ipDyx8W4Chrw==");

	public String packageName;

	public String logDirPath;

	public File logFile;

	public String processName;

	public RollingPolicyBase rollingPolicy;

	public LoggerCore(ConcurrentLinkedQueue<LoggerAction> actionQueue) {
		this.actionQueue = actionQueue;
		loadConfig();
		startLoggerThread();
	}

	public final void loadConfig() {
		// logDirPath stays null when no cache directory is available.
		packageName = CacheDirHelper.getInstance().getPackageName();
		File cacheDir = CacheDirHelper.getInstance().getCacheDir();
		if (cacheDir != null) {
			logDirPath = cacheDir.getPath();
		}

		LoggerConfig config = LoggerConfigHolder.getConfig();

		enabled = config.isEnabled();
		writeFlag = config.isWriteFlagEnabled() ? 1 : 0;
		minLevel = config.getMinLevel().level;
		consoleLevel = config.getConsoleLevel().level;
		Boolean enbaleAndroidLog = config.getEnableAndroidLog();
		Boolean enableLogFile = config.getEnableLogFile();

		boolean debug = CacheDirHelper.getInstance().isDebuggable();
		if (enableLogFile == null) {
			consoleEnabled = enbaleAndroidLog == null;
		} else {
			consoleEnabled = enableLogFile;
		}

		if (enbaleAndroidLog == null) {
			fileEnabled = enableLogFile == null && debug;
		} else {
			fileEnabled = enbaleAndroidLog;
		}
	}

	public void stop() {
		// Cleared before notifying so the woken worker sees it and leaves the loop instead of
		// waiting again.
		running = false;
		if (!idle) {
			// Blocks until the worker releases the lock by waiting, so the notify cannot be lost
			// between its poll and its wait.
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	public void notifyWorker() {
		if (!idle) {
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	public final void handleAction(LoggerAction action) {
		if (action == null || !action.isValid()) {
			return;
		}

		if (logWriter == null) {
			logWriter = Logger.getInstance();
			logWriter.setCallback(new LogCallback() {
				@Override
				public void onStatus(String filePath, int state) {
					CacheManager.logStatus(filePath, state);
				}
			});
			// The same key is then passed as both key arguments to start.
			if (TextUtils.isEmpty(cryptKey)) {
				cryptKey = LogKeys.Decryptor.decrypt("+8at/cgV10ipDyx8W4Chrw==");
			}
			String process = CacheDirHelper.getInstance().getProcessName();
			processName = TextUtils.isEmpty(process) ? "main" : process;
			DebugLogger.info("mPrecessName： " + processName);
			logWriter.start(packageName, logDirPath, processName, cryptKey, cryptKey);
			logWriter.setEnabled(this.enabled);
			// Uptime base for the one-time TIMEOUT_MS flush below.
			startTime = SystemClock.uptimeMillis();
		}

		if (rollingPolicy == null) {
			rollingPolicy = new RollingFileWriter(Type.LOGBACK, processName);
			rollingPolicy.setNextRollTime(System.currentTimeMillis());
		}

		if (logFile == null) {
			logFile = new File(rollingPolicy.getLogPath());
		}

		// A flush happens before switching only if the timeout flush has already run; the writer
		// is then pointed at the new file name.
		if (rollingPolicy.shouldRoll(logFile)) {
			if (timeoutClosed) {
				closeLogFile();
			}
			logFile = new File(rollingPolicy.getLogPath());
			logWriter.setLogDirectory(logFile.getName());
			DebugLogger.info("Open File: " + logFile.getName());
		}

		// Runs once: with the writer started at uptime 10000 ms, an action at 12500 ms gives 2500
		// > 2000, so it flushes and sets timeoutClosed.
		if (!timeoutClosed && SystemClock.uptimeMillis() - startTime > TIMEOUT_MS && startTime > 0) {
			closeLogFile();
			timeoutClosed = true;
		}

		if (action.getAction() == LoggerAction.Action.WRITE_FORMAT) {
			writeFormat(action);
		} else if (action.getAction() == LoggerAction.Action.WRITE_BYTES) {
			writeBytes(action);
		} else if (action.getAction() == LoggerAction.Action.WRITE_MAP || action.getAction() == LoggerAction.Action.WRITE_CONTENT) {
			writeContent(action);
		} else if (action.getAction() == LoggerAction.Action.FLUSH) {
			flush();
		}
	}

	public final void closeLogFile() {
		rollingPolicy.flushWriter();
	}

	public final void startLoggerThread() {
		Thread t = new Thread(workerLoop);
		t.setName("logger2-thread");
		t.start();
	}

	/**
	 * The lock is held through handleAction, so notifyWorker and stop block until the current
	 * action finishes.
	 */
	public final Runnable workerLoop = new Runnable() {
		@Override
		public void run() {
			while (running) {
				synchronized (lock) {
					idle = true;
					try {
						LoggerAction action = actionQueue != null ? actionQueue.poll() : null;
						if (action == null) {
							idle = false;
							// A producer that saw idle true skipped notify, so the queue is
							// checked again here before sleeping to avoid stranding an action;
							// running is checked so a stop does not lead into a wait.
							if (running && (actionQueue == null || actionQueue.isEmpty())) {
								lock.wait();
							}
							idle = true;
						} else {
							long start = SystemClock.uptimeMillis();
							handleAction(action);
							DebugLogger.info("do action time: " + (SystemClock.uptimeMillis() - start));
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						idle = false;
					}
				}
			}
		}
	};

	/**
	 * Ignores anything that is not a FormatAction with a level, a non-empty log and non-empty
	 * content.
	 */
	public final void writeFormat(LoggerAction action) {
		if (!(action instanceof FormatAction)) {
			return;
		}

		FormatAction formatAction = (FormatAction) action;

		if (formatAction.getLevel() == null || TextUtils.isEmpty(formatAction.log)) {
			return;
		}

		int level = formatAction.getLevel().level;
		String content = formatAction.getContent();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// For example, with minLevel 4 a level-3 action never reaches logWriter.
		if (this.consoleEnabled && level >= minLevel) {
			if (logWriter != null) {
				logWriter.write(
						formatAction.getLoggerName(),
						formatAction.getTag(),
						String.valueOf(formatAction.pid),
						String.valueOf(formatAction.tid),
						formatAction.tnm,
						formatAction.time,
						content,
						formatAction.getLevel().name,
						writeFlag
				);
			}
		}
		if (this.fileEnabled && level >= consoleLevel) {
			writeToLogFile(formatAction.getLevel(), formatAction.getTag(), content);
		}
	}

	/**
	 * The buffer and content go straight to the writer, with no level or enable checks.
	 */
	public final void writeBytes(LoggerAction action) {
		if (!(action instanceof BytesAction)) {
			return;
		}

		if (logWriter != null) {
			BytesAction aByte = (BytesAction) action;
			logWriter.writeBytes(aByte.buffer, aByte.getContent(), writeFlag);
		}
	}

	/**
	 * Same gates as writeFormat, but it sends only the logger name and content through writeText.
	 */
	public final void writeContent(LoggerAction action) {
		if (action.getLevel() == null) {
			return;
		}

		if (!action.isValid()) {
			return;
		}

		int level = action.getLevel().level;
		String content = action.getContent();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		if (this.consoleEnabled && level >= minLevel) {
			if (logWriter != null) {
				logWriter.writeText(action.getLoggerName(), content, writeFlag);
			}
		}
		if (this.fileEnabled && level >= consoleLevel) {
			writeToLogFile(action.getLevel(), action.getTag(), content);
		}
	}

	public final void writeToLogFile(Level level, String fullTag, String content) {
		if (level == null || TextUtils.isEmpty(fullTag) || TextUtils.isEmpty(content)) {
			return;
		}
		switch (level) {
			case TRACE:
				break;
			case DEBUG:
				break;
			case INFO:
				break;
			case WARN:
				break;
			case ERROR:
				break;
			default:
				break;
		}
	}

	/**
	 * A no-op until the first valid action has created the writer.
	 */
	public final void flush() {
		if (logWriter != null) {
			logWriter.flush();
		}
	}

	/**
	 * 此 Decrypt 工具类用来解密出加密串，使用系统自带的 Rc4 算法。
	 */
	public static class Rc4Decryptor {
		public static String keySeedForProguard = "DKrW9F9rh1oAHKf6";
		public static String algorithm = "ARCFOUR";

		/**
		 * Two RC4 stages: the seed decrypts a fixed Base64 blob into a second key, which then
		 * decrypts the argument; any failure, such as a missing ARCFOUR provider or bad Base64,
		 * yields the empty string.
		 */
		public static String decrypt(String cipher) {
			String text = "";
			try {
				Cipher ecipher = Cipher.getInstance(algorithm);
				SecretKeySpec keySpec = new SecretKeySpec(keySeedForProguard.getBytes(), algorithm);
				ecipher.init(Cipher.DECRYPT_MODE, keySpec);
				byte[] source = ecipher.doFinal(Base64.decode("Jvjd0+0C6wPyUUkARsSLEQ==", Base64.DEFAULT));

				ecipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(source, algorithm));
				byte[] result = ecipher.doFinal(Base64.decode(cipher, Base64.DEFAULT));
				return new String(result);
			} catch (Exception e) {
				// ignore exception
			}
			return text;
		}
	}
}

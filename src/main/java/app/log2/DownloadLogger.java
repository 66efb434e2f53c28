/*
 * Writes download log lines to text files on external storage, either directly or through requests
 * queued on one background thread. LogRequestBuilder packs an action code and a parameter map into
 * an Intent, and sendIntent runs handleIntent on a single-thread executor, so queued requests run
 * one at a time in submission order. handleIntent either writes a daily log, writes a named log,
 * or copies one file into another and then resets the first. Every line ends in writeLine, which
 * chooses between a plain UTF-8 text file and an AES-encrypted "logback-" file of length-prefixed
 * records.
 */
package app.log2;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.didi.sdk.tools.utils.IOUtil;
import com.didichuxing.pkg.download.debug.DebugProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 下载日志工具类
 */
public final class DownloadLogger {

    /**
     * Gives the yyyyMMdd suffix of daily file names in writeDailyLog, while YMD_HMSS formats the
     * timestamp written before every line.
     */
    public static final String DAY_FORMAT = "yyyyMMdd";
    public static final String YMD_HMSS = "yyyy-MM-dd HH:mm:ss.SSS";
    // 日志文件夹名
    public static final String LOG_DIR_NAME = ".WL";
    // 小于此值时，将 System.currentTimeMillis 返回的值乘以 1000
    public static final double MICROS_THRESHOLD = 100000000000.0;
    // 每秒毫秒数
    public static final int MILLIS_PER_SECOND = 1000;
    // 每天小时数
    public static final int HOURS_PER_DAY = 24;
    // Long 占用 8 个字节
    public static final int BYTES_IN_LONG = 8;
    // 0xff，一个字节
    public static final int BYTE_MASK = 0xff;
    // 单条最大日志长度
    public static final int MAX_LINE_LENGTH = 10240;
    public static final int ZERO = 0;
    public static final int AES_KEY_LENGTH = 16;

    // 写日志的线程池
    public static final Executor SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 复制日志文件
     *
     * @param folder       文件目录
     * @param originalName 原文件名
     * @param newName      目标文件名
     */
    public static void copyLogFile(String folder, String originalName, String newName) {
        if (!isStorageAvailable()) {
            return;
        }

        // Equal names would make source and target the same file, so the copy would append to the
        // file it is reading; such a call is refused.
        if (TextUtils.isEmpty(folder)
                || TextUtils.isEmpty(originalName)
                || TextUtils.isEmpty(newName)
                || originalName.equals(newName)) {
            return;
        }

        // Paths are built by string concatenation, so a trailing separator is added first: "/logs"
        // becomes "/logs/".
        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }

        // The plain file is copied as text decoded as UTF-8, with its line breaks rewritten by
        // appendFileContents.
        File inputFile = new File(folder + originalName + ".txt");
        File targetFile = new File(folder + newName + ".txt");
        appendFileContents(inputFile, targetFile);
        // Release builds write most lines encrypted to the "logback-" file; its records are
        // appended byte for byte.
        appendFileBytes(new File(folder + "logback-" + originalName + ".txt"),
                new File(folder + "logback-" + newName + ".txt"));
    }

    // 把 inputFile 的字节原样添加到 targetFile
    public static void appendFileBytes(File inputFile, File targetFile) {
        // A missing source returns before the target is opened, so no empty target is created.
        if (!inputFile.exists()) {
            return;
        }
        try (FileInputStream input = new FileInputStream(inputFile);
             OutputStream output = new FileOutputStream(targetFile, true)) {
            IOUtil.copyStream(input, output);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 把 inputFile 内容添加到 targetFile
    public static void appendFileContents(File inputFile, File targetFile) {
        Writer outputWriter = null;
        try {
            // The writer is opened in append mode before the reader, so the target file is created
            // even when the source then turns out to be missing.
            outputWriter = new FileWriter(targetFile, true);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "utf-8"));
            String line = null;
            // readLine drops each line terminator and a newline is written before every line
            // instead, so appending "a\nb" to a target ending in "x" gives "x\na\nb".
            while ((line = bufferedReader.readLine()) != null) {
                outputWriter.write("\n");
                outputWriter.write(line);
                // Flushing after each line keeps the lines already copied on disk if a later read
                // fails.
                outputWriter.flush();
            }
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputWriter != null) {
                try {
                    outputWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重置日志文件内容，清空内容。
     *
     * @param folder   文件目录
     * @param fileName 文件名
     */
    public static void resetLogFile(String folder, String fileName) {
        if (!isStorageAvailable()) {
            return;
        }

        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)) {
            return;
        }

        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }

        File file = new File(folder + fileName + ".txt");
        FileWriter fileWriter = null;
        try {
            // A missing file is created, so a successful reset leaves an empty plain file even
            // when none existed.
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter without the append flag truncates the file when it opens; writing the
            // empty string adds nothing.
            fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.flush();
            fileWriter.close();
            // The encrypted "logback-" file of a release build is emptied too.
            File logBackFile = new File(folder + "logback-" + fileName + ".txt");
            if (logBackFile.exists()) {
                // Opening a FileOutputStream without append truncates the logback- file to zero
                // bytes; the file is not created when absent.
                new FileOutputStream(logBackFile).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在单线程中异步处理日志请求，具体见 {@link #handleIntent(Intent)}
     */
    public static void sendIntent(Intent intent) {
        submitIntent(intent);
    }

    public static void submitIntent(final Intent intent) {
        // The executor has one worker, so file writes from all callers are serialised and done in
        // the order they were submitted.
        SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable keeps a failing request, such as one without a params map,
                // from escaping the task.
                try {
                    handleIntent(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void handleIntent(Intent intent) {
        // The Intent only carries extras here; a missing "params" extra yields null and the
        // containsKey calls below throw, which the caller's catch prints.
        HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("params");
        // A missing action reads as 0, which matches no case, so nothing happens.
        int action = intent.getIntExtra("action", 0);

        switch (action) {
            case LogRequestBuilder.ACTION_COPY_FILE:
                String folder = null;
                if (params.containsKey("folder")) {
                    folder = params.get("folder").toString();
                }
                // An absent or empty folder falls back to the .WL directory under external
                // storage.
                if (TextUtils.isEmpty(folder)) {
                    folder = defaultLogDir().getAbsolutePath();
                }

                String originalFileName = null;
                if (params.containsKey("originalFileName")) {
                    originalFileName = params.get("originalFileName").toString();
                }

                String newFileName = null;
                if (params.containsKey("newFileName")) {
                    newFileName = params.get("newFileName").toString();
                }

                // Copy runs before reset, so the original's lines reach newFileName before the
                // original is emptied; the reset checks only originalFileName, so it still runs
                // when the copy returned early.
                copyLogFile(folder, originalFileName, newFileName);
                resetLogFile(folder, originalFileName);
                break;

            case LogRequestBuilder.ACTION_WRITE_LOG:
                String folder_1 = null;
                if (params.containsKey("folder")) {
                    folder_1 = params.get("folder").toString();
                }
                if (TextUtils.isEmpty(folder_1)) {
                    folder_1 = defaultLogDir().getAbsolutePath();
                }

                String fileName_1 = null;
                if (params.containsKey("fileName")) {
                    fileName_1 = params.get("fileName").toString();
                }

                String log_1 = null;
                if (params.containsKey("log")) {
                    log_1 = params.get("log").toString();
                }
                // With fileName "net" the line goes to pkgdownload_net_yyyyMMdd.txt; without one,
                // to pkgdownload_yyyyMMdd.txt.
                if (TextUtils.isEmpty(fileName_1)) {
                    writeDailyLog(folder_1, "pkgdownload", log_1);
                } else {
                    writeDailyLog(folder_1, String.format("pkgdownload_%s", fileName_1), log_1);
                }
                break;

            case LogRequestBuilder.ACTION_WRITE_PARAMS:
                writeLogFromParams(params);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the write-log action, the file name is used exactly as given, with no prefix or day
     * suffix, and a missing fileName makes writeLog drop the line.
     */
    public static void writeLogFromParams(HashMap<String, Object> params) {
        String folder = null;
        if (params.containsKey("folder")) {
            folder = params.get("folder").toString();
        }
        if (TextUtils.isEmpty(folder)) {
            folder = defaultLogDir().getAbsolutePath();
        }
        String fileName = null;
        if (params.containsKey("fileName")) {
            fileName = params.get("fileName").toString();
        }
        String log = null;
        if (params.containsKey("log")) {
            log = params.get("log").toString();
        }

        writeLog(folder, fileName, log);
    }

    /**
     * 默认日志文件夹
     */
    public static File defaultLogDir() {
        // Each call creates the directory under the external storage root when it does not exist
        // yet.
        File logFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), LOG_DIR_NAME);
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }
        return logFolder;
    }

    /**
     * 判断是否有sd卡
     */
    public static boolean isStorageAvailable() {
        try {
            final String state = Environment.getExternalStorageState();
            // Read-only and checking states count as available too; any exception while querying
            // the state reports storage as unavailable.
            return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)
                    || Environment.MEDIA_CHECKING.equalsIgnoreCase(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 写日志到文件夹中制定名称的日志文件
     *
     * @param folder   目标文件夹名
     * @param fileName 文件名
     * @param log      写入日志
     */
    public static void writeLog(String folder, String fileName, String log) {
        if (!isStorageAvailable()) {
            return;
        }

        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)) {
            return;
        }

        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }
        String nowStr = nowFormatted(YMD_HMSS);
        // Each line becomes "<yyyy-MM-dd HH:mm:ss.SSS>||<log>"; a null log is concatenated as the
        // text "null", so the line passed on is never empty.
        log = nowStr + "||" + log;
        writeLine(folder, fileName + ".txt", log);
    }

    /**
     * 每天一个文件，生成规则为 filePrefix + _ + yyyyMMdd + ".txt"
     *
     * @param folder     文件夹
     * @param filePrefix 文件命名前缀
     * @param log        写入日志
     */
    public static void writeDailyLog(String folder, String filePrefix, String log) {
        if (!isStorageAvailable()) {
            return;
        }

        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(filePrefix)) {
            return;
        }

        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }

        // The name is prefix, underscore and today's yyyyMMdd in the default time zone, so each
        // calendar day starts a new file.
        String fileName = filePrefix + "_" + formatTime(currentTimeMicros(), DAY_FORMAT);
        String nowStr = nowFormatted(YMD_HMSS);
        log = nowStr + "||" + log;
        writeLine(folder, fileName + ".txt", log);
    }

    public static void writeLine(final String folder, final String fileName, final String log) {
        OutputStream os = null;
        try {
            // Debug builds, empty lines and lines over MAX_LINE_LENGTH characters go as readable
            // UTF-8 text to folder + fileName; every other line is encrypted into the "logback-"
            // file beside it.
            if (DebugProperties.INSTANCE.isApkInDebug() || TextUtils.isEmpty(log) || log.length() > MAX_LINE_LENGTH) {
                os = new FileOutputStream(new File(folder + fileName), true);
                OutputStreamWriter writer = new OutputStreamWriter(os, "utf-8");
                writer.write(log);
                writer.write("\n");
                writer.flush();
                writer.close();
            } else {
                String logBackFileName = "logback-" + fileName;
                // A new RollingLogStream is opened for each line, so any retry state it builds up
                // lasts for this one record only.
                os = new RollingLogStream(new File(folder + logBackFileName), true);
                // The IV is the whole password byte array, so CBC needs a password that encodes to
                // exactly 16 bytes; otherwise encrypt catches the init failure and returns the
                // plain bytes, which are still written with a length header.
                AesCipher aesCipher = new AesCipher("PLACEHOLDER_KEY!");
                byte[] data = toBytes(log + "\n");
                if (data != null && data.length != 0) {
                    byte[] encryData = aesCipher.encrypt(data);
                    if (encryData != null && encryData.length != 0) {
                        // Each record is a 4-byte big-endian length followed by the ciphertext; a
                        // 30-byte line pads to 32 bytes and gets header 00 00 00 20, which lets a
                        // reader split the appended records.
                        writeInt32(os, encryData.length);
                        os.write(encryData);
                        os.flush();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }

            } catch (Exception e) {
            }
        }
    }

    public static byte[] toBytes(String data) {
        byte[] result = null;
        try {
            // getBytes uses the platform default charset; an OutOfMemoryError gives null, and
            // writeLine then skips the line.
            result = data.getBytes();
        } catch (OutOfMemoryError error) {
            result = null;
        }

        return result;
    }

    /**
     * Writes v high byte first, each masked to 8 bits: 300 is written as 00 00 01 2C.
     */
    public static final void writeInt32(OutputStream os, int v) throws IOException {
        os.write((v >>> 24) & 0XFF);
        os.write((v >>> 16) & 0XFF);
        os.write((v >>> 8) & 0XFF);
        os.write((v >>> 0) & 0XFF);
    }

    /**
     * Holds an AES key and IV built once from a password; encrypt and decrypt each create a fresh
     * Cipher and return their input unchanged on any exception.
     */
    public static final class AesCipher {

        public static final int BLOCK_SIZE = 16;
        public final IvParameterSpec iv;
        public final SecretKeySpec key;

        public AesCipher(String password) {
            final byte[] passwordBytes = password.getBytes();
            byte[] keyBytes = new byte[BLOCK_SIZE];
            // The key is the first 16 password bytes, zero-filled when shorter: a 10-byte password
            // leaves key bytes 10 to 15 as 0.
            System.arraycopy(passwordBytes, 0, keyBytes, 0,
                    Math.min(BLOCK_SIZE, passwordBytes.length));

            this.key = new SecretKeySpec(keyBytes, "AES");
            this.iv = new IvParameterSpec(passwordBytes);
        }

        public byte[] encrypt(byte[] data) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, iv);
                return cipher.doFinal(data);
            } catch (Exception e) {
                return data;
            }
        }

        /**
         * Undoes encrypt for one record's ciphertext, taken without its 4-byte length header.
         */
        public byte[] decrypt(byte[] encryptedData) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, iv);

                return cipher.doFinal(encryptedData);
            } catch (Exception e) {
                return encryptedData;
            }
        }
    }

    public static long currentTimeMicros() {
        long currentTimeMicros = System.currentTimeMillis();
        // A reading under 1e11 is multiplied by 1000, so 5e10 becomes 5e13; larger readings are
        // returned unchanged, and callers pass the result to formatTime as milliseconds.
        if (currentTimeMicros < MICROS_THRESHOLD) {
            return currentTimeMicros * MILLIS_PER_SECOND;
        }
        return currentTimeMicros;
    }

    // 格式化时间
    public static String formatTime(long milliseconds, final String pattern) {
        // A null or empty pattern yields an empty string; a null one would otherwise make the
        // SimpleDateFormat constructor throw.
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }

        Date date = new Date(milliseconds);
        // A new formatter per call, in the default locale and time zone, avoids sharing a
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    // 当前时间的格式化
    public static String nowFormatted(final String pattern) {
        long milliseconds = currentTimeMicros();
        return formatTime(milliseconds, pattern);
    }

    /**
     * Collects one request, e.g. new LogRequestBuilder(ACTION_WRITE_LOG).putParam("fileName",
     * "net").putParam("log", text).send(); handleIntent reads each present value through toString,
     * so a key must not map to null.
     */
    public static final class LogRequestBuilder {

        public static final int ACTION_WRITE_LOG = 2;
        public static final int ACTION_WRITE_PARAMS = 3;
        public static final int ACTION_COPY_FILE = 4;

        public final int action;
        public final HashMap<String, Object> params;

        public LogRequestBuilder(int action) {
            this.action = action;
            params = new HashMap<String, Object>();
        }

        public void send() {
            Intent intent = new Intent();
            intent.putExtra("action", action);
            intent.putExtra("params", params);
            DownloadLogger.sendIntent(intent);
        }

        public LogRequestBuilder putParam(String key, Object value) {
            if (params != null) {
                params.put(key, value);
            }
            return this;
        }
    }
}

/*
 * Wraps a buffered append stream to one file and stops writing after an I/O error instead of
 * throwing. A failed write or flush sets writable to false and creates a RateLimiter; while
 * suspended, each write call is dropped and, once the limiter's deadline has passed, the file is
 * reopened in append mode. The next successful write or flush removes the limiter, so a later
 * error starts again from the 20 ms interval.
 */
package app.log2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class RollingLogStream extends OutputStream {

    // 目标文件
    public File file;
    // 文件流
    public FileOutputStream fileOutputStream;
    // bufferedOutputStream流
    public OutputStream bufferedOutputStream;

    // 当前是否可写
    public boolean writable = true;
    // 限制器，作为 writable 的限流辅助
    public RateLimiter retryLimiter;

    public RollingLogStream(File logFile, boolean append) throws FileNotFoundException {
        super();
        file = logFile;
        fileOutputStream = new FileOutputStream(logFile, append);
        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        writable = true;
    }

    @Override
    public void close() throws IOException {
        if (bufferedOutputStream != null) {
            bufferedOutputStream.close();
        }
    }

    public String describe() {
        return "mFile [" + file + "]";
    }

    public File getFile() {
        return file;
    }

    public FileChannel channel() {
        return bufferedOutputStream == null ? null : fileOutputStream.getChannel();
    }

    public void reopen() {
        try {
            // Closing first releases the old stream; if reopening fails, writable stays false and
            // the limiter keeps timing the next try.
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bufferedOutputStream = openBuffered();
            writable = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(int b) {
        if (isSuspended()) {
            // Data given while suspended is discarded, even on the call that reopens the file.
            if (!retryLimiter.tryAcquire()) {
                reopen();
            }
        } else {
            try {
                bufferedOutputStream.write(b);
                clearLimiter();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if (isSuspended()) {
            if (!retryLimiter.tryAcquire()) {
                reopen();
            }
        } else {
            try {
                bufferedOutputStream.write(b, off, len);
                clearLimiter();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void flush() {
        if (bufferedOutputStream != null) {
            try {
                bufferedOutputStream.flush();
                clearLimiter();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    // 以追加方式重新打开目标文件
    public OutputStream openBuffered() throws IOException {
        fileOutputStream = new FileOutputStream(file, true);
        return new BufferedOutputStream(fileOutputStream);
    }

    // 写入失败后暂停写入，并创建限制器
    public void onWriteError(IOException error) {
        writable = false;
        if (retryLimiter == null) {
            retryLimiter = new RateLimiter();
        }
    }

    // 重置限流器
    public final void clearLimiter() {
        if (retryLimiter != null) {
            retryLimiter = null;
        }
    }

    // 限流逻辑状态
    public final boolean isSuspended() {
        // Both conditions matter: after reopen sets writable, the limiter stays until a write
        // succeeds, and that write goes through.
        return retryLimiter != null && !writable;
    }

}

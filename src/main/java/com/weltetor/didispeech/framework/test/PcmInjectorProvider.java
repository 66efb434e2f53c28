package com.weltetor.didispeech.framework.test;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import audio.AudioRecordMode;

import debug.DebugFlags;
import debug.SocketServerManager;

import util.AppLogger;

/**
 * Test-only ContentProvider that replays a PCM/WAV file into the recording pipeline.
 *
 * <p>Activated via {@code adb shell setprop debug.speech.inject true}; inert otherwise.
 *
 * <p>{@link #call} methods:
 * <ul>
 *   <li>{@link #METHOD_INJECT}       – extra {@code "path"} = path to {@code .wav} file (error on missing
 *       extra or already-running injection)</li>
 *   <li>{@link #METHOD_STOP}         – signal the current injection to stop</li>
 *   <li>{@link #METHOD_START_SOCKET} – start socket server</li>
 *   <li>{@link #METHOD_STOP_SOCKET}  – stop socket server</li>
 * </ul>
 * All methods return a {@link Bundle} with a status field.
 *
 * <p>The Bundle contains:
 * <ul>
 *   <li>{@code "status"} – {@code "ok"} or {@code "error"}</li>
 *   <li>{@code "result"} – human-readable result or error message</li>
 * </ul>
 */
public class PcmInjectorProvider extends ContentProvider {

    public static final String TAG = "PcmInjectorProvider";

    // ---- Constants ----

    /** Bytes per injected frame. */
    public static final int BUFFER_SIZE = 640;

    /** RIFF fixed preamble: ChunkID(4) + ChunkSize(4) + Format(4). */
    public static final int WAV_HEADER_SIZE = 12;
    public static final int CHUNK_ID_SIZE = 4;

    /** Delay in ms between injected frames. */
    public static final int POLL_INTERVAL_MS = 20;

    /** Bit mask for unsigned little-endian byte assembly. */
    public static final long BYTE_MASK = 0xFFL;

    /** Offset of "WAVE" within the RIFF header (ChunkSize field is bytes 4..7). */
    public static final int WAVE_ID_OFFSET = 8;

    // ---- Keys ----

    public static final String AUTHORITY_SUFFIX = ".test.injector";
    public static final String METHOD_INJECT = "inject";
    public static final String METHOD_STOP = "stop";
    public static final String METHOD_START_SOCKET = "start_socket";
    public static final String METHOD_STOP_SOCKET = "stop_socket";
    public static final String KEY_PATH = "path";
    public static final String KEY_STATUS = "status";
    public static final String KEY_RESULT = "result";

    // ---- State ----

    public ExecutorService mExecutor = createExecutor();

    /** Atomic flag: only one injection at a time; CAS guards begin. */
    public final AtomicBoolean mInjecting = new AtomicBoolean(false);

    // ---- Static helpers ----

    /** Close a Closeable silently, logging any I/O error. */
    public static void closeQuietly(Closeable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (IOException e) {
            AppLogger.warn(TAG + " close failed, ignored");
        }
    }

    /** Create a single-thread executor for WAV replay. */
    public static ExecutorService createExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /** Return {@code host package + AUTHORITY_SUFFIX}. */
    public static String getAuthority(Context context) {
        // The application context is used so every caller builds the same authority from the host
        // package name.
        return context.getApplicationContext().getPackageName() + AUTHORITY_SUFFIX;
    }

    // ---- ContentProvider ----

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String extra, Bundle extras) {
        // Every method, stop included, is refused unless the debug flag is set.
        if (!DebugFlags.isInjectionEnabled()) {
            return errorBundle("injection not enabled; run: adb shell setprop debug.speech.inject true");
        }

        if (METHOD_INJECT.equals(method)) {
            String path = extras != null ? extras.getString(KEY_PATH) : null;
            if (path == null || path.isEmpty()) {
                return errorBundle("missing or empty '" + KEY_PATH + "' extra");
            }
            // compareAndSet claims the single injection slot atomically, so two concurrent inject
            // calls cannot both start a replay; the flag is cleared again in the replay's finally
            // block or by stop.
            if (!mInjecting.compareAndSet(false, true)) {
                return errorBundle("injection already in progress; call stop first");
            }
            startInjection(path);
            Bundle result = new Bundle();
            result.putString(KEY_STATUS, "ok");
            result.putString(KEY_RESULT, "injecting: " + path);
            return result;
        }

        if (METHOD_STOP.equals(method)) {
            // Clearing the flag first ends the replay loop at its next check even if the interrupt
            // from shutdownNow arrives while no sleep is pending.
            mInjecting.set(false);
            // shutdownNow interrupts the worker, so a replay blocked in Thread.sleep leaves
            // through the InterruptedException branch; it also drops any queued task, including a
            // pending socket start.
            mExecutor.shutdownNow();
            // A shut-down executor rejects new tasks, so a fresh one is installed for later inject
            // or start_socket calls.
            mExecutor = createExecutor();
            Bundle result = new Bundle();
            result.putString(KEY_STATUS, "ok");
            result.putString(KEY_RESULT, "stopped");
            return result;
        }

        if (METHOD_START_SOCKET.equals(method)) {
            // The socket server starts on the same single worker thread, so it runs only after any
            // replay queued before it has finished.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    SocketServerManager.getInstance().startServer();
                }
            });
            Bundle result = new Bundle();
            result.putString(KEY_STATUS, "ok");
            result.putString(KEY_RESULT, "socket server starting on port 9876");
            return result;
        }

        if (METHOD_STOP_SOCKET.equals(method)) {
            SocketServerManager.getInstance().stopServer();
            Bundle result = new Bundle();
            result.putString(KEY_STATUS, "ok");
            result.putString(KEY_RESULT, "socket server stopped");
            return result;
        }

        return errorBundle("unknown method: " + method);
    }

    /**
     * Replay the WAV file at {@code path} on the executor, one frame per interval,
     * until the data ends or the injection flag is cleared.
     */
    public final void startInjection(final String path) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppLogger.info(TAG + " start injecting: " + path);
                InputStream in = null;
                try {
                    in = Files.newInputStream(Paths.get(path));
                    // Leaves the stream at the first PCM byte; a negative result means the header
                    // or chunk walk failed and nothing is replayed.
                    if (findDataChunk(in) < 0) {
                        AppLogger.error(TAG + " no 'data' chunk in WAV: " + path);
                        return;
                    }
                    byte[] buffer = new byte[BUFFER_SIZE];
                    // The flag is checked before every frame; stop or the finally block clearing
                    // it ends the loop within one frame interval.
                    while (mInjecting.get()) {
                        int read = in.read(buffer);
                        // A read of 0 or -1 is treated as end of data; the last frame may be
                        // shorter than BUFFER_SIZE, and read tells the consumer how many bytes are
                        // valid.
                        if (read <= 0) {
                            break;
                        }
                        AudioRecordMode.getInstance().processFrame(buffer, read);
                        // With 640-byte frames every 20 ms the feed rate is 32000 bytes per
                        // second, for example 16 kHz mono 16-bit PCM in real time.
                        Thread.sleep(POLL_INTERVAL_MS);
                    }
                    AppLogger.info(TAG + " injection finished: " + path);
                } catch (InterruptedException e) {
                    // Restores the interrupt status that catching the exception cleared, so the
                    // pool still sees the thread as interrupted.
                    Thread.currentThread().interrupt();
                    AppLogger.info(TAG + " injection interrupted: " + path);
                } catch (IOException e) {
                    AppLogger.error(TAG + " I/O error during injection: " + e.getMessage());
                } finally {
                    // Always releases the injection slot, including on a missing data chunk, an
                    // I/O error or an interrupt, so a later inject call can start.
                    mInjecting.set(false);
                    closeQuietly(in);
                }
            }
        });
    }

    /**
     * Walk RIFF chunks to locate the data chunk and position the stream at the
     * first PCM byte. Returns the byte offset of the PCM data, or -1 on failure.
     */
    public final long findDataChunk(InputStream in) throws IOException {
        byte[] header = new byte[WAV_HEADER_SIZE];
        if (readFully(in, header, WAV_HEADER_SIZE) < WAV_HEADER_SIZE) {
            return -1;
        }
        if (!matchFourCC(header, 0, 'R', 'I', 'F', 'F')
                || !matchFourCC(header, WAVE_ID_OFFSET, 'W', 'A', 'V', 'E')) {
            return -1;
        }

        // Offset of the first sub-chunk header, right after the 12-byte RIFF preamble.
        long position = WAV_HEADER_SIZE;
        // Each sub-chunk header is an ID of 4 bytes followed by a 4-byte little-endian size.
        byte[] chunkInfo = new byte[CHUNK_ID_SIZE * 2];

        while (readFully(in, chunkInfo, chunkInfo.length) >= chunkInfo.length) {
            // The size is read as unsigned so values above 2^31-1 do not turn negative.
            long chunkSize = readUInt32(chunkInfo, CHUNK_ID_SIZE);
            long dataStart = position + CHUNK_ID_SIZE * 2L;

            // The data chunk's own size is not used; replay simply reads until the stream ends.
            if (matchFourCC(chunkInfo, 0, 'd', 'a', 't', 'a')) {
                return dataStart;
            }

            // RIFF chunks are padded to an even length, so an odd size gets one extra byte; a
            // 17-byte chunk skips 18.
            long skipSize = chunkSize + (chunkSize % 2L);
            // A short skip means the file ended inside a chunk, which counts as failure.
            if (in.skip(skipSize) < skipSize) {
                return -1;
            }
            // Example: a 16-byte fmt chunk at offset 12 gives dataStart 20 and the next header at
            // 36.
            position = dataStart + skipSize;
        }
        return -1;
    }

    /** Match four bytes from {@code buf} starting at {@code offset} against the given ASCII chars. */
    public final boolean matchFourCC(byte[] buf, int offset,
            char c0, char c1, char c2, char c3) {
        // The caller must ensure offset+3 is within buf.
        return buf[offset] == (byte) c0
                && buf[offset + 1] == (byte) c1
                && buf[offset + 2] == (byte) c2
                && buf[offset + 3] == (byte) c3;
    }

    /** Read {@code needed} bytes into {@code buf}; returns bytes actually read. */
    public final int readFully(InputStream in, byte[] buf, int needed) throws IOException {
        int total = 0;
        while (total < needed) {
            // Loops because a single read may return fewer bytes than asked for.
            int count = in.read(buf, total, needed - total);
            // End of stream stops early; callers compare the returned total with needed to detect
            // truncation.
            if (count < 0) {
                break;
            }
            total += count;
        }
        return total;
    }

    /** Assemble a 32-bit unsigned little-endian value from {@code buf} at {@code offset}. */
    public final long readUInt32(byte[] buf, int offset) {
        // Masking with 0xFF stops sign extension of negative bytes; bytes 01 00 00 80 give
        // 0x80000001, not a negative int.
        return (buf[offset] & BYTE_MASK)
                | (buf[offset + 1] & BYTE_MASK) << 8
                | (buf[offset + 2] & BYTE_MASK) << 16
                | (buf[offset + 3] & BYTE_MASK) << 24;
    }

    /** Build an error {@link Bundle} with a human-readable message. */
    public final Bundle errorBundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS, "error");
        bundle.putString(KEY_RESULT, message);
        return bundle;
    }
}

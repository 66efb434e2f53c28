/*
 * Holds one shared BytePipe, built with a capacity argument of 32000, that one side writes audio
 * bytes into and another reads them back from. open() resets the pipe and caches its output and
 * input streams in the public fields. writeRange, read, readRange and close all use those cached
 * fields, so open() must run first or they see null. reset() clears the pipe but keeps the cached
 * streams.
 */
package audio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.BytePipe;

public class AudioPipe {

    public static final class AudioPipeHolder {
        /**
         * Created when the holder class is first initialized, which normally happens on the first
         * getInstance() call.
         */
        public static AudioPipe instance = new AudioPipe();
    }

    public static AudioPipe getInstance() {
        return AudioPipeHolder.instance;
    }

    public final BytePipe buffer = new BytePipe(32000);
    public OutputStream outputStream;
    public InputStream inputStream;

    public void close() throws IOException {
        outputStream.close();
        inputStream.close();
    }

    public OutputStream getOutputStream() {
        return buffer.getOutput();
    }

    public int read(byte[] data) throws IOException {
        return this.readRange(data, 0, data.length);
    }

    public InputStream getInputStream() {
        return buffer.getInput();
    }

    public void reset() {
        buffer.reset();
    }

    public void open() {
        // The pipe is cleared before its streams are cached, so a reader does not get bytes left
        // from an earlier session.
        buffer.reset();
        outputStream = getOutputStream();
        inputStream = getInputStream();
    }

    public void writeRange(byte[] data, int offset, int length) throws IOException {
        outputStream.write(data, offset, length);
    }

    public int readRange(byte[] data, int offset, int length) throws IOException {
        return inputStream.read(data, offset, length);
    }

}

package app.audio.mic;

import java.io.IOException;
import java.io.InputStream;

public abstract class RecordStream extends InputStream {
	
	
	/**
	 * start mic
	 * @throws IOException e
	 */
	public abstract int start() throws IOException ;

	/**
	 * stop mic
	 */
	@SuppressWarnings("unused")
	public  abstract void stop();

	/**
	 * cut out buffer
	 * @param count the bytes not use when read
	 */
	public abstract void discardBytes(int count);

	@Override
	public abstract int read(byte[] buffer, int off, int len) throws IOException;

	/**
	 * Only the pipe-backed stream accepts writes; the microphone stream throws here, so callers
	 * must know which kind they hold.
	 */
	public abstract void write(byte[] buffer, int offset, int length) throws IOException;

}

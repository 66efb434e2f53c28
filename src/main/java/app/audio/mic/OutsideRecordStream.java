/*
 * Exposes bytes written from outside as a record stream. write passes them to the pipe's output
 * stream and read takes them from its input stream; both streams come from the same PipeBuffer.
 * start must run before read, write or stop, because in and out stay null until then.
 */
package app.audio.mic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import util.LogUtil;
import util.PipeBuffer;

public class OutsideRecordStream extends RecordStream {
	
	public final PipeBuffer pipe=  new PipeBuffer(32000);
	public InputStream in;
	public OutputStream out;
	
	public OutsideRecordStream(){

	}
	
	@Override
	public void stop(){
		try {
			LogUtil.info("OutsideRecord----->>>stop");
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
 
	@Override
	public int start()   {
		LogUtil.info("OutsideRecord----->>>start");
		// Opens the pipe before taking its two streams; start returns 0 in place of an audio
		// session id.
		pipe.open();
		out=pipe.getOutputStream();
		in=pipe.getInputStream();
		return 0;
	}

	@Override
	public void discardBytes(int count) {
		pipe.discardBytes(count);
	}

	@Override
	public int read(byte[] buffer, int off, int len) throws IOException
	{
		return in.read(buffer,off,len);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		out.write(buffer,offset,length);
	}

	@Override
	public int read() throws IOException {
		throw new UnsupportedEncodingException("the method is no implements");
	}
	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer,0,buffer.length);
	}
}

package app.audio.mic;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.LogUtil;

/**
 * Audio input stream from microphone.
 *
 */
public final class MicrophoneInputStream extends RecordStream implements Runnable {


	/*create a new thread to collect audio samples*/
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public volatile boolean recording;
	/*get minimum buffer */
	public final int minBufferSize;
	/*buffer length*/
	public final int bufferSize;

	public final int chunkSize;
	public final byte[] ringBuffer;
	public volatile int readPos;
	public volatile int writePos;
	public AudioRecord audioRecord;
	public IOException failure = null;

	/*save mic access object*/
	public final Object lock = new Object();
	public byte[] chunk;

	/**
	 * constructor
	 */
	public MicrophoneInputStream() {
		minBufferSize = AudioRecord.getMinBufferSize(16000, 16,
					AudioFormat.ENCODING_PCM_16BIT);
		// 32000 bytes holds one second of 16 kHz mono 16-bit audio.
		bufferSize = 32000;
		/* 单声道16位,16kHz下10ms为320字节 */
		chunkSize = 320;
		ringBuffer = new byte[bufferSize];
		chunk = new byte[chunkSize];
	}

	@Override
	public void close() throws IOException {
		super.close();
	}


	/**
	 * Closes and releases this microphone recorder.
	 */
	@Override
	public void stop() {
		 synchronized (lock) {
             // Stopping twice, or stopping before start, does nothing.
             if (recording && audioRecord!=null) {
                 LogUtil.info("record----->stop");
                 recording = false;
                 audioRecord.stop();
                 audioRecord.release();
                 audioRecord = null;
                 // Clears positions so a later start does not return stale audio.
                 resetBuffer();
             }
         }
	}

	/*
	 * Brings the write and read positions back into a small range.
	 */
	public final void normalizePositions() {
		// Keeps the distance writePos - readPos unchanged while shrinking both; both lose the same
		// whole buffers, the ones before readPos. With bufferSize 32000, writePos 64100 and
		// readPos 63900 become 32100 and 31900; writePos 64100 and readPos 64000 become 100 and 0.
		writePos = writePos - (readPos - readPos % bufferSize);
		readPos = readPos % bufferSize;
	}


	   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
       public int start()throws IOException{
           LogUtil.info("MicrophoneInputStream----->startRecord called");
           synchronized (lock) {
               if (!recording) {
                   // An existing AudioRecord is reused; it is only null after stop or on first
                   // start.
                   if (audioRecord == null) {
                       LogUtil.info("Creating AudioRecord...");
                       try {
                           audioRecord = new AudioRecord(AudioSource.VOICE_COMMUNICATION, 16000,
                                   AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT,
                                   minBufferSize);
                           
                           LogUtil.info("AudioRecord created, state: " + audioRecord.getState());
                       } catch (Exception e) {
                           LogUtil.error("Failed to create AudioRecord: " + e.getMessage());
                           throw new IOException("Failed to create AudioRecord: " + e.getMessage());
                       }

						// 检查AudioRecord状态
						if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
							LogUtil.error("AudioRecord not initialized");
							// Each failure path releases the native recorder and clears the field
							// so the next start tries again from scratch.
							audioRecord.release();
							audioRecord = null;
							throw new IOException("recording  permission is forbidden");
						}

						// 尝试开始录音
						try {
							audioRecord.startRecording();
							LogUtil.info("AudioRecord.startRecording() called");
						} catch (Exception e) {
							LogUtil.error("startRecording failed: " + e.getMessage());
							audioRecord.release();
							audioRecord = null;
							throw new IOException("recording  permission is forbidden");
						}

						// 检查录制状态
						if (!hasRecordingPermission(audioRecord)) {
							LogUtil.error("No recording permission");
							audioRecord.release();
							audioRecord = null;
							throw new IOException("recording  permission is forbidden");
						}

						LogUtil.info("Recording permission verified");
                   }

                   // 重置缓冲区并启动录音线程
                   resetBuffer();
                   // A read error of the last run is dropped, so the new thread records again.
                   failure = null;
                   // Must be set before the thread runs, since run exits at once while recording
                   // is false.
                   recording = true;
                   executor.execute(this);
                   LogUtil.info("Recording thread started");
               }
           }

           AudioRecord record = audioRecord;
           // Returns 0 if stop ran between leaving the lock and this line.
           return record != null ? record.getAudioSessionId() : 0;
       }
	
	/**
	 * 去除料余部分
	 * @param count byte count
	 */
	@Override
	public void discardBytes(int count) {
		if (count<0){
			count=0;
		}
		// Rounds count down to a multiple of 4 bytes; 10 becomes 8. Moving readPos back makes
		// those bytes readable again.
		while (count%4!=0){
			count--;
		}
		this.readPos= readPos -count;
	}
	
	
	public final void readChunk() throws IOException {
		// Blocks until the recorder yields up to 320 bytes, one 10 ms chunk. The read holds the
		// lock, so stop cannot release the recorder under it; once stopped, nothing is read.
		int readCount;
		synchronized (lock) {
			if (audioRecord == null) {
				return;
			}
			readCount = audioRecord.read(chunk, 0, chunk.length);
		}
		
		// check for errors
		if (readCount < 0) {
			     throw new IOException("recorder is closed #" + readCount);
		}

		/* 分段拷贝数据到ringBuffer */
		int offset = writePos % bufferSize;	
		// Splits the copy at the end of the ring; with offset 31900 and 320 bytes read, 100 go to
		// the end and 220 wrap to the start.
		int count = Math.min(bufferSize - offset, readCount);
		int overflow = readCount - count;

		try {
			System.arraycopy(chunk, 0, ringBuffer, offset, count);
			System.arraycopy(chunk, count, ringBuffer, 0, overflow);
		}
		catch(Exception e) {
			throw new IOException("recorder error #" + readCount);
		}

		// writePos grows without wrapping; read relies on writePos - readPos being the unread byte
		// count.
		writePos = writePos + readCount;

		// Keep the positions from overflowing.
		if (writePos > Integer.MAX_VALUE-chunkSize) {
			normalizePositions();
		}
	}

	/**
	 * 检查录音权限是否授予
	 */
	public final boolean hasRecordingPermission(AudioRecord record) {
		// 检查录制状态
		return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
	}

	public final void resetBuffer() {
		writePos = 0;
		readPos = writePos;
		Arrays.fill(ringBuffer, (byte)0);
	}

	@Override
	public int read() throws IOException {
		throw new UnsupportedEncodingException("the method is no implements");
	}

	@Override
	public void run() {
		LogUtil.info("record----->start");
		// A single read failure ends the loop; the stored failure is thrown from the next read
		// call.
		while (recording && failure==null) {
			try {
				readChunk();
			} catch (IOException e) {
				failure = e;
				LogUtil.error("record----->" + e.getMessage());
			}
		}
		LogUtil.info("record----->is closed");
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		throw new UnsupportedEncodingException("the method MicrophoneInputStream is no implements");
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer,0,buffer.length);
	}
	
	
	/**
     * @param saveBuffer the buffer to save the read bytes
     * @param saveStart where in the buffer to put the bytes at first
     * @param length the total number of bytes to read
     * @return -1 if the mic is not recording, 0 if there isn't enough buffer input. The number of bytes actually read, otherwise.
     * @throws IOException If an I/O error has occurred.
     */	
	@Override
     public int read(byte[] saveBuffer, int saveStart, int length)  throws IOException {

		// Requests larger than the ring can never be satisfied, so they fail instead of returning
		// 0 forever.
		if (length > ringBuffer.length) {
			throw new IOException("buffer too long");
		}

		if (failure!=null) {
			throw failure;
		}
		
		if (!recording){
			LogUtil.info("the mic is not recording");
			return -1;
		}


		// If we don't have enough buffer data, then we're simply going to exit, stating that there
		// is no data available to read. The caller can cope.
		int availableCount = writePos - readPos;	
		// Reads are all or nothing: either exactly length bytes or 0.
		if (availableCount < length) {	
			return 0;	
		}
		else {
		
			// Calculate the offset within the ring buffer to start at. This
			// is used simply to determine this offset and the number of bytes
			// to *directly* start from the offset within the buffer, and the
			// overflow to wrap around to the start of the buffer if needed.
			int offset = readPos % ringBuffer.length;	
			int direct = Math.min(length, ringBuffer.length - offset);	
			int overflow = length - direct;	
		
			// Copy the segments into a final segment of the overall buffer.
			System.arraycopy(ringBuffer, offset, saveBuffer, saveStart, direct);
			if (overflow > 0) {	
				System.arraycopy(ringBuffer, 0, saveBuffer, saveStart+direct, overflow);
			}
		
			// Increase the read position, which is used to determine previously what
			// has been read from the input stream.
			int readCount = direct + overflow; 	
			readPos = readPos + readCount;
			return readCount;	
		}	
     }

	
}

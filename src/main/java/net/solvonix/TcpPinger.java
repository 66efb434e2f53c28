/*
 * Measures TCP round-trip delay to a configured host and port on a background thread, then reports
 * the result to a ProgressCallback through a main-thread Handler. start sets the target address,
 * and runTest checks the count and starts a thread. That thread connects once, calls pingOnce up
 * to the requested number of times, averages the delays, posts either the average or the first
 * negative error code, and closes the socket. All state is static: the socket and its streams, the
 * listener, the failure count and the average are shared by every run.
 */
package net.solvonix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.DisplayState;
import util.HexUtils;
import util.Logger;

import app.callback.ProgressCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpPinger {
    public static int failedTime;
    public static long average;
    /**
     * Runs on the main looper; arg1 carries either a delay in milliseconds or a negative error
     * code. For example, arg1 -20003 sets delayText to "0" but still passes -20003 to onProgress.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getListener() == null) {
                return;
            }
            if (msg.arg1 > 0) {
                DisplayState.delayText = "" +msg.arg1;
            } else {
                DisplayState.delayText = "0";
            }

            getListener().onProgress(msg.arg1);
        }
    };

    /**
     * Set by runTest before any message is posted; while it is null, the handler drops messages.
     */
    public static ProgressCallback mListener;
    /**
     * Defaults that apply when runTest is called directly instead of through start.
     */
    public static String mIp = "ping.service.example";
    public static int mPort = 9999;
    /**
     * Replaced on each connect and shared by sendAndMeasure and closeSocket.
     */
    public static Socket msocket;
    public static OutputStream socketOut = null;
    public static InputStream socketIn = null;

    /**
     * A null callback returns silently, and counts outside 1 to 5 fail at once on the calling
     * thread. Every other result arrives later through the handler.
     */
    public static void runTest(final int times, ProgressCallback callback) {
        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", Logger.logId);


        if (callback == null) {
            return;
        }
        mListener = callback;

        if (times <= 0 || times > 5) {
            callback.onFailed(-13011);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int connectCode;
                long result = 0L;
                // Cleared first so that getAverage reads 0 while this run is still in progress.
                setAverageDelay(0);

                // The same probe payload is sent on every ping.
                byte[] hellohrem = HexUtils.hexToBytes("48454C4C574F5244");;

                connectCode = connect2(getIp(),getPort());
                Logger.log("tcpflag:" + connectCode, Logger.logId);
                if (connectCode < 0) {
                    Message msg = new Message();
                    msg.arg1 = connectCode;
                    getHandler().sendMessage(msg);
                    return;
                }

                int i = 0;
                // Reset here; sendAndMeasure increments it for each reply that does not match.
                setFailedTime(0);
                for (i = 0; i < times; i++) {
                    // This local shadows the parameter only inside the loop body, so the loop
                    // bound still uses the requested count.
                    long times = pingOnce(hellohrem);
                    // A negative value is an error code. It is posted and the loop stops, but the
                    // delays summed before it are still averaged below.
                    if (times < 0) {
                        Message msg = new Message();
                        msg.arg1 = (int)times;
                        getHandler().sendMessage(msg);
                        break;
                    }
                    result += times;
                }

                // Mismatched replies add 0 but raise failedTime, so only matching replies are
                // averaged. For example, 3 pings returning 40, 0 and 60 give result 100, i 3 and
                // failedTime 1, so the average is 100 / 2 = 50.
                if(result > 0){
                    if (getFailedTime() != 0 && getFailedTime() <= i) {
                        setAverageDelay(result / (i - getFailedTime()));
                    } else {
                        setAverageDelay(result / i);
                    }
                    Message msg = new Message();
                    msg.arg1 = (int)getAverage();
                    getHandler().sendMessage(msg);
                    Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延结束~~~~~~~~~~~~~~~~~~~~~~~~~~~~~总:"+ result +"  -  " +
                            "平均:"+getAverage(), Logger.logId);
                }

                // Reached after both completed and broken loops.
                try {
                    disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        );
        thread.start();
    }


    /**
     * Overwrites the shared target before running, so it affects later direct runTest calls as
     * well.
     */
    public static void start(String ip, int port, int times, ProgressCallback callback) {
        mIp = ip;
        mPort = port;
        runTest(times, callback);
    }

    public static long setAverageDelay(long average){
        TcpPinger.average = average;
        return average;
    }


    public static int setFailedTime(int time) {
        failedTime = time;
        return time;
    }


    public static void disconnect() throws IOException {
        closeSocket();
    }

    public static long pingOnce(byte[] sendData) {
        return sendAndMeasure(sendData);
    }


    /**
     * @param sendBytes 发送报文，接收报文为2字节 "OK"
     * @return 延时（毫秒），回复不对时为 0，出错时为负的错误码
     */
    public static long sendAndMeasure(byte[] sendBytes) {
        // Elapsed time is wall-clock milliseconds around one write and one read.
        long startTime = 0, endTime, delay;

        int length = 0;
        byte[] recvBuff = new byte[2];

        try {

            startTime = System.currentTimeMillis();
            Logger.log("  Delay sendTCP in  " + HexUtils.bytesToHex(sendBytes), Logger.logId);
            writeBytes(socketOut, sendBytes);

            // A read that waits longer than this throws SocketTimeoutException, which returns
            // -20003.
            msocket.setSoTimeout(5000);// 如果不设超时，会一直等待
            // A single read may return fewer than 2 bytes, or -1 at end of stream. Either way the
            // length check fails and the ping counts as failed.
            length = socketIn.read(recvBuff);

            // Both the content and the length must match; otherwise the result is 0 and failedTime
            // increases.
            if ("4F4B".equals(HexUtils.bytesToHex(recvBuff)) && length == 2) {
                endTime = System.currentTimeMillis();
                delay = endTime - startTime;
            } else {
                setFailedTime(failedTime + 1);
                delay = 0;
            }

            Logger.log("  Delay sendTCP out  " + HexUtils.bytesToHex(recvBuff) + "   length " + length + "  时间  " + delay, Logger.logId);

            return delay;
        } catch (SocketTimeoutException e) {
            Logger.logException(e);
            // Uses the same code pair as connect: -20003 for a timeout and -20004 for any other
            // exception.
            return -20003L;
        } catch (Exception e) {
            Logger.logException(e);
            return -20004L;
        }

    }

    /**
     * Does nothing if either argument is null; flush sends the bytes at once so the timing starts
     * with the write.
     */
    public static void writeBytes(OutputStream stream, byte[] bytes) throws IOException {
        if (bytes != null && stream != null) {
            stream.write(bytes, 0, bytes.length);
            stream.flush();
        }
    }

    public static long getAverage() {
        return average;
    }

    public static String getIp() {
        return mIp;
    }

    public static int getPort() {
        return mPort;
    }

    public static int connect2(String ip, int port) {
        return connect(ip,port);
    }
    /**
     * Returns 0 on success, -20003 if the 3000 ms connect times out, and -20004 for any other
     * failure.
     */
    public static int connect(String ip, int port) {
        try {
            msocket = new Socket();
            msocket.connect(new InetSocketAddress(ip, port), 3000);
            if(!msocket.isConnected()){
                msocket.connect(new InetSocketAddress(ip, port), 2000);
            }

            msocket.setSoTimeout(5000);// 如果不设超时，会一直等待
            // Disables Nagle batching so the small probe is sent immediately and its timing is not
            // delayed.
            msocket.setTcpNoDelay(true);
            socketOut = msocket.getOutputStream();
            socketIn = msocket.getInputStream();



        } catch (SocketTimeoutException e) {
            Logger.logException(e);
            return -20003;
        } catch (Exception e) {
            Logger.logException(e);
            return -20004;
        }
        return 0;
    }

    /**
     * Closes both streams before the socket. The fields keep their references after closing.
     */
    public static void closeSocket() throws IOException {
        Logger.log("closeTcpsocket", Logger.logId);
        if (socketIn != null) {
            socketIn.close();
        }
        if (socketOut != null) {
            socketOut.close();
        }

        if (msocket != null) {
            msocket.close();
        }
    }

    public static ProgressCallback getListener() {
        return mListener;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static int getFailedTime() {
        return failedTime;
    }
}

/*
 * Turns a text into a series of encrypted HTTP form requests for synthesized speech, sent one
 * package at a time, and feeds the server responses back to the audio queue. start launches a
 * HandlerThread whose Handler serializes all state changes. REQUEST_NEXT_PACKAGE gets an index and
 * next text from the TtsAudioQueue, builds a DES-encrypted body and submits the thread's
 * SpeechRequest to a shared executor. REQUEST_SUCCESS and REQUEST_FAILED come back through the
 * same handler, which is given to the request and the audio queue, to update pendingIds and pass
 * on responses or errors. setText must precede start, because the first package carries the text.
 */
package app.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.CipherUtil;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.speech.model.AudioQueue;
import app.speech.model.SpeechResponse;
import app.speech.model.TtsAudioQueue;

import device.DeviceConfig;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SpeechRequestDispatcher {
    public static final int REQUEST_NEXT_PACKAGE = 1;
    public static final int REQUEST_SUCCESS = 2;
    public static final int REQUEST_FAILED = 3;

    /**
     * Static, so every dispatcher shares one worker thread, and their requests run one after
     * another in submission order.
     */
    public static final ExecutorService requestExecutor =
            Executors.newSingleThreadExecutor();

    public SpeechConfig config;
    public Context context;
    public DispatcherThread dispatcherThread;
    public TtsAudioQueue requestListener;
    public String text;
    public Handler handler;
    public ArrayList<SpeechRequest> requests;
    /**
     * Indexes of packages that were sent but not yet answered. The TreeSet keeps them sorted and
     * unique, and it is passed to allocateIndex when the next index is chosen.
     */
    public Set<Integer> pendingIds;

    public AudioQueue audioQueue;

    public SpeechRequestDispatcher(Context context, SpeechConfig config,
                                   TtsAudioQueue listener, AudioQueue audioQueue) {
        this.context = context;
        this.config = config;
        this.requestListener = listener;
        this.audioQueue = audioQueue;

        // Calling reset here guarantees that requests and pendingIds exist before any message is
        // handled.
        reset();
    }

    /**
     * Clears the text and the pending indexes, and cancels every tracked request before dropping
     * it, so a reused dispatcher starts an empty session.
     */
    public void reset() {
        text = "";

        if (pendingIds == null) {
            pendingIds = new TreeSet<Integer>();
        } else {

            pendingIds.clear();
        }

        if (requests == null) {
            requests = new ArrayList<SpeechRequest>();
        } else {

            cancelAll();
            requests.clear();
        }
    }

    public void cancelAll() {
        for (SpeechRequest request : requests) {
            request.cancel();
        }
    }

    /**
     * Builds the encrypted body for one package. Index 1 carries the text plus device, client and
     * configured parameters; every later index sends only the index and the sn value. Returns null
     * if the body cannot be built or encrypted, and the caller then sends nothing for that
     * package.
     */
    public final HttpEntity buildRequestEntity(int index, String sn) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("idx", String.valueOf(index)));

        // The configured cod value picks the form charset: "0" gives gb18030 and "1" gives big5. A
        // missing value, or any other one such as "2", keeps utf-8.
        String s_cod = config.getRequestParams().get("cod");
        String code = "utf-8";
        if (s_cod == null) {
            code = "utf-8";
        } else if (s_cod.equals("0")) {
            code = "gb18030";
        } else if (s_cod.equals("1")) {
            code = "big5";
        }

        if (index == 1) {
            try {
                params.add(new BasicNameValuePair("tex", text));
            } catch (Exception e) {
                audioQueue.onError(requestListener, 2013, text);
                e.printStackTrace();
                return null;
            }
            params.add(new BasicNameValuePair("ctp", "10")); // android 为10
            params.add(
                    new BasicNameValuePair("cuid",
                            DeviceConfig.getCuid(context)));
            params.add(new BasicNameValuePair("ver", "2.0.18.15"));
            params.add(new BasicNameValuePair("pdt", "30002")); // android 为30002
            // Configured parameters are appended after the fixed ones, so a key present in both
            // appears twice in the form.
            params.addAll(toNameValuePairs(config.getRequestParams()));
        } else {

            params.add(new BasicNameValuePair("sn", sn));
        }

        // Dumps the parameters only at DEBUG or more verbose levels, and the dump includes the
        // full text.
        if (SpeechLogger.getLogLevel() <= android.util.Log.DEBUG) {
            StringBuffer buffer = new StringBuffer();
            for (NameValuePair param : params) {
                buffer.append(param.getName()).append("=")
                        .append(param.getValue()).append(",\n");
            }
            SpeechLogger.logE("request params: " + buffer);
        }

        // The whole URL-encoded form is encrypted with DES in ECB mode using CipherUtil's key, and
        // the ciphertext becomes the raw request body.
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
                    code);
            String DESkey = CipherUtil.getDESKey();
            String DESMode = "DES/ECB/PKCS5Padding";

            byte[] cipherText = CipherUtil.encrypt("DES",
                    DESMode, DESkey, null,
                    EntityUtils.toByteArray(entity));

            return new ByteArrayEntity(cipherText);

        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after one of the exceptions above, which is printed and swallowed.
        return null;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The first call creates the thread, whose looper setup sends the first REQUEST_NEXT_PACKAGE.
     * Later calls reuse its handler to ask for the next package.
     */
    public void start() {
        if (dispatcherThread == null) {

            dispatcherThread = new DispatcherThread("RequestDispatcherThread");
            dispatcherThread.start();
        } else {

            handler.sendEmptyMessage(REQUEST_NEXT_PACKAGE);
        }
    }

    /**
     * Produces one pair per map entry, in the map's own iteration order.
     */
    public final List<NameValuePair> toNameValuePairs(Map<String, String> hashMap) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (String key : hashMap.keySet()) {
            params.add(new BasicNameValuePair(key, hashMap.get(key)));
        }
        return params;
    }

    public class DispatcherThread extends HandlerThread {

        /**
         * A single SpeechRequest is created with the thread and is given a new index and body for
         * every package.
         */
        public final SpeechRequest request = new SpeechRequest(
                context, config.params);

        public DispatcherThread(String name) {
            super(name);
            SpeechLogger.logD("RequestDispatcherThread---create");
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();

            // Created on the looper thread, so all message handling, and therefore all changes to
            // requests and pendingIds, happens on this one thread.
            handler = new Handler(getLooper()) {

                @SuppressLint("NewApi")
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case REQUEST_NEXT_PACKAGE:

                            Integer index = requestListener
                                    .allocateIndex(pendingIds);

                            // The value from getNextText is used as sn only when the index is not
                            // 1.
                            HttpEntity entity = buildRequestEntity(index,
                                    requestListener.getNextText());

                            if (entity != null) {
                                request.setIndex(index);
                                request.setEntity(entity);
                                // Without a network the package reports an error and is neither
                                // submitted nor marked pending.
                                if (!ServerCommonUtility
                                        .isNetworkConnected(context)) {
                                    audioQueue.onError(requestListener,
                                            3004,
                                            text);
                                } else {
                                    requestExecutor.execute(request);
                                    // Recorded after submission so reset can cancel it, and the
                                    // index stays pending until a response arrives.
                                    requests.add(request);
                                    pendingIds.add(index);
                                }
                            }

                            break;

                        case REQUEST_SUCCESS:
                            SpeechResponse response = (SpeechResponse) msg.obj;
                            // Every response updates the session id, including an error response.
                            requestListener.setSessionId(response.serialNumber);

                            if (response.errorNumber == 0) {

                                // A negative index marks the last package, and Math.abs clears the
                                // pending entry either way. For example, index -3 removes 3 and
                                // sets progress to the full text length.
                                pendingIds.remove(Math.abs(response.index));

                                if (response.index < 0) {
                                    response.progress = text.length();
                                }
                                requestListener.addResponse(response);
                                SpeechLogger.logI("get response, sn: "
                                        + response.serialNumber + ", idx: "
                                        + response.index + ", err_no: "
                                        + response.errorNumber);
                            } else {

                                // Server error numbers are offset by SERVER_ERROR_START before
                                // they reach onError.
                                audioQueue
                                        .onError(requestListener,
                                                response.errorNumber
                                                        + SpeechConstants.SERVER_ERROR_START,
                                                text);
                                SpeechLogger.logI("get response, err_no: "
                                        + response.errorNumber
                                        + ", error_msg: "
                                        + response.errorMessage);
                            }
                            break;

                        case REQUEST_FAILED:
                            // The failed package's id is taken from msg.obj, and the error code
                            // from arg1.
                            pendingIds.remove(msg.obj);
                            audioQueue.onError(requestListener, msg.arg1, text);
                    }
                }
            };

            // The request and the audio queue both get this handler so they can post messages back
            // to this thread.
            request.setHandler(handler);
            requestListener.setHandler(handler);

            // Starts the first package only once the handler exists.
            handler.sendEmptyMessage(REQUEST_NEXT_PACKAGE);
        }
    }
}

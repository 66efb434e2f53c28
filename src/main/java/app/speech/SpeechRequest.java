/*
 * A Thread that POSTs a prepared entity to the speech endpoint, turns the reply into a
 * SpeechResponse and reports the outcome. run calls performRequest, which executes the POST on a
 * fresh ProxyHttpClient, picks the JSON or multipart parser by content type and maps each failure
 * to an integer code; the parsers fill mResponse and mResponseString. Success sends handler
 * message 2 carrying mResponse, failure sends message 3 with the code as arg1 and mID as obj, and
 * the optional callback gets the code in both cases. A cancelled request reports nothing.
 */
package app.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import app.speech.model.SpeechResponse;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRequest extends Thread{

	  /**
	   * Used when the Content-Type header names no boundary parameter.
	   */
	  public static final String DEFAULT_BOUNDARY = "--BD**TTS++LIB";
	    public static final String KEY_ERROR_NUMBER = "err_no";
	    public static final String KEY_ERROR_MESSAGE = "err_msg";
	    public static final String KEY_INDEX = "idx";
	    public static final String KEY_SERIAL_NUMBER = "sn";
	    public static final String KEY_PERCENT = "percent";
	    public static final int NO_RESULT = -1;
	    public Context mContext;
	    public HttpPost mHttpPost;
	    public Handler mHandler;
	    /**
	     * cancel can set this from another thread; it does not abort the connection, it only makes
	     * a failing request return NO_RESULT so run stays silent.
	     */
	    public boolean mCancelled = false;
	    /**
	     * Overwritten with the raw body by parseJsonResponse, so error logs show what the server
	     * sent; keeps this text if nothing was parsed.
	     */
	    public String mResponseString = "no response";
	    public SpeechResponse mResponse;
	    public Bundle mParameters;
	    public RequestCallback callback;
	    public Integer mID;

	    /**
	     * Leaves mHttpPost and mHandler unset; resetEntity and setHandler supply them before the
	     * thread runs.
	     */
	    public SpeechRequest(Context context, Bundle parameters) {
	        mContext = context;
	        mParameters = parameters;
	    }

	    public SpeechRequest(Context context, Integer id, HttpEntity entity,
	                      Handler handler, Bundle parameters) {
	        mContext = context;
	        mID = id;
	        mHttpPost = new HttpPost("https://speech-api.example/tts");
	        SpeechLogger.logD("server url is https://speech-api.example/tts");
	        mHttpPost.setEntity(entity);
	        mHandler = handler;
	        mParameters = parameters;
	    }

	    public void cancel() {
	        mCancelled = true;
	    }

	    // Returns 0 on success, -1 when cancelled, otherwise an HTTP status or internal error code.
	    public final int performRequest() {
	        // Clears any cancel made before the request started, so only a cancel during this call
	        // counts.
	        mCancelled = false;
	        ProxyHttpClient httpClient = new ProxyHttpClient(mContext, new DispatcherThread());
	        try {
	            HttpResponse response = httpClient.execute(mHttpPost);
	            StatusLine statusLine = response.getStatusLine();
	            if (statusLine == null) {
	                SpeechLogger.logE("getStatusLine null");
	                return 3997;
	            }

	            int statusCode = statusLine.getStatusCode();
	            if (statusCode == 200) {
	                HttpEntity httpEntity = response.getEntity();
	                if (httpEntity == null) {
	                    SpeechLogger.logE("getEntity null");
	                    return 3998;
	                }

	                Header contentType = httpEntity.getContentType();
	                if (contentType == null) {
	                    SpeechLogger.logE("getContentType null");
	                    return 3999;
	                }

	                String contentTypeValue = contentType.getValue();
	                // Only the exact value application/json takes the JSON path; anything else,
	                // including a value with a charset parameter, is parsed as multipart.
	                if (contentTypeValue.equals("application/json")) {
	                    String responseString = EntityUtils.toString(httpEntity, "utf-8");
	                    mResponse = parseJsonResponse(responseString);
	                    SpeechLogger.logD("get response with errorcode: " + mResponseString);
	                } else {
	                    byte[] responseBytes = EntityUtils.toByteArray(httpEntity);
	                    String boundary = parseBoundary(contentType);
	                    mResponse = parseMultipartResponse(responseBytes, boundary);
	                    SpeechLogger.logD("get response with audio: " + mResponseString);
	                }
	                if (mResponse == null) {
	                    SpeechLogger.logE("get bad response: " + mResponseString);
	                    return 3500;
	                }

	                // A successful response must carry audio data.
	                if (mResponse.errorNumber != 0 || mResponse.audioData != null) {
	                    return 0;
	                } else {
	                    SpeechLogger.logE("get bad response, please check server response");
	                    return 3500;
	                }
	            } else {
	                // Any non-200 status is returned unchanged as the result code.
	                return statusCode;
	            }
	        } catch (ConnectTimeoutException e) {
	            if (mCancelled) {
	                return NO_RESULT;
	            } else {
	                SpeechLogger.logE("ConnectTimeoutException");
	                return 3002;
	            }
	        } catch (SocketTimeoutException e) {
	            if (mCancelled) {
	                return NO_RESULT;
	            } else {
	                SpeechLogger.logE("SocketTimeoutException");
	                return 3003;
	            }
	        } catch (IOException e) {
	            if (mCancelled) {
	                return NO_RESULT;
	            } else {
	                SpeechLogger.logE("IOException type: " + e.getClass());
	                // A generic IO failure becomes 3001 while a network is up and 3004 when none
	                // is.
	                if (DispatcherThread.isNetworkConnected(mContext)) {
	                    return 3001;
	                } else {
	                    return 3004;
	                }
	            }
	        } catch (JSONException e) {
	            SpeechLogger.logE("get bad response, expect json, get: " + mResponseString);
	            return 3500;
	        } catch (Exception e) {

	        } finally {
	            // Runs on every exit, so each request's client is shut down and never reported as
	            // a leak.
	            httpClient.shutdownConnections();
	        }

	        // Reached only after the generic Exception catch has taken an error; the connections
	        // are already shut by then.
	        return 3001;
	    }

	    /**
	     * Does nothing without a handler; the message is delivered on the handler's own thread.
	     */
	    public final void sendResultMessage(int messageId, Object messageObject) {
	        if (mHandler != null) {
	            Message message = mHandler.obtainMessage(messageId, messageObject);
	            mHandler.sendMessage(message);
	        }
	    }

	    /**
	     * Carries the code in arg1, leaves arg2 at 0 and puts object in obj.
	     */
	    public final void sendStatusMessage(int messageId, int arg, Object object) {
	        if (mHandler != null) {
	            Message message = mHandler.obtainMessage(messageId, arg, 0, object);
	            mHandler.sendMessage(message);
	        }
	    }

	    public final SpeechResponse parseJsonResponse(String responseString) throws JSONException {
	        // Stored before parsing so a JSONException still leaves the raw text for the error log
	        // in performRequest.
	        mResponseString = responseString;
	        SpeechResponse response = new SpeechResponse();
	        JSONObject json = new JSONObject(responseString);
	        int errorNumber = Integer.valueOf((json.getString(KEY_ERROR_NUMBER)));
	        // On error only err_no and err_msg are read; on success sn and idx are required and a
	        // missing one throws JSONException, while percent defaults to 0 and draws a warning
	        // when not positive.
	        if (errorNumber != 0) {
	            response.errorNumber = json.getInt(KEY_ERROR_NUMBER);
	            response.errorMessage = json.getString(KEY_ERROR_MESSAGE);
	        } else {
	            response.errorNumber = json.getInt(KEY_ERROR_NUMBER);
	            response.serialNumber = json.getString(KEY_SERIAL_NUMBER);
	            response.index = json.getInt(KEY_INDEX);
	            response.progress = json.optInt(KEY_PERCENT, 0);
	            if (response.progress <= 0) {
	                SpeechLogger.logW("server progress may be wrong: 0");
	            }
	        }
	        return response;
	    }

	    // The JSON part lies between the first and second boundary, the audio between the second and third.
	    public final SpeechResponse parseMultipartResponse(byte[] responseData, String boundary)
	            throws JSONException, UnsupportedEncodingException {
	        SpeechResponse response = null;
	        // With boundary B the separator is --B (3 bytes); for --B{}--Bxy--B the first marker
	        // is at 0, the second search starts at 3 and finds 5, the JSON is bytes 3 up to 5, the
	        // third search starts at 8 and finds 10, and the audio is bytes 8 up to 10.
	        String separator = "--" + boundary;
	        byte[] separatorMarker = separator.getBytes("utf-8");
	        int firstSeparatorMarker = ServerCommonUtility
	                .indexOf(responseData, separatorMarker, 0);
	        // Without a first or second separator null is returned, which performRequest turns
	        // into 3500.
	        if (firstSeparatorMarker < 0) {
	            SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorMarker);
	            SpeechLogger.logE("responseData ＝ " + new String(responseData));
	            SpeechLogger.logE("boundary ＝ " + new String(boundary));
	            return response;
	        }

	        // Each search starts past the previous marker so the same one is not found again.
	        int secondSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker,
	                separatorMarker.length + firstSeparatorMarker);
	        if (secondSeparatorMarker < 0) {
	            SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorMarker);
	            SpeechLogger.logE("responseData ＝ " + new String(responseData));
	            SpeechLogger.logE("boundary ＝ " + new String(boundary));
	            return response;
	        }

	        byte[] responseJson = ServerCommonUtility.copyBytesOfRange(responseData,
	                firstSeparatorMarker + separatorMarker.length, secondSeparatorMarker);
	        String responseString = new String(responseJson, "utf-8");
	        response = parseJsonResponse(responseString);

	        int thirdSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker,
	                separatorMarker.length + secondSeparatorMarker);
	        // Without a third separator audioData stays null, so a zero error number then yields
	        // 3500 in performRequest.
	        if (thirdSeparatorMarker >= 0) {
	            response.audioData = ServerCommonUtility.copyBytesOfRange(responseData,
	                    secondSeparatorMarker + separatorMarker.length, thirdSeparatorMarker);
	        }
	        return response;
	    }

	    /**
	     * Builds a success response without the network: a fixed success JSON with index -1 and
	     * progress 100 is parsed, then the first dataLength bytes of audioData become its audio.
	     */
	    public final SpeechResponse createAudioResponse(byte[] audioData, int dataLength) throws JSONException,
	            UnsupportedEncodingException {
	        String responseString = " {\"err_msg\":\"success.\",\"err_no\":0,\"idx\":-1,"
	                + "\"percent\":100,\"sn\":\"881336566551476152184\"}";
	        SpeechResponse response = parseJsonResponse(
	                new String(responseString.getBytes(), "utf-8"));
	        response.audioData = ServerCommonUtility.copyBytesOfRange(audioData, 0, dataLength);
	        return response;
	    }

	    public String parseBoundary(Header contentType) {
	        HeaderElement[] headerElements = contentType.getElements();
	        String boundary = DEFAULT_BOUNDARY;
	        if (headerElements != null) {
	            // When several elements carry a boundary parameter the last one wins.
	            for (HeaderElement headerElement : headerElements) {
	                NameValuePair part = headerElement.getParameterByName("boundary");
	                if (part != null) {
	                    boundary = part.getValue();
	                }
	            }
	        }
	        SpeechLogger.logD("   boundary = " + boundary);
	        return boundary;
	    }

	    public void resetEntity(HttpEntity entity) {
	        // Replaces the whole POST, so the same object can be run again with a new body.
	        mHttpPost = new HttpPost("https://speech-api.example/tts");
	        SpeechLogger.logD("https://speech-api.example/tts");
	        mHttpPost.setEntity(entity);

	    }

	    public void setRequestId(Integer mId) {
	        mID = mId;
	    }

	    public void setHandler(Handler handler) {
	        mHandler = handler;
	    }

	    @Override
	    public void run() {
	        super.run();
	        // NO_RESULT means the request was cancelled, so neither a message nor the callback is
	        // sent.
	        int result = performRequest();
	        if (result == NO_RESULT) {
	            return;
	        }
	        if (result == 0) {
	            SpeechLogger.logD("request success!");
	            sendResultMessage(2, mResponse);
	        } else {
	            SpeechLogger.logE("request failed!");
	            sendStatusMessage(3, result, mID);
	        }
	        if(callback != null)
	        {
	            callback.onResult(result);
	        }
	    }

	    /**
	     * Receives the result code run computed: 0, an HTTP status or an internal code, but never
	     * NO_RESULT.
	     */
	    public interface RequestCallback {
	        void onResult(int result);
	    }

	    public void setCallback(RequestCallback callback) {
	        this.callback = callback;
	    }
}

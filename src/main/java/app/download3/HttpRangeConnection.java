/*
 * Opens one HTTP or HTTPS request through HttpURLConnection for a URL and an optional byte range.
 * connect builds the connection, sets headers and timeouts, and stores the response code and input
 * stream that the getters return. close disconnects and closes that stream. connect must run
 * before getContentLength, which reads the stored connection.
 */
package app.download3;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import download.IoUtils;
import util.Logger;

/**
 * Http implementation of connection, which is use {@link HttpURLConnection}
 */
public class HttpRangeConnection implements HttpConnection {

    public HttpURLConnection connection;
    public InputStream inputStream;
    public int responseCode;
    public String url;
    public long rangeStart;
    public long rangeEnd;

    public static final String TAG = "UpgradeSDK_HttpClient";
    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String IDENTITY = "identity";
    public static final String RANGE = "Range";
    public static final String SCHEME_HTTPS = "https";

    public HttpRangeConnection(String url, long rangeStart, long rangeEnd) {
        this.url = url;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
        if (inputStream != null) {
            IoUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public void connect(boolean isGetLength) throws IOException {
        Logger.log(TAG, " start to build https url connection  " + System.currentTimeMillis());
        // The scheme check is a case-sensitive prefix match, so anything not starting with "https"
        // takes the plain HTTP branch.
        if (url.startsWith(SCHEME_HTTPS)) {
            HttpsURLConnection https;
            URL urlObj;
            try {
                if (isGetLength){
                    urlObj = new URL(url);
                }else {
                    // For a data request the URL is built with a stream handler loaded by class
                    // name, and if that fails the catch falls back to the default handler. A HEAD
                    // length request goes straight to the default handler.
                    URLStreamHandler httpsHandler = (URLStreamHandler) Class.forName("com.android.okhttp" +
                            ".HttpsHandler").newInstance();
                    urlObj = new URL(null, url, httpsHandler);
                }
            } catch (Exception e) {
                urlObj = new URL(url);
            }
            https = (HttpsURLConnection) urlObj.openConnection();
            SSLContext sslContext = createSslContext();
            if (sslContext == null) {
                // A missing TLS context aborts connect rather than opening the connection without
                // the custom socket factory.
                throw new IOException("create ssl context failed.");
            }
            https.setSSLSocketFactory(sslContext.getSocketFactory());
            connection = https;
        } else {
            URL urlObj;
            try {
                if (isGetLength){
                    urlObj = new URL(url);
                }else {
                    URLStreamHandler httpsHandler = (URLStreamHandler) Class.forName("com.android.okhttp" +
                            ".HttpHandler").newInstance();
                    urlObj = new URL(null, url, httpsHandler);
                }
            } catch (Exception e) {
                urlObj = new URL(url);
            }

            connection = (HttpURLConnection) urlObj.openConnection();
        }

        // Identity encoding asks the server not to compress, so the content length and byte ranges
        // count the file's own bytes.
        connection.setRequestProperty(ACCEPT_ENCODING, IDENTITY);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // A length probe sends HEAD, so only headers come back.
        if (isGetLength) connection.setRequestMethod("HEAD");
        connection.setDefaultUseCaches(false);
        // When both bounds are zero, no Range header is sent and the whole file is requested. For
        // 1024 and 2047 the header is "bytes=1024-2047", an inclusive range of 1024 bytes.
        if (rangeStart != 0 || rangeEnd != 0) {
            connection.setRequestProperty(RANGE, "bytes=" + rangeStart + "-" + rangeEnd);
        }

        // getResponseCode sends the request. HttpURLConnection's getInputStream throws IOException
        // for error statuses, so those errors surface from connect.
        responseCode = connection.getResponseCode();
        inputStream = connection.getInputStream();
        Logger.log(TAG, " build https url connection done " + System.currentTimeMillis());
    }

    @Override
    public boolean isSuccessful() {
        // Any 2xx code counts, including 206 Partial Content for range requests.
        return getResponseCode() >= 200 && getResponseCode() < 300;
    }

    /**
     * Create a new {@link SSLContext} which validates certificates with the platform's default trust managers.
     *
     * @return Return a {@link SSLContext}, or null if it could not be created.
     */
    public final SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. If init fails, sslContext
            // may still be returned uninitialised.
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }


    @Override
    public int getContentLength() {
        // HttpURLConnection returns -1 when the server sends no length. A NullPointerException is
        // thrown if connect has not set the connection.
        return connection.getContentLength();
    }

    public static class Factory implements ConnectionFactory {
        @Override
        public HttpRangeConnection create(String url, long rangeStart, long rangeEnd) {
            return new HttpRangeConnection(url, rangeStart, rangeEnd);
        }
    }
}

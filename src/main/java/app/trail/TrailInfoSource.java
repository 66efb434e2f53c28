/*
 * Builds the signed, encoded query for a trail log request. buildQuery forms the hashed IMEI and
 * conversion-time parameters, and getSignedQuery signs them with the configured salt and encodes
 * the result with the configured channel. init() must store a config before getSignedQuery runs,
 * because salt and channel are read from info.
 */
package app.trail;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.AppUtils;
import com.peltelin.driver.util.SmsListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 足迹信息源，生成带签名的请求参数
 */

public class TrailInfoSource extends InfoHolder {

    public static final String URL = "http://trail.e.mi.com/global/log";

    public TrailInfoSource() {

    }

    @Override
    public void active() {
    }

    /**
     * 在请求参数后附加签名，并用渠道值对整体编码
     */
    public final String getSignedQuery() throws UnsupportedEncodingException {
        // A fresh query is built on each call, so its conv_time reflects the moment of signing.
        String originQueryParams = buildQuery();

        // The signed text is the salt, an ampersand and the URL-encoded query. For example, salt 7
        // and query imei=ab&conv_time=5 give "7&imei%3Dab%26conv_time%3D5".
        String signValue = SmsListener.digest(info.getSignSalt() + "&"
                + URLEncoder.encode(originQueryParams, "utf-8"));
        String signParams = "&sign=" + URLEncoder.encode(signValue, "utf-8");
        String encodeSignParams = AppUtils.encode(originQueryParams + signParams, info.getChannel());
        return encodeSignParams;
    }

    /**
     * 生成请求参数
     *
     * @return imei摘要和转化时间组成的请求参数
     */
    public final String buildQuery() {

        String imei = AppUtils.getImei(DriverApplication.getInstance());
        // Only a lowercase digest of the IMEI goes into the query, never the raw identifier.
        imei = SmsListener.digest(imei).toLowerCase();
        // Milliseconds since the epoch, taken at the moment the query is built.
        long conv_time = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("imei=")
                .append(imei.toLowerCase())
                .append("&conv_time=")
                .append(conv_time);
        return sb.toString();
    }


}

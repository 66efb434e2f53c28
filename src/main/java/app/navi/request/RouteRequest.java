package app.navi.request;

import androidx.annotation.Nullable;

import com.didi.hawiinav.outer.plan.NavigationPlanException;
import com.didi.navi.outer.json.DriverRouteParamReq;

/**
 路线请求，其作用如下：
 1. 返回请求类型
 2. 序列化为byte[]
 3. 拼接请求的URL
 */
public interface RouteRequest {

    /**
     * Protocol codes for the wire format; these two values are the only ones declared here.
     */
    int PROTOCOL_JCE = 0;
    int PROTOCOL_JSON = 1;

    /**
     * 获取到请求类型
     */
    int getRequestType();

    /**
     * 将request转化成byteArray
     * @return byte array
     */
    byte[] toByteArray() throws NavigationPlanException;

    /**
     * 拼接url
     * @param useHttps https
     * @param fType forceType
     * @param extra json request body.
     * @return 完整的URL
     */
    String buildUrl(boolean useHttps, int fType, @Nullable DriverRouteParamReq extra) throws Error;

}

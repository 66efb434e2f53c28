package app.net3;

import androidx.annotation.NonNull;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ApiCallback<T extends NewBaseResult<? extends Serializable>, R extends Serializable>
        implements RpcService.Callback<NewBaseResult<R>> {

    /**
     * 返回相应数据， 子类必须实现该方法
     *
     * @param data 返回的数据
     * @param code 业务状态码
     * @param msg  业务消息
     */
    public abstract void onData(R data, int code, String msg);

    /**
     * 返回相应的错误信息， 子类可重写该方法来自行处理
     *
     * @param type 业务错误码
     * @param msg  错误信息
     */
    public void onError(int type, String msg) {
        handleError(type, msg);
    }

    /**
     * 允许的状态码
     */
    @NonNull
    public List<Integer> resolveAllowedCodes(List<Integer> allowedCodes) {
        return allowedCodes;
    }

    /**
     * Only code 100000 is accepted unless a subclass overrides resolveAllowedCodes; the list is
     * mutable, so callers may add codes.
     */
    public final List<Integer> allowedCodes = new ArrayList<Integer>(Arrays.asList(100000));

    /**
     * 处理错误：4 表示无响应，2 表示服务端错误，1 表示请求失败，其余为业务错误码
     */
    public abstract void handleError(int errorCode, String errorMsg);

    @Override
    public void onSuccess(NewBaseResult<R> response) {
        // A null response yields 4, while a non-200 apiCode or missing data yields 2, matching the
        // codes documented on handleError.
        if (response == null || response.apiCode != 200 || response.data == null) {
            handleError(response == null ? 4 : 2, "server error");
            return;
        }
        // A business code outside the allowed list goes to onError, which by default forwards to
        // handleError with that code.
        if (!resolveAllowedCodes(allowedCodes).contains(response.data.code)) {
            onError(response.data.code, response.data.message);
            return;
        }
        try {
            // An exception thrown inside onData is wrapped and routed through onFailure, so it
            // reaches handleError with code 1.
            this.onData(response.data.result, response.data.code, response.data.message);
        } catch (Exception e) {
            this.onFailure(new IOException(e));
        }
    }

    @Override
    public void onFailure(IOException e) {
        handleError(1, e.getMessage());
    }
}

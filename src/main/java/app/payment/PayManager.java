/*
 * Keeps one shared payment manager that holds the caller's pay and verify-password parameters,
 * builds request maps from them and sends them through a static PayVerifyService. init must run
 * before any request method, because it creates the RPC factory and payService; earlier calls find
 * a null service. Tokens are read from TokenCenter and the encryption key from EncKeyStore. Each
 * request routes its PayCallback through wrapCallback, which turns the raw JSON reply or a network
 * error into onSuccess or onFailure.
 */
package app.payment;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fin.pay.pay.model.CydeLiaEncKey;
import com.fin.pay.pay.model.pay.CydeLiaSDKPayParamsWrapper;
import com.fin.pay.pay.model.pay.CydeLiaSDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.CydeLiaVerifyBaseResponse;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import app.security.EncKeyStore;
import app.security.PasswordCipher;
import app.security.TokenCenter;

public class PayManager {
    // 支付服务地址
    public static final String USER_CENTER_URL = "https://payment.example/usercenter/pig";

    // 支付参数
    public CydeLiaSDKPayParamsWrapper payParams;

    // 验证密码页参数
    public CydeLiaSDKVerifyPwdPageParams verifyPwdParams;


    /**
     * Static, so it is shared by every instance and replaced on each init call.
     */
    public static RpcServiceFactory factory;


    // 全局上下文
    public Context appContext;

    /**
     * Null until init assigns it; every request method calls it directly.
     */
    public static PayVerifyService payService;

    /**
     * The instance is built when SingletonHolder is first initialised, which happens on the first
     * call here.
     */
    public static PayManager getInstance() {
        return PayManager.SingletonHolder.instance;
    }

    /**
     * Reads the stored token from TokenCenter, unlike getToken, which reads verifyPwdParams.
     */
    public String getUserToken() {
        return TokenCenter.getInstance().getToken();
    }

    public void setPayParams(CydeLiaSDKPayParamsWrapper payParams) {
        this.payParams = payParams;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 单例持有者
     */
    public static class SingletonHolder {
        public static PayManager instance = new PayManager();
    }

    /**
     * usage_scene is added only when init supplied page parameters; otherwise an empty map is
     * sent.
     */
    public void queryDiscounts(final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (this.verifyPwdParams != null) {
            params.put("usage_scene", this.verifyPwdParams.usageScene);
        }

        payService.queryDiscounts(params, wrapCallback(callback));

    }


    public interface PayCallback {
        void onSuccess(CydeLiaVerifyBaseResponse response);

        void onFailure(int code, String msg);
    }

    /**
     * 绑卡并签约
     */
    public void bindCard() {

        // Without pay parameters nothing is sent and no callback runs.
        if (this.payParams == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("merchant_id", this.payParams.merchantId);
        params.put("pre_pay_id", this.payParams.prepayId);
        // The token comes from TokenCenter, not from the page parameters.
        params.put("token", this.getUserToken());
        params.put("auth_type", "5");
        params.put("vault_type", "99");
        params.put("vault_id", this.payParams.cardId);
        params.put("pay_channel_range", "1");
        params.put("usage_scene", "15");
        params.put("sign_mode", "3");
        payService.signCard(params, wrapCallback(new PayCallback() {
            @Override
            public void onSuccess(CydeLiaVerifyBaseResponse response) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }));
    }

    /**
     * 初始化SDK
     */
    public void init(Context appContext, CydeLiaSDKVerifyPwdPageParams params) {
        // Keeps the application context, so the manager does not hold on to a shorter-lived
        // context passed in.
        this.appContext = appContext.getApplicationContext();
        this.verifyPwdParams = params;

        // Each init replaces the shared factory and service, affecting all later requests.
        factory = new RpcServiceFactory(this.appContext);

        payService = factory.fiftynineohmlruic(PayVerifyService.class, USER_CENTER_URL);
    }

    /**
     * 重置SDK
     */
    public void reset() {
        // Only the stored token is cleared; the pay parameters, page parameters and service stay
        // set.
        TokenCenter.getInstance().clear();
    }

    /**
     * 保存用户Token
     */
    public void saveUserToken(String token) {
        TokenCenter.getInstance().saveToken(token);
    }

    /**
     * 获取原始token
     */
    public String getToken() {
        // Returns an empty string when there are no page parameters or they carry no token.
        String token = "";
        if (this.verifyPwdParams != null && this.verifyPwdParams.token != null) {
            token = this.verifyPwdParams.token;
        }

        return token;
    }

    /**
     * 密码验证提交支付
     */
    public void payWithPassword(String pwd, final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (this.verifyPwdParams != null) {
            params.put("usage_scene", this.verifyPwdParams.usageScene);
        }

        // The key is fetched from EncKeyStore on each call; the request is refused with -1 unless
        // the algorithm type is 1 and the key is non-empty.
        CydeLiaEncKey encKey = EncKeyStore.getInstance(this.appContext).getEncKey();
        if (encKey == null || encKey.enc_alg_type != 1 || TextUtils.isEmpty(encKey.enc_key)) {
            if (null != callback) {
                callback.onFailure(-1, "密码加密失败");
            }
            return;
        }
        if (encKey != null) {
            params.put("enc_key_id", encKey.enc_key_id);
            params.put("enc_alg_type", encKey.enc_alg_type);
            // Only algorithm type 1 with a non-empty key reaches this point, so the password is
            // always encrypted.
            if (encKey.enc_alg_type == 1 && !TextUtils.isEmpty(encKey.enc_key)) {
                try {
                    // An exception here is reported with the same -1 code and message as a missing
                    // key, so the caller cannot tell the two apart.
                    pwd = PasswordCipher.encrypt(pwd, encKey.enc_key);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure(-1, "密码加密失败");
                    }
                    return;
                }
            }
        }

        // The map never has this key at this point, so the encrypted password is always
        // added.
        if (!params.containsKey("pay_password")) {
            params.put("pay_password", pwd);
        }

        // At this point the map holds usage_scene when present, plus enc_key_id, enc_alg_type and
        // the encrypted pay_password.
        payService.payByPassword(params, wrapCallback(callback));
    }

    public boolean isSignRequired() {
        // Reports false while no pay parameters have been set.
        return this.payParams != null ? this.payParams.needSign : false;
    }

    /**
     * 同步公钥
     */
    public void fetchEncKey(final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (this.verifyPwdParams != null) {
            params.put("usage_scene", this.verifyPwdParams.usageScene);
        }

        // enc_key_id is sent only when a key is already cached, so the first sync sends at most
        // usage_scene.
        CydeLiaEncKey encKey = EncKeyStore.getInstance(this.appContext).getEncKey();
        if (encKey != null) {
            params.put("enc_key_id", encKey.enc_key_id);
        }

        payService.fetchKey(params, wrapCallback(callback));

    }

    // 将网络回调转为 PayCallback，按 errno 区分成功与失败
    public final RpcService.Callback<JSONObject> wrapCallback(final PayCallback callback) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // With a null callback the reply is parsed by no one and dropped.
                if (null != callback) {
                    CydeLiaVerifyBaseResponse response = new CydeLiaVerifyBaseResponse();
                    // optInt yields 0 for a missing errno, and optJSONObject yields null for
                    // missing or non-object data.
                    response.errno = object.optInt("errno");
                    response.errmsg = object.optString("errmsg");
                    response.data = object.optJSONObject("data");
                    // isSuccess alone decides the branch: a reply with errno 1001 and errmsg "x"
                    // that it rejects becomes onFailure(1001, "x").
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(response.errno, response.errmsg);
                    }
                }

            }

            @Override
            public void onFailure(IOException e) {
                if (null != callback) {
                    // Every IOException becomes code -1 with a fixed message, the same code used
                    // for local encryption failures.
                    callback.onFailure(-1, "网络请求失败");
                }

            }
        };
    }
}

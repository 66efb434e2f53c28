/*
 * Lazily builds one shared client that reports EidLogParam values through an Uploader. The
 * constructor passes the report endpoint (base URL plus path) and the public key to
 * Uploader.configure, then builds the uploader that report forwards to.
 */
package app.fenbera;

import androidx.annotation.NonNull;

import com.didichuxing.dfbasesdk.logupload2.Uploader;
import com.didichuxing.security.eid.report.EidLogParam;

import java.util.HashMap;

public final class FenbeRaClient {

    public static volatile FenbeRaClient instance;

    /**
     * The unlocked null test skips locking once the client exists, and the second test inside the
     * lock stops two threads that both saw null from building two clients. The field is volatile
     * so the built client is visible to other threads.
     */
    public static FenbeRaClient getInstance() {
        if (instance == null) {
            synchronized (FenbeRaClient.class) {
                if (instance == null) {
                    instance = new FenbeRaClient();
                }
            }
        }
        return instance;
    }


    public static final String baseUrl = "https://security.eid-report.example/sec/risk-gateway/common/";

    public static final String reportPath = "dd_eid_report_sdk_data_digital";

    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l\n"
            + "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc\n"
            + "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP\n"
            + "d7de9QT4vAm/xrDHZQIDAQAB";

    public Uploader uploader;

    public FenbeRaClient() {
        Uploader.configure(baseUrl + reportPath, publicKey);
        uploader = createUploader();
    }

    /**
     * A null param or a null uploader makes this return without doing anything.
     */
    public void report(@NonNull EidLogParam param) {
        if (param == null) {
            return;
        }
        if (uploader != null) {
            uploader.upload(param);
        }
    }

    public final Uploader createUploader() {
        HashMap<String, Object> customParams = new HashMap<>();
        return new Uploader(baseUrl + reportPath, customParams);
    }
}

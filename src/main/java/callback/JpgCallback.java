/*
 * Reports a JPEG capture outcome: encoded bytes on success, or a Throwable.
 */
package callback;

import androidx.annotation.NonNull;

public interface JpgCallback {
    void onSuccess(@NonNull JpgResult result);

    void onFailure(Throwable throwable);

    class JpgResult {
        //文件字节流
        public byte[] jpg;
    }
}

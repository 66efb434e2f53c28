/*
 * Static pass-through to SliderVerifyManager: init, preload and verify forward their arguments
 * unchanged and return nothing. The verify callback may be null per its annotation, while init
 * requires a non-null Context.
 */
package security.slider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.slider.SliderVerifyManager;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import verify.VerifyResultCallback;

public class SliderVerifier {
    public static void verify(HMSliderVerifyParam param, @Nullable VerifyResultCallback callback){
        SliderVerifyManager.verify(param,callback);
    }

    public static void preload(HMSliderVerifyParam param) {
        SliderVerifyManager.preload(param);
    }

    public static void init(@NonNull Context context){
        SliderVerifyManager.init(context);
    }
}

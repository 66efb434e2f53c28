/*
 * An immutable pair fixed at construction. Neither the context nor the detection type is checked
 * here, and the getters return exactly what was passed in.
 */
package alpha.detect;

import android.content.Context;

/**
 * What a detector loads its models for: the context whose assets and private folder hold the model
 * files, and the detection type (one of AlphaOnesDetector's DETECT_TYPE_ values), which picks the
 * model files.
 */
public class ModelConfig {
    private final Context context;
    private final int detectType;

    public ModelConfig(Context context, int detectType) {
        this.context = context;
        this.detectType = detectType;
    }

    public Context getContext() {
        return context;
    }

    public int getDetectType() {
        return detectType;
    }
}

package app.briralix.scan;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

// 用于过滤结果
public abstract class RecognitionFilter implements Filters.Filter<RecongnitionInfo> {
}

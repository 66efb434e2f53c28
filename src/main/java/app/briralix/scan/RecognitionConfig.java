/*
 * Holds the scan timeout, a result count and three ordered filter lists that BankcardScanner walks
 * on each frame, and builds them through the nested Builder. In the Builder, the timeout defaults
 * to five minutes and the lists start null. The add methods create a list on first use, while the
 * set methods and fromConfig adopt the given list objects themselves. build hands all five values
 * straight to the constructor.
 */
package app.briralix.scan;

import androidx.annotation.IntRange;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.ArrayList;
import java.util.List;

public final class RecognitionConfig {
    // 默认超时
    public static final long DEFAULT_TIMEOUT_IN_MILLS = 5 * 60 * 1000L;

    /**
     * Any of the three lists may be null when nothing was added, which is why BankcardScanner
     * checks each for null before iterating.
     */
    public List<Filters.Filter<DetectInfo>> detectFilters;
    public List<Filters.Filter<RecongnitionInfo>> recognitionFilters;
    public List<Transforms.Transform<String, String>> textFilters;
    public long timeoutMillis;
    public int maxResults;

    public RecognitionConfig(long timeoutMillis, int maxResults,
                              List<Filters.Filter<DetectInfo>> detectFilters, List<Filters.Filter<RecongnitionInfo>> recognitionFilters,
                              List<Transforms.Transform<String, String>> textFilters) {
        this.timeoutMillis = timeoutMillis;
        this.maxResults = maxResults;
        this.detectFilters = detectFilters;
        this.recognitionFilters = recognitionFilters;
        this.textFilters = textFilters;
    }

    public List<Transforms.Transform<String, String>> getTextFilters() {
        return textFilters;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public List<Filters.Filter<RecongnitionInfo>> getRecognitionFilters() {
        return recognitionFilters;
    }

    public List<Filters.Filter<DetectInfo>> getDetectFilters() {
        return detectFilters;
    }

    public static class Builder {

        public List<Filters.Filter<DetectInfo>> detectFilters;
        public List<Filters.Filter<RecongnitionInfo>> recognitionFilters;
        public List<Transforms.Transform<String, String>> textFilters;
        public long timeoutMillis = DEFAULT_TIMEOUT_IN_MILLS;
        public int maxResults;

        public Builder addDetectFilter(Filters.Filter<DetectInfo> filter) {
            // The list is created on the first add, so a builder with no adds passes null to the
            // config.
            if (detectFilters == null) {
                detectFilters = new ArrayList<>();
            }
            detectFilters.add(filter);

            return this;
        }

        public Builder setDetectFilters(List<Filters.Filter<DetectInfo>> filters) {
            // Stores the given list itself; a later addDetectFilter on this builder appends into
            // that same list.
            this.detectFilters = filters;

            return this;
        }

        public Builder addRecognitionFilter(Filters.Filter<RecongnitionInfo> filter) {
            if (recognitionFilters == null) {
                recognitionFilters = new ArrayList<>();
            }
            recognitionFilters.add(filter);

            return this;
        }

        public Builder setRecognitionFilters(List<Filters.Filter<RecongnitionInfo>> filters) {
            this.recognitionFilters = filters;

            return this;
        }

        public Builder addTextFilter(Transforms.Transform<String, String> filter) {
            if (textFilters == null) {
                textFilters = new ArrayList<>();
            }
            textFilters.add(filter);

            return this;
        }

        public Builder setTextFilters(List<Transforms.Transform<String, String>> filters) {
            this.textFilters = filters;

            return this;
        }

        public Builder setTimeoutMillis(@IntRange(from = 100) long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;

            return this;
        }

        public Builder setMaxResults(int maxResults) {
            this.maxResults = maxResults;

            return this;
        }

        // 复制已有配置的全部参数
        public Builder fromConfig(RecognitionConfig config) {
            // The three lists are shared with the source config rather than copied, so adding
            // filters to a builder seeded from defaultConfig would also change defaultConfig's
            // lists.
            setTimeoutMillis(config.getTimeoutMillis());
            setMaxResults(config.getMaxResults());
            setDetectFilters(config.getDetectFilters());
            setRecognitionFilters(config.getRecognitionFilters());
            setTextFilters(config.getTextFilters());

            return this;
        }

        /**
         * build does not copy the lists, so configs built from one builder share the same list
         * objects.
         */
        public RecognitionConfig build() {
            return new RecognitionConfig(timeoutMillis, maxResults,
                    detectFilters, recognitionFilters, textFilters);
        }

    }


}

/*
 * Holds column settings taken from a PickerConfigBuilder, and display joins an entry's text with
 * its column's label. BaseTimePickerDialog reads the weights and paddings when it builds its
 * wheels and calls display for each entry text.
 */
package timepicker;

/**
 * How the picker lays out its columns: each column's width weight, the label shown after an
 * entry whose text matches the column's pattern, and the picker's left and right padding.
 */
public class PickerConfig {

    public final float[]  weights;
    public final String[] labels;
    public final String[] patterns;
    public final int      paddingLeft;
    public final int      paddingRight;

    /**
     * The constructor is package-private, so configs come from the builder. The arrays are kept as
     * given and not copied, so changing them afterwards changes this config.
     */
    PickerConfig(PickerConfigBuilder builder) {
        weights      = builder.weights;
        labels       = builder.labels;
        patterns     = builder.patterns;
        paddingLeft  = builder.paddingLeft;
        paddingRight = builder.paddingRight;
    }

    /**
     * The text a column shows for an entry: its label is added when the column has one and the
     * entry's text matches the column's pattern.
     */
    public String display(int column, String text) {
        String label = labels != null && column < labels.length ? labels[column] : null;
        if (label == null || label.isEmpty()) {
            return text;
        }
        String pattern = patterns != null && column < patterns.length ? patterns[column] : null;
        // An empty or missing pattern adds the label to every entry; otherwise matches needs the
        // whole text to match. With label "h" and pattern \d+, "14" becomes "14h" while "now"
        // stays as it is.
        return pattern == null || pattern.isEmpty() || text.matches(pattern) ? text + label : text;
    }

    /**
     * Each setter returns the builder for chaining. Unset fields stay null or 0, which mean no
     * labels, a weight of 1 per column and no side padding.
     */
    public static class PickerConfigBuilder {
        float[]  weights;
        String[] labels;
        String[] patterns;
        int      paddingLeft;
        int      paddingRight;

        public PickerConfigBuilder setWeights(float... weights) {
            this.weights = weights;
            return this;
        }

        public PickerConfigBuilder setLabels(String... labels) {
            this.labels = labels;
            return this;
        }

        public PickerConfigBuilder setPatterns(String... patterns) {
            this.patterns = patterns;
            return this;
        }

        public PickerConfigBuilder setPaddings(int left, int right) {
            this.paddingLeft  = left;
            this.paddingRight = right;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}

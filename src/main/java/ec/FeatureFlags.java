/*
 * Holds four boolean flags that default to A off and B, C and D on. The nested builder sets them
 * in any order and returns itself for chaining. For example, new
 * FeatureFlagsBuilder().withFlagA(true).build() gives all four true.
 */
package ec;

@Deprecated
public class FeatureFlags {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;

    public FeatureFlags() {
        flagA = false;
        flagB = true;
        flagC = true;
        flagD = true;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public static class FeatureFlagsBuilder {
        public FeatureFlags flags = new FeatureFlags();

        public FeatureFlagsBuilder withFlagA(boolean flagA) {
            flags.flagA = flagA;
            return this;
        }

        public FeatureFlagsBuilder withFlagB(boolean flagB) {
            flags.flagB = flagB;
            return this;
        }

        public FeatureFlagsBuilder withFlagC(boolean flagC) {
            flags.flagC = flagC;
            return this;
        }

        public FeatureFlagsBuilder withFlagD(boolean flagD) {
            flags.flagD = flagD;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so later with calls on the same
         * builder still change a FeatureFlags that was already built.
         */
        public FeatureFlags build() {
            return flags;
        }
    }
}

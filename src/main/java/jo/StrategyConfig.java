/*
 * Holds a type and priority pair that a subclass passes to the protected constructor; neither
 * value can change afterwards.
 */
package jo;

/**
 * A map bubble's message as the bubble strategies take it: its type (which strategy shows it)
 * and its priority (a message below the shown one's priority is not shown).
 */
public abstract class StrategyConfig {
    private final int type;
    private final int priority;

    protected StrategyConfig(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }
}

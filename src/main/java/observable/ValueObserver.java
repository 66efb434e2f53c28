package observable;

/**
 * An observer that an ObservableValue keeps (addObserver, removeObserver).
 * No file calls a member of it.
 */
public interface ValueObserver {
}

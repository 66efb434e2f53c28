package navi2;

/**
 * Receives a result code with a JSON string; declares two type constants.
 */
public interface ResultListener {
    int Type_Personal = 1;
    int Type_Dynamic = 2;

    void onResult(int resultCode, String json);
}

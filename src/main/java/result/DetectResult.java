package result;

/**
 * A detection page's result, as it is handed to the face SDK's callback: type only, as no line
 * reads a member.
 */
public class DetectResult {
}

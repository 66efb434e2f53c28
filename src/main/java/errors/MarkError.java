package errors;

/**
 * The failure of a mark (watermark) request, handed to callback.MarkCallback.onFailure.
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class MarkError {
}

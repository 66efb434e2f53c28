/*
 * Declares an empty final utility class that has no members yet.
 */
package app.assistant2;

public final class AssistantWindowUtils {

}

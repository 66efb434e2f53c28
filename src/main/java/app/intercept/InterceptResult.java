/*
 * Empty marker interface; InterceptParser returns InterceptCustomModel instances through it.
 */
package app.intercept;

public interface InterceptResult {
}

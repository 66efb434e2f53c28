/*
 * Generic contract that turns an input, or any subtype of it, into an output.
 */
package app.registry;

public interface Processor<Input, Output> {
    <I extends Input> Output process(I input) throws Exception;
}

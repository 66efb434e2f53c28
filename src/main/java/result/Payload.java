package result;

/**
 * A result handed to registry.ResultHub's listener.
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class Payload {
}

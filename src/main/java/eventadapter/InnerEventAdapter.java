/*
 * An InnerEvent implementation that adds no members of its own.
 */
package eventadapter;

import navigation2.InnerEvent;

public class InnerEventAdapter implements InnerEvent {
}

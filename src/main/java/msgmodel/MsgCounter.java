/*
 * Public mutable ints, unchecked, so diff may be zero or negative.
 */
package msgmodel;

/**
 * A change of a message tab's unread count: the tab's type and the change (not a total).
 */
public class MsgCounter {
    public int tabType;
    public int diff;
}

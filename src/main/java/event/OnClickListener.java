package event;

/**
 * A listener of clicks on an element of the map, as the map adapters take it; they only hand it
 * on, so it has no members.
 */
public interface OnClickListener {
}

package app.reserved2;

/**
 * 空的 Holder
 */
public final class EmptyHolder {
}

package app.reserved3;

/**
 * 占位类
 */
public final class Placeholder {
}

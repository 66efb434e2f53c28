package base;

/**
 * The base of the navigation's static helpers (FileBitmapReader); it adds no member of its own.
 */
public class BaseUtil {
}

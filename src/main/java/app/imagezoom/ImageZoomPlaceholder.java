package app.imagezoom;

/**
 * Empty marker class.
 */
public final class ImageZoomPlaceholder {}

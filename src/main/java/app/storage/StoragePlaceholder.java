package app.storage;

/**
 * Empty marker class.
 */
public final class StoragePlaceholder {}

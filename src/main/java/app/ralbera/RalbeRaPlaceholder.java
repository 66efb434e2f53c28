package app.ralbera;

/**
 * Empty marker class.
 */
public final class RalbeRaPlaceholder {}

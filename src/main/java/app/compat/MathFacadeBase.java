package app.compat;

/**
 * The base of the math constants' facade class (MathConstants): it holds no members of its own.
 */
public class MathFacadeBase {
}

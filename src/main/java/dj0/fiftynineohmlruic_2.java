package dj0;

/**
 * A marker on a value handed to hj0.fiftyninedybylz_2 (offer); nothing reads it.
 */
public @interface fiftynineohmlruic_2 {
}

package uc0;

/**
 * The sensor risk model that a PredictRequest is run with. Type only: no line calls a member of
 * it.
 */
public interface PredictModel {
}

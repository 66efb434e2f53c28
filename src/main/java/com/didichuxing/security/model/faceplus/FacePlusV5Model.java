/*
 * Non-instantiable holder whose only check, hasLocalModel, always returns true.
 */
package com.didichuxing.security.model.faceplus;

public final class FacePlusV5Model {

    private FacePlusV5Model() {
    }

    public static boolean hasLocalModel() {
        return true;
    }
}

/*
 * Unchecked error for a failed library lookup; its message names the library sought, the names
 * searched for and the names actually found.
 */
package com.didi.tools.ultron.loader.linker;

import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MissingLibraryException extends RuntimeException {
    public MissingLibraryException(String libraryName, String[] searchedNames, String[] foundNames) {
        super("Could not find '" + libraryName + "'. Looked for: " + Arrays.toString(searchedNames) + ", but only found: " + Arrays.toString(foundNames) + ".");
    }
}

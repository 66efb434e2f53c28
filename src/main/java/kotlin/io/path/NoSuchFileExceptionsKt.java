/*
 * Builds a java.nio NoSuchFileException from a file, a second file and a reason, passing each
 * unchanged.
 */
package kotlin.io.path;

import java.nio.file.NoSuchFileException;

public final class NoSuchFileExceptionsKt {
  public static final NoSuchFileException newNoSuchFileException(String file, String other, String reason) {
    return new NoSuchFileException(file, other, reason);
  }
}

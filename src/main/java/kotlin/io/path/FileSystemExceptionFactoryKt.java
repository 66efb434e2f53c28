/*
 * Builds a java.nio FileSystemException from a file, a second file and a reason, passing all three
 * straight to its constructor.
 */
package kotlin.io.path;

import java.nio.file.FileSystemException;

public final class FileSystemExceptionFactoryKt {
  public static final FileSystemException newFileSystemException(String file, String other, String reason) {
    return new FileSystemException(file, other, reason);
  }
}

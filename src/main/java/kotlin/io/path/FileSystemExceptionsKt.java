/*
 * Builds a java.nio FileSystemException that carries only the given file string.
 */
package kotlin.io.path;

import java.nio.file.FileSystemException;

public final class FileSystemExceptionsKt {
  public static final FileSystemException newFileSystemException(String file) {
    return new FileSystemException(file);
  }
}

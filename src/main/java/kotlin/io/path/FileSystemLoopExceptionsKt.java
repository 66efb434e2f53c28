/*
 * Builds a java.nio FileSystemLoopException for the given file string, passing it unchanged.
 */
package kotlin.io.path;

import java.nio.file.FileSystemLoopException;

public final class FileSystemLoopExceptionsKt {
  public static final FileSystemLoopException newFileSystemLoopException(String file) {
    return new FileSystemLoopException(file);
  }
}

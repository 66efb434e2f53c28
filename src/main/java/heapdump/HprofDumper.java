package heapdump;

/**
 * Writes a Java heap dump to a file path; implementations report success as a boolean instead of
 * throwing.
 */
public interface HprofDumper {
  /**
   * Dump the Java hprof file to {path}
   */
  boolean dump(String path);
}

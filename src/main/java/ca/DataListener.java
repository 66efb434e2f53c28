/*
 * Callback that receives a byte payload tagged with a long id and answers with a boolean.
 */
package ca;

public interface DataListener {
  boolean onDataReceived(long id, byte[] data);
}

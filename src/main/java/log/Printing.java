/*
 * Sends a message to the registered Printer and silently drops it when none is set.
 */
package log;

public class Printing {

  public static void print(String msg, String... tags) {
    Printer printer = LoggerHolder.getInstance().getPrinter();
    if (printer != null) {
      printer.println(msg, tags);
    }
  }
}

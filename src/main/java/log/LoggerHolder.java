/*
 * Holds one process-wide Printer slot, reached through a nested holder's static instance. The slot
 * stays null until setPrinter is called, so readers must handle null.
 */
package log;

public class LoggerHolder {
  public static class Holder {
    public static final LoggerHolder INSTANCE = new LoggerHolder();

    public static LoggerHolder getInstance() {
      return INSTANCE;
    }
  }

  public static final LoggerHolder getInstance() {
    return LoggerHolder.Holder.getInstance();
  }

  public LoggerHolder() {
  }

  public Printer printer;

  public void setPrinter(Printer printer) {
    this.printer = printer;
  }

  public Printer getPrinter() {
    return printer;
  }

}

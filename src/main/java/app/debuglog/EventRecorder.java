package app.debuglog;

import java.util.Map;

/**
 * Interface to record events of interest.
 */
public interface EventRecorder {

  /**
   * Use this when there is nothing to record and just to make code
   * more readable.
   */
  EventRecorder NONE = new EventRecorder() {
    // Every method ignores its arguments, so NONE accepts nulls and records nothing.
    @Override
    public void recordEvent(String eventName) {
    }

    @Override
    public void recordValue(String valueName, String value) {
    }

    // The raw Map matches the interface signature, so no key or value types are enforced.
    @Override
    public void recordEventWithExtras(String eventName, String conditionName,
                                      Map conditionValues) {
    }
  };

  /**
   * Called to record an event.
   *
   * @param eventName name of the event.
   */
  void recordEvent(String eventName);

  /**
   * Called to record a value with the given record name.
   *
   * @param recordName record name.
   * @param recordValue value to record.
   */
  void recordValue(String recordName, String recordValue);

  /**
   * Called to record an event with extra values.
   *
   * @param eventName name of the event.
   * @param conditionName condition name to index the extra data on.
   * @param conditionValues extra values.
   */
  void recordEventWithExtras(String eventName, String conditionName,
                             Map conditionValues);

}

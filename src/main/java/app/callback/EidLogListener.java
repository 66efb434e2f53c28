package app.callback;

/**
 * callback.EidLogListener (told each line of the eID reader's log and each exception) under the
 * name that the eID engine's contract (app.ralbetix.OcrEngine) uses.
 */
public interface EidLogListener extends callback.EidLogListener {
}

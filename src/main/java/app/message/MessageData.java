package app.message;

/**
 * A message handed to app.callback4.MessageProcessor.
 * No reader of it calls a member: the type only carries the message to its processor.
 */
public class MessageData {
}

package msg.counter

/** A message tab's count change (msgmodel.MsgCounter) under the name the view holder factory's callback takes. */
typealias MsgCounter = msgmodel.MsgCounter

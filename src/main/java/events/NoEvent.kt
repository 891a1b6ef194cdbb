package events

/** A state's event slot when nothing is pending. */
object NoEvent

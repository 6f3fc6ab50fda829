package events

/** An EventBus event of the caller card, told apart by its name. */
data class MessageEvent(val eventName: String)

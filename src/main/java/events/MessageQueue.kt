package events

/** The queue of a screen's one-time messages, shared by the interfaces of its view model. */
class MessageQueue

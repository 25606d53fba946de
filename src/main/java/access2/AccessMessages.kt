package access2

import app.core.AppContext
import reservation3.AccessItem

/** An access status message as text ([message]: the item's string resource read, or its text). */
class AccessMessage(item: AccessItem) {
    /**
     * An Int message is a string resource id. Anything else is printed with toString, so a null
     * message becomes the text "null".
     */
    val message: String = (item.message as? Int)?.let { AppContext.context().getString(it) } ?: item.message.toString()
}

/** The access status's first message (the state the access is in), as the support mail quotes it. */
fun List<AccessItem>.statusMessageType(): AccessMessage? = getOrNull(0)?.let(::AccessMessage)

/** The access status's second message (a hint what to do). */
fun List<AccessItem>.hintMessageType(): AccessMessage? = getOrNull(1)?.let(::AccessMessage)

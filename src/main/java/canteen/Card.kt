package canteen

/** A canteen's card on the lunch-menu widget: the canteen's id and name. */
data class Card(val id: Long, val name: String)

/*
 * Four single-value enums whose toString returns the stored string, so analytics calls that report
 * a value by its string form send, for example, menu_list for EventOrigin.MenuList.
 */
package analyticsparams

/** Analytics parameters of the canteen's lunch menus. */
enum class EventCategory(private val value: String) {
    Canteen("canteen");

    override fun toString() = value
}

enum class EventOrigin(private val value: String) {
    MenuList("menu_list");

    override fun toString() = value
}

enum class MealId(private val value: String) {
    LunchMenu("lunch_menu");

    override fun toString() = value
}

enum class MenuDay(private val value: String) {
    Current("current");

    override fun toString() = value
}

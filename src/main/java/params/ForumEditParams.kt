/*
 * Each enum's toString returns its lowercase analytics value rather than the constant name, so
 * building a string from ForumEditParams constants sends, for example, forum_edit.
 */
package params

/** Analytics parameters of editing a forum item. */
enum class Action(private val value: String) {
    Edit("edit");

    override fun toString() = value
}

enum class Category(private val value: String) {
    Forum("forum");

    override fun toString() = value
}

enum class Screen(private val value: String) {
    ForumEdit("forum_edit");

    override fun toString() = value
}

/**
 * The kind of item being edited; name() still gives Market, and only toString gives market.
 */
enum class Target(private val value: String) {
    Market("market"),
    Post("post"),
    Unknown("unknown");

    override fun toString() = value
}

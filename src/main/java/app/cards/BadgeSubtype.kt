/*
 * Badge subtype values; the only one defined is default.
 */
package app.cards

enum class BadgeSubtype {
    default
}

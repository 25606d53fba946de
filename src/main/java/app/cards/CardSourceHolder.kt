/*
 * Tags a CardProvider as one of three sources, so a when over the subtype can tell them apart.
 */
package app.cards

sealed class CardSourceHolder(val cardProvider: CardProvider) {

    class FirstCardSource(cardProvider: CardProvider) : CardSourceHolder(cardProvider)

    class SecondCardSource(cardProvider: CardProvider) : CardSourceHolder(cardProvider)

    class ThirdCardSource(cardProvider: CardProvider) : CardSourceHolder(cardProvider)
}

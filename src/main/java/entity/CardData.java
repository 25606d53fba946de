/*
 * Holds one card's site, id and modification time in public fields that the constructor sets and
 * that can still be written later.
 */
package entity;

/** Row of card (IntelligentModels.Card). */
public class CardData {
    public String siteId;
    public String cardId;
    public long lastModifiedAt;

    public CardData(String siteId, String cardId, long lastModifiedAt) {
        this.siteId = siteId;
        this.cardId = cardId;
        this.lastModifiedAt = lastModifiedAt;
    }
}

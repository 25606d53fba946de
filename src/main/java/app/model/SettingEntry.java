package app.model;

/** Row of card_templates (models.AcCardTemplate): a template stored under a card id. */
public class SettingEntry {
    public String cardId;
    public String template;

    public SettingEntry(String cardId, String template) {
        this.cardId = cardId;
        this.template = template;
    }

    /**
     * Returns the template, not the card id.
     */
    public String getValue() {
        return template;
    }
}

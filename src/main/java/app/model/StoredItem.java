package app.model;

/** Row of ac_encrypted_datas (models.AcEncryptedData): encrypted data of one type for a site/user id. */
public class StoredItem {
    public String siteId;
    public String data;
    public int type;

    public StoredItem(String siteId, String data, int type) {
        this.siteId = siteId;
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    /**
     * The key is the site/user id; type is kept apart from it, so one id can hold several types.
     */
    public String getKey() {
        return siteId;
    }
}

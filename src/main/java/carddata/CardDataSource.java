package carddata;

/** Where custom card data comes from (SupremaAc.setCardDataCustom keeps it opaque). */
public interface CardDataSource {
}

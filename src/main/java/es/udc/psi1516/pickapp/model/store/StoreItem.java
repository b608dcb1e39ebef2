package es.udc.psi1516.pickapp.model.store;

/**
 * An item of the store, as the billing library describes it. price is the store's formatted price
 * and jsonSkuDetails the original details JSON.
 */
public class StoreItem {

    private String sku;
    private String name;
    private String price;
    private String type;
    private String iconUrl;
    private String description;
    private String jsonSkuDetails;

    public StoreItem(String sku, String name, String price, String type, String iconUrl,
                     String description, String jsonSkuDetails) {
        this.sku = sku;
        this.name = name;
        this.price = price;
        this.type = type;
        this.iconUrl = iconUrl;
        this.description = description;
        this.jsonSkuDetails = jsonSkuDetails;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getJsonSkuDetails() {
        return jsonSkuDetails;
    }
}

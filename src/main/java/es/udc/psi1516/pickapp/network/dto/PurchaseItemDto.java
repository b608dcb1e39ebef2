package es.udc.psi1516.pickapp.network.dto;

import java.util.Date;

/**
 * A store purchase, sent to the server and answered by it. status is a PurchaseState code.
 */
public class PurchaseItemDto {

    private String token;
    private String sku;
    private String orderId;
    private String price;
    private int status;
    private Date date;

    public PurchaseItemDto(String token, String sku, String orderId, String price, int status,
                           Date date) {
        this.token = token;
        this.sku = sku;
        this.orderId = orderId;
        this.price = price;
        this.status = status;
        this.date = date;
    }

    public String getSku() {
        return sku;
    }

    public int getStatus() {
        return status;
    }
}

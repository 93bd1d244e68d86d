/*
 * Realm table for offer lines in the cart. SpecialOfferAdapter inserts a row with quantity 1 when
 * an offer is ticked and deletes the first row with its offerKey when the offer is unticked.
 * CartActivity turns each row into a cart row priced at offerPrice times quantity.
 */
package com.garleria.db;

import com.garleria.util.CartDB;

import io.realm.RealmObject;

/**
 * A special offer chosen on the item screen, as a cart line.
 */
public class SpecialItems extends RealmObject implements CartDB.Row {
    /**
     * The key is the field used to find the row again.
     */
    private String offerKey;
    private String offerName;
    private String offerImage;
    private Double offerPrice;
    private int quantity;

    public String getOfferKey() {
        return offerKey;
    }

    public void setOfferKey(String offerKey) {
        this.offerKey = offerKey;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    public Double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

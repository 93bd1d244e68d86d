/*
 * Mutable holder for one offer in SpecialOfferAdapter's pager. The adapter reads the text, image
 * and price and flips selected on each tap. When the offer is chosen, it copies key, name, image
 * and price into a new SpecialItems row.
 */
package com.garleria.model;

import com.garleria.util.ConstantsInternal;

/**
 * A special offer as the offer pager shows it.
 */
public class SpecialOffer {
    /**
     * The key links the offer to its SpecialItems row.
     */
    private String offerKey;
    private ConstantsInternal.OfferType offerType;
    private String heading;
    private String itemImage;
    private String offername;
    private String offerDescription;
    private Double offerPrice;
    /**
     * A boxed Boolean that the adapter unboxes when drawing a page, so it must be set before the
     * pager shows the offer.
     */
    private Boolean selected;

    public String getOfferKey() {
        return offerKey;
    }

    public void setOfferKey(String offerKey) {
        this.offerKey = offerKey;
    }

    public void setOfferType(ConstantsInternal.OfferType offerType) {
        this.offerType = offerType;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getOffername() {
        return offername;
    }

    public void setOffername(String offername) {
        this.offername = offername;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public Double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

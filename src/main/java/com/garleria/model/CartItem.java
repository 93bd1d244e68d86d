/*
 * Plain holder that CartActivity fills for each row of the cart screen and hands to CartAdapter,
 * for item lines and offer lines alike. Which fields are set depends on itemType. Item lines carry
 * sNo, the lists and the special offers, while offer lines carry itemKey instead and a fixed unit
 * of "1".
 */
package com.garleria.model;

import com.garleria.util.ConstantsInternal;

/**
 * A cart row as the cart screen shows it; the three lists are HTML.
 */
public class CartItem {
    /**
     * sNo identifies an item line; offer lines leave it at 0 and are identified by itemKey.
     */
    private int sNo;
    private String itemKey;
    private String itemName;
    private String modifierList;
    private String ingrdientsList;
    /**
     * For item lines this is copied from Items without parsing.
     */
    private String specialOffers;
    private int quantity;
    /**
     * Item lines take a unit type from CartExtra, and offer lines get "1".
     */
    private String unit;
    /**
     * The quantity is already applied, for example 6.50 × 2 = 13.00.
     */
    private Double totalPrice;
    private String itemImage;
    private ConstantsInternal.ItemType itemType;
    /**
     * CartActivity sets this to the General coupon scope's value on every row.
     */
    private int userScope;

    public int getsNo() {
        return sNo;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getModifierList() {
        return modifierList;
    }

    public void setModifierList(String modifierList) {
        this.modifierList = modifierList;
    }

    public String getIngrdientsList() {
        return ingrdientsList;
    }

    public void setIngrdientsList(String ingrdientsList) {
        this.ingrdientsList = ingrdientsList;
    }

    public String getSpecialOffers() {
        return specialOffers;
    }

    public void setSpecialOffers(String specialOffers) {
        this.specialOffers = specialOffers;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public ConstantsInternal.ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ConstantsInternal.ItemType itemType) {
        this.itemType = itemType;
    }

    public int getUserScope() {
        return userScope;
    }

    public void setUserScope(int userScope) {
        this.userScope = userScope;
    }
}

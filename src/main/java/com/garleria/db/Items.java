/*
 * Realm table for the cart's item lines. Besides plain fields it keeps JSON strings that
 * CartActivity parses with Gson: modifiers and ingredients as lists of ItemAPI.Ingredient, and
 * extra as a CartExtra. specialOffers is copied to the cart row as it is.
 */
package com.garleria.db;

import com.garleria.util.CartDB;

import io.realm.RealmObject;

/**
 * An item line of the cart; modifiers, ingredients, special offers and extra are JSON.
 */
public class Items extends RealmObject implements CartDB.Row {
    /**
     * sNo is copied onto the cart row; it has no Realm annotation, so its value is whatever the
     * writer sets.
     */
    private int sNo;
    private String itemKey;
    private String itemName;
    private String modifiers;
    private String ingredients;
    private String specialOffers;
    /**
     * This is the base price before ingredients; CartActivity adds the ingredient prices, then
     * multiplies by quantity.
     */
    private Double price;
    private String extra;
    private int quantity;

    public int getsNo() {
        return sNo;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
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

    public String getModifiers() {
        return modifiers;
    }

    public void setModifiers(String modifiers) {
        this.modifiers = modifiers;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getSpecialOffers() {
        return specialOffers;
    }

    public void setSpecialOffers(String specialOffers) {
        this.specialOffers = specialOffers;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

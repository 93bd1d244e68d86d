package com.garleria.model;

/**
 * What a cart item line keeps beside its price: image, unit type and category.
 */
public class CartExtra {
    private String image;
    private String type;
    private String category_key;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }
}

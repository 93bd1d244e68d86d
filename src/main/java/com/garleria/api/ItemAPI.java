/*
 * Describes the item endpoint for Retrofit and the Gson shapes its JSON body fills, with field
 * names matching the JSON keys. An item holds images and ingredient groups, and each group is a
 * list of Ingredient entries whose details give key, name and image. Ingredient and ItemIngredient
 * also carry client-side state, the selected flags and the selected count, which screens set and
 * read while the user chooses.
 */
package com.garleria.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop API's item, with its images and ingredient groups.
 */
public interface ItemAPI {

    @GET("item")
    Call<ResponseItem> Get(@Query("item_key") String itemKey);

    class ResponseItem extends ApiResponse<Data> {
    }

    class Data {
        private String itemKey;
        private String itemName;
        /**
         * Boxed Double and Integer fields stay null when the JSON leaves them out, whereas int
         * fields default to 0.
         */
        private Double itemPrice;
        /**
         * 1 pieces, 2 grams (250 g steps), 3 kilograms, 4 units.
         */
        private String unit;
        private Integer offerStatus;
        private Double offerPrice;
        private String itemDescription;
        private List<ItemImage> itemImage;
        private List<ItemIngredient> itemIngredient;

        public String getItemKey() {
            return itemKey;
        }

        public String getItemName() {
            return itemName;
        }

        public Double getItemPrice() {
            return itemPrice;
        }

        public String getUnit() {
            return unit;
        }

        public Integer getOfferStatus() {
            return offerStatus;
        }

        public Double getOfferPrice() {
            return offerPrice;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public List<ItemImage> getItemImage() {
            return itemImage;
        }

        public List<ItemIngredient> getItemIngredient() {
            return itemIngredient;
        }
    }

    class ItemImage {
        private String itemImagePath;

        public String getItemImagePath() {
            return itemImagePath;
        }
    }

    /**
     * An ingredient group; ingredientType 2 is the modifier group, isDrink 1 a drink group.
     */
    class ItemIngredient {
        private String itemIngredientGroupKey;
        private String groupName;
        /**
         * ingredientType and isDrink are ints, so a missing key reads as 0, which marks neither a
         * modifier group nor a drink group.
         */
        private int ingredientType;
        private int isDrink;
        /**
         * The bounds are boxed, so an absent minimum or maximum is null rather than 0.
         */
        private Integer minimum;
        private Integer maximum;
        private Integer selectedItemsCount;
        private List<Ingredient> ingredients;

        public String getItemIngredientGroupKey() {
            return itemIngredientGroupKey;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getIngredientType() {
            return ingredientType;
        }

        public int getIsDrink() {
            return isDrink;
        }

        public Integer getMinimum() {
            return minimum;
        }

        public Integer getMaximum() {
            return maximum;
        }

        public Integer getSelectedItemsCount() {
            return selectedItemsCount;
        }

        public void setSelectedItemsCount(Integer selectedItemsCount) {
            this.selectedItemsCount = selectedItemsCount;
        }

        public List<Ingredient> getIngredients() {
            return ingredients;
        }
    }

    class Ingredient {
        private String groupKey;
        /**
         * CartActivity adds this price to an item line's stored price for each ingredient kept in
         * the line's ingredient list.
         */
        private Double price;
        /**
         * ModifierAdapter reads selected to draw its tick and flips it on each tap.
         */
        private Boolean selected;
        private Boolean selectedDrink;
        private Details details;

        public void setGroupKey(String groupKey) {
            this.groupKey = groupKey;
        }

        public Double getPrice() {
            return price;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public void setSelectedDrink(Boolean selectedDrink) {
            this.selectedDrink = selectedDrink;
        }

        public Details getDetails() {
            return details;
        }
    }

    class Details {
        private String ingredientKey;
        /**
         * The name is what the cart lines and the modifier rows show.
         */
        private String ingredientName;
        private String ingredientImage;

        public String getIngredientKey() {
            return ingredientKey;
        }

        public String getIngredientName() {
            return ingredientName;
        }

        public String getIngredientImage() {
            return ingredientImage;
        }
    }
}

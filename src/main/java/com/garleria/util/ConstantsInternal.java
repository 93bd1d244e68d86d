package com.garleria.util;

/**
 * Codes that the app and the shop API share.
 */
public class ConstantsInternal {
    public static final Double CurrencyZero = 0D;

    public enum ListType {LOCATION, CART}

    public enum ItemType {Item, SpecialItem}

    public enum AppDirection {LTR, RTL}

    public enum CouponScope {
        General(1), User(2);
        private final int value;

        CouponScope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OfferType {
        SpecialItem(1);
        private final int value;

        OfferType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Ingredient group types of the item API: 1 a plain ingredient group, 2 the modifier group.
     */
    public enum IngredientType {
        Ingredient, Modifier;

        public static IngredientType fromInteger(int type) {
            return type == 2 ? Modifier : Ingredient;
        }
    }
}

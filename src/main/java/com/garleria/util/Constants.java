/*
 * Fixed English texts that the screens show, with the currency code used in price text. The fields
 * are public and not final, so any code can replace a text at runtime and every reader sees the
 * new value.
 */
package com.garleria.util;

/**
 * Texts that the screens show.
 */
public class Constants {
    public static String Modify = "Modify";
    public static String AddToCart = "Add to cart";
    public static String Description = "Description";
    public static String Total = "Total";
    public static String Kgs = "Kgs";
    public static String Grams = "Grams";
    public static String Piece = "Pieces";
    public static String Unit = "Units";
    /**
     * DeciamlDigitsAfterDotValue writes this code, a space and the amount, as in "QAR 18.00".
     */
    public static String Currency = "QAR";
    public static String MaximumSelectionReached = "Maximum selection reached";
    public static String Includes = "Includes";
    /**
     * {0} takes the count and {1} the group name, as in "Please select at least 1 from Extras".
     */
    public static String PleaseSelectMinimumIngredients = "Please select at least {0} from {1}";
    public static String PleaseSelectMaximumIngredients = "Please select at most {0} from {1}";
    public static String AddedToCart = "Added to cart";
    public static String Alert = "Alert";
    public static String YourCartHasItemsFromDifferentBranch = "Your cart has items from a different branch. Clear it and add this item?";
    public static String Cancel = "Cancel";
    public static String Okay = "Okay";
    public static String OK = "OK";
    public static String DoYouNeedIce = "Do you need ice?";
    public static String Yes = "Yes";
    public static String No = "No";
    public static String Without = "Without";
    public static String ErrorIncrease = "Could not increase the quantity";
    public static String ErrorDecrease = "Could not decrease the quantity";
    public static String MoreInfo = "More info";
    public static String Direction = "Direction";
    public static String PickUp = "Pick up";
}

/*
 * Reads the opened screen's views directly and prints one labelled line per field, leaving a field
 * blank when its view is not VISIBLE. The dynamic section is walked child by child: a TextView
 * child prints as a group heading, and any other child is read as a horizontally scrolling strip
 * of ingredient rows, each marked [x] when selected.
 */
package com.garleria.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.Shop;
import com.garleria.api.ItemAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: opens the item screen on -Ditem_key and -Dcategory_key against the
 * stand-in server and prints what it shows. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowItem {

    @Test
    public void show() throws Exception {
        Shop.start();
        // Keys not given with -D default to empty strings and are passed on unchanged.
        ItemDetails screen = ItemDetailsTest.open(System.getProperty("item_key", ""), System.getProperty("category_key", ""));
        System.out.println("Title:    " + screen.tlbarText.getText());
        System.out.println("Total:    " + screen.tvTotalValue.getText() + (screen.tvTotalValueOffer.getVisibility() == View.VISIBLE ? "  offer: " + screen.tvTotalValueOffer.getText() : ""));
        System.out.println("Unit:     " + screen.tvUnits.getText());
        System.out.println("About:    " + (screen.llDesc.getVisibility() == View.VISIBLE ? screen.tvDescTValue.getText() : ""));
        // Counts the pager's pages from its adapter, or 0 when no adapter is set.
        System.out.println("Images:   " + (screen.vpOffer.getAdapter() == null ? 0 : screen.vpOffer.getAdapter().getCount()));
        System.out.println("Includes: " + (screen.tvIncludes.getVisibility() == View.VISIBLE ? screen.tvIncludes.getText() : ""));
        for (int i = 0; i < screen.llSubCourseDynamic.getChildCount(); i++) {
            View child = screen.llSubCourseDynamic.getChildAt(i);
            if (child instanceof TextView) {
                System.out.println("Group:    " + ((TextView) child).getText());
                continue;
            }
            // Each non-heading child must hold a HorizontalScrollView at index 1 that wraps one
            // row container; any other layout throws ClassCastException.
            ViewGroup rows = (ViewGroup) ((HorizontalScrollView) ((ViewGroup) child).getChildAt(1)).getChildAt(0);
            for (int j = 0; j < rows.getChildCount(); j++) {
                View row = rows.getChildAt(j);
                TextView price = row.findViewById(R.id.tvPrice);
                // Each row's tag must be its ItemAPI.Ingredient, and a row whose price view is
                // hidden prints without a price.
                System.out.println("          [" + (((ItemAPI.Ingredient) row.getTag()).getSelected() ? "x" : " ") + "] "
                        + ((TextView) row.findViewById(R.id.tvName)).getText() + (price.getVisibility() == View.VISIBLE ? " " + price.getText() : ""));
            }
        }
        System.out.println("Offers:   " + (screen.specialOfferAdapter == null ? 0 : screen.specialOfferAdapter.getCount()) + " pages");
        System.out.println("Message:  " + (Shop.snackbar(screen) == null ? "" : Shop.snackbar(screen)));
    }
}

/*
 * Robolectric tests of ItemDetails against the shop server: loading an item and its offers,
 * quantity and unit steps, ingredient rules, the modifier and ice dialogs, special offers, and
 * adding to the cart with its category check. Each test opens the screen through open, which waits
 * for the server's answer, then reads the screen's fields, Realm and the session. row, ticked and
 * tap walk the dynamic ingredient groups, and click and dialog idle the main looper so that posted
 * clicks, snackbars and dialogs take effect before the assertions. CartActivityTest reuses open,
 * tap, click and emptyCart.
 */
package com.garleria.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.Shop;
import com.garleria.api.ItemAPI;
import com.garleria.db.Items;
import com.garleria.db.SpecialItems;
import com.garleria.util.SessionManager;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailsTest {

    @Before
    public void emptyCart() throws Exception {
        Shop.start();
        // Both cart tables are emptied before each test, so counts start at zero.
        Realm.getDefaultInstance().delete(Items.class);
        Realm.getDefaultInstance().delete(SpecialItems.class);
    }

    /** Opens the item screen as the app does and waits until the item and the offers are in. */
    static ItemDetails open(String itemKey, String categoryKey) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetails.class)
                .putExtra("item_key", itemKey).putExtra("category_key", categoryKey);
        final ItemDetails activity = Robolectric.buildActivity(ItemDetails.class, intent).setup().get();
        // The wait ends on either the offers adapter or a snackbar, so an unknown key, which only
        // shows the server's message, does not time out.
        Shop.await(() -> activity.specialOfferAdapter != null || Shop.snackbar(activity) != null);
        return activity;
    }

    /** The ingredient row with this name. */
    static View row(ItemDetails activity, String name) {
        // Children alternate between a header TextView and a group view, so the headers are
        // skipped; within a group, the rows sit in the first child of its second child.
        ViewGroup groups = activity.llSubCourseDynamic;
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (groups.getChildAt(i) instanceof ViewGroup) {
                ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) groups.getChildAt(i)).getChildAt(1)).getChildAt(0);
                for (int j = 0; j < rows.getChildCount(); j++) {
                    if (((TextView) rows.getChildAt(j).findViewById(R.id.tvName)).getText().toString().equals(name)) {
                        return rows.getChildAt(j);
                    }
                }
            }
        }
        // Failing with the name shows which ingredient was not found.
        throw new AssertionError(name);
    }

    static boolean ticked(ItemDetails activity, String name) {
        // Reads the selected flag of the model kept in the row's tag, not the view's look.
        return ((ItemAPI.Ingredient) row(activity, name).getTag()).getSelected();
    }

    static void tap(ItemDetails activity, String name) {
        row(activity, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Butter Knife takes one click a frame, so the frame is run after each. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadsItemWithOffer() throws Exception {
        ItemDetails activity = open("I1", "C1");
        assertEquals("Chicken Shawarma", activity.tlbarText.getText().toString());
        assertEquals("QAR 20.00", activity.tvTotalValue.getText().toString());
        // The full price is struck through when an offer price is shown beside it.
        assertTrue((activity.tvTotalValue.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("QAR 15.00", activity.tvTotalValueOffer.getText().toString());
        assertEquals(View.VISIBLE, activity.tvTotalValueOffer.getVisibility());
        assertEquals("1 Pieces", activity.tvUnits.getText().toString());
        assertEquals("Grilled chicken wrapped in bread", activity.tvDescTValue.getText().toString());
        assertEquals(3, activity.vpOffer.getAdapter().getCount());
        assertEquals("INCLUDES : Garlic, Pickles", activity.tvIncludes.getText().toString());
        assertEquals(View.VISIBLE, activity.btnModify.getVisibility());
        // Headers sit at even positions and show the group's row count; Extras has four.
        assertEquals("Extras ( 4 )", ((TextView) activity.llSubCourseDynamic.getChildAt(0)).getText().toString());
        assertEquals("Bread ( 2 )", ((TextView) activity.llSubCourseDynamic.getChildAt(2)).getText().toString());
        assertEquals("Drinks ( 2 )", ((TextView) activity.llSubCourseDynamic.getChildAt(4)).getText().toString());
        assertEquals("+QAR 3.0", ((TextView) row(activity, "Cheese").findViewById(R.id.tvPrice)).getText().toString());
        // The bread group starts with Saj ticked.
        assertTrue(ticked(activity, "Saj"));
        assertFalse(ticked(activity, "Samoon"));
        // The offers with a title, in the pager that the indicator follows.
        assertEquals(View.VISIBLE, activity.flOffer.getVisibility());
        // Two offers give two pages and two indicator dots.
        assertEquals(2, activity.vpSpecialOffer.getAdapter().getCount());
        assertEquals(2, activity.indicator.getChildCount());
    }

    @Test
    public void offerPagerAdvancesUntilTheScreenCloses() throws Exception {
        ItemDetails shown = open("I1", "C1");
        // Both screens are set to offer page 1, and the second is destroyed before its 1500 ms
        // timer runs.
        shown.currentPage = 1;
        ActivityController<ItemDetails> closed = Robolectric.buildActivity(ItemDetails.class, shown.getIntent()).setup();
        Shop.await(() -> closed.get().specialOfferAdapter != null);
        closed.get().currentPage = 1;
        closed.destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // After one period, the open screen's offer pager is on page 1, the page set in
        // currentPage, and the other pager is still on 0.
        assertEquals(1, shown.vpSpecialOffer.getCurrentItem());
        assertEquals(0, shown.vpOffer.getCurrentItem());
        // The destroyed screen's page counter has not moved.
        assertEquals(1, closed.get().currentPage);
    }

    @Test
    public void unknownKeyShowsTheServersMessage() throws Exception {
        ItemDetails activity = open("X9", "C1");
        assertEquals("No item with the key X9", Shop.snackbar(activity));
        // The toolbar title stays empty because no item was loaded.
        assertEquals("", activity.tlbarText.getText().toString());
    }

    @Test
    public void quantityStepsUnitsAndTotals() throws Exception {
        ItemDetails activity = open("I2", "C1");
        assertEquals("250 Grams", activity.tvUnits.getText().toString());
        activity.ivIncrease.performClick();
        activity.ivIncrease.performClick();
        activity.ivIncrease.performClick();
        // Four steps of 250 grams make 1000 grams, shown as one kilogram with a trailing space and
        // no grams part.
        assertEquals("1 Kgs ", activity.tvUnits.getText().toString());
        activity.ivIncrease.performClick();
        assertEquals("5", activity.tvQty.getText().toString());
        // Five units make 1250 grams, split into 1 kilogram and 250 grams, and 5 × 12.50 = 62.50.
        assertEquals("1 Kgs 250 Grams", activity.tvUnits.getText().toString());
        assertEquals("QAR 62.50", activity.tvTotalValue.getText().toString());
        for (int i = 0; i < 5; i++) {
            activity.ivDecrease.performClick();
        }
        // Five decreases from 5 stop at 1: four bring it to 1 and the fifth changes nothing.
        assertEquals("1", activity.tvQty.getText().toString());
        assertEquals("250 Grams", activity.tvUnits.getText().toString());

        activity = open("I1", "C1");
        activity.ivIncrease.performClick();
        assertEquals("2 Pieces", activity.tvUnits.getText().toString());
        assertEquals("QAR 40.00", activity.tvTotalValue.getText().toString());
        // Both totals double: 2 × 20 = 40 and 2 × 15 = 30.
        assertEquals("QAR 30.00", activity.tvTotalValueOffer.getText().toString());
        activity = open("I3", "C1");
        assertEquals("1 Kgs", activity.tvUnits.getText().toString());
        activity.ivIncrease.performClick();
        // A weighed item with no grams part shows whole kilograms.
        assertEquals("2 Kgs", activity.tvUnits.getText().toString());
        activity = open("I4", "C1");
        activity.ivIncrease.performClick();
        assertEquals("2 Units", activity.tvUnits.getText().toString());
    }

    @Test
    public void toolbarBackClosesAndCartOpensTheCart() throws Exception {
        ItemDetails activity = open("I1", "C1");
        click(activity.tlbarBack);
        assertTrue(activity.isFinishing());
        activity = open("I1", "C1");
        click(activity.tlbarCart);
        // The cart icon opens CartActivity and closes the item screen.
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ingredientTapsTickUntickAndStopAtTheMaximum() throws Exception {
        ItemDetails activity = open("I1", "C1");
        tap(activity, "Cheese");
        tap(activity, "Fries");
        assertTrue(ticked(activity, "Cheese") && ticked(activity, "Fries"));
        // Cheese adds 3.0 and Fries 2.5, so 20 + 5.5 = 25.50 and 15 + 5.5 = 20.50.
        assertEquals("QAR 25.50", activity.tvTotalValue.getText().toString());
        assertEquals("QAR 20.50", activity.tvTotalValueOffer.getText().toString());
        tap(activity, "Egg");
        // Extras takes at most two ticks, so a third is refused with a message and the totals stay
        // as they were.
        assertFalse(ticked(activity, "Egg"));
        assertEquals("Maximum selection reached", Shop.snackbar(activity));
        assertEquals("QAR 25.50", activity.tvTotalValue.getText().toString());
        tap(activity, "Cheese");
        assertFalse(ticked(activity, "Cheese"));
        // Unticking Cheese takes 3.0 off, so 25.50 − 3.0 = 22.50, and it frees a place for Egg.
        assertEquals("QAR 22.50", activity.tvTotalValue.getText().toString());
        tap(activity, "Egg");
        assertTrue(ticked(activity, "Egg"));
    }

    @Test
    public void singleChoiceGroupKeepsOneTicked() throws Exception {
        ItemDetails activity = open("I1", "C1");
        tap(activity, "Samoon");
        // The bread group keeps one tick, so Samoon replaces Saj and the total rises from 20.00 to
        // 21.00.
        assertFalse(ticked(activity, "Saj"));
        assertTrue(ticked(activity, "Samoon"));
        assertEquals("QAR 21.00", activity.tvTotalValue.getText().toString());
    }

    @Test
    public void drinkAsksAboutIce() throws Exception {
        ItemDetails activity = open("I1", "C1");
        tap(activity, "Cola");
        Dialog ice = dialog();
        assertEquals("Do you need ice?", ((TextView) ice.findViewById(R.id.tvMessage)).getText().toString());
        ice.findViewById(R.id.btnContinue).performClick();
        assertFalse(ice.isShowing());
        assertTrue(ticked(activity, "Cola"));
        // Cola stays ticked after the answer and adds 4.00: 20 + 4 = 24.00.
        assertEquals("QAR 24.00", activity.tvTotalValue.getText().toString());
    }

    @Test
    public void modifierDialogTogglesIncludesAndTotals() throws Exception {
        ItemDetails activity = open("I1", "C1");
        click(activity.btnModify);
        ListView modifiers = dialog().findViewById(R.id.lvModifier);
        // A ListView makes its rows only once it is measured and laid out.
        modifiers.measure(0, 0);
        modifiers.layout(0, 0, 500, 1000);
        assertEquals(3, modifiers.getChildCount());
        modifiers.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third modifier adds Hot sauce to the includes and 1.00 to the total.
        assertEquals("INCLUDES : Garlic, Pickles, Hot sauce", activity.tvIncludes.getText().toString());
        assertEquals("QAR 21.00", activity.tvTotalValue.getText().toString());
        modifiers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a modifier that is included removes it, so Garlic drops out.
        assertEquals("INCLUDES : Pickles, Hot sauce", activity.tvIncludes.getText().toString());
    }

    @Test
    public void specialOfferTapAddsItToCartAndTotals() throws Exception {
        ItemDetails activity = open("I1", "C1");
        View page = activity.vpSpecialOffer.getChildAt(0);
        assertEquals("Family Deal", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QAR 45.00", activity.tvTotalValue.getText().toString());
        assertEquals("QAR 40.00", activity.tvTotalValueOffer.getText().toString());
        assertEquals("1", activity.tvCartCount.getText().toString());
        // Tapping the page stores offer O1 in Realm right away and adds its 25.00 to both totals.
        assertEquals(1, Realm.getDefaultInstance().where(SpecialItems.class).equalTo("offerKey", "O1").findAll().size());
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QAR 20.00", activity.tvTotalValue.getText().toString());
        // A second tap removes the offer and restores 20.00 and an empty cart.
        assertEquals("0", activity.tvCartCount.getText().toString());
    }

    @Test
    public void addToCartChecksTheMinimumThenStoresTheLine() throws Exception {
        ItemDetails activity = open("I1", "C1");
        click(activity.btnAddToCart);
        assertEquals("Please select at least 1 from Extras", Shop.snackbar(activity));
        // The minimum is checked before any write, so the refused add leaves Realm empty.
        assertEquals(0, Realm.getDefaultInstance().where(Items.class).findAll().size());
        tap(activity, "Cheese");
        activity.ivIncrease.performClick();
        click(activity.btnAddToCart);
        assertEquals("Added to cart", Shop.snackbar(activity));
        Items line = Realm.getDefaultInstance().where(Items.class).findFirst();
        assertEquals("Chicken Shawarma", line.getItemName());
        assertEquals(2, line.getQuantity());
        // The stored price is the 15.00 offer price for one unit, and the ingredients are kept in
        // their own text.
        assertEquals(15.0, line.getPrice(), 0);
        assertTrue(line.getIngredients().contains("Cheese"));
        assertEquals("1", activity.tvCartCount.getText().toString());
        // A successful add records the item's category as the cart's.
        assertEquals("C1", SessionManager.AppProperties.getInstance().getCartCategoryKey());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The screen closes after a 1500 ms delay, so idling two seconds finishes it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cartOfAnotherCategoryAsksFirst() throws Exception {
        ItemDetails activity = open("I2", "C1");
        click(activity.btnAddToCart);
        shadowOf(Looper.getMainLooper()).idle();
        activity = open("I1", "C2");
        click(activity.btnAddToCart);
        // After this button the screen reports the missing Extras and adds nothing, so the cart
        // keeps its single row.
        dialog().findViewById(R.id.btnLater).performClick();
        assertEquals("Please select at least 1 from Extras", Shop.snackbar(activity));
        assertEquals(1, Realm.getDefaultInstance().where(Items.class).findAll().size());
        activity = open("I3", "C2");
        click(activity.btnAddToCart);
        Dialog ask = dialog();
        ask.findViewById(R.id.btnUpdate).performClick();
        // btnUpdate leaves the cart and its category as they were.
        assertEquals("C1", SessionManager.AppProperties.getInstance().getCartCategoryKey());
        assertEquals(1, Realm.getDefaultInstance().where(Items.class).findAll().size());
        activity.vpSpecialOffer.getChildAt(0).performClick();
        click(activity.btnAddToCart);
        ask = dialog();
        // With an offer picked, the dialog's second button reads Okay.
        assertEquals("Okay", ((TextView) ask.findViewById(R.id.btnLater)).getText().toString());
        ask.findViewById(R.id.btnLater).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Realm.getDefaultInstance().where(Items.class).findAll().size());
        // Confirming with Okay clears the cart, offers included, and keeps only the new item under
        // C2.
        assertEquals("Olive Oil", Realm.getDefaultInstance().where(Items.class).findFirst().getItemName());
        assertNull(Realm.getDefaultInstance().where(SpecialItems.class).findFirst());
        assertEquals("C2", SessionManager.AppProperties.getInstance().getCartCategoryKey());
    }
}

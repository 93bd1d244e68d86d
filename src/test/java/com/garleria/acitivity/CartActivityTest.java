/*
 * Robolectric tests of the cart screen on a cart filled through the real item screen, so its rows
 * are what ItemDetails wrote to Realm. fillCart leaves two item rows and one offer row. row()
 * idles the main looper and lays the list out before each lookup, because plus and minus change
 * Realm and the list refreshes through posted work. The last tests cover the quantity ceiling, a
 * row deleted while the screen is open, and a user-scoped row built straight into CartAdapter.
 */
package com.garleria.acitivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.Shop;
import com.garleria.adapter.CartAdapter;
import com.garleria.db.Items;
import com.garleria.events.EBRefreshCart;
import com.garleria.model.CartItem;
import com.garleria.util.ConstantsInternal;

import io.realm.Realm;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    CartActivity cart;

    /** Two items and a special offer added on the item screen, then the cart opened by its icon. */
    @Before
    public void fillCart() throws Exception {
        // Reuses the item tests' setup, which starts the server and empties both cart tables.
        new ItemDetailsTest().emptyCart();
        ItemDetails item = ItemDetailsTest.open("I1", "C1");
        // Extras needs at least one tick, so Cheese is ticked or the add would be refused.
        ItemDetailsTest.tap(item, "Cheese");
        ItemDetailsTest.click(item.btnAddToCart);
        item = ItemDetailsTest.open("I2", "C1");
        // Tapping the second offer page adds that offer to the cart as its own row.
        item.vpSpecialOffer.getChildAt(1).performClick();
        ItemDetailsTest.click(item.btnAddToCart);
        ItemDetailsTest.click(item.tlbarCart);
        // The cart screen is built from the intent that the cart icon started.
        cart = Robolectric.buildActivity(CartActivity.class, shadowOf(item).getNextStartedActivity()).setup().get();
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Gives null for a hidden view, so a null assertion means the field is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Shop.layout(cart.lvCart);
        return cart.lvCart.getChildAt(position);
    }

    @Test
    public void showsItemAndOfferRows() {
        assertEquals(3, cart.lvCart.getAdapter().getCount());
        View shawarma = row(0);
        assertEquals("Chicken Shawarma", text(shawarma, R.id.tvItemName));
        assertEquals("Without: Hot sauce", text(shawarma, R.id.tvModifierName));
        assertEquals("Cheese, Saj", text(shawarma, R.id.tvIngrdientsName));
        assertEquals(null, text(shawarma, R.id.tvSpecialOffers));
        assertEquals("1 Pieces", text(shawarma, R.id.tvUnits));
        // 18.00 matches the 15.00 offer price plus the 3.0 Cheese, at quantity 1.
        assertEquals("QAR 18.00", text(shawarma, R.id.btnPrice));
        View nuts = row(1);
        assertEquals(null, text(nuts, R.id.tvModifierName));
        assertEquals(null, text(nuts, R.id.tvIngrdientsName));
        // Mixed Nuts steps by 250 grams per unit.
        assertEquals("250 Grams", text(nuts, R.id.tvUnits));
        View offer = row(2);
        assertEquals("Wrap and drink", text(offer, R.id.tvItemName));
        assertEquals("QAR 18.50", text(offer, R.id.btnPrice));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ivIncrease).getVisibility());
    }

    @Test
    public void plusAndMinusChangeTheRowsAndRefreshTheList() {
        row(1).findViewById(R.id.ivIncrease).performClick();
        assertEquals("2", text(row(1), R.id.tvQuantity));
        // Quantity 2 gives 2 × 250 = 500 grams and 2 × 12.50 = 25.00.
        assertEquals("500 Grams", text(row(1), R.id.tvUnits));
        assertEquals("QAR 25.00", text(row(1), R.id.btnPrice));
        row(2).findViewById(R.id.ivIncrease).performClick();
        // The offer row goes from one unit at 18.50 to two at 37.00.
        assertEquals("QAR 37.00", text(row(2), R.id.btnPrice));
        row(2).findViewById(R.id.ivDecrease).performClick();
        // Two decreases take the offer from 2 to 0, so its row is deleted and two rows remain.
        row(2).findViewById(R.id.ivDecrease).performClick();
        assertEquals(2, cart.lvCart.getAdapter().getCount());
        // The shawarma is at quantity 1, so one decrease deletes it and Mixed Nuts moves to the
        // top.
        row(0).findViewById(R.id.ivDecrease).performClick();
        assertEquals(1, cart.lvCart.getAdapter().getCount());
        assertEquals("Mixed Nuts", text(row(0), R.id.tvItemName));
    }

    @Test
    public void plusStopsAtOneHundredAndMissingRowsShowTheFailure() {
        Realm.getDefaultInstance().where(Items.class).findFirst().setQuantity(100);
        // The event makes the screen reload the list, so the row shows the new quantity.
        EventBus.getDefault().post(new EBRefreshCart());
        row(0).findViewById(R.id.ivIncrease).performClick();
        assertEquals("100", text(row(0), R.id.tvQuantity));
        assertEquals(100, Realm.getDefaultInstance().where(Items.class).findFirst().getQuantity());
        // With every item row gone, the minus below finds no Realm row, CartDB reports onFailure,
        // and the screen shows the decrease error.
        Realm.getDefaultInstance().delete(Items.class);
        row(0).findViewById(R.id.ivDecrease).performClick();
        assertEquals("Could not decrease the quantity", Shop.snackbar(cart));
    }

    @Test
    public void userScopedRowsHidePlus() {
        CartItem coupon = new CartItem();
        coupon.setUnit("4");
        coupon.setQuantity(1);
        coupon.setTotalPrice(5.0);
        // User scope hides plus and leaves only minus on the row.
        coupon.setUserScope(ConstantsInternal.CouponScope.User.getValue());
        View row = new CartAdapter(cart, Arrays.asList(coupon)).getView(0, null, new FrameLayout(cart));
        assertEquals(View.GONE, row.findViewById(R.id.ivIncrease).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDecrease).getVisibility());
        assertEquals("1 Units", text(row, R.id.tvUnits));
    }
}

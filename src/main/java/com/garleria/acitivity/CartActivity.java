/*
 * Builds the cart screen's rows from the two Realm tables that hold the cart, item lines first and
 * offer lines after, and hands them to CartAdapter. The activity listens on the EventBus from
 * onCreate to onDestroy. Each EBRefreshCart rebuilds the whole list from the database instead of
 * patching rows.
 */
package com.garleria.acitivity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.R;
import com.garleria.adapter.CartAdapter;
import com.garleria.api.ItemAPI;
import com.garleria.db.Items;
import com.garleria.db.SpecialItems;
import com.garleria.events.EBRefreshCart;
import com.garleria.model.CartExtra;
import com.garleria.model.CartItem;
import com.garleria.util.Constants;
import com.garleria.util.ConstantsInternal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The cart: item lines and special-offer lines, reloaded whenever the cart changes.
 */
public class CartActivity extends AppCompatActivity {

    @BindView(R.id.lvList)
    ListView lvCart;
    CartAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        adapter = new CartAdapter(this, LoadCart());
        lvCart.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering refreshes to a destroyed activity and from
        // holding on to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode runs the handler on the UI thread whatever thread posted the event, so it may
     * touch the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBRefreshCart ebRefreshCart) {
        adapter.notifyDataSet(LoadCart());
    }

    /**
     * An item line costs its stored price plus its chosen ingredients, times its quantity; its
     * modifier line names the modifiers that were left out.
     */
    private List<CartItem> LoadCart() {
        Gson g = new Gson();
        List<CartItem> cartItems = new ArrayList<>();
        // The TypeToken keeps the generic element type, so Gson builds Ingredient objects rather
        // than maps.
        Type ingredientList = new TypeToken<List<ItemAPI.Ingredient>>() {}.getType();
        Realm realm = Realm.getDefaultInstance();
        for (Items item : realm.where(Items.class).findAll()) {
            // Each stored line holds modifiers and ingredients as JSON arrays of Ingredient, and
            // extra as a CartExtra object.
            List<ItemAPI.Ingredient> modifiers = g.fromJson(item.getModifiers(), ingredientList);
            List<ItemAPI.Ingredient> ingredients = g.fromJson(item.getIngredients(), ingredientList);
            CartExtra extra = g.fromJson(item.getExtra(), CartExtra.class);
            Double price = item.getPrice();
            // Only ingredients add to the price, and modifiers do not. For example, 5.00 with
            // ingredients at 0.50 and 1.00 gives 6.50, and quantity 2 makes the line total 13.00.
            for (ItemAPI.Ingredient ingredient : ingredients) {
                price = price + ingredient.getPrice();
            }
            CartItem cartItem = new CartItem();
            cartItem.setItemType(ConstantsInternal.ItemType.Item);
            cartItem.setsNo(item.getsNo());
            cartItem.setItemName(item.getItemName());
            // With no modifiers the line is an empty string, so the row shows no Without line;
            // otherwise the bold label comes before the names.
            cartItem.setModifierList(modifiers.isEmpty() ? "" : "<b>" + Constants.Without + ":</b> " + Names(modifiers));
            cartItem.setIngrdientsList(Names(ingredients));
            cartItem.setSpecialOffers(item.getSpecialOffers());
            cartItem.setQuantity(item.getQuantity());
            // The unit of an item line comes from the extra's type, not from the Items row.
            cartItem.setUnit(extra.getType());
            cartItem.setItemImage(extra.getImage());
            cartItem.setTotalPrice(price * item.getQuantity());
            cartItem.setUserScope(ConstantsInternal.CouponScope.General.getValue());
            cartItems.add(cartItem);
        }
        for (SpecialItems offer : realm.where(SpecialItems.class).findAll()) {
            CartItem cartItem = new CartItem();
            cartItem.setItemType(ConstantsInternal.ItemType.SpecialItem);
            cartItem.setItemKey(offer.getOfferKey());
            cartItem.setItemName(offer.getOfferName());
            cartItem.setQuantity(offer.getQuantity());
            // Offer lines have no unit type and get "1". Their total is the offer price times the
            // quantity, for example 4.00 × 3 = 12.00.
            cartItem.setUnit("1");
            cartItem.setItemImage(offer.getOfferImage());
            cartItem.setTotalPrice(offer.getOfferPrice() * offer.getQuantity());
            cartItem.setUserScope(ConstantsInternal.CouponScope.General.getValue());
            cartItems.add(cartItem);
        }
        return cartItems;
    }

    /**
     * Joins the ingredient names with ", ", as in Cheese, Onion; an empty list gives an empty
     * string.
     */
    private String Names(List<ItemAPI.Ingredient> ingredients) {
        String names = "";
        for (ItemAPI.Ingredient ingredient : ingredients) {
            names = names.isEmpty() ? ingredient.getDetails().getIngredientName() : names + ", " + ingredient.getDetails().getIngredientName();
        }
        return names;
    }
}

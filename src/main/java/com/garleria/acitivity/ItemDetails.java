/*
 * Shows one menu item fetched by its key and lets the user pick ingredient options, modifiers,
 * special offers and a quantity, then adds the configured line to the local cart. onCreate reads
 * the item and category keys from the intent and starts the item request. Its response fills the
 * header, unit label, price, description and image pager, builds one scrollable row per ingredient
 * group, and then chains the special-offer request. Selections live as flags on the response's
 * ingredient objects, which the row views' tags, itemIngredients and itemModifier all share.
 * CalculateCart sums them into per-unit totals that LoadUnits multiplies by quantity, and
 * AddToCart checks each group's minimum and maximum before serializing the choices.
 */
package com.garleria.acitivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.R;
import com.garleria.adapter.ItemImagesPageAdapter;
import com.garleria.adapter.ModifierAdapter;
import com.garleria.adapter.SpecialOfferAdapter;
import com.garleria.api.ItemAPI;
import com.garleria.api.OfferAPI;
import com.garleria.callback.CommonCallback;
import com.garleria.db.Items;
import com.garleria.db.SpecialItems;
import com.garleria.events.EBCalculateCart;
import com.garleria.events.EBModifiers;
import com.garleria.model.CartExtra;
import com.garleria.model.SpecialOffer;
import com.garleria.util.ApiConfiguration;
import com.garleria.util.CartDB;
import com.garleria.util.CommonFunctions;
import com.garleria.util.Constants;
import com.garleria.util.ConstantsInternal;
import com.garleria.util.CustomProgressDialog;
import com.garleria.util.FontFunctions;
import com.garleria.util.MyActivity;
import com.garleria.util.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Work runs on the main thread: Retrofit callbacks, dialog listeners and the event subscribers
 * update views and the shared selection state directly. Only the offer Timer runs elsewhere, and
 * it hands its work back through a Handler.
 */
public class ItemDetails extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tlbar_back)
    ImageView tlbarBack;
    @BindView(R.id.tlbar_text)
    TextView tlbarText;
    @BindView(R.id.tlbar_save)
    ImageView tlbarSave;
    @BindView(R.id.tlbar_cart)
    ImageView tlbarCart;
    @BindView(R.id.tvCartCount)
    TextView tvCartCount;
    @BindView(R.id.flCart)
    FrameLayout flCart;
    @BindView(R.id.ivIncrease)
    ImageView ivIncrease;
    @BindView(R.id.ivDecrease)
    ImageView ivDecrease;
    @BindView(R.id.tvTotalTxt)
    TextView tvTotalTxt;
    @BindView(R.id.tvQty)
    TextView tvQty;
    @BindView(R.id.tvTotalValue)
    TextView tvTotalValue;
    @BindView(R.id.tvTotalValueOffer)
    TextView tvTotalValueOffer;
    @BindView(R.id.llQtys)
    LinearLayout llQtys;
    @BindView(R.id.llSubCourseDynamic)
    LinearLayout llSubCourseDynamic;
    @BindView(R.id.btnAddToCart)
    Button btnAddToCart;
    @BindView(R.id.tvDescTitle)
    TextView tvDescTitle;
    @BindView(R.id.tvDescTValue)
    TextView tvDescTValue;
    @BindView(R.id.llDesc)
    LinearLayout llDesc;
    EventBus myEventBus = EventBus.getDefault();
    @BindView(R.id.tvIncludes)
    TextView tvIncludes;
    @BindView(R.id.btnModify)
    Button btnModify;
    /**
     * Holds whatever filled it last. DynamicLoadSubCourse writes one ingredient group's images on
     * each call, and LoadItemImagesPager replaces the array with the item's gallery paths.
     */
    private String[] itemImage;
    @BindView(R.id.vpSpecialOffer)
    ViewPager vpSpecialOffer;
    @BindView(R.id.vp_offer)
    ViewPager vpOffer;
    @BindView(R.id.fl_offer)
    FrameLayout flOffer;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity mItemDetailsActivity;
    private ItemImagesPageAdapter adapter;
    /**
     * Empty string when the launching intent has no item_key extra; it is sent as-is to the item
     * request.
     */
    private String itemKey = "";
    /**
     * Null until the first successful item response. CalculateCart and AddToCart read it without a
     * check.
     */
    ItemAPI.Data itemData;
    ArrayList<SpecialOffer> mSpecialOffer;
    SpecialOffer mSpecial;
    /**
     * Non-modifier groups in response order. Each click handler writes its group back here by key,
     * so CalculateCart and AddToCart see the current flags.
     */
    public ArrayList<ItemAPI.ItemIngredient> itemIngredients = new ArrayList<>();
    /**
     * The modifier-type group. If the response holds several, the loop keeps the last one
     * assigned.
     */
    public ItemAPI.ItemIngredient itemModifier;
    SpecialOfferAdapter specialOfferAdapter;
    /**
     * Next page index for the offer auto-scroll; it wraps to zero when it reaches the offer count.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 6000; // time in milliseconds between successive task executions.
    /**
     * Per-unit totals. The item response writes the base price and CalculateCart writes the sums;
     * LoadUnits multiplies both by the quantity shown.
     */
    Double mItemPrice = 0D;
    Double mOfferPrice = 0D;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Unit kind parsed from the item response. It drives the unit label in LoadUnits and is stored
     * as text in the cart extra; it starts at 2 until the response arrives.
     */
    int type = 2;
    /**
     * Compared with the session's cart category when adding, and saved to the session after a
     * successful add.
     */
    String categoryKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        ButterKnife.bind(this);
        CommonFunctions.getInstance().ChangeDirection(this);
        CommonFunctions.getInstance().ChangeToolbarLanguage(ItemDetails.this, toolbar);
        mItemDetailsActivity = this;
        myEventBus.register(this);
        FontFunctions.getInstance().FontBalooBhaijaan(this, tlbarText);
        // Both extras fall back to an empty string when the intent has no extras or the key is
        // missing, so later string calls on them never get null.
        itemKey = (getIntent().getExtras() == null || getIntent().getExtras().getString("item_key") == null) ? "" : getIntent().getExtras().getString("item_key");
        categoryKey = (getIntent().getExtras() == null || getIntent().getExtras().getString("category_key") == null) ? "" : getIntent().getExtras().getString("category_key");
        btnModify.setText(Constants.Modify);
        // In right-to-left layouts the mirrored cart icon is used.
        if (SessionManager.AppProperties.getInstance().getAppDirection() == ConstantsInternal.AppDirection.RTL) {
            tlbarCart.setImageResource(R.drawable.ic_cart_ar);
        } else {
            tlbarCart.setImageResource(R.drawable.ic_cart);
        }
        // Totals show zero until the item response supplies a price.
        tvTotalValue.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(ConstantsInternal.CurrencyZero));
        tvTotalValueOffer.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(ConstantsInternal.CurrencyZero));
        // The request is asynchronous and its callback runs later on the main thread, so itemData
        // stays unset for the rest of onCreate.
        callIngredientsApi();
        tlbarCart.setVisibility(View.VISIBLE);
        flCart.setVisibility(View.VISIBLE);
        flCart.setVisibility(View.VISIBLE);
        tlbarCart.setVisibility(View.VISIBLE);
        tvCartCount.setVisibility(View.VISIBLE);
        CommonFunctions.getInstance().ShowCartCount(tvCartCount);
        btnAddToCart.setText(Constants.AddToCart);
        tvDescTitle.setText(Constants.Description);
        tvQty.setText("1");
        // Each tap adds one to the shown quantity, for example "2" becomes "3". LoadUnits then
        // recomputes both totals and the unit label from the new value.
        ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = Integer.parseInt(tvQty.getText().toString());
                qty = qty + 1;
                tvQty.setText(qty + "");
                LoadUnits();
            }
        });
        // Quantity never drops below 1. At 1 the value is written back unchanged, but LoadUnits
        // still runs.
        ivDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = Integer.parseInt(tvQty.getText().toString());
                if (qty != 1) {
                    qty = qty - 1;
                }
                tvQty.setText(qty + "");
                LoadUnits();
            }
        });
        FontFunctions.getInstance().FontBabeNeueBold(this, tvTotalTxt);
        FontFunctions.getInstance().FontBabeNeueBold(this, tvTotalValue);
        FontFunctions.getInstance().FontBabeNeueBold(this, tvTotalValueOffer);
        FontFunctions.getInstance().FontBabeNeueBold(this, tvDescTitle);
        FontFunctions.getInstance().FontBabeNeueBold(this, tvDescTValue);
        FontFunctions.getInstance().FontBabeNeueBold(this, btnAddToCart);
        FontFunctions.getInstance().FontBabeNeueBold(this, tvUnits);
        FontFunctions.getInstance().FontBabeNeueBold(this, tvQty);
        tvTotalTxt.setText(Constants.Total + " : ");
    }

    /**
     * Bound by ButterKnife.bind in onCreate like the other annotated fields, even though it is
     * declared after that method.
     */
    @BindView(R.id.tvUnits)
    TextView tvUnits;

    /**
     * Derives display values from the quantity text and the stored per-unit totals. For example,
     * with mItemPrice 12 and mOfferPrice 10 at quantity 3, the totals read 36 and 30.
     */
    private void LoadUnits() {
        int qty = Integer.parseInt(tvQty.getText().toString());
        Double itemPrice = mItemPrice * qty;
        Double offerPrice = mOfferPrice * qty;
        tvTotalValue.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(itemPrice));
        tvTotalValueOffer.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(offerPrice));
        if (type == 2) {
            // Grams mode counts 250 g steps. Quantity 5 gives 1250, shown as 1 kg plus 250 g.
            // Quantity 4 gives 1000, shown as kilograms only because the gram part is zero.
            // Quantity 3 stays below 1000 and shows 750 grams.
            int qtyInGrams = qty * 250;
            if (qtyInGrams >= 1000) {
                Integer kg = qtyInGrams / 1000;
                Integer grams = qtyInGrams % 1000;
                String text = "";
                if (kg > 0) {
                    text = text + kg + " " + Constants.Kgs + " ";
                }
                if (grams > 0) {
                    text = text + grams + " " + Constants.Grams;
                }
                tvUnits.setText(text);
            } else {
                tvUnits.setText(qtyInGrams + " " + Constants.Grams);
            }
        } else if (type == 1) {
            tvUnits.setText(qty + " " + Constants.Piece);
        } else if (type == 3) {
            tvUnits.setText(qty + " " + Constants.Kgs);
        } else if (type == 4) {
            tvUnits.setText(qty + " " + Constants.Unit);
        }
    }

    /**
     * Builds one ingredient group's row: a title with the group name and entry count, then a
     * horizontal scroll of tappable entry cards. The scroll view's tag holds the group and each
     * card's tag holds its entry object. The click handler reaches the group through card, then
     * inner LinearLayout, then HorizontalScrollView, so that nesting must be kept. The method also
     * sets the group's starting selected count.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void DynamicLoadSubCourse(ItemAPI.ItemIngredient itemIngredient) {
        FrameLayout.LayoutParams paramsImg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsImg.gravity = Gravity.BOTTOM;
        LayoutInflater inflater2 = LayoutInflater.from(this.getApplicationContext());
        List<ItemAPI.Ingredient> ingredient = itemIngredient.getIngredients();
        Integer count = 0;
        // Entries without details are not shown. If none has details, nothing is added for the
        // group, not even the title, and its selected count is left as received.
        for (ItemAPI.Ingredient entry : ingredient) {
            if (entry.getDetails() != null) {
                count = count + 1;
            }
        }
        if (count == 0) {
            return;
        }
        ImageView ivBackground = new ImageView(this);
        ivBackground.setLayoutParams(paramsImg);
        ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        float ht = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout fl = new FrameLayout(this);
        fl.setLayoutParams(pp);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final HorizontalScrollView ll3 = new HorizontalScrollView(this);
        ll3.setLayoutParams(p1);
        ll3.setVerticalScrollBarEnabled(false);
        ll3.setHorizontalScrollBarEnabled(false);
        ll3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout ll2 = new LinearLayout(this);
        ll2.setLayoutParams(p);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setGravity(Gravity.CENTER);
        ht = getResources().getDimension(R.dimen.fontsize) * ht;
        LinearLayout.LayoutParams pml = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ht);
        pml.gravity = Gravity.CENTER;
        TextView textview2 = (TextView) inflater2.inflate(R.layout.dynamictextview3, null);
        // The count in brackets is the full list size, including entries that get no card.
        textview2.setText(itemIngredient.getGroupName() + " ( " + ingredient.size() + " )");
        FontFunctions.getInstance().FontPristina(this, textview2);
        textview2.setTextColor(getResources().getColor(R.color.appgreen));
        llSubCourseDynamic.addView(textview2);
        Integer selcted = 0;
        // Sized to all entries but filled only for shown ones. The counter i counts shown cards,
        // so it can be smaller than the list position.
        itemImage = new String[ingredient.size()];
        int i = 0;
        for (ItemAPI.Ingredient entry : ingredient) {
            if (entry.getDetails() == null) {
                continue;
            }
            itemImage[i] = entry.getDetails().getIngredientImage();
            final View child = getLayoutInflater().inflate(R.layout.adapter_subcourse, null);
            final ImageView ivImage = (ImageView) child.findViewById(R.id.ivImage);
            final TextView tvName = (TextView) child.findViewById(R.id.tvName);
            final TextView tvPrice = (TextView) child.findViewById(R.id.tvPrice);
            ImageView ivAdd = (ImageView) child.findViewById(R.id.ivAdd);
            ivAdd.setTag(i);
            CommonFunctions.getInstance().LoadImageByFresco(ivImage, itemImage[i]);
            FontFunctions.getInstance().FontBabeNeueBold(this, tvName);
            FontFunctions.getInstance().FontBabeNeueBold(this, tvPrice);
            tvName.setText(entry.getDetails().getIngredientName());
            // The price label is hidden, but keeps its space, unless the entry adds a positive
            // amount.
            tvPrice.setVisibility(View.INVISIBLE);
            if (entry.getPrice() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
            }
            tvPrice.setText("+" + CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCodeOriginal(entry.getPrice()));

            // Entries already selected in the response start ticked and are counted toward the
            // group's starting count.
            if (entry.getSelected()) {
                selcted = selcted + 1;
                ivAdd.setImageResource(R.drawable.ic_greentick);
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                ivAdd.setImageResource(R.drawable.ic_null);
                ivAdd.setVisibility(View.VISIBLE);
            }
            child.setTag(entry);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The group and entry are read from the view tags at tap time. They are the
                    // same objects held in itemIngredients, so flag changes show up in both.
                    final ItemAPI.ItemIngredient iItem = (ItemAPI.ItemIngredient) ((HorizontalScrollView) v.getParent().getParent()).getTag();
                    int iCount = 0;
                    final ImageView ivAdd = (ImageView) child.findViewById(R.id.ivAdd);
                    final ItemAPI.Ingredient iIngredient = (ItemAPI.Ingredient) child.getTag();
                    int maximum = iItem.getMaximum();

                    // single-choice group: clear every selection before applying the new one
                    if (maximum == 1) {
                        int iCount1 = 0;
                        // For each entry with details, every card in the row is reset and the
                        // entry at the same list position is cleared. After this loop, all flags
                        // in the group are false and its count is zero. Because the tapped entry
                        // is cleared too, the toggle below always takes the select path, so
                        // tapping the ticked option in a single-choice group ticks it again.
                        for (ItemAPI.Ingredient groupEntry : iItem.getIngredients()) {
                            if (groupEntry.getDetails() == null) {
                                iCount1 = iCount1 + 1;
                                continue;
                            }
                            for (int i = 0; i < ((LinearLayout) v.getParent()).getChildCount(); i++) {
                                View view = ((LinearLayout) v.getParent()).getChildAt(i);
                                ImageView iAdd = (ImageView) view.findViewById(R.id.ivAdd);
                                ItemAPI.Ingredient iIngredient1 = (ItemAPI.Ingredient) view.getTag();
                                iAdd.setImageResource(R.drawable.ic_null);
                                iAdd.setVisibility(View.VISIBLE);
                                iIngredient1.setSelected(false);
                                iIngredient1.setSelectedDrink(false);
                                view.setTag(iIngredient1);

                                ItemAPI.ItemIngredient iItem1 = (ItemAPI.ItemIngredient) ((HorizontalScrollView) view.getParent().getParent()).getTag();
                                // iCount1 is the position in getIngredients(), counting entries
                                // without details, so it matches the list index used here.
                                iItem1.getIngredients().get(iCount1).setSelected(false);
                                iItem1.getIngredients().get(iCount1).setSelectedDrink(false);
                                iItem1.setSelectedItemsCount(0);
                                ((HorizontalScrollView) view.getParent().getParent()).setTag(iItem1);

                                int ii = 0;
                                // Writes the edited group back into itemIngredients at every
                                // position whose key matches, ignoring case.
                                for (ItemAPI.ItemIngredient group : itemIngredients) {
                                    if (group.getItemIngredientGroupKey().equalsIgnoreCase(iItem1.getItemIngredientGroupKey())) {
                                        itemIngredients.set(ii, iItem1);
                                    }
                                    ii++;
                                }
                            }
                            iCount1 = iCount1 + 1;
                        }
                    }


                    // iCount is the entry's index in getIngredients(), entries without details
                    // included.
                    for (ItemAPI.Ingredient groupEntry : iItem.getIngredients()) {
                        if (groupEntry.getDetails() == null) {
                            iCount = iCount + 1;
                            continue;
                        }
                        // A selected entry is cleared and the group count drops by one; the search
                        // stops once its key matches.
                        if (iIngredient.getSelected()) {
                            if (groupEntry.getDetails().getIngredientKey().equalsIgnoreCase(iIngredient.getDetails().getIngredientKey())) {
                                ivAdd.setImageResource(R.drawable.ic_null);
                                ivAdd.setVisibility(View.VISIBLE);
                                iIngredient.setSelected(false);
                                iIngredient.setSelectedDrink(false);
                                child.setTag(iIngredient);

                                iItem.getIngredients().get(iCount).setSelected(false);
                                iItem.getIngredients().get(iCount).setSelectedDrink(false);
                                iItem.setSelectedItemsCount(iItem.getSelectedItemsCount() - 1);
                                ((HorizontalScrollView) v.getParent().getParent()).setTag(iItem);
                                int i = 0;
                                for (ItemAPI.ItemIngredient group : itemIngredients) {
                                    if (group.getItemIngredientGroupKey().equalsIgnoreCase(iItem.getItemIngredientGroupKey())) {
                                        itemIngredients.set(i, iItem);
                                    }
                                    i++;
                                }
                                break;
                            }
                        } else {
                            // An unselected entry is selected only while the group count is below
                            // its maximum. For example, with maximum 2 and 2 already chosen, the
                            // tap shows the limit message and changes nothing.
                            if (groupEntry.getDetails().getIngredientKey().equalsIgnoreCase(iIngredient.getDetails().getIngredientKey())) {
                                if (iItem.getSelectedItemsCount() < iItem.getMaximum()) {
                                    ivAdd.setImageResource(R.drawable.ic_greentick);
                                    ivAdd.setVisibility(View.VISIBLE);
                                    // The selected flag is set at once, before any drink question
                                    // is answered. So the CalculateCart call at the end of this
                                    // handler already includes the entry's price.
                                    iIngredient.setSelected(true);

                                    // The same entry, taken by list position; the dialog callbacks
                                    // set its flags and raise the group count.
                                    final ItemAPI.Ingredient iIngredientDrink = iItem.getIngredients().get(iCount);

                                    // Drink groups ask about ice. Either answer keeps the entry
                                    // selected and raises the count; only the drink flag differs,
                                    // set for Yes and cleared for No.
                                    if (itemIngredient.getIsDrink() == 1) {

                                        ShowDrinksDialog(new CommonCallback.Listener() {
                                            @Override
                                            public void onSuccess() {
                                                iIngredient.setSelectedDrink(true);
                                                child.setTag(iIngredient);

                                                iIngredientDrink.setSelectedDrink(true);
                                                iIngredientDrink.setSelected(true);


                                                iItem.setSelectedItemsCount(iItem.getSelectedItemsCount() + 1);
                                                ((HorizontalScrollView) v.getParent().getParent()).setTag(iItem);
                                                int i = 0;
                                                for (ItemAPI.ItemIngredient group : itemIngredients) {
                                                    if (group.getItemIngredientGroupKey().equalsIgnoreCase(iItem.getItemIngredientGroupKey())) {
                                                        itemIngredients.set(i, iItem);
                                                    }
                                                    i++;
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                iIngredient.setSelectedDrink(false);
                                                child.setTag(iIngredient);

                                                iIngredientDrink.setSelectedDrink(false);
                                                iIngredientDrink.setSelected(true);


                                                iItem.setSelectedItemsCount(iItem.getSelectedItemsCount() + 1);
                                                ((HorizontalScrollView) v.getParent().getParent()).setTag(iItem);
                                                int i = 0;
                                                for (ItemAPI.ItemIngredient group : itemIngredients) {
                                                    if (group.getItemIngredientGroupKey().equalsIgnoreCase(iItem.getItemIngredientGroupKey())) {
                                                        itemIngredients.set(i, iItem);
                                                    }
                                                    i++;
                                                }
                                            }
                                        });

                                    } else {
                                        // Non-drink groups follow the same steps as the dialog's
                                        // No answer.
                                        iIngredient.setSelectedDrink(false);
                                        child.setTag(iIngredient);

                                        iIngredientDrink.setSelectedDrink(false);
                                        iIngredientDrink.setSelected(true);


                                        iItem.setSelectedItemsCount(iItem.getSelectedItemsCount() + 1);
                                        ((HorizontalScrollView) v.getParent().getParent()).setTag(iItem);
                                        int i = 0;
                                        for (ItemAPI.ItemIngredient group : itemIngredients) {
                                            if (group.getItemIngredientGroupKey().equalsIgnoreCase(iItem.getItemIngredientGroupKey())) {
                                                itemIngredients.set(i, iItem);
                                            }
                                            i++;
                                        }
                                    }


                                } else {
                                    CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, Constants.MaximumSelectionReached);
                                }
                                break;
                            }
                        }
                        iCount = iCount + 1;
                    }
                    // Runs on every tap, including a refused one or one still waiting on the drink
                    // dialog.
                    CalculateCart();
                }
            });
            ll2.addView(child);
            i++;
        }
        // Sets the group's count from the entries already selected in the response; taps then
        // adjust it one at a time.
        itemIngredient.setSelectedItemsCount(selcted);
        ll3.addView(ll2);
        ll3.setTag(itemIngredient);

        // Scrolls to the row's start edge shortly after it is added: the right end in
        // right-to-left mode, the left end otherwise. The SDK check skips the scroll below API 17.
        ll3.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SessionManager.AppProperties.getInstance().getAppDirection() == ConstantsInternal.AppDirection.RTL) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ll3.fullScroll(View.FOCUS_RIGHT);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ll3.fullScroll(View.FOCUS_LEFT);
                    }
                }
            }
        }, 10);

        fl.addView(ivBackground);
        fl.addView(ll3);
        llSubCourseDynamic.addView(fl);
        // The container is forced left-to-right whatever the app direction.
        llSubCourseDynamic.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Loads the item by itemKey. On status 200 it fills the screen and sorts the response groups
     * into the modifier group and the ingredient rows. It then hides the progress dialog and
     * starts the special-offer request, so offers load only after a successful item. A non-200
     * status, an HTTP error or a failure shows a snackbar and hides the dialog.
     */
    private void callIngredientsApi() {
        CustomProgressDialog.getInstance().show(this);
        ApiConfiguration.getInstance2().getApiBuilder().create(ItemAPI.class).Get(itemKey).enqueue(new Callback<ItemAPI.ResponseItem>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<ItemAPI.ResponseItem> call, Response<ItemAPI.ResponseItem> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        // Stored first because LoadIncludedModifiers below calls CalculateCart,
                        // which reads itemData.
                        itemData = response.body().getData();
                        tlbarText.setText(response.body().getData().getItemName());
                        tvTotalValue.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(response.body().getData().getItemPrice()));
                        mItemPrice = response.body().getData().getItemPrice();
                        // The unit arrives as text and is parsed to an int. The label set here is
                        // the value for quantity 1.
                        type = Integer.parseInt(response.body().getData().getUnit());
                        if (type == 2) {
                            //grams=2
                            tvUnits.setText("250 " + Constants.Grams);
                        } else if (type == 3) {
                            //kgs=3
                            tvUnits.setText("1 " + Constants.Kgs);
                        } else if (type == 4) {
                            //units=4
                            tvUnits.setText("1 " + Constants.Unit);
                        } else {
                            //Pieces=1
                            tvUnits.setText("1 " + Constants.Piece);
                        }
                        // The strike-through is cleared and the offer hidden first. Only an item
                        // with offer status 1 then shows the struck base price next to the offer
                        // price.
                        tvTotalValue.setPaintFlags(tvTotalValue.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        tvTotalValueOffer.setVisibility(View.GONE);
                        if (response.body().getData().getOfferStatus() != null && response.body().getData().getOfferStatus() == 1) {
                            tvTotalValue.setPaintFlags(tvTotalValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvTotalValueOffer.setVisibility(View.VISIBLE);
                            tvTotalValueOffer.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCodeOriginal(response.body().getData().getOfferPrice()));
                        }

                        llDesc.setVisibility(View.GONE);
                        // The description block appears only for non-null, non-empty text.
                        if (response.body().getData().getItemDescription() != null && !response.body().getData().getItemDescription().isEmpty()) {
                            llDesc.setVisibility(View.VISIBLE);
                            tvDescTValue.setText(response.body().getData().getItemDescription());
                        }

                        LoadItemImagesPager(response.body().getData().getItemImage());

                        if (response.body().getData().getItemIngredient() != null) {
                            for (ItemAPI.ItemIngredient group : response.body().getData().getItemIngredient()) {
                                // Groups whose type maps to Modifier feed the Includes line and
                                // the modify dialog. Every other group is kept in itemIngredients
                                // and gets its own row.
                                if (ConstantsInternal.IngredientType.fromInteger(group.getIngredientType()) == ConstantsInternal.IngredientType.Modifier) {
                                    itemModifier = group;
                                    LoadIncludedModifiers();
                                } else {
                                    itemIngredients.add(group);
                                    DynamicLoadSubCourse(group);
                                }
                            }
                        }

                        CustomProgressDialog.getInstance().dismiss();
                        callSpecialOffersApi();
                    } else {
                        CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, response.body().getMessage());
                        CustomProgressDialog.getInstance().dismiss();
                    }
                } else {
                    CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, response.message());
                    CustomProgressDialog.getInstance().dismiss();
                }
            }

            @Override
            public void onFailure(Call<ItemAPI.ResponseItem> call, Throwable t) {
                CustomProgressDialog.getInstance().dismiss();
                CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, t.toString());
            }
        });
    }

    /**
     * Fetches special-item offers. On status 200 it fills the offer pager and recalculates totals
     * so that selected offers are counted. Errors are reported the same way as in the item
     * request.
     */
    private void callSpecialOffersApi() {
        CustomProgressDialog.getInstance().show(this);
        ApiConfiguration.getInstance2().getApiBuilder().create(OfferAPI.class).Get(ConstantsInternal.OfferType.SpecialItem.getValue()).enqueue(new Callback<OfferAPI.ResponseOffer>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<OfferAPI.ResponseOffer> call, Response<OfferAPI.ResponseOffer> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        CustomProgressDialog.getInstance().dismiss();
                        LoadSpecicalOffer(response.body().getData().getSpecialItem());
                        CalculateCart();
                    } else {
                        CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, response.body().getMessage());
                        CustomProgressDialog.getInstance().dismiss();
                    }
                } else {
                    CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, response.message());
                    CustomProgressDialog.getInstance().dismiss();
                }
            }

            @Override
            public void onFailure(Call<OfferAPI.ResponseOffer> call, Throwable t) {
                CustomProgressDialog.getInstance().dismiss();
                CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, t.toString());
            }
        });
    }

    /**
     * Replaces itemImage with the item's gallery paths in response order and hands them to the top
     * pager. An empty list gives an empty pager.
     */
    private void LoadItemImagesPager(List<ItemAPI.ItemImage> itemImage) {
        this.itemImage = new String[itemImage.size()];
        int i = 0;
        for (ItemAPI.ItemImage image : itemImage) {
            this.itemImage[i] = image.getItemImagePath();
            i++;
        }
        adapter = new ItemImagesPageAdapter(this, this.itemImage);
        vpOffer.setAdapter(adapter);
    }

    /**
     * Shows the Includes line and the Modify button, listing the selected modifier entries
     * comma-separated after an upper-case bold label. For example, selected A and C give "INCLUDES
     * : A, C". Totals are recalculated as well. This runs for the item response and again on each
     * EBModifiers event.
     */
    private void LoadIncludedModifiers() {
        tvIncludes.setVisibility(View.VISIBLE);
        btnModify.setVisibility(View.VISIBLE);
        String includes = "<b><font color=\"#f2191e\">" + Constants.Includes.toUpperCase() + "</font></b>";
        String includeText = "";
        for (ItemAPI.Ingredient entry : itemModifier.getIngredients()) {
            if (entry.getSelected()) {
                if (includeText.trim().isEmpty()) {
                    includeText = entry.getDetails().getIngredientName();
                } else {
                    includeText = includeText + ", " + entry.getDetails().getIngredientName();
                }
            }
        }
        tvIncludes.setText(CommonFunctions.fromHtml(includes + " : " + includeText));
        CalculateCart();
        FontFunctions.getInstance().FontSegoeSemiBold(this, tvIncludes);
        FontFunctions.getInstance().FontBabeNeueBold(this, btnModify);
    }

    /**
     * Builds SpecialOffer models from the response, skipping offers with a null or blank title;
     * all start unselected. The offer frame becomes visible whenever the response list is
     * non-empty, even if every title was blank.
     */
    private void LoadSpecicalOffer(List<OfferAPI.SpecialItem> specialOffer) {
        mSpecialOffer = new ArrayList<>();
        if (specialOffer.size() > 0) {
            flOffer.setVisibility(View.VISIBLE);
        }
        for (OfferAPI.SpecialItem offer : specialOffer) {
            if (offer.getOfferTitle() == null || offer.getOfferTitle().trim().isEmpty()) {
                continue;
            }
            mSpecial = new SpecialOffer();
            mSpecial.setOfferKey(offer.getOfferKey());
            mSpecial.setOfferType(ConstantsInternal.OfferType.SpecialItem);
            mSpecial.setHeading(offer.getOfferTitle());
            mSpecial.setItemImage(offer.getOfferItemImage());
            mSpecial.setOffername(offer.getOfferText1());
            mSpecial.setOfferDescription(offer.getOfferText2());
            // The price arrives as a string and is parsed here.
            mSpecial.setOfferPrice(Double.parseDouble(offer.getOfferPrice()));
            mSpecial.setSelected(false);
            mSpecialOffer.add(mSpecial);
        }
        specialOfferAdapter = new SpecialOfferAdapter(this, mSpecialOffer);
        vpSpecialOffer.setAdapter(specialOfferAdapter);
        indicator.setViewPager(vpSpecialOffer);
        // Auto-advance runs only with two or more offers. A Timer thread fires after 1 s and then
        // every 6 s, posting to a Handler created on the main thread, so the pager is changed
        // there. With 3 offers the pages go 0, 1, 2, then currentPage wraps to 0.
        if (mSpecialOffer.size() > 1) {
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    if (vpSpecialOffer != null) {
                        if (currentPage == mSpecialOffer.size()) {
                            currentPage = 0;
                        }
                        // Post-increment: shows currentPage, then moves the index on.
                        vpSpecialOffer.setCurrentItem(currentPage++, true);
                    }
                }
            };
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        }
    }

    /**
     * Recomputes the per-unit totals. total starts from the item price and price from the offer
     * price (0 when null), both rounded by the decimal helper and parsed back. Each selected
     * ingredient, modifier entry and selected special offer adds its price to both. For example,
     * price 10, offer 8 and one selected ingredient at 2 give 12 and 10. The results are stored
     * for LoadUnits and shown here without the quantity.
     */
    private void CalculateCart() {
        Double total = Double.parseDouble(CommonFunctions.DeciamlDigitsAfterDotValue.get(itemData.getItemPrice()));
        Double price = itemData.getOfferPrice() == null ? 0D : itemData.getOfferPrice();
        price = Double.parseDouble(CommonFunctions.DeciamlDigitsAfterDotValue.get(price));
        if (this.itemIngredients != null) {
            for (ItemAPI.ItemIngredient group : this.itemIngredients) {
                for (ItemAPI.Ingredient entry : group.getIngredients()) {
                    if (entry.getSelected()) {
                        total = total + entry.getPrice();
                        price = price + entry.getPrice();
                    }
                }
            }
        }
        if (this.itemModifier != null) {
            if (this.itemModifier.getIngredients() != null) {
                for (ItemAPI.Ingredient entry : this.itemModifier.getIngredients()) {
                    if (entry.getSelected()) {
                        total = total + entry.getPrice();
                        price = price + entry.getPrice();
                    }
                }
            }
        }


        // Offer selection is read from the adapter's public list, not from mSpecialOffer.
        if (specialOfferAdapter != null) {
            if (specialOfferAdapter.specialOffer != null) {
                for (SpecialOffer offer : specialOfferAdapter.specialOffer) {
                    if (offer.getSelected()) {
                        total = total + offer.getOfferPrice();
                        price = price + offer.getOfferPrice();
                    }
                }
            }
        }
        tvTotalValue.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(total));
        mItemPrice = total;
        tvTotalValueOffer.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(price));
        mOfferPrice = price;
        tvTotalTxt.setText(Constants.Total + " : ");
    }

    /**
     * Validates ingredient groups, serializes modifiers, ingredients and extras to JSON and adds
     * the line to the cart with the base price; false when a group fails its check.
     */
    private boolean AddToCart() {
        Gson g = new GsonBuilder().create();
        // Modifier entries whose selected flag is false are collected, each stamped with the
        // modifier group's key, before serializing.
        ArrayList<ItemAPI.Ingredient> modifier = new ArrayList<ItemAPI.Ingredient>();
        if (this.itemModifier != null) {
            for (ItemAPI.Ingredient entry : this.itemModifier.getIngredients()) {
                if (!entry.getSelected()) {
                    entry.setGroupKey(this.itemModifier.getItemIngredientGroupKey());
                    modifier.add(entry);
                }
            }
        }
        String modifiers = g.toJsonTree(modifier).toString();

        ArrayList<ItemAPI.Ingredient> ingredient = new ArrayList<ItemAPI.Ingredient>();
        if (this.itemIngredients != null) {
            // In each group, entries that are selected and have details are stamped with the group
            // key and counted. For example, minimum 2 with one chosen shows the minimum message
            // and returns false, so nothing is written. Checking stops at the first failing group.
            for (ItemAPI.ItemIngredient group : itemIngredients) {
                Integer minimum = group.getMinimum();
                Integer maximum = group.getMaximum();
                Integer selcted = 0;
                for (ItemAPI.Ingredient entry : group.getIngredients()) {
                    if (entry.getSelected() && entry.getDetails() != null) {
                        entry.setGroupKey(group.getItemIngredientGroupKey());
                        ingredient.add(entry);
                        selcted = selcted + 1;
                    }
                }
                if (selcted < minimum) {
                    CommonFunctions.getInstance().ShowSnackBar(this, MessageFormat.format(Constants.PleaseSelectMinimumIngredients, minimum.toString(), group.getGroupName()));
                    return false;
                } else if (selcted > maximum) {
                    CommonFunctions.getInstance().ShowSnackBar(this, MessageFormat.format(Constants.PleaseSelectMaximumIngredients, maximum.toString(), group.getGroupName()));
                    return false;
                }

            }
        }
        String ings = g.toJsonTree(ingredient).toString();
        // First gallery image, or empty when the item has none.
        String itemImage = (itemData.getItemImage().size() > 0) ? itemData.getItemImage().get(0).getItemImagePath() : "";
        // The cart price is the offer price when offer status is 1, otherwise the item price.
        Double price = (itemData.getOfferStatus() != null && itemData.getOfferStatus() == 1) ? itemData.getOfferPrice() : itemData.getItemPrice();

        CartExtra mCartExtra = new CartExtra();
        mCartExtra.setImage(itemImage);
        // Type and category are stored as text in the extra JSON.
        mCartExtra.setType(type + "");
        mCartExtra.setCategory_key(categoryKey);
        String extra = g.toJsonTree(mCartExtra).toString();

        // On success the cart is tied to this category, the "added" message shows and the screen
        // closes after a delay.
        CartDB.getInstance().Add(itemData.getItemKey(), itemData.getItemName(), modifiers, ings, "", price, extra, tvQty.getText().toString(), new CommonCallback.Listener() {
            @Override
            public void onSuccess() {
                SessionManager.AppProperties.getInstance().setCartCategoryKey(categoryKey);
                CommonFunctions.getInstance().ShowCartCount(tvCartCount);
                CommonFunctions.getInstance().ShowSnackBar(ItemDetails.this, Constants.AddedToCart);
                CommonFunctions.getInstance().FinishActivityWithDelay(ItemDetails.this);
            }

            @Override
            public void onFailure() {
                CommonFunctions.getInstance().ShowCartCount(tvCartCount);
            }
        });
        // The count is refreshed right after Add is called, without waiting for its callback.
        CommonFunctions.getInstance().ShowCartCount(tvCartCount);
        return true;
    }

    /**
     * Routes clicks from the toolbar back and cart icons and the add and modify buttons.
     */
    @OnClick({R.id.tlbar_back, R.id.tlbar_cart, R.id.btnAddToCart, R.id.btnModify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tlbar_back:
                finish();
                break;
            case R.id.tlbar_cart:
                // Opens the cart screen and closes this one.
                MyActivity.getInstance().Cart(ItemDetails.this, new Bundle());
                finish();
                break;
            case R.id.btnAddToCart:
                // A cart tied to another category is replaced only with consent. If the cart is
                // empty, the line is added directly; otherwise a dialog asks first. An empty
                // stored category, or one that matches, also adds directly.
                if (!SessionManager.AppProperties.getInstance().getCartCategoryKey().isEmpty() && !SessionManager.AppProperties.getInstance().getCartCategoryKey().equals(categoryKey)) {
                    if (CommonFunctions.getInstance().getCartCount() == 0) {
                        AddToCart();
                    } else {
                        final Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_updateapp);
                        dialog.setCancelable(false);
                        TextView tvtitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                        Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
                        Button btnLater = (Button) dialog.findViewById(R.id.btnLater);
                        FontFunctions.getInstance().FontSketchBold(this, tvtitle);
                        FontFunctions.getInstance().FontBerlin(this, tvMessage);
                        FontFunctions.getInstance().FontSketchBold(this, btnUpdate);
                        FontFunctions.getInstance().FontSketchBold(this, btnLater);
                        tvtitle.setText(Constants.Alert);
                        tvMessage.setText(Constants.YourCartHasItemsFromDifferentBranch);
                        // The layout's update and later buttons are reused: the update button
                        // cancels and the later button confirms.
                        btnUpdate.setText(Constants.Cancel);
                        btnLater.setText(Constants.Okay);
                        btnLater.setAllCaps(false);
                        btnUpdate.setAllCaps(false);
                        btnLater.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Items and special items are deleted only when the new line passes
                                // its checks; Add writes it after this transaction.
                                Realm realm = Realm.getDefaultInstance();
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        if (AddToCart()) {
                                            realm.delete(Items.class);
                                            realm.delete(SpecialItems.class);
                                        }
                                    }
                                });
                                // The instance from getDefaultInstance is closed once the
                                // transaction has finished.
                                realm.close();
                            }
                        });
                        btnUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    AddToCart();
                }
                break;
            case R.id.btnModify:
                ShowModifierDialog();
                break;
        }
    }

    /**
     * Lists the modifier entries in a dialog through ModifierAdapter. The OK button is hidden, so
     * only the close icon dismisses it. Without a modifier group the dialog is built but never
     * shown.
     */
    private void ShowModifierDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_modifier);
        ListView lvModifier = (ListView) dialog.findViewById(R.id.lvModifier);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setText(Constants.OK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnOk.setVisibility(View.GONE);
        if (itemModifier != null) {
            lvModifier.setAdapter(new ModifierAdapter(this, itemModifier.getIngredients()));
            dialog.show();
        }
    }

    /**
     * Asks whether ice is needed, in a dialog that back or an outside touch cannot cancel. No
     * dismisses the dialog before calling onFailure; Yes calls onSuccess before dismissing.
     */
    private void ShowDrinksDialog(final CommonCallback.Listener listener) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_drinks);
        dialog.setCancelable(false);
        final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);
        FontFunctions.getInstance().FontBerlin(this, tvMessage);
        FontFunctions.getInstance().FontSketchBold(this, btnCancel);
        FontFunctions.getInstance().FontSketchBold(this, btnContinue);
        tvMessage.setText(Constants.DoYouNeedIce);
        btnCancel.setText(Constants.No);
        btnContinue.setText(Constants.Yes);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onFailure();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuccess();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Unregisters from the bus, stops the offer Timer thread and clears the static handle. A Timer
     * exists only when more than one offer was loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.myEventBus.unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        mItemDetailsActivity = null;
    }

    /**
     * Refreshes the Includes line and the totals when modifiers change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBModifiers ebModifiers) {
        LoadIncludedModifiers();
    }

    /**
     * Recalculates totals and refreshes the cart badge on request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBCalculateCart ebCalculateCart) {
        CalculateCart();
        CommonFunctions.getInstance().ShowCartCount(tvCartCount);
    }

}

/*
 * Builds one page per special offer, with heading, name, description, price and image. A tap flips
 * the offer's selected flag and mirrors it in the SpecialItems table inside a Realm transaction.
 * Only then does it post EBCalculateCart, so subscribers reading the cart find the row already
 * written or deleted. The public specialOffer list is changed in place, so its owner can read
 * which offers are chosen.
 */
package com.garleria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garleria.R;
import com.garleria.db.SpecialItems;
import com.garleria.events.EBCalculateCart;
import com.garleria.model.SpecialOffer;
import com.garleria.util.CommonFunctions;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The special offers, one page each. A tap selects the offer and puts it in the cart as a line of
 * its own, or takes it out again, then posts EBCalculateCart.
 */
public class SpecialOfferAdapter extends PagerAdapter {
    Context mContext;
    public ArrayList<SpecialOffer> specialOffer;

    public SpecialOfferAdapter(Context c, ArrayList<SpecialOffer> specialOffer) {
        this.mContext = c;
        this.specialOffer = specialOffer;
    }

    @Override
    public int getCount() {
        return specialOffer.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final SpecialOffer offer = specialOffer.get(position);
        // The view is inflated with attachToRoot false and added by hand below, as a PagerAdapter
        // must attach the page it returns.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_specialoffer, container, false);
        final ImageView ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(offer.getHeading());
        ((TextView) view.findViewById(R.id.tvName)).setText(offer.getOffername());
        ((TextView) view.findViewById(R.id.tvMessage)).setText(offer.getOfferDescription());
        ((TextView) view.findViewById(R.id.tvPrice)).setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(offer.getOfferPrice()));
        CommonFunctions.getInstance().LoadImageByFresco((ImageView) view.findViewById(R.id.ivImage), offer.getItemImage());
        // The tick starts from the offer's flag, so a page recreated after scrolling away shows
        // the earlier choice.
        ivAdd.setImageResource(offer.getSelected() ? R.drawable.ic_greentick : R.drawable.ic_null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offer.setSelected(!offer.getSelected());
                ivAdd.setImageResource(offer.getSelected() ? R.drawable.ic_greentick : R.drawable.ic_null);
                // executeTransaction runs on this thread and commits before returning, or rolls
                // back if execute throws.
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (offer.getSelected()) {
                            SpecialItems item = new SpecialItems();
                            item.setOfferKey(offer.getOfferKey());
                            item.setOfferName(offer.getOffername());
                            item.setOfferImage(offer.getItemImage());
                            item.setOfferPrice(offer.getOfferPrice());
                            // A new cart line starts at quantity 1, and its offerKey is what the
                            // removal branch looks up.
                            item.setQuantity(1);
                            realm.insert(item);
                        } else {
                            // findFirst picks a single row, so if the same key were stored twice,
                            // one tap removes only one of them.
                            SpecialItems item = realm.where(SpecialItems.class).equalTo("offerKey", offer.getOfferKey()).findFirst();
                            // The cart screen may have taken the line out already.
                            if (item != null) {
                                item.deleteFromRealm();
                            }
                        }
                    }
                });
                EventBus.getDefault().post(new EBCalculateCart());
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

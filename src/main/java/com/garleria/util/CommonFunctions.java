/*
 * Shared helpers for the screens: price text, HTML, Fresco images, snackbars, layout direction,
 * the cart badge and delayed closing. The direction helpers read the direction saved in
 * SessionManager on each call, so a change there shows on the next call, and the badge counts
 * Realm's cart rows at the moment it is set.
 */
package com.garleria.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garleria.db.Items;
import com.garleria.db.SpecialItems;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.util.Locale;

/**
 * Helpers that the screens share: prices, HTML, images, messages, layout direction and the cart
 * badge.
 */
public class CommonFunctions {
    private static CommonFunctions instance;

    public static CommonFunctions getInstance() {
        if (instance == null) {
            instance = new CommonFunctions();
        }
        return instance;
    }

    /**
     * Prices as text: two decimals, with or without the currency code.
     */
    public static class DeciamlDigitsAfterDotValue {
        /**
         * Locale.US keeps the dot as the decimal separator on every device, and two decimals are
         * always written, so 3 gives "3.00".
         */
        public static String get(Double value) {
            return String.format(Locale.US, "%.2f", value);
        }

        public static String getWithCurrencyCode(Double value) {
            return Constants.Currency + " " + get(value);
        }

        /**
         * The value as the server gave it, not rounded.
         */
        public static String getWithCurrencyCodeOriginal(Double value) {
            // Double's own text is used, so 3.0 gives "QAR 3.0" and 12.345 gives "QAR 12.345".
            return Constants.Currency + " " + value;
        }
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The view must be a SimpleDraweeView, or the cast throws ClassCastException.
     */
    public void LoadImageByFresco(ImageView imageView, String url) {
        ((SimpleDraweeView) imageView).setImageURI(url);
    }

    public void ShowSnackBar(Context context, String message) {
        // The context must be an Activity; the snackbar attaches to its content view.
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    private int LayoutDirection() {
        return SessionManager.AppProperties.getInstance().getAppDirection() == ConstantsInternal.AppDirection.RTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
    }

    public void ChangeDirection(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(LayoutDirection());
    }

    public void ChangeToolbarLanguage(Activity activity, Toolbar toolbar) {
        toolbar.setLayoutDirection(LayoutDirection());
    }

    /**
     * Rows in the cart: items and special offers.
     */
    public int getCartCount() {
        Realm realm = Realm.getDefaultInstance();
        // Counts rows, not quantities: one item of quantity 5 and one offer give 2.
        return realm.where(Items.class).findAll().size() + realm.where(SpecialItems.class).findAll().size();
    }

    public void ShowCartCount(TextView textView) {
        textView.setText(String.valueOf(getCartCount()));
    }

    public void FinishActivityWithDelay(final Activity activity) {
        // The activity finishes 1500 ms later on the main thread and stays open until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 1500);
    }
}

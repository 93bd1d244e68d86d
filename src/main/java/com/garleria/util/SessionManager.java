/*
 * Keeps the session, the cart's branch and app settings as strings in one private
 * SharedPreferences file named "session". The nested User, Cart and AppProperties singletons all
 * go through Preferences and Put, so they read and write the same keys.
 */
package com.garleria.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garleria.MyApplication;

/**
 * The user's session, cart choices and app settings, kept in the application's SharedPreferences.
 */
public class SessionManager {

    private static SharedPreferences Preferences() {
        // Looked up on every call through MyApplication's instance, so the application must exist
        // before any getter or setter runs.
        return MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    private static void Put(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new string.
        Preferences().edit().putString(key, value).apply();
    }

    public static class User {
        private static final User instance = new User();

        public static User getInstance() {
            return instance;
        }

        public String getKey() {
            return Preferences().getString("UserKey", "");
        }
    }

    public static class Cart {
        private static final Cart instance = new Cart();

        public static Cart getInstance() {
            return instance;
        }

        public void setAddress(String address) {
            // Picking a branch for pick-up stores its address, key and coordinates through these
            // four setters, each under its own key.
            Put("CartAddress", address);
        }

        public void setBranchKey(String branchKey) {
            Put("CartBranchKey", branchKey);
        }

        public void setLatitude(String latitude) {
            Put("CartLatitude", latitude);
        }

        public void setLongitude(String longitude) {
            Put("CartLongitude", longitude);
        }
    }

    public static class AppProperties {
        private static final AppProperties instance = new AppProperties();

        public static AppProperties getInstance() {
            return instance;
        }

        public ConstantsInternal.AppDirection getAppDirection() {
            // With nothing saved the result is LTR; stored text other than "LTR" or "RTL" makes
            // valueOf throw IllegalArgumentException.
            return ConstantsInternal.AppDirection.valueOf(Preferences().getString("AppDirection", ConstantsInternal.AppDirection.LTR.name()));
        }

        public String getCartCategoryKey() {
            return Preferences().getString("CartCategoryKey", "");
        }

        public void setCartCategoryKey(String cartCategoryKey) {
            Put("CartCategoryKey", cartCategoryKey);
        }
    }
}

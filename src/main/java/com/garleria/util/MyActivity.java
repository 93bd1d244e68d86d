/*
 * Starts screens from a shared singleton; Cart opens CartActivity with the given bundle's extras
 * copied into its intent.
 */
package com.garleria.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garleria.acitivity.CartActivity;

/**
 * Opens the app's screens.
 */
public class MyActivity {
    private static MyActivity instance;

    public static MyActivity getInstance() {
        if (instance == null) {
            instance = new MyActivity();
        }
        return instance;
    }

    public void Cart(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, CartActivity.class).putExtras(bundle));
    }
}

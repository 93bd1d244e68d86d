/*
 * Applies the app's TrueType fonts from assets/fonts to text views. Each public method names one
 * font and goes through SetFont, which loads the file on first use and keeps the Typeface in a map
 * owned by the singleton, so later calls for any view reuse it.
 */
package com.garleria.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the app's fonts (assets/fonts) on text views; each font is read once.
 */
public class FontFunctions {
    private static FontFunctions instance;
    /**
     * Keyed by font name; entries stay for as long as the singleton lives.
     */
    private final Map<String, Typeface> fonts = new HashMap<>();

    public static FontFunctions getInstance() {
        if (instance == null) {
            instance = new FontFunctions();
        }
        return instance;
    }

    private void SetFont(Context context, TextView textView, String name) {
        if (!fonts.containsKey(name)) {
            // The path is built from the name, so "Berlin" loads fonts/Berlin.ttf; a missing file
            // makes createFromAsset throw, and nothing is cached under that name.
            fonts.put(name, Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf"));
        }
        textView.setTypeface(fonts.get(name));
    }

    public void FontBalooBhaijaan(Context context, TextView textView) {
        SetFont(context, textView, "BalooBhaijaan");
    }

    public void FontBabeNeueBold(Context context, TextView textView) {
        SetFont(context, textView, "BabeNeueBold");
    }

    public void FontPristina(Context context, TextView textView) {
        SetFont(context, textView, "Pristina");
    }

    public void FontSegoeSemiBold(Context context, TextView textView) {
        SetFont(context, textView, "SegoeSemiBold");
    }

    public void FontSketchBold(Context context, TextView textView) {
        SetFont(context, textView, "SketchBold");
    }

    public void FontBerlin(Context context, TextView textView) {
        SetFont(context, textView, "Berlin");
    }

    public void FontLatoFont(Context context, TextView textView) {
        SetFont(context, textView, "LatoFont");
    }

    public void FontArialNovaLight(Context context, TextView textView) {
        SetFont(context, textView, "ArialNovaLight");
    }
}

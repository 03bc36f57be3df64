/*
 * Lets layouts declare buttons whose text is drawn in the bundled font. Inflation goes through the
 * attribute-set constructors, which set the typeface right after the platform setup.
 */
package com.dralavo.aeropuerto.componant;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that applies the bundled regular Century Gothic asset; like MyFontTextViewBold, only the
 * constructors taking an attribute set apply it.
 */
public class MyFontButton extends Button {

    /**
     * Keeps the platform's default typeface, so a button built in code this way does not get the
     * bundled font.
     */
    public MyFontButton(Context context) {
        super(context);
    }

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    public MyFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context);
    }

    private void setCustomFont(Context context) {
        // Each call loads the font file from the assets again, so every inflated button creates
        // its own Typeface.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/centurygothic.ttf"));
    }
}

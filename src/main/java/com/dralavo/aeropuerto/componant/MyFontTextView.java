/*
 * Lets layouts declare labels drawn in the bundled font. The typeface is set after the platform
 * constructor has handled the inflated attributes, so that constructor's own typeface choice is
 * overridden.
 */
package com.dralavo.aeropuerto.componant;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that applies the bundled regular Century Gothic asset; like MyFontTextViewBold, only the
 * constructors taking an attribute set apply it.
 */
public class MyFontTextView extends TextView {

    /**
     * Keeps the platform font, so labels created in code this way look different from inflated
     * ones.
     */
    public MyFontTextView(Context context) {
        super(context);
    }

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    public MyFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context);
    }

    private void setCustomFont(Context context) {
        // A new Typeface is created from the asset for every inflated label.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/centurygothic.ttf"));
    }
}

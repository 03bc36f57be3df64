/*
 * Text view that draws its text with the bundled Century Gothic bold font when it is inflated from
 * XML with attributes. The constructor that takes only a Context leaves the default typeface.
 */
package com.dralavo.aeropuerto.componant;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dralavo.aeropuerto.R;

public class MyFontTextViewBold extends TextView {

    private static final String TAG = "TextView";
    private Typeface typeface;

    public MyFontTextViewBold(Context context) {
        super(context);
    }

    public MyFontTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // Reads index 0 of the app styleable, then recycles the TypedArray after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * The typeface is loaded from the fixed asset path whatever name comes in, and is cached in
     * the instance field so it loads once per view. If loading fails, it returns false and the
     * current typeface stays.
     */
    private boolean setCustomFont(Context ctx, String asset) {
        try {
            if (typeface == null)
                typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/centurygothicbold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.setTypeface(typeface, Typeface.BOLD);
        return true;
    }

}

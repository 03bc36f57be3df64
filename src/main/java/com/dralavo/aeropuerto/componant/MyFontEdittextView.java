package com.dralavo.aeropuerto.componant;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dralavo.aeropuerto.R;

/**
 * EditText that loads the bundled regular Century Gothic asset.
 */
public class MyFontEdittextView extends EditText {

    private Typeface typeface;

    public MyFontEdittextView(Context context) {
        super(context);
    }

    public MyFontEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontEdittextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    private boolean setCustomFont(Context ctx, String asset) {
        try {
            if (typeface == null)
                typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/centurygothic.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.setTypeface(typeface);
        return true;
    }

}

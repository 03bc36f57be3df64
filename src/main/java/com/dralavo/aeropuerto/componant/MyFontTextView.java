package com.dralavo.aeropuerto.componant;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dralavo.aeropuerto.R;

/**
 * TextView that loads the bundled regular Century Gothic asset.
 */
public class MyFontTextView extends TextView {

    private Typeface typeface;

    public MyFontTextView(Context context) {
        super(context);
    }

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontTextView(Context context, AttributeSet attrs, int defStyle) {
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

/*
 * Draws its text in the bold face of fonts/shruti.ttf from the app assets; each constructor calls
 * init once the TextView is built, and if the font can't be loaded the error is logged and the
 * default typeface stays.
 */
package com.app.latestwhatsappstatus;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewHirakaku extends TextView {

	public TextViewHirakaku(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	public TextViewHirakaku(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextViewHirakaku(Context context) {
		super(context);
		init();
	}

	public void init() {
		try{
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/shruti.ttf");
			this.setTypeface(font, Typeface.BOLD);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

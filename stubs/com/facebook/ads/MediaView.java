// Stand-in for the Facebook Audience Network SDK's MediaView: a coloured panel titled with the
// bound ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MediaView extends TextView {
	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
	}

	public void setNativeAd(NativeAd ad) {
		setBackgroundColor(0xff4267b2);
		setText(ad.getAdTitle());
	}
}

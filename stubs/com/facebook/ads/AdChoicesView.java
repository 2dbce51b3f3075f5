// Stand-in for the Facebook Audience Network SDK's AdChoicesView: a small label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
	public AdChoicesView(Context context, NativeAd ad) {
		super(context);
		setText("AdChoices");
		setTextSize(9);
	}
}

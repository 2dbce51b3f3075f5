// Shared by the ad network stand-ins (AdMob, Chartboost, Vungle, Unity Ads): the plain dialog
// that stands for a shown ad.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class AdDialog {
	/**
	 * Shows text naming the network and placement; a tap closes it, as the ad's close button
	 * would, and closing it runs onClose.
	 */
	public static Dialog show(Context context, String text, final Runnable onClose) {
		final Dialog dialog = new Dialog(context);
		TextView view = new TextView(context);
		view.setText(text);
		view.setPadding(40, 40, 40, 40);
		dialog.setContentView(view);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				onClose.run();
			}
		});
		dialog.show();
		return dialog;
	}
}

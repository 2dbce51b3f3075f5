/*
 * Builds a full-screen exit prompt as child views of this layout, choosing one of three visual
 * variants from an integer code at construction time. The constructor stores three optional
 * listeners and then calls exactly one builder. Each builder creates its whole view tree in code,
 * sizing every dimension from AdSize.getScale(), and finally attaches the tree with addView. Click
 * handlers read the stored listeners only when they fire and skip any that are null. The app-list
 * variant reads its entries from GameConfig.getAppList(), and the banner and promo variants read
 * their image, link and title from GameConfig.getConfig().
 */
package ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlaria.lib.ads.AdSize;
import com.torlaria.lib.ads.dialog.listener.OnExitListener;
import com.torlaria.lib.ads.dialog.listener.OnMoreListener;
import com.torlaria.lib.ads.dialog.listener.OnNoListener;

import java.util.List;

/**
 * Full-screen view that builds one of several exit prompts when it is constructed. The variant is
 * chosen by the dialogType code. All button clicks are forwarded to the three listeners, and any of
 * those listeners may be null.
 */
public class ExitDialogView extends RelativeLayout{
	/**
	 * Kept in fields so that every anonymous click handler built later reads the same listeners.
	 * None of them is required, and each handler checks its listener for null before calling it.
	 */
	private OnExitListener exitListener;
	private OnNoListener cancelListener;
	private OnMoreListener moreListener;
	
	/**
	 * Stores the listeners before the switch runs because the builders wire clicks that read these
	 * fields. The whole view tree is built synchronously here, so the view is complete once the
	 * constructor returns.
	 */
	public ExitDialogView(final Context context,int dialogType,OnExitListener exitListener,
			OnNoListener cancelListener,OnMoreListener moreListener){
		super(context);
		this.exitListener=exitListener;
		this.cancelListener=cancelListener;
		this.moreListener=moreListener;
		// 101 builds the plain prompt, 102 builds the app-list prompt, and 103 builds a promo or
		// banner prompt depending on orientation. Any other code builds nothing and leaves an
		// empty RelativeLayout.
		switch (dialogType) {
		case 101:
			showExitDialog(context);
			break;
		case 102:
			showGameListDialog(context);
			break;
		case 103:
			// Landscape gets the side-by-side promo layout, which sizes its banner from the screen
			// width, while portrait gets the stacked banner layout with a bottom button bar.
			if(AdSize.isLandscape()){
				showPromoDialog(context);
			}else{
				showBannerDialog(context);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a centered card holding a question, a row of yes/more/cancel buttons and an invisible
	 * close target. Each call appends another full-screen child with addView, so calling it again
	 * after construction stacks a second copy on top.
	 */
	public void showExitDialog(final Context context){
		
		RelativeLayout rootLayout=new RelativeLayout(context);
		LayoutParams rootParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		RelativeLayout dialogLayout=new RelativeLayout(context);
		dialogLayout.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_bg"));
		// Every size is a base value multiplied by AdSize.getScale() and truncated by the int
		// cast, so with a scale of 1.5 the card is 480 by 240 pixels.
		LayoutParams dialogPanel=new LayoutParams((int)(320*AdSize.getScale()), (int)(160*AdSize.getScale()));
		dialogPanel.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(dialogLayout, dialogPanel);
		
	    // The question gets a fixed 50-unit-tall box centered in the card.
	    LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT, (int)(50*AdSize.getScale()));
	    textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView text=new TextView(context);
		text.setText("Are you sure to exit?");
		text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text.setTextColor(Color.BLACK);
		text.setTextSize(18);
		text.setGravity(Gravity.TOP);
		dialogLayout.addView(text, textParam);
		
		LayoutParams buttonPanel=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Because the button row fills the card and uses bottom gravity, these margins keep the
		// buttons 20 units inside the left, right and bottom edges.
		buttonPanel.setMargins((int)(20*AdSize.getScale()), 0, (int)(20*AdSize.getScale()), (int)(20*AdSize.getScale()));
		
		LinearLayout buttonLayout=new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.BOTTOM);
		dialogLayout.addView(buttonLayout,buttonPanel);
		
		// One params object is shared by every button in the row. A weight of 1 on each gives them
		// equal shares of the spare width, so the row splits two ways, or three ways when the more
		// button is present.
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.weight=1;
		
		ImageButton yesButton=new ImageButton(context);
		yesButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_yes"));
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		buttonLayout.addView(yesButton,param);
		
		// The more button exists only while MoreFeature.isEnabled() is true at build time.
		// Toggling the feature later does not change a dialog that has already been built.
		if(MoreFeature.isEnabled()){
			ImageButton moreButton=new ImageButton(context);
			moreButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_more"));
			moreButton.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(moreButton,param);
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}
		
		ImageButton noButton=new ImageButton(context);
		noButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_cancel"));
		noButton.setBackgroundColor(Color.TRANSPARENT);
		buttonLayout.addView(noButton,param);
		
		/**
		 * 右上角透明的关闭按钮
		 */
		LayoutParams closeParam=new LayoutParams((int)(50*AdSize.getScale()), (int)(50*AdSize.getScale()));
		// Without a vertical rule the RelativeLayout places this 50-by-50 target at the card's
		// top-right corner, drawn above the row added earlier.
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Button closeButton=new Button(context);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		dialogLayout.addView(closeButton,closeParam);
		
		// The listeners are wired after the tree is attached. That order is harmless, because no
		// click can arrive while the constructor is still running.
		addView(rootLayout,rootParam);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this variant finishes ActivityHolder.activity itself, and it does so before
				// the exit listener runs, so the listener is called while the activity is already
				// finishing.
				ActivityHolder.activity.finish();
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		// The close target calls the cancel listener, so it behaves exactly like the cancel
		// button.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
	}
	
	/**
	 * Shows one or two promoted apps as cards above the exit question. A one-entry list gives a
	 * shorter card with one item, and any other list size takes two entries picked by
	 * DialogUtil.pickRandomIndexes.
	 */
	public void showGameListDialog(final Context context){
		// The concatenation produces the event name "op_exit0", and the first card's click below
		// logs "op_exit0_click".
		DialogUtil.logEvent(context, "op_exit"+0);
		RelativeLayout rootLayout=new RelativeLayout(context);
		LayoutParams rootParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		List<AppInfo> list=GameConfig.getAppList();
		AppInfo app1=null,app2=null;
		// shrink is 0 for two cards and 90 for one. The value 90 equals the height of one item
		// card, so removing it drops the dialog from 320 to 230 base units.
		int shrink=0;
		if(list.size()==1){
			shrink=90;
			app1=list.get(0);
		}else{
			// The bounds 0 and size-1 together with a count of 2 request two indexes into the
			// list, and both are used directly as list positions.
			int[] indexes=DialogUtil.pickRandomIndexes(0, list.size()-1, 2);
			app1=list.get(indexes[0]);
			app2=list.get(indexes[1]);
		}
		
		RelativeLayout dialogLayout=new RelativeLayout(context);
		dialogLayout.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_bg"));
		// With two apps the card is 320 by 320 base units, and with one it is 320 by 230. Both
		// sizes are scaled the same way as every other size.
		LayoutParams dialogPanel=new LayoutParams((int)(320*AdSize.getScale()), (int)((320-shrink)*AdSize.getScale()));
		dialogPanel.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(dialogLayout, dialogPanel);
		
		RelativeLayout itemLayout=new RelativeLayout(context);
		itemLayout.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_itembg"));
		LayoutParams itemPanel=new LayoutParams((int)(280*AdSize.getScale()), (int)(90*AdSize.getScale()));
		// The first item card sits 35 units below the dialog's top edge, and its 20-unit side
		// margins plus its width of 280 fill the 320-unit dialog exactly.
		itemPanel.setMargins((int)(20*AdSize.getScale()), (int)(35*AdSize.getScale()), (int)(20*AdSize.getScale()), 0);
		dialogLayout.addView(itemLayout, itemPanel);
		
		// This params object, like iconParam, is reused for the second card's views. Editing it
		// changes both cards.
		LayoutParams freeParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		freeParam.addRule(RelativeLayout.CENTER_VERTICAL);
		freeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		LayoutParams iconParam=new LayoutParams((int)(60*AdSize.getScale()), (int)(60*AdSize.getScale()));
		iconParam.setMargins((int)(10*AdSize.getScale()), (int)(10*AdSize.getScale()), (int)(10*AdSize.getScale()), 0);
		
		LayoutParams appNameParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 85-unit left margin clears the icon, which takes a 10-unit margin plus a 60-unit
		// width, and leaves 15 units of gap.
		appNameParam.setMargins((int)(85*AdSize.getScale()), (int)(10*AdSize.getScale()), 0, 0);
		
		LayoutParams appDesParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The description starts 30 units below the name and keeps 85 units clear on the right, so
		// the right-aligned free button does not cover it.
		appDesParam.setMargins((int)(85*AdSize.getScale()), (int)(40*AdSize.getScale()), (int)(85*AdSize.getScale()), 0);
		
		ImageButton freeButton=new ImageButton(context);
		freeButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_free"));
		freeButton.setBackgroundColor(Color.TRANSPARENT);
		itemLayout.addView(freeButton, freeParam);
		
		// The package is copied into a final local so the click handler can capture it, and each
		// card opens only its own app.
		final String pkg=app1.packageName;
		freeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.logEvent(context, "op_exit"+0+"_click");
				DialogUtil.openApp(context, pkg);
			}
		});
		
		ImageView iconView=new ImageView(context);
		// Any exception in the key building or cache lookup is swallowed. For example, a null
		// iconUrl throws on hashCode, and the icon view then stays empty but is still added.
		try{
			// 缓存键取图标地址最后一段的hashCode
			String key="img-"+app1.iconUrl.hashCode();
			int lastIndexOf=app1.iconUrl.lastIndexOf('/');
			// A slash at index 0, or no slash at all (-1), keeps the whole URL as the key. For
			// "a/b/c.png" the key is "img-" plus the hash of "c.png", so two URLs ending in the
			// same file name share one cached bitmap.
			if(lastIndexOf>0){
				key="img-"+app1.iconUrl.substring(lastIndexOf+1).hashCode();
			}
			Bitmap bitmap=DialogUtil.loadCachedBitmap(key);
			if(bitmap!=null){
				iconView.setImageBitmap(bitmap);
			}else{
				iconView.setImageResource(DialogUtil.getResId(context, "torlaria_more_icon"));
			}
		}catch(Exception e){
			
		}
		// The icon view is added whether or not a bitmap was set, which keeps the card layout the
		// same in every case.
		itemLayout.addView(iconView, iconParam);
		
		TextView nameView=new TextView(context);
		nameView.setText(app1.name);
		nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nameView.setTextColor(Color.WHITE);
		nameView.setTextSize(16);
		itemLayout.addView(nameView, appNameParam);
		
		TextView desView=new TextView(context);
		desView.setText(app1.description);
		// Single-line mode keeps a long description from pushing into the card's lower edge, since
		// the text is fixed 40 units down a 90-unit card.
		desView.setSingleLine();
		desView.setTextColor(Color.WHITE);
		desView.setTextSize(12);
		itemLayout.addView(desView, appDesParam);
		
		// The second card is built only when shrink is 0, which is also the only case where app2
		// was assigned.
		if(shrink==0){
			RelativeLayout itemLayout2=new RelativeLayout(context);
			itemLayout2.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_itembg"));
			LayoutParams itemPanel2=new LayoutParams((int)(280*AdSize.getScale()), (int)(90*AdSize.getScale()));
			// A top margin of 130 places this card 5 units below the first one, which spans from
			// 35 to 125.
			itemPanel2.setMargins((int)(20*AdSize.getScale()), (int)(130*AdSize.getScale()), (int)(20*AdSize.getScale()), 0);
			dialogLayout.addView(itemLayout2, itemPanel2);
			
			LayoutParams appNameParam2=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			appNameParam2.setMargins((int)(85*AdSize.getScale()), (int)(10*AdSize.getScale()), 0, 0);
			
			LayoutParams appDesParam2=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			appDesParam2.setMargins((int)(85*AdSize.getScale()), (int)(40*AdSize.getScale()), (int)(85*AdSize.getScale()), 0);
			
			ImageButton freeButton2=new ImageButton(context);
			freeButton2.setImageResource(DialogUtil.getResId(context,"torlaria_btns_free"));
			freeButton2.setBackgroundColor(Color.TRANSPARENT);
			itemLayout2.addView(freeButton2, freeParam);
			
			final String pkg2=app2.packageName;
			// This handler opens the second app but, unlike the first card's handler, logs no
			// click event.
			freeButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.openApp(context, pkg2);
				}
			});
			
			ImageView iconView2=new ImageView(context);
			try {
				String key="img-"+app2.iconUrl.hashCode();
				int lastIndexOf=app2.iconUrl.lastIndexOf('/');
				if(lastIndexOf>0){
					key="img-"+app2.iconUrl.substring(lastIndexOf+1).hashCode();
				}
				Bitmap bitmap=DialogUtil.loadCachedBitmap(key);
				if(bitmap!=null){
					iconView2.setImageBitmap(bitmap);
				}else{
					iconView2.setImageResource(DialogUtil.getResId(context, "torlaria_more_icon"));
				}
			} catch (Exception e) {
				
			}
			itemLayout2.addView(iconView2, iconParam);
			
			TextView nameView2=new TextView(context);
			nameView2.setText(app2.name);
			nameView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			nameView2.setTextColor(Color.WHITE);
			nameView2.setTextSize(16);
			itemLayout2.addView(nameView2, appNameParam2);
			
			TextView desView2=new TextView(context);
			desView2.setText(app2.description);
			desView2.setSingleLine();
			desView2.setTextColor(Color.WHITE);
			desView2.setTextSize(12);
			itemLayout2.addView(desView2, appDesParam2);
        }
		
		
	    // The question sits 45 units above the dialog's bottom edge, which puts it just over the
	    // button row held 10 units from the bottom.
	    LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT, (int)(50*AdSize.getScale()));
	    textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    textParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    textParam.setMargins(0, 0, 0, (int)(45*AdSize.getScale()));
		TextView text=new TextView(context);
		text.setText("Are you sure to exit?");
		text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text.setTextColor(Color.BLACK);
		text.setTextSize(18);
		dialogLayout.addView(text, textParam);
		
		LayoutParams buttonPanel=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Here the bottom margin is 10, smaller than the plain prompt's 20, so the buttons sit
		// closer to the taller card's edge.
		buttonPanel.setMargins((int)(20*AdSize.getScale()), 0, (int)(20*AdSize.getScale()), (int)(10*AdSize.getScale()));
		
		LinearLayout buttonLayout=new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.BOTTOM);
		dialogLayout.addView(buttonLayout,buttonPanel);
		
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.weight=1;
		
		ImageButton yesButton=new ImageButton(context);
		yesButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_yes"));
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		buttonLayout.addView(yesButton,param);
		
		if(MoreFeature.isEnabled()){
			ImageButton moreButton=new ImageButton(context);
			moreButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_more"));
			moreButton.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(moreButton,param);
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}
		
		ImageButton noButton=new ImageButton(context);
		noButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_cancel"));
		noButton.setBackgroundColor(Color.TRANSPARENT);
		buttonLayout.addView(noButton,param);
		
		/**
		 * 右上角透明的关闭按钮
		 */
		LayoutParams closeParam=new LayoutParams((int)(50*AdSize.getScale()), (int)(50*AdSize.getScale()));
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Button closeButton=new Button(context);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		dialogLayout.addView(closeButton,closeParam);
		
		addView(rootLayout,rootParam);
		
		// In this variant the yes button only notifies the exit listener and does not finish the
		// activity itself.
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
	}
		
		
	
	/**
	 * Portrait banner variant: a translucent full-screen backdrop holds a title image at the top,
	 * a framed promotional image in the middle and a 48-unit button bar along the bottom edge.
	 */
	public void showBannerDialog(final Context context){
		// Logs "op_exit1". The promo variant logs the same name, so the two variants cannot be
		// told apart in this event.
		DialogUtil.logEvent(context, "op_exit"+1);
		RelativeLayout layout=new RelativeLayout(context);
		// The top byte of this Android color int is alpha and is below 0xff, so the game behind
		// still shows through the dark backdrop.
		layout.setBackgroundColor(0xd5303030);
		LayoutParams layoutParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		LayoutParams titleParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView title=new ImageView(context);
		title.setImageResource(DialogUtil.getResId(context, "torlaria_title_exit"));
		layout.addView(title, titleParam);
		
		// The bar has a fixed height of 48 scaled units at the bottom, and the banner margins
		// below are chosen to stay clear of it.
		LayoutParams buttonBarParam=new LayoutParams(LayoutParams.MATCH_PARENT, (int)(48*AdSize.getScale()));
		buttonBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout buttonBar=new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(buttonBar, buttonBarParam);
		
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.weight=1;
		// Each bar button gets equal weight plus 15-unit side margins and 5-unit top and bottom
		// margins, so at 48 units the bar leaves about 38 units of height for the button images.
		param.setMargins((int)(15*AdSize.getScale()), (int)(5*AdSize.getScale()), (int)(15*AdSize.getScale()), (int)(5*AdSize.getScale()));
		
		ImageButton yesButton=new ImageButton(context);
		yesButton.setImageResource(DialogUtil.getResId(context, "torlaria_btns_yes"));
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		buttonBar.addView(yesButton,param);
		
		if(MoreFeature.isEnabled()){
			ImageButton moreButton=new ImageButton(context);
			moreButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_more"));
			moreButton.setBackgroundColor(Color.TRANSPARENT);
			buttonBar.addView(moreButton,param);
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}
		
		ImageButton cancelButton=new ImageButton(context);
		cancelButton.setImageResource(DialogUtil.getResId(context, "torlaria_btns_cancel"));
		cancelButton.setBackgroundColor(Color.TRANSPARENT);
		buttonBar.addView(cancelButton, param);
		
		LayoutParams bannerParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Both bottom margins exceed the 48-unit bar, 81 on large screens and 55 otherwise, so the
		// framed banner never overlaps the buttons. The matching top margins leave room for the
		// title image.
		if(AdSize.isLargeScreen){
			bannerParam.setMargins((int)(90*AdSize.getScale()), (int)(81*AdSize.getScale()), (int)(90*AdSize.getScale()), (int)(81*AdSize.getScale()));
		}else{
			bannerParam.setMargins((int)(30*AdSize.getScale()), (int)(55*AdSize.getScale()), (int)(30*AdSize.getScale()), (int)(55*AdSize.getScale()));
		}
		
		RelativeLayout bannerLayout=new RelativeLayout(context);
		int frame=RandomUtils.randomBelow(6);
		// The frame resource name is built from the drawn number, so 3 gives
		// "torlaria_dialog_frame_3". Every value randomBelow(6) can return needs a matching
		// drawable.
		bannerLayout.setBackgroundResource(DialogUtil.getResId(context, "torlaria_dialog_frame_"+frame));
		layout.addView(bannerLayout, bannerParam);
		
		LayoutParams banLayParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ImageView banner=new ImageView(context);
		bannerLayout.addView(banner, banLayParam);
		
		// The banner image is decoded from the configured file path every time the dialog is
		// built. No cache is used.
		banner.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(GameConfig.getConfig().imagePath)));
		
		//"new","hot","free",按照随机数变换banner上的图标
		LayoutParams flagParam=new LayoutParams((int)(70*AdSize.getScale()), (int)(70*AdSize.getScale()));
		flagParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView flag=new ImageView(context);
	    bannerLayout.addView(flag, flagParam);
	    // A draw outside 0 to 2 would hit the default branch and leave the corner flag with no
	    // background.
	    int rand=RandomUtils.randomBelow(3);
	    switch (rand) {
		case 0:
			flag.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_new"));
			break;
		case 1:
			flag.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_hot"));
			break;
		case 2:
			flag.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_free"));
			break;
		default:
			break;
		}
	    
		// The backdrop is attached before the listeners are wired, which is fine because the
		// clicks only fire later.
		addView(layout,layoutParam);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		/**
		 * banner 点击跳转
		 */
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A banner tap logs "op_exit1_click" and opens the configured link together with
				// the configured app name.
				DialogUtil.logEvent(context, "op_exit"+1+"_click");
				DialogUtil.openLink(context, GameConfig.getConfig().link,GameConfig.getConfig().appName);
			}
		});
	}
	
	/**
	 * Landscape promo variant: a horizontal row puts the framed banner beside a vertical panel.
	 * The panel's upper half shows the configured title, a random tagline, a stars image and a get
	 * button, and its lower half holds the exit question with yes and cancel buttons.
	 */
	public void showPromoDialog(final Context context){
		// Logs the same "op_exit1" name as the banner variant, and both click paths below log
		// "op_exit1_click".
		DialogUtil.logEvent(context, "op_exit"+1);
		RelativeLayout layout=new RelativeLayout(context);
		layout.setBackgroundColor(0xd5303030);
		LayoutParams layoutParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		RelativeLayout dialogLayout=new RelativeLayout(context);
		layout.addView(dialogLayout, layoutParam);
		
		LayoutParams dialogLayoutParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		dialogLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		LinearLayout linearLayout=new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialogLayout.addView(linearLayout, dialogLayoutParam);
		
		// The banner is 70 percent of AdSize.getScreenSize(), truncated toward zero, so a value of
		// 1000 gives a width of 700.
		int width=(int) (AdSize.getScreenSize()*0.7);
		LinearLayout.LayoutParams bannerPanelParam=new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
		
		RelativeLayout bannerLayout=new RelativeLayout(context);
		int frame=RandomUtils.randomBelow(6);
		bannerLayout.setBackgroundResource(DialogUtil.getResId(context, "torlaria_dialog_frame_"+frame));
		linearLayout.addView(bannerLayout, bannerPanelParam);
		
		LayoutParams banLayParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ImageView banner=new ImageView(context);
		bannerLayout.addView(banner, banLayParam);
		
		banner.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(GameConfig.getConfig().imagePath)));
		
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.logEvent(context, "op_exit"+1+"_click");
				DialogUtil.openLink(context, GameConfig.getConfig().link,GameConfig.getConfig().appName);
			}
		});
		
		//"new","hot","free",按照随机数变换banner上的图标
		LayoutParams flagParam=new LayoutParams((int)(45*AdSize.getScale()), (int)(45*AdSize.getScale()));
		flagParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView flag=new ImageView(context);
	    bannerLayout.addView(flag, flagParam);
	    int rand=RandomUtils.randomBelow(3);
	    switch (rand) {
		case 0:
			flag.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_new"));
			break;
		case 1:
			flag.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_hot"));
			break;
		case 2:
			flag.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_free"));
			break;
		default:
			break;
		}
	
		// The side panel is 7/8 of the banner width, computed in int arithmetic from left to
		// right, so a width of 700 gives 4900 / 8 = 612.
		LinearLayout.LayoutParams panelParam=new LinearLayout.LayoutParams(width*7/8, LayoutParams.MATCH_PARENT);
		
		LinearLayout layout2=new LinearLayout(context);
		layout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(layout2, panelParam);
		
		LinearLayout.LayoutParams layoutParam2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// One params object with weight 1 and MATCH_PARENT height is reused for both children of
		// the vertical panel. They therefore split the panel height equally, with the promo
		// content on top and the exit controls below.
		layoutParam2.weight=1;
		
		RelativeLayout promoLayout=new RelativeLayout(context);
		// Bottom gravity pushes the content block to the lower edge of the upper half, so the
		// promo text ends up close to the exit question.
		promoLayout.setGravity(Gravity.BOTTOM);
		layout2.addView(promoLayout, layoutParam2);
		
		LinearLayout.LayoutParams contentParam=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout contentLayout=new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		promoLayout.addView(contentLayout, contentParam);
		
		TextView appNameView=new TextView(context);
		appNameView.setText(GameConfig.getConfig().title);
		appNameView.setTextColor(Color.WHITE);
		appNameView.setTextSize(22);
		appNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		appNameView.setGravity(Gravity.CENTER);
		contentLayout.addView(appNameView);
		
		LinearLayout.LayoutParams desParam=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		desParam.setMargins(0, (int)(10*AdSize.getScale()), 0, 0);
		// The same variable is reused for a fresh draw, so the tagline is chosen independently of
		// the corner flag. A value outside 0 to 2 leaves the tagline empty.
		rand=RandomUtils.randomBelow(3);
		TextView appDesView=new TextView(context);
		switch (rand) {
		case 0:
			appDesView.setText("Come on,play with your friends!!");
			break;
		case 1:
			appDesView.setText("Wow,can you break the record?");
			break;
		case 2:
			appDesView.setText("Oh,Your friends break a new record!!");
			break;
		default:
			break;
		}
		appDesView.setTextColor(Color.WHITE);
		appDesView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		appDesView.setTextSize(14);
		appDesView.setGravity(Gravity.CENTER);
		contentLayout.addView(appDesView,desParam);
		
		ImageView stars=new ImageView(context);
		stars.setBackgroundResource(DialogUtil.getResId(context,"torlaria_dialog_stars"));
		// The tagline and the stars share this params object, so both get the same 10-unit top
		// gap.
		contentLayout.addView(stars, desParam);
		
		LinearLayout.LayoutParams buttonBarParam=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonBarParam.setMargins(0, (int)(20*AdSize.getScale()), 0, 0);
		LinearLayout buttonBar=new LinearLayout(context);
		buttonBar.setGravity(Gravity.CENTER);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(buttonBar, buttonBarParam);
		
		ImageButton getButton=new ImageButton(context);
		getButton.setImageResource(DialogUtil.getResId(context, "torlaria_btns_get"));
		getButton.setBackgroundColor(Color.TRANSPARENT);
		buttonBar.addView(getButton);
		
		if(MoreFeature.isEnabled()){
			ImageButton moreButton=new ImageButton(context);
			moreButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_more"));
			moreButton.setBackgroundColor(Color.TRANSPARENT);
			buttonBar.addView(moreButton);
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}
		
		// The get button repeats the banner tap exactly, logging the same event and opening the
		// same link.
		getButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.logEvent(context, "op_exit"+1+"_click");
				DialogUtil.openLink(context, GameConfig.getConfig().link,GameConfig.getConfig().appName);
			}
		});
		
		RelativeLayout bottomView=new RelativeLayout(context);
		layout2.addView(bottomView,layoutParam2);
		
		
		LayoutParams downButtonParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downButtonParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		downButtonParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The yes/cancel pair sits 20 units above the bottom edge of the lower half, centered
		// horizontally.
		downButtonParam.setMargins(0, 0, 0, (int)(20*AdSize.getScale()));
		LinearLayout downLayout=new LinearLayout(context);
		downLayout.setGravity(Gravity.CENTER);
		downLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomView.addView(downLayout, downButtonParam);
		
		ImageButton yesButton=new ImageButton(context);
		yesButton.setImageResource(DialogUtil.getResId(context,"torlaria_btns_yes"));
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		downLayout.addView(yesButton);
		
		ImageButton cancelButton=new ImageButton(context);
		cancelButton.setImageResource(DialogUtil.getResId(context, "torlaria_btns_cancel"));
		cancelButton.setBackgroundColor(Color.TRANSPARENT);
		downLayout.addView(cancelButton);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// An 85-unit bottom margin places the question above the yes/cancel row, which itself
		// starts 20 units up.
		textParam.setMargins(0, 0, 0, (int)(85*AdSize.getScale()));
		TextView text=new TextView(context);
		text.setText("Are you sure to exit?");
		text.setGravity(Gravity.CENTER);
		text.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		text.setTextColor(Color.GRAY);
		text.setTextSize(16);
		// This second setGravity replaces the CENTER set a few lines earlier, so TOP is the
		// gravity that applies.
		text.setGravity(Gravity.TOP);
		bottomView.addView(text, textParam);

		// The whole tree is attached only after every child is built, and the same full-screen
		// params object used for dialogLayout is reused here.
		addView(layout,layoutParam);
	}
}

/*
 * Shows Android toasts from any thread by posting the work to the main looper's handler. Every
 * call reuses one shared Toast: the first call creates it with the caller's context, and later
 * calls cancel it, then replace its text and duration before showing it again, so a new message
 * replaces the old one instead of queuing. The String overload returns the singleton instance; the
 * int overloads take a string resource id.
 */
package ZalleLia.Tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil{
	
	static Handler handler = new Handler(Looper.getMainLooper());
	private static ToastUtil instance = new ToastUtil();
	static Toast toast = null;
	static Object synObj = new Object();
 
	public static ToastUtil showMessage(final Context act, final String msg){
		showMessage(act, msg, Toast.LENGTH_SHORT);
		return instance;
	}
	
	public static void showMessage(Context act, int msg){
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context act, final String msg,final int len){
		new Thread(new Runnable(){
			@Override
			public void run() {
				handler.post(new Runnable(){
					@Override
					public void run() {
						// The lock guards the shared toast field while it is checked and created.
						synchronized (synObj) {
							if (toast != null) {
								toast.cancel();
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								toast = Toast.makeText(act, msg, len); 
							} 
							toast.show();
						}
					}
				});
			}
		}).start();
	}
	
	public static void showMessage(final Context act, final int msg, final int len){ 
		new Thread(new Runnable(){
			@Override
			public void run() {
				handler.post(new Runnable(){
					@Override
					public void run() {
						synchronized (synObj) {
							if (toast != null) {
								toast.cancel();
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								toast = Toast.makeText(act, msg, len);
							} 
							toast.show();
						}
					}
				});
			}
		}).start(); 
	}
}

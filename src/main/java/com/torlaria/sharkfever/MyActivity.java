/*
 * Runs the Android side of a landscape loon game: it sets up sound, an ad and analytics SDK and
 * screen scaling, then hands rendering to MyCanvas. onMain stores the activity in the static am,
 * registers MyCanvas with an LSetting of MyData.pingw by MyData.pingh, and derives pingw_bili from
 * the real screen width. While the GAME screen is showing, pausing stops the music, sets bool_stop
 * and alternates between a full-screen game ad and a native ad, using MyData.index. onGameResumed
 * rebuilds the background track from play_guanka and shows a follow-up ad if the last pause showed
 * the full-screen one.
 */
package com.torlaria.sharkfever;

import ZalleLia.Tool.AndroidSoundPool;
import ZalleLia.Tool.KTSound;
import ZalleLia.Tool.LoadSound;
import ZalleLia.Tool.MyData;

import ToMy.GG.MyGM;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.torlaria.lib.SDK;
import com.torlaria.lib.ads.AdBannerType;
import com.torlaria.lib.ads.dialog.listener.OnExitListener;
import com.umeng.analytics.MobclickAgent;

import loon.LSetting;
import loon.core.LSystem;
import loon.core.graphics.opengl.LTexture;

import solravel.mm.MyMn;

public class MyActivity extends BaseGameActivity {
	/**
	 * Static handle set in onMain; MyCanvas and the ad calls reach the activity through it.
	 */
	public static MyActivity am;
	public AudioManager mAudioManager;
	private float streamVolume;
	/**
	 * Set on a pause that showed the full-screen game ad, so that the next in-game resume shows
	 * one follow-up ad with showGameAd(am, 1).
	 */
	private boolean boolxianshi;
	private int pingw;
	/**
	 * Counter that lets adjustLandscape check orientation only on some calls instead of every
	 * frame.
	 */
	private int hengshu_count;
	@Override
	public void onMain() {
		am = this;
		
		MyData.SoundPool=new AndroidSoundPool(this); 
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		
		LSystem.isBackLocked=true;
		LTexture.ALL_LINEAR=true;
		//初始化loon引擎。
		LSetting set = new LSetting();
		// The canvas keeps the logical size held in MyData; the real screen width is only used to
		// compute pingw_bili below.
		set.width = MyData.pingw;
		set.height = MyData.pingh;
		set.landscape = true;
		register(set, MyCanvas.class);

		LoadSound.load();

 		SDK.onCreate(this);

		SDK.showFullScreen(this);
		SDK.setSmallBanner(true);

		DisplayMetrics dm=new DisplayMetrics();//屏幕宽度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pingw=dm.widthPixels;
		System.out.println("屏幕的宽度"+pingw);
		// Scale from the 800-wide layout to real pixels: a 1280-pixel-wide screen gives 1.6, so
		// the native ad requested at 310,210 in onGamePaused lands at 496,336.
		MyData.pingw_bili=pingw/800f;

		SDK.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
	}

	@Override
	public void onGameResumed() {
		// The track is rebuilt only when music is on and a track already exists; the old one is
		// released first.
		if (MyData.bool_music && MyData.bgmusic != null) {
			MyData.bgmusic.release();
			switch (MyData.play_guanka) {
				// Levels map to tracks in groups, e.g. level 13 picks fishbg3.ogg, the same track
				// as levels 6 to 8.
				case 0: case 1: case 2:MyData.bgmusic = new KTSound("sound/fishbg1.mp3");break;
				case 3: case 4: case 5:MyData.bgmusic = new KTSound("sound/fishbg2.ogg");break;
				case 6: case 7: case 8:MyData.bgmusic = new KTSound("sound/fishbg3.ogg");break;
				case 9: case 10: case 11:MyData.bgmusic = new KTSound("sound/fishbg4.ogg");break;
				case 12: case 13: case 14:MyData.bgmusic = new KTSound("sound/fishbg3.ogg");break;
				case 15: case 16: case 17: case 18: MyData.bgmusic = new KTSound("sound/fishbg2.ogg");break;
				case 19: case 20: MyData.bgmusic = new KTSound("sound/fishbg5.ogg");break;
			}
			MyData.bgmusic.loop();
			MyData.bgmusic.play();
		}
		// Outside the game screen the pause flag is cleared. In game it stays set, so play
		// resumes only from the pause menu.
		if (MyCanvas.GAME != MyData.MENU_INDEX) {
			MyData.bool_stop=false;
		} else {
			// boolxianshi is cleared after use, so a second resume without a new ad pause shows
			// nothing.
			if (boolxianshi) {
				SDK.showGameAd(am, 1);
				boolxianshi=false;
			}
			System.out.println("返回游戏");
		}
		SDK.onResume(this);
		MyData.SoundPool.Resume();
		// MyCanvas's ambient sound thread plays only while both boolhome and bool_stop are false.
		MyData.boolhome=false;
	}
	@Override
	public void onGamePaused() {
		if (MyData.bool_music && MyData.bgmusic != null) {
			MyData.bgmusic.stop();
		}
		// Pause ads and the pause menu apply only on the GAME screen.
		if(MyData.MENU_INDEX == MyCanvas.GAME){
			// When boolshipin is set, this pause only clears it and shows no ad.
			if (!MyData.boolshipin) {
				// bool_stop guards against a second ad when the game is already paused.
				if (!MyData.bool_stop) {
					MyGM.game_index=0;
					MyData.bool_stop = true;
					// index 0 shows the full-screen ad with gamemenu_index2; index 1 shows the
					// native ad with gamemenu_index1, or falls back to gamemenu_index2 if no
					// native ad has loaded.
					if (MyData.index == 0) {
						SDK.showGameAd(this, 0);
						boolxianshi=true;
						MyData.gamemenu_index=MyData.gamemenu_index2;
					} else {
						boolxianshi=false;
						if (SDK.getNativeLoaded()) {
							SDK.hideBanner(MyActivity.am);
							SDK.nativeAdShow((int) (310 * MyData.pingw_bili), (int) (210 * MyData.pingw_bili), (int) (245 * MyData.pingw_bili), (int) (125 * MyData.pingw_bili));
							MyData.gamemenu_index=MyData.gamemenu_index1;
						} else {
							MyData.gamemenu_index=MyData.gamemenu_index2;
						}
					}
					// Incrementing and wrapping at 2 keeps index at 0 or 1, so the two ad kinds
					// take turns.
					MyData.index++;
					if (MyData.index == 2) {
						MyData.index = 0;
					}
				}
			}else {
				MyData.boolshipin=false;
			}
		}
		// The SDK and sound pool are paused on every screen, not only in game.
		SDK.onPause(this);
		MyData.SoundPool.Pause();
		MyData.boolhome=true;
	}

	/**
	 * Called on the UI thread when MyCanvas sees the back key. In game it runs the same ad
	 * alternation as onGamePaused, but it writes MyData.boolxianshi instead of this activity's
	 * field and checks bool_stop before boolshipin. On the menu it opens the SDK exit dialog, and
	 * on other screens it does nothing.
	 */
	public void closealertDialog() {
		if(MyData.MENU_INDEX == MyCanvas.GAME){
			if (!MyData.bool_stop) {
			if (!MyData.boolshipin) {
					if (MyData.index == 0) {
						SDK.showGameAd(this, 0);
						MyData.boolxianshi=true;
						MyData.gamemenu_index=MyData.gamemenu_index2;
					} else {
						MyData.boolxianshi=false;
						if (SDK.getNativeLoaded()) {
							SDK.hideBanner(MyActivity.am);
							SDK.nativeAdShow((int) (310 * MyData.pingw_bili), (int) (210 * MyData.pingw_bili), (int) (245 * MyData.pingw_bili), (int) (125 * MyData.pingw_bili));
							MyData.gamemenu_index=MyData.gamemenu_index1;
						} else {
							MyData.gamemenu_index=MyData.gamemenu_index2;
						}
					}
					MyData.index++;
					if (MyData.index == 2) {
						MyData.index = 0;
					}
					MyGM.game_index=0;
					MyData.bool_stop = true;
					System.out.println("返回键");
				}
			}
		}else if(MyData.MENU_INDEX == MyCanvas.MENU){
			SDK.exit(this, new OnExitListener() {
				@Override
				public void onExitEvent() {
					// The analytics session is saved first, because killProcess ends the process
					// at once.
					MobclickAgent.onKillProcess(MyActivity.this);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		}
	}

	/**
	 * The default handler ignores every message; setHandler can replace it.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){};
	};
	public Handler getHandler(){
		return handler;
	}
	public void setHandler(Handler handler){
		this.handler=handler;
	}
	@Override
	public void onBackPressed() {
		SDK.onBackPressed();
	}
	@Override
	protected void onStart() {
		super.onStart();
		SDK.onStart(this);
	};

	@Override
	protected void onStop() {
		super.onStop();
		SDK.onStop(this);
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDK.onDestroy(this);
	};
	@Override
	public void onSignInFailed() {
		// The sign-in result is kept in MyMn.boolok.
		MyMn.boolok=false;
	}

	@Override
	public void onSignInSucceeded() {
		MyMn.boolok=true;
	}

	/**
	 * MyCanvas.draw calls this every frame. Starting from 0, the first check happens on call 5.
	 * Because the counter then resets to 1, later checks come every fourth call (2, 3, 4, 5).
	 */
	public void adjustLandscape(){//横屏屏幕的处理
		hengshu_count++;
		if(hengshu_count%5==0){
			Configuration mConfiguration = this .getResources().getConfiguration();
			// Both the current configuration and the requested orientation are checked, and
			// landscape is requested again if either is off.
			if(mConfiguration.orientation != mConfiguration.ORIENTATION_LANDSCAPE ){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置画面横屏的语句
			}
			if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			hengshu_count=1;
		}
	}
}

/*
 * Hosts one MyGameMain scene at a time as a loon Screen and switches between scenes. The
 * constructor loads sound settings, stars and scores from preferences, starts on the MyMn menu,
 * and launches a thread that plays a water sound every 12 seconds while the game is neither paused
 * nor in the background. A scene switch takes two steps: setDisplay records the target, and the
 * next draw calls it again to build the scene. draw runs logic and paint, then sleeps so that each
 * frame lasts at least M_TIME ms.
 */
package com.torlaria.sharkfever;

import ZalleLia.Tool.ALUtilRecord;
import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;

import ToMy.GG.MyGame;

import android.view.KeyEvent;

import loon.core.LSystem;
import loon.core.graphics.Screen;
import loon.core.graphics.opengl.GLEx;
import loon.core.input.LInputFactory;
import loon.core.input.LTouch;
import loon.core.input.LTransition;
import loon.core.timer.LTimerContext;

import solravel.mm.MyAbout;
import solravel.mm.MyExit;
import solravel.mm.MyInstr;
import solravel.mm.MyMn;
import solravel.mm.MyScene;
import solravel.mm.MySelect;

public class MyCanvas extends Screen {

	private static MyGameMain gm;
	public static MyCanvas mc;
	/** 游戏的各开场面名字 **/
	public static final int MENU = 1;
	/**
	 * These codes are the values of MyData.MENU_INDEX and choose the scene class in setDisplay.
	 */
	public static final int SE = 2;
	public static final int SCENE = 3;
	public static final int ABOUT = 4;
	public static final int GAME = 5;
	public static final int INSTR = 6;
	public static final int EXIT = 7;
	/**
	 * Pending target scene; 0 means no switch is waiting.
	 */
	private int qie_index;

	public MyCanvas() {
		mc = this;
		MyData.this_guanka=ALUtilRecord.getPreferencesInt("thisguanka");
		once_count = ALUtilRecord.getPreferencesInt("once");
		// A zero "once" marks the first launch: music and sound default to on and are saved, and
		// once is set to 1 so later launches read the saved flags.
		if(once_count==0){
			MyData.bool_music=true;
			MyData.bool_sound=true;
			ALUtilRecord.setPreferences(MyData.bool_music, "music");
			ALUtilRecord.setPreferences(MyData.bool_sound, "sound");
			ALUtilRecord.setPreferences("once", 1);
		}
		else{
			MyData.bool_music=ALUtilRecord.getPreferencesBoolean("music");
			MyData.bool_sound=ALUtilRecord.getPreferencesBoolean("sound");
		}
		for(int i=0;i<MyData.stars.length;i++){
			// Keys carry the level index, e.g. "stars0" and "score0".
			MyData.stars[i]=ALUtilRecord.getPreferencesInt("stars"+i);
		}
		for(int i=0;i<MyData.score.length;i++){
			MyData.score[i]=ALUtilRecord.getPreferencesInt("score"+i);
		}
		MyData.allscore=MyALUTIL.getallscore(MyData.score);
		gm = new MyMn();
		MyData.MENU_INDEX = MENU;
		gm.init();

		// The loop never exits, so the thread lives as long as the process; an interrupt only
		// prints a stack trace.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(12000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(MyData.bool_stop==false&&MyData.boolhome==false){
						MyALUTIL.StartSound("sound/liushui.mp3",1f);
					}
				}
			}
		}).start();
	}
	private Long oktime,usetime;
	private int once_count;
	/**
	 * With no switch pending, the call only stores index. Example: setDisplay(GAME) sets qie_index
	 * to 5; the next draw calls it again, which sets MENU_INDEX to 5, builds MyGame with M_TIME
	 * 33, runs init and clears qie_index. The index passed on that second call is ignored.
	 */
	public void setDisplay(int index) {
		if (qie_index != 0) {
			MyData.MENU_INDEX = qie_index;
			if (gm != null) {
				// The old scene gets pointnull before gm is dropped, which leaves it free for
				// collection.
				gm.pointnull();
				gm = null;
				System.gc();
			}
			switch (qie_index) {
			case MyCanvas.MENU:
				MyData.M_TIME = 25;
				gm = new MyMn();
				break;
			case MyCanvas.SE:
				MyData.M_TIME = 25;
				gm = new MySelect();
				break;
			case MyCanvas.SCENE:
				MyData.M_TIME = 25;
				gm = new MyScene();
				break;
			case MyCanvas.ABOUT:
				MyData.M_TIME = 25;
				gm = new MyAbout();
				break;
			case MyCanvas.GAME:
				// The game screen uses 33 ms frames, about 30 fps; every other screen uses 25 ms,
				// 40 fps.
				MyData.M_TIME = 33;
				gm = new MyGame();
				break;
			case MyCanvas.INSTR:
				MyData.M_TIME = 25;
				gm = new MyInstr();
				break;
			case MyCanvas.EXIT:
				MyData.M_TIME = 25;
				gm = new MyExit();
				break;
			}
			gm.init();
			qie_index = 0;
		} else {
			qie_index = index;
		}
	}

	@Override
	public void alter(LTimerContext timer) {
		if (LInputFactory.Key.isKeyPressed(KeyEvent.KEYCODE_BACK)) {
			// closealertDialog may show SDK dialogs, so it is posted to the UI thread instead of
			// running on the render thread.
			LSystem.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyActivity.am.closealertDialog();
				}
			});
		}
	}

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	@Override
	public void draw(GLEx g) {
		try{
		if (qie_index == 0) {
			MyActivity.am.adjustLandscape();
			MyData.starttime = System.currentTimeMillis();
			gm.logic();
			gm.paint(g);
		} else {
			// On a switch frame the new scene is painted without running its logic.
			setDisplay(qie_index);
			gm.paint(g);
		}
		oktime = System.currentTimeMillis();
		usetime = oktime - MyData.starttime;
		// Frame pacing: with M_TIME 33, a frame whose logic and paint took 20 ms sleeps for 13 ms.
		if (usetime < MyData.M_TIME) {
			try {
				Thread.sleep(MyData.M_TIME - usetime);
			} catch (InterruptedException e) {
			}
		}
			}catch (Exception e){}
	}

	@Override
	public void touchDown(LTouch event) {
		try {
			// Exceptions from the scene's input handlers are swallowed, as they are in the
			// touchMove and touchUp handlers below.
			gm.MouseDown((int) event.getX(), (int) event.getY());
		} catch (Exception e) {}
	}

	@Override
	public void touchDrag(LTouch event) {}

	@Override
	public void touchMove(LTouch event) {
		try {
			gm.MouseMove((int) event.getX(), (int) event.getY());
		} catch (Exception e) {}
	}

	@Override
	public void touchUp(LTouch event) {
		try {
			gm.MouseUp((int) event.getX(), (int) event.getY());
		} catch (Exception e) {}
	}
}

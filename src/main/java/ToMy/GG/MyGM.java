/*
 * In-game overlay that handles the level intro, the pause button and the pause, win and game-over
 * panels. logic advances the intro counter and slides the panel down from -100 until it reaches
 * MyData.gamemenu_index; paint draws whatever the current state calls for. MouseDown acts on the
 * buttons only after the panel has arrived. Each panel opening picks an interstitial or a native
 * ad by alternating a shared MyData counter, and that choice sets how far the panel drops and
 * where its buttons sit.
 */
package ToMy.GG;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;
import ZalleLia.Tool.MyImage;

import com.torlaria.lib.SDK;
import com.torlaria.sharkfever.MyActivity;
import com.torlaria.sharkfever.MyCanvas;

import loon.core.LSystem;
import loon.core.graphics.LColor;
import loon.core.graphics.LFont;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyGM {
	
	private int guanka;
	/**
	 * Selects the panel: 0 pause, 1 level won, 2 level failed.
	 */
	public static int game_index;
	/**
	 * Current panel top. It starts at -100, off the screen, and moves toward
	 * MyData.gamemenu_index.
	 */
	public static int index_bgy;

	private LTexture levels;
	private MyImage stop;
	private MyImage start;
	private MyImage menu;
	private MyImage next;
	private MyImage retry;
	private MyImage play;
	private LTexture win;
	private LTexture over;
	private LTexture pause;
	private LTexture[] xing1 = new LTexture[2];
	/**
	 * While true, the level-number intro plays; guanka counts its frames.
	 */
	private boolean booldraw;
	
	public void init() {
		
		levels = new LTexture("assets/game/xgamemenu/levls.png");
		stop = new MyImage("game/xgamemenu/stp.png", 0, 140);
		start = new MyImage("game/xgamemenu/stat.png", 0, 140);
		menu = new MyImage("game/xgamemenu/men.png", 240, 320);
		next = new MyImage("game/xgamemenu/net.png", 430, 320);
		play = new MyImage("game/xgamemenu/ply.png", 430, 320);
		retry = new MyImage("game/xgamemenu/rtry.png", 430, 320);
		win=new LTexture("assets/game/xgamemenu/in.png");
		over=new LTexture("assets/game/xgamemenu/er.png");
		pause=new LTexture("assets/game/xgamemenu/pau.png");
		xing1[0]=new LTexture("assets/game/xgamemenu/x1.png");
		xing1[1]=new LTexture("assets/game/xgamemenu/x2.png");
		
		init(0);
		booldraw = true;
		index_bgy = -100;
	} 

	/**
	 * Index 1 shows an interstitial when winindex is 0, and index 2 shows one when overindex is 1.
	 * Each counter flips between 0 and 1 on every call, so ad types alternate. Index 0 shows no ad
	 * and only resets the panel position.
	 */
	public void init(int index) { 
		if(index==1){
			if(MyData.winindex==0){
				//直接插屏广告
				SDK.showGameAd(MyActivity.am, 0);
				MyData.boolxianshi = true;
				MyData.gamemenu_index = MyData.gamemenu_index2;
			}else {
				//自然广告
				MyData.boolxianshi = false;
				nativeAD();
			}
			MyData.boolshipin = false;
			MyData.winindex += 1;
			if(MyData.winindex==2){
				MyData.winindex = 0;
			}
		}else if(index==2){
			if(MyData.overindex==1){
				//直接插屏广告
				SDK.showGameAd(MyActivity.am, 0);
				MyData.boolxianshi = true;
				MyData.gamemenu_index = MyData.gamemenu_index2;
			}else {
				//自然广告
				MyData.boolxianshi = false;
				nativeAD();
			}
			MyData.overindex += 1;
			if(MyData.overindex==2){
				MyData.overindex = 0;
			}
		}
		index_bgy = -100;
		game_index = index;
	}
	
	/**
	 * Runs on the UI thread, so gamemenu_index changes asynchronously. A loaded native ad gives
	 * the native-ad panel position; otherwise the plain position is used. The ad rectangle is
	 * given in design pixels scaled by pingw_bili.
	 */
	public void nativeAD(){
		LSystem.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (SDK.getNativeLoaded() == true) {
					// 隐藏游动广告
					SDK.hideBanner(MyActivity.am);
					// 加载自然广告
					SDK.nativeAdShow((int) (310 * MyData.pingw_bili),
							(int) (210 * MyData.pingw_bili),
							(int) (245 * MyData.pingw_bili),
							(int) (125 * MyData.pingw_bili));

					MyData.gamemenu_index = MyData.gamemenu_index1;
				}else{
					MyData.gamemenu_index = MyData.gamemenu_index2;
				}

			}
		});
	}
	
	public void pointnull(){
		levels.dispose();
		levels = null;
		stop.pointnull();
		stop = null;
		start.pointnull();
		start = null;
		menu.pointnull();
		menu = null;
		next.pointnull();
		next = null;
		play.pointnull();
		play = null;
		retry.pointnull();
		retry = null;
		win.dispose();
		win = null;
		over.dispose();
		over = null;
		pause.dispose();
		pause = null;
		xing1[0].dispose();
		xing1[0] =null;
		xing1[1].dispose();
		xing1[1] = null;
		
	}

	public void logic( ) {
		if (booldraw) {
			guanka += 1;
			if (guanka > 40) {
				guanka = 0;
				booldraw = false;
			}
		}
		if (MyData.bool_stop) {
			// The panel steps down 25 per tick and is clamped on arrival. Because of the clamp,
			// the block below runs only once per opening, including the interstitial and the
			// button repositioning.
			if (index_bgy != MyData.gamemenu_index) {
				index_bgy += 25;
				if (index_bgy >= MyData.gamemenu_index) {
					index_bgy = MyData.gamemenu_index;
					
					if(MyData.boolxianshi){
						//界面展开完成时显示一次插屏广告
						SDK.showGameAd(MyActivity.am, 1);
						MyData.boolxianshi = false; 
					}
					System.out.println("每次弹出之执行一次");
					// With a native ad the buttons sit lower, at 320, below the ad; otherwise they
					// sit at 170.
					if(MyData.gamemenu_index == MyData.gamemenu_index1){
						menu.setY(320);
						next.setY(320);
						play.setY(320);
						retry.setY(320);
					}else {
						menu.setY(170);
						next.setY(170);
						play.setY(170);
						retry.setY(170);
					} 
				}
			}
		}
	}

	public void paint(GLEx g) {
		if(booldraw){
			g.setFont(LFont.getFont(24)); 
			g.setColor(-1);
			
			//进入游戏动画
			g.setClip(300,200, 200, 480);
			// The number and the label slide left 6 pixels per frame, from x=500 to 260 after 40
			// frames, and the clip hides them outside x 300 to 500.
			MyALUTIL.MydrawShuZi(g,MyGame.zi,MyData.play_guanka+1,500-guanka*6,240);
			g.drawTexture(levels,500-guanka*6+35, 230);
			g.setClip(0, 0, MyData.pingw,MyData.pingh); 
			g.resetColor();
		}
		
		if (MyData.bool_stop) {
			g.setAlphaValue(110);
			g.setColor(LColor.black);
			g.fillRect(0, 0, MyData.pingw, MyData.pingh);
			g.setAlphaValue(255);
			g.resetColor();
			start.paint(g);
			switch(game_index)
			{
			case 0:
				                  
				//暂停
				g.drawTexture(pause,195,index_bgy-30);
				break;
				
			case 1:
				//练习完成，进入下一关
				g.drawTexture(win,265,index_bgy-30); 
				g.drawTexture(xing1[0],310,index_bgy+35);
				g.drawTexture(xing1[0],370,index_bgy+35);
				g.drawTexture(xing1[0],430,index_bgy+35); 
				// The cases fall through on purpose: LIFE 3 fills all three stars, 2 fills the two
				// left-hand ones, and 1 fills the leftmost. Any other value leaves them empty.
				switch(MyData.LIFE)
				{
				case 3:
					g.drawTexture(xing1[1],430,index_bgy+35);
				case 2:
					g.drawTexture(xing1[1],370,index_bgy+35);
				case 1:
					g.drawTexture(xing1[1],310,index_bgy+35);
					break;
					
				}
				
				break;
			case 2:
				//失败重练 
				g.drawTexture(over,285,index_bgy);
				break;
			}
			
			// Buttons appear only once the panel has finished sliding.
			if (index_bgy == MyData.gamemenu_index) {
				menu.paint(g);
				switch(game_index)
				{
				case 0:
					play.paint(g);
					break;
				case 1:
					next.paint(g);
					break;
				case 2:
					retry.paint(g);
					break;
				}
			} 
		} else { 
			stop.paint(g); 
		}
	}

	public void MouseDown(int x, int y) {
		if (MyData.bool_stop) { 
			if (index_bgy == MyData.gamemenu_index) { 
				if (x > menu.getX() && x < menu.getX() + menu.getW()) {
					if (y > menu.getY() && y < menu.getY() + menu.getH()) {
						if (MyData.bgmusic != null) {
							MyData.bgmusic.stop();
							MyData.bgmusic.release();
							MyData.bgmusic = null;
						}
						// 显示游动广告
						SDK.showBanner(MyActivity.am);
						MyCanvas.mc.setDisplay(MyCanvas.MENU);
						SDK.nativeAdHide();
						MyData.allscore = MyALUTIL.getallscore(MyData.score);
		    			MyData.LIFE=3;
		    			MyData.SCORE=0;
			 			MyData.bool_stop=false;
			 			MyALUTIL.StartSound("sound/enter.ogg", 1);
					}
				}
				boolean boolright = false;
				// Only play's bounds are tested. next and retry are set to the same position, so
				// this check also covers whichever of them is shown.
				if ((x > play.getX() && x < play.getX() + play.getW())) {
					if (y > play.getY() && y < play.getY() + play.getH()) {
						boolright = true;
						MyALUTIL.StartSound("sound/enter.ogg", 1);
					}
				}
				
				if(boolright){
					switch(game_index)
					{
					case 1:   //完成
		 				 MyData.LIFE=3;
		 				 MyData.SCORE=0;
		 				 booldraw = true;
		 				 guanka = 0;
						break;
					case 2:
						 //关卡重来
		 				 MyData.LIFE=3;
		 				 MyData.SCORE=0;
		 				 booldraw = true;
		 				 guanka = 0;
						break;

					}
 					 MyData.bool_stop=false;
 					 SDK.nativeAdHide();
 					 SDK.showBanner(MyActivity.am);
 					 if (MyData.shipin_guanka != MyData.play_guanka) {
 						 MyData.shipin_guanka = MyData.play_guanka;
						 MyData.shipinindex = 0;
 					 }
				}
				
				// Both the menu and the resume paths clear bool_stop, so the next opening starts
				// from off the screen.
				if (!MyData.bool_stop) {
					index_bgy = -100;
				}
			}
		} else { 
			if (x > start.getX() && x < start.getX() + start.getW()) {
				if (y > start.getY() && y < start.getY() + start.getH()) {
					MyData.bool_stop = true;
					// Chooses the ad and the panel target before the slide begins.
					datalogic();
					game_index = 0;
					MyALUTIL.StartSound("sound/enter.ogg", 1);
				}
			}
		}
	}
	 
	public void MouseUp(int x, int y) { 
	}
	
	//交替显示插屏广告和自然广告
	public void datalogic(){
		if (MyData.index == 0) {
			SDK.showGameAd(MyActivity.am,0);
			MyData.boolxianshi = true;
			MyData.gamemenu_index = MyData.gamemenu_index2;
		} else {
			MyData.boolxianshi = false;
			nativeAD();
		}
		MyData.index += 1;
		if (MyData.index == 2) {
			MyData.index = 0;
		}
	}
}

/*
 * Shows an offer panel that slides down from above the screen to y = 120 and then shows a
 * free-video button and a close button. logic() moves the panel 30 px per tick and paint() centres
 * it horizontally. MouseDown hit-tests the two MyImage bounds: the video button starts a video
 * through SDK and sets boolshipin, and the close button sets booltuichu. The caller reads these
 * flags to react.
 */
package ToMy.GG;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;
import ZalleLia.Tool.MyImage;

import com.torlaria.lib.SDK;
import com.torlaria.sharkfever.MyActivity;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyShiPin {
	private LTexture bg;
	private int bg_width;
	private int bg_index;
	private MyImage lookshipin;
	private MyImage tuichu;
	private boolean boolshipin;
	private boolean booltuichu;
	
	public boolean isBoolshipin() {
		return boolshipin;
	}

	public void setBoolshipin(boolean boolshipin) {
		this.boolshipin = boolshipin;
	}

	public boolean isBooltuichu() {
		return booltuichu;
	}

	public void setBooltuichu(boolean booltuichu) {
		this.booltuichu = booltuichu;
	}

	public MyShiPin(){
		bg=new LTexture("assets/game/shipin/kuang.png");
		lookshipin=new MyImage("game/shipin/free.png", 325, 270);
		tuichu=new MyImage("game/shipin/x.png", 570, 120);
		// 背景从屏幕上方滑入
		bg_index=-bg.getHeight();
		bg_width=bg.getWidth();
	}
	public void pointnull(){
		bg.dispose();
		bg=null;
		lookshipin.pointnull();
		lookshipin=null;
		tuichu.pointnull();
		tuichu=null;
	}
	public void logic(){
		bg_index+=30;
		// Clamping to exactly 120 is what makes the equality checks in paint and MouseDown true
		// once the slide ends.
		if(bg_index>120){
			bg_index=120;
		}
	}
	public void paint(GLEx g){
		// Shift binds looser than minus, so this is (pingw - bg_width) >> 1, the centring offset:
		// an 800-px screen and a 400-px panel give x = 200.
		g.drawTexture(bg, MyData.pingw-bg_width>>1, bg_index);
		if(bg_index==120){
			lookshipin.paint(g);
			tuichu.paint(g);
		}
	}
	public void MouseUp(int x,int y){
		
	}
	public void MouseDown(int x,int y){
		// Like their drawing, the buttons act only once the frame has settled at 120.
		if(bg_index!=120){
			return;
		}
		// The bounds are exclusive, so a touch exactly on a button's edge does not count.
		if(x>lookshipin.getX()&&x<lookshipin.getX()+lookshipin.getW()&&y>lookshipin.getY()&&y<lookshipin.getY()+lookshipin.getH()){
			SDK.playVideo(MyActivity.am);
			boolshipin=true;
			System.out.println("点击视频");
			
			MyALUTIL.StartSound("sound/enter.ogg", 1.0f);
		}else if(x>tuichu.getX()&&x<tuichu.getX()+tuichu.getW()&&y>tuichu.getY()&&y<tuichu.getY()+tuichu.getH()){
			booltuichu=true;
			System.out.println("点击退出");
			MyALUTIL.StartSound("sound/enter.ogg", 1.0f);
		}
	}
}

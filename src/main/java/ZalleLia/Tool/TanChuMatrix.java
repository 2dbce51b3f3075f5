/*
 * Scale animation for a pop-up about the screen centre. Call init, then paint1 once per frame to
 * grow, overshoot and settle the scale, and call setBoolclose to shrink it away. isBooltanchuok
 * and isBoolcloseok report when each phase ends.
 */
package ZalleLia.Tool;

import loon.core.geom.Matrix;
import loon.core.graphics.opengl.GLEx;

public class TanChuMatrix {
   private Matrix m;
   private Matrix m1;
   private float bei_speed ;
   private float bei;
   private final float speed=0.15f;
   private boolean boolclose;
   private boolean boolcloseok;
   private int close_yanchi;
private boolean booltanchuok;

public boolean isBooltanchuok() {
	return booltanchuok;
}
public void setBooltanchuok(boolean booltanchuok) {
	this.booltanchuok = booltanchuok;
}
public float getBei() {
	return bei;
}
public void setBei(float bei) {
	this.bei = bei;
}
public TanChuMatrix(){
	m=new Matrix();
	m1=new Matrix();
	bei_speed =speed;
}
public boolean isBoolclose() {
	return boolclose;
}
public void setBoolclose(boolean boolclose) {
	// The speed becomes -0.3 whatever the argument.
	bei_speed =-0.3f;
	booltanchuok=false;
	this.boolclose = boolclose;
}
public boolean isBoolcloseok() {
	return boolcloseok;
}
public void setBoolcloseok(boolean boolcloseok) {
	this.boolcloseok = boolcloseok;
}
public void init(){
	bei_speed =speed;
	bei=0;
	boolclose=false;
	boolcloseok=false;
    close_yanchi=0;
    booltanchuok=false;
}
 public void paint1(GLEx g){
 	// From 0 at speed 0.15, bei passes 1.12 on the eighth frame and is clamped. It then falls at
 	// 0.075 until it dips below 0.93 on the eleventh frame, where it snaps to 1 and stops.
 	bei+=bei_speed;
 	if(!boolclose){
 		if(bei_speed>0){
 			if(bei>1.12f){
 				bei=1.12f;
 				bei_speed=-bei_speed/2;
 			}
 		}else if(bei_speed<0){
 			if(bei<0.93f){
 				bei=1f;
 				bei_speed=0;
 				booltanchuok=true;
 			}
 		}
 	}else{
 		if(bei<-1){
 			bei=-1;
 			close_yanchi++;
 			// Once bei is clamped at -1, each frame counts, so boolcloseok turns true on the
 			// eighth.
 			if(close_yanchi>7){
 			boolcloseok=true;
 			}
 		}
 	}
 	// This offset keeps (400,240), the middle of the 800 by 480 screen, fixed under a scale of
 	// bei.
 	m1.translation( 400*(1-bei), 240*(1-bei));
  m.scale(bei, bei);
  m.add(m1);
  g.setMatrixMode(m);
 }
 public void paint2(GLEx g){
	  m.scale(1f, 1f);
	  g.setMatrixMode(m);
	 }
}

/*
 * Controls the player's fish sprite: it loads swim, eat and stunned frames, moves toward a touched
 * point, and draws the current frame. The constructor builds the textures and the scaled size from
 * bili. Each frame the caller runs logic() and then paint(): logic advances the animation
 * counters, raises alp toward 255 and, once alp passes 150, steps the fish through changexy().
 * setheroxy() sets the target, setBoolyun() starts a stun that pauses all of this, and init()
 * resets the fish for a new life. pointnull() releases every texture, so the object is unusable
 * afterwards.
 */
package ToMy.GG;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;

import loon.core.graphics.LColor;
import loon.core.graphics.LImage;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyHero {
	// 状态 0=移动，1=吃
	private int fish_states;
	/**
	 * Each frame is loaded as a colour JPG plus an alpha PNG, and MyALUTIL.MycreatergbImage merges
	 * each pair into the matching texture.
	 */
	private LImage[] imgfishlrgb = new LImage[14];
	private LImage[] imgfishlalp = new LImage[14];
	private LImage[] imgfishleatrgb = new LImage[3];
	private LImage[] imgfishleatalp = new LImage[3];
	private LTexture[] imgfishl = new LTexture[14];
	private LTexture[] imgfishleat = new LTexture[3];
	// 晕
	private LTexture[] imgfishlyun = new LTexture[3];

	private int fishx;
	private int fishy;
	private int fishendx;
	private int fishendy;
	/**
	 * Counts ticks rather than frames: paint shows frame fish_index >> 1, so each frame stays up
	 * for two ticks and the counter runs from 0 to 2 * frames - 1.
	 */
	private int fish_index;
	/**
	 * Is 150 after construction and 60 after init(), then rises by 2 per tick to 255. While it is
	 * below 255 the sprite is drawn tinted, and movement waits until it is above 150.
	 */
	private int alp;

	private boolean boolwudi;
	// 是否进入
	private boolean enter;
	// 是否向左
	private boolean boolleft;

	private double bili;
	private int w;
	private int h;
	private int fishw;
	private int fishh;

	/**
	 * h_yun is the unscaled height of the stun frames; fishh_yun is that height scaled, because
	 * the stun art has its own height but shares fishw.
	 */
	private int h_yun;
	private int fishh_yun;
	private boolean boolyun;
	private int yun_index;

	/**
	 * Ticks since the stun began; the stun ends once this passes 50, which is after 51 ticks.
	 */
	private int yun_time;
	private int heroID;
	// 速度
	private int fish_speed;

	public int getHeroID() {
		return heroID;
	}

	public int getFishw() {
		return fishw;
	}

	public void setFishw(int fishw) {
		this.fishw = fishw;
	}

	public int getFishh() {
		return fishh;
	}

	public void setFishh(int fishh) {
		this.fishh = fishh;
	}

	public boolean isEnter() {
		return enter;
	}

	public void setEnter(boolean enter) {
		this.enter = enter;
	}

	public int getFishx() {
		return fishx;
	}

	public void setFishx(int fishx) {
		this.fishx = fishx;
	}

	public int getFishy() {
		return fishy;
	}

	public void setFishy(int fishy) {
		this.fishy = fishy;
	}

	public boolean isBoolyun() {
		return boolyun;
	}

	/**
	 * Plays the hit sound even when false is passed. It also cancels any move by pinning the
	 * target to the current position. yun_index is not reset, so the stun animation continues from
	 * whatever frame it last showed.
	 */
	public void setBoolyun(boolean boolyun) {
		// 播放音效
		MyALUTIL.StartSound("sound/hitme.ogg", 1.0f);
		// 停留在一个位置
		fishendx = fishx;
		fishendy = fishy;
		enter = false;
		this.boolyun = boolyun;
		yun_time = 0;
	}

	public boolean isBoolwudi() {
		return boolwudi;
	}

	public void setBoolwudi(boolean boolwudi) {
		this.boolwudi = boolwudi;
	}

	// bili放大或缩小比例
	public MyHero(double bili) {
		// One loop bound, the 14 of imgfishl, drives all three swim arrays, so those arrays must
		// stay the same length.
		for (int i = 0; i < imgfishl.length; i++) {
			imgfishlrgb[i] = new LImage("/assets/game/myhr/swim_cycle."
					+ (i + 1) + ".jpg");
			imgfishlalp[i] = new LImage("/assets/game/myhr/swim_cycle."
					+ (i + 1) + ".png");
			imgfishl[i] = MyALUTIL.MycreatergbImage(imgfishlalp[i],
					imgfishlrgb[i]);
		}
		for (int i = 0; i < imgfishleat.length; i++) {
			imgfishleatrgb[i] = new LImage("/assets/game/myhr/eat_cycle."
					+ (i + 1) + ".jpg");
			imgfishleatalp[i] = new LImage("/assets/game/myhr/eat_cycle."
					+ (i + 1) + ".png");
			imgfishleat[i] = MyALUTIL.MycreatergbImage(imgfishleatalp[i],
					imgfishleatrgb[i]);
		}
		for (int i = 0; i < imgfishlyun.length; i++) {
			imgfishlyun[i] = new LTexture("assets/game/myhr/l" + (i + 1)
					+ ".png");
		}
		fishx = 400;
		fishy = 240;
		alp = 150;
		// 无敌
		boolwudi = false;

		this.bili = bili;
		w = imgfishl[0].getWidth();
		h = imgfishl[0].getHeight();
		// Worked example: a 200-px-wide frame with bili 0.5 gives fishw = 100. The cast truncates,
		// so the result is never rounded up.
		fishw = (int) (imgfishl[0].getWidth() * bili);
		fishh = (int) (imgfishl[0].getHeight() * bili);
		h_yun = imgfishlyun[0].getHeight();
		fishh_yun = (int) (imgfishlyun[0].getHeight() * bili);
		// 初始化英雄ID
		heroID = 1;
		// 速度随关卡增加
		fish_speed = (MyData.play_guanka / 4) + 8;
	}

	public int getFish_states() {
		return fish_states;
	}

	/**
	 * Resets fish_index so a new state starts on its first frame. State 1 (eat) falls back to 0 by
	 * itself in logic() after its six ticks.
	 */
	public void setFish_states(int fish_states) {
		fish_index = 0;
		this.fish_states = fish_states;
	}

	public int getFish_speed() {
		return fish_speed;
	}

	public void setFish_speed(int fish_speed) {
		this.fish_speed = fish_speed;
	}

	public double getBili() {
		return bili;
	}

	public void setBili(double bili) {
		this.bili = bili;
	}

	public boolean isBoolleft() {
		return boolleft;
	}

	public void setBoolleft(boolean boolleft) {
		this.boolleft = boolleft;
	}

	/**
	 * Frees the textures and the source images and nulls every array. Any later call to paint,
	 * logic, changexy or setHeroID would then throw.
	 */
	public void pointnull() {
		for (int i = 0; i < imgfishl.length; i++) {
			imgfishl[i].dispose();
			imgfishl[i] = null;

			imgfishlrgb[i].dispose();
			imgfishlrgb[i] = null;

			imgfishlalp[i].dispose();
			imgfishlalp[i] = null;
		}
		imgfishlalp=null;
		imgfishlrgb=null;
		imgfishl=null;
		for (int i = 0; i < imgfishleat.length; i++) {
			imgfishleat[i].dispose();
			imgfishleat[i] = null;

			imgfishleatrgb[i].dispose();
			imgfishleatrgb[i] = null;

			imgfishleatalp[i].dispose();
			imgfishleatalp[i] = null;
		}
		imgfishleat=null;
		imgfishleatrgb=null;
		imgfishleatalp=null;
		for (int i = 0; i < imgfishlyun.length; i++) {
			imgfishlyun[i].dispose();
			imgfishlyun[i] = null;
		}
		imgfishlyun=null;
	}

	public void logic() {
		if (boolyun) {
			yun_index++;
			// There are three stun frames, so the counter wraps after 6 ticks (0..5 → frames
			// 0..2).
			if (yun_index > imgfishlyun.length * 2 - 1) {
				yun_index = 0;
			}
			yun_time++;
			if (yun_time > 50) {
				yun_time = 0;
				boolyun = false;
				// 停留在一个位置
				fishendx = fishx;
				fishendy = fishy;
				enter = false;
			}
		} else {
			fish_index++;
			// 无敌
			if (alp != 255) {
				alp += 2;
				if (alp >= 255) {
					alp = 255;
					boolwudi = false;
				}
			}
			// 进入
			if (enter && alp > 150) {
				changexy();
			}
			if (fish_states == 0) {
				if (fish_index > imgfishl.length * 2 - 1) {
					fish_index = 0;
				}
			} else {
				// The eat animation plays only once: after 6 ticks the counter wraps and the state
				// returns to swimming.
				if (fish_index > imgfishleat.length * 2 - 1) {
					fish_index = 0;
					fish_states = 0;
				}
			}
		}

	}

	// 初始化
	public void init() {
		fishx = 400;
		fishy = 240;
		// 初始化
		alp = 60;
		boolwudi = true;
		boolyun = false;
		enter = false;
		// Starts the swim cycle at frame 4 (8 >> 1) rather than frame 0.
		fish_index = 8;
		fish_states = 0;
		yun_index = 0;
		// 初始化速度
		fish_speed = (MyData.play_guanka / 4) + 8;
	}

	/**
	 * fishy is the sprite's bottom edge. Facing left, fishx is the horizontal centre; facing
	 * right, the texture is mirrored and its left edge is fishx + 10. The lightGray tint appears
	 * only while alp is below 255.
	 */
	public void paint(GLEx g) {
		if (alp != 255) {
			if (boolleft) {
				if (boolyun) {
					g.drawTexture(imgfishlyun[yun_index >> 1], fishx
							- (fishw >> 1), fishy - fishh_yun, fishw,
							fishh_yun, LColor.lightGray);
				} else {
					if (fish_states == 0) {
						g.drawTexture(imgfishl[fish_index >> 1], fishx
								- (fishw >> 1), fishy - fishh, fishw, fishh,
								LColor.lightGray);
					} else {
						g.drawTexture(imgfishleat[fish_index >> 1], fishx
								- (fishw >> 1), fishy - fishh, fishw, fishh,
								LColor.lightGray);
					}
				}
			} else {
				if (boolyun) {
					g.drawTexture(imgfishlyun[yun_index >> 1], fishx + 10,
							fishy - fishh_yun, fishw, fishh_yun,
							LColor.lightGray, GLEx.Direction.TRANS_MIRROR);
				} else {
					if (fish_states == 0) {
						g.drawTexture(imgfishl[fish_index >> 1], fishx + 10,
								fishy - fishh, fishw, fishh, LColor.lightGray,
								GLEx.Direction.TRANS_MIRROR);
					} else {
						g.drawTexture(imgfishleat[fish_index >> 1], fishx + 10,
								fishy - fishh, fishw, fishh, LColor.lightGray,
								GLEx.Direction.TRANS_MIRROR);
					}
				}
			}
		} else {
			if (boolleft) {
				if (boolyun) {
					g.drawTexture(imgfishlyun[yun_index >> 1], fishx
							- (fishw >> 1), fishy - fishh_yun, fishw,
							fishh_yun);
				} else {
					if (fish_states == 0) {
						g.drawTexture(imgfishl[fish_index >> 1], fishx
								- (fishw >> 1), fishy - fishh, fishw, fishh);
					} else {
						g.drawTexture(imgfishleat[fish_index >> 1], fishx
								- (fishw >> 1), fishy - fishh, fishw, fishh);
					}
				}
			} else {
				if (boolyun) {
					g.drawTexture(imgfishlyun[yun_index >> 1], fishx + 10,
							fishy - fishh_yun, fishw, fishh_yun,
							GLEx.Direction.TRANS_MIRROR);
				} else {
					if (fish_states == 0) {
						g.drawTexture(imgfishl[fish_index >> 1], fishx + 10,
								fishy - fishh, fishw, fishh,
								GLEx.Direction.TRANS_MIRROR);
					} else {
						g.drawTexture(imgfishleat[fish_index >> 1], fishx + 10,
								fishy - fishh, fishw, fishh,
								GLEx.Direction.TRANS_MIRROR);
					}
				}
			}
		}

	}

	public int getAlp() {
		return alp;
	}

	public void setAlp(int alp) {
		this.alp = alp;
	}

	// 设置鱼的x,y坐标
	public void setheroxy(int x, int y) {
		// A dead zone of 5 px on each axis: nearer targets are ignored, so small finger jitter
		// doesn't restart movement.
		if (y > fishy + 5 || y < fishy - 5 || x > fishx + 5 || x < fishx - 5) {
			enter = true;
			fishendx = x;
			fishendy = y;
		}
	}

	// 改变鱼的x,y坐标
	public void changexy() {
		// 是否向左
		if (fishx < fishendx - 2) {
			boolleft = false;
		} else if (fishx > fishendx + 2) {
			boolleft = true;
		}

		// The step size is (fish_speed + MyData.fishheroup) scaled by MyData.speedx/speedy. The
		// target does not set this step; it only decides when movement stops.
		fishx -= (fish_speed + MyData.fishheroup) * MyData.speedx;
		fishy += (fish_speed + MyData.fishheroup) * MyData.speedy;
		// The clamps keep the sprite inside the screen horizontally (centre between fishw/2 and
		// pingw - fishw/2), keep its top at or below y = 0 (fishy ≥ fishh) and keep fishy at most
		// pingh.
		if (fishx > MyData.pingw - (fishw >> 1)) {
			fishx = MyData.pingw - (fishw >> 1);
		}
		if (fishx < fishw / 2) {
			fishx = fishw / 2;
		}
		if (fishy < fishh) {
			fishy = fishh;
		}
		// Arrival is judged on x alone, within 10 px; y may still be off when movement stops.
		if (fishx <= fishendx + 10 && fishx >= fishendx - 10) {
			fishendx = fishx;
			fishendy = fishy;
			enter = false;
		}
		if (fishy > MyData.pingh) {
			fishy = MyData.pingh;
		}
	}

	public void setHeroID(int heroID) {
		// 变大
		this.heroID = heroID;
		// Growth is added to bili rather than multiplied: with bili 0.5 and a 200-px frame, ID 2
		// gives 120 px and ID 3 gives 160 px. Any other ID stores the value but leaves the size
		// unchanged.
		switch (heroID) {
		case 1:
			fishw = (int) (imgfishl[0].getWidth() * bili);
			fishh = (int) (imgfishl[0].getHeight() * bili);
			fishh_yun = (int) (imgfishlyun[0].getHeight() * bili);
			break;
		case 2:
			fishw = (int) (imgfishl[0].getWidth() * (bili + 0.1));
			fishh = (int) (imgfishl[0].getHeight() * (bili + 0.1));
			fishh_yun = (int) (imgfishlyun[0].getHeight() * (bili + 0.1));
			break;
		case 3:
			fishw = (int) (imgfishl[0].getWidth() * (bili + 0.3));
			fishh = (int) (imgfishl[0].getHeight() * (bili + 0.3));
			fishh_yun = (int) (imgfishlyun[0].getHeight() * (bili + 0.3));
			break;
		}

	}

}

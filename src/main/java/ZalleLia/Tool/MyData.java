/*
 * Game-wide state kept in public static fields with no methods, read and written directly by other
 * classes; MyALUTIL takes the screen size, the sound switch and the sound pool from here.
 */
package ZalleLia.Tool;

public class MyData {
	public static int M_TIME = 25;
	public static int BG_INDEX;// 背景编号
	public static final int pingw = 800;// 分辨率
	/**
	 * After drawing digits, MyALUTIL resets the graphics clip to pingw by pingh.
	 */
	public static final int pingh = 480;// 分辨率
	public static int MENU_INDEX;// 菜单页面编号

	public static int this_guanka = 0;// 0是第一关
	public static int play_guanka = 0;// 0是第一关

	/**
	 * Each array has 20 slots, and MyALUTIL.getallscore can total score.
	 */
	public static int[] stars = new int[20];
	public static int[] score = new int[20];
	public static final String gamestore_str="game";//SharedPreferences存储名
	public static int shipin_guanka=0;
	public static boolean bool_music;
	/**
	 * When this is false, MyALUTIL.StartSound plays nothing.
	 */
	public static boolean bool_sound;
	 public static KTSound bgmusic = null;
	 public static final int gamemenu_index1=40;
	 public static final int  gamemenu_index2=90;
	 public static int gamemenu_index=gamemenu_index2;
	 public static int LIFE=3;
	 public static int SCORE=0;
	 public static int BIANLIANG=0;
	 public static float pingw_bili;
	 public static double speedx;
	 public static double speedy;
	 public static int w;
	 public static int h;
	public static AndroidSoundPool SoundPool;
	public static int allscore=0;
	public static int guanggao_index;
	public static boolean boolhome;
	public static int overindex;
	public static int index;
	public static int winindex;
	public static Long starttime;
	public static boolean boolrate;
	public static int shipinindex;
	public static boolean bool_stop;
	 public static boolean boolxianshi;
	 public static boolean boolshipin;
	 public static int fishheroup;
}

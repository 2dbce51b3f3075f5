/*
 * Runs one level of a fish-eating game as a MyGameMain subclass. Until boolinit is set, logic()
 * feeds loading_index into initimg, which loads fish frames and icons over 60 calls while paint()
 * draws a loading screen. After that, logic() spawns fish into vnpc on the shua frame counter,
 * moves bubbles, power-ups and the hero, and npchitlogic settles eating and being hit. Fish points
 * in eat_fish_count grow the hero through IDs 1 to 3, then either start the nice-fish phase
 * (top_win) or end the level through winlogic, while losing the last life leads to overlogic or a
 * video prompt. Score, lives, levels, settings and hero speed are static MyData fields shared with
 * other classes, and the touch handlers steer the hero and toggle music and sound.
 */
package ToMy.GG;

import ZalleLia.Npc.MN;
import ZalleLia.Npc.MyNF;
import ZalleLia.Npc.Npc1;
import ZalleLia.Npc.Npc2;
import ZalleLia.Npc.Npc3;
import ZalleLia.Npc.Npc4;
import ZalleLia.Npc.Npc5;
import ZalleLia.Npc.Npc6;
import ZalleLia.Npc.Npc7;
import ZalleLia.Npc.Npc8;
import ZalleLia.Tool.ALUtilRecord;
import ZalleLia.Tool.KTSound;
import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;
import ZalleLia.Tool.MyImage;
import ZalleLia.Tool.MyJiD;
import ZalleLia.Tool.MyQiPao;
import ZalleLia.Tool.ToastUtil;

import android.content.Context;

import com.torlaria.lib.RewardListener;
import com.torlaria.lib.SDK;
import com.torlaria.sharkfever.MyActivity;
import com.torlaria.sharkfever.MyGameMain;

import java.util.Vector;

import loon.core.LSystem;
import loon.core.graphics.LFont;
import loon.core.graphics.LImage;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

/**
 * Textures created in init or initimg are owned here and released in pointnull, so a texture added
 * to one of those methods has to be added to the other as well.
 */
public class MyGame extends MyGameMain {

    /**
     * Public and static, unlike the other textures, so it can be read without this instance;
     * pointnull disposes it and sets it to null, so such readers see null after release. Here it
     * is passed to the digit-drawing helpers for the score and the popup amounts.
     */
    public static LTexture zi;
    /**
     * Created in init or in initimg step 0 and disposed in pointnull; paint uses them only once
     * boolinit is true, which happens after every loading step has run.
     */
    private LTexture zi1, bg, menu, qipao, loading, dian, doublescore, speedup,
            star, yaoshishan, levelup, jindu, kuang, shu, xiangr, gamebg, jia,
            doublepoints_label, speedup_label;
    /**
     * Built and initialised in loading step 0; it gets MouseDown when neither overlay is open and
     * MouseUp when no rating is open, runs its logic every loaded frame, and winlogic and
     * overlogic reopen it with init(1) and init(2).
     */
    private MyGM gamemenu;
    /**
     * xiang_index drives paint_xiang: 0 hides it, 1 to 15 draws the level-up banner, 20 to 60 the
     * hint bubble. loading_index counts initimg calls. daoju_index keeps the collected power-up
     * type for its label, and score_index holds the popup kind in its ones digit and the popup age
     * in its tens.
     */
    private int xiang_index, loading_index, daoju_index, score_index;   //升级提示,界面加载,道具提示,得分提示 index
    /**
     * Frames 0 to 8 are loaded in step 0 and frame 9 in step 6; pointnull disposes all ten.
     */
    private LTexture[] fishl1 = new LTexture[10];   //1号泡泡鱼
    private LTexture[] fishr2 = new LTexture[4];    //2号可爱鱼
    /**
     * Each LImage pair is a colour frame (jpg) and an alpha frame (png) that
     * MyALUTIL.MycreatergbImage combines into the LTexture of the same index; both halves are kept
     * until pointnull disposes them.
     */
    private LImage[] fishl3rgb = new LImage[14];   //3号吃肉鱼未来
    private LImage[] fishleat3rgb = new LImage[3];   //3号吃肉鱼未来
    private LImage[] fishl3alp = new LImage[14];   //3号吃肉鱼未来
    private LImage[] fishleat3alp = new LImage[3];   //3号吃肉鱼未来
    /**
     * Swim frames and eat frames of fish 3, passed as the swim and eat slots of each Npc3; paint
     * and paint_xiang also draw frame 4 as an icon.
     */
    private LTexture[] fishl3 = new LTexture[14];
    private LTexture[] fishleat3 = new LTexture[3];
    private LTexture[] fishl4 = new LTexture[4];    //4号可爱鱼
    private LImage[] fishl5rgb = new LImage[14];   //5号水滴鱼未来
    private LImage[] fishleat5rgb = new LImage[3];   //5号水滴鱼未来
    private LImage[] fishl5alp = new LImage[14];   //5号水滴鱼未来
    private LImage[] fishleat5alp = new LImage[3];   //5号水滴鱼未来
    private LTexture[] fishl5 = new LTexture[14];
    private LTexture[] fishleat5 = new LTexture[3];
    private LImage[] fishl6rgb = new LImage[14];   //6号水螅鱼未来
    private LImage[] fishleat6rgb = new LImage[3];   //6号水螅鱼未来
    private LImage[] fishl6alp = new LImage[14];   //6号水螅鱼未来
    private LImage[] fishleat6alp = new LImage[3];   //6号水螅鱼未来
    private LTexture[] fishl6 = new LTexture[14];
    private LTexture[] fishleat6 = new LTexture[3];
    /**
     * All 15 frames are passed in all four slots of each Npc7.
     */
    private LTexture[] fish7 = new LTexture[15];    //怪物7号
    private LImage[] fish7rgb = new LImage[15];    //怪物7号
    private LImage[] fish7alp = new LImage[15];    //怪物7号
    private LTexture[] fishl8 = new LTexture[4];    //怪物8号
    private LTexture[] fishleat8 = new LTexture[3];
    /**
     * The 20 frames are given once to nicefish with scale 1.4 in step 32.
     */
    private LImage[] fishl9rgb = new LImage[20];  // 9号 nice鱼
    private LImage[] fishl9alp = new LImage[20];  // 9号 nice鱼
    private LTexture[] fishl9 = new LTexture[20];  // 9号 nice鱼

    /**
     * Index 0 is drawn when the setting is on and index 1 when off; MouseDown hit-tests only index
     * 0's bounds, so both images of a pair need the same position (0,0 for music, 0,70 for sound).
     */
    private MyImage[] music = new MyImage[2];  //音乐
    private MyImage[] sound = new MyImage[2];  //音效
    /**
     * While non-null, the play update is replaced by its logic, it is painted on top, and it takes
     * taps before the rating and the menu.
     */
    private MyShiPin mshipin;           //视频

    /**
     * boolinit turns true once loading_index reaches 60 and selects between loading and play in
     * logic, paint and the touch handlers. boolstar is set by the star power-up so paint_score
     * shows the +100, and is cleared after 151 frames without a power-up.
     */
    private boolean boolinit, boolstar;           //是否初始化加载完毕,是否开启了星效
    /**
     * shua runs 0 to 1000 and is set back to 0 on a power-up pickup; spawning, power-ups and
     * nice-fish contact fire on frames where shua is a multiple of their period.
     */
    private int nice_score, shua;                 //每一次生成npcNice时，加分的数值，刷新速度
    /**
     * At most one power-up exists at a time; a new spawn replaces the current one.
     */
    private MyDaJ daoju;                //道具
    /**
     * daoju_time counts frames with no power-up present; bei is 1 or 2 and multiplies fish scores,
     * fish points and nice-fish scores.
     */
    private int daoju_time, bei;        //出现时间间隔，加倍
    private MyHero myfishhero;          //玩家鱼
    /**
     * Set when a tap resumes a stopped game, so that tap and the drags that follow don't steer the
     * hero; MouseUp clears it.
     */
    private boolean boolyi;             //是否点中我方鱼
    /**
     * Overlap result of the current rectangle test; npchitlogic and nicefishhitlogic clear it
     * after each test.
     */
    private boolean boolpeng;           //是否碰撞到
    private int move_jiaodu, move_endx, move_endy;    //移动角度
    private MyNF nicefish;              //nice鱼
    /**
     * True during the nice-fish phase, when no fish are spawned, eating adds no fish points and
     * larger fish cost no life.
     */
    private boolean top_win;            //是否通关胜利
    private Vector<MyQiPao> vqipao;     //气泡集合
    private Vector<MN> vnpc;            //鱼的集合
    /**
     * While non-null the play update stops, taps and releases not taken by the video overlay go to
     * it instead of the menu, and paint releases it once it reports closed.
     */
    private MyRate myrate;              //评价
    /**
     * eat_fish_count gathers fish points toward shuliang, the number needed per growth stage:
     * shuliang = play_guanka * 2 + 26, so 26 on level 0 and 64 on level 19.
     */
    private int eat_fish_count, shuliang;


    /**
     * Sets up only what the loading screen and the counters need; everything else is created by
     * the initimg steps that logic runs afterwards.
     */
    @Override
    public void init() {
        // nicefishhitlogic adds 20 before each nice-fish award, so this base decides the first
        // amount; overlogic and the phase end reset it to 10.
        nice_score = 10;
        vqipao = new Vector<MyQiPao>();
        vnpc = new Vector<MN>();
        // These six are created before any loading step: the loading screen uses loading, dian and
        // gamebg, and jia and the two labels are drawn later by paint_score.
        loading = new LTexture("assets/game/ld.png");
        dian = new LTexture("assets/game/dn.png");
        gamebg = new LTexture("assets/game/b1.jpg");
        jia = new LTexture("assets/game/xdj/jia.png");
        doublepoints_label = new LTexture("assets/game/xdj/Dblepoints.png");
        speedup_label = new LTexture("assets/game/xdj/Spd.png");
        // Starting at 20 makes paint_xiang show the hint bubble as the level begins, for 41 frames
        // until the counter passes 60.
        xiang_index = 20;
        bei = 1;
        // Example: play_guanka 3 gives 3 * 2 + 26 = 32 fish points per growth stage; winlogic
        // recomputes it after advancing the level.
        shuliang = MyData.play_guanka * 2 + 26;
        // shipinindex counts game overs on one level, so it is cleared only when a different level
        // starts; retrying the same level keeps the count, which npchitlogic uses to decide when a
        // video is offered.
        if (MyData.shipin_guanka != MyData.play_guanka) {
            MyData.shipin_guanka = MyData.play_guanka;
            MyData.shipinindex = 0;
        }
    }

    /**
     * Called once per loading frame with the current loading_index; every case, including default,
     * adds one to loading_index, so the seven listed indices (0, 6, 12, 18, 20, 26, 32) do the
     * loading and the other 53 calls only advance the counter until logic sees 60. Spreading the
     * work this way lets paint's loading dots advance between steps.
     */
    public void initimg(int loadingindex) {
        switch (loadingindex) {
            case 0:
                // Step 0 loads the play-screen textures, fish 1 frames and power-up icons, and
                // builds the menu.
                menu = new LTexture("assets/game/mn.png");
                zi = new LTexture("assets/game/xz.png");
                zi1 = new LTexture("assets/game/xz1.png");
                // BG_INDEX is zero-based while the file number starts at 1, e.g. BG_INDEX 2 loads
                // b3.jpg.
                bg = new LTexture("assets/game/b" + (MyData.BG_INDEX + 1)
                        + ".jpg");
                qipao = new LTexture("assets/menu/qp.png");
                xiangr = new LTexture("assets/game/xhei.png");
                levelup = new LTexture("assets/game/lup.png");
                // Files fish00_01 to fish00_09 fill indices 0 to 8; index 9 comes from fish00_10
                // in step 6.
                for (int i = 0; i < 9; i++) {
                    fishl1[i] = new LTexture("assets/menu/fh/fish00_0"
                            + (i + 1) + ".png");
                }
                doublescore = new LTexture("assets/game/xdj/double.png");
                speedup = new LTexture("assets/game/xdj/speedup.png");
                star = new LTexture("assets/game/xdj/star.png");
                yaoshishan = new LTexture("assets/game/xdj/yss.png");
                jindu = new LTexture("assets/game/jindu.png");
                kuang = new LTexture("assets/game/kuang.png");
                shu = new LTexture("assets/game/shu.png");
                gamemenu = new MyGM();
                gamemenu.init();
                loading_index++;

                // The ad call is queued to the Android UI thread rather than made on the game
                // loop; its four arguments are 360, 240, 220 and 180, each multiplied by
                // MyData.pingw_bili and truncated, e.g. a ratio of 1.5 gives 540, 360, 330 and
                // 270. It is hidden again when loading ends.
                LSystem.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SDK.getNativeLoaded()) {
                            SDK.nativeAdShow((int) (360f * MyData.pingw_bili), (int) (240f * MyData.pingw_bili), (int) (220f * MyData.pingw_bili), (int) (180f * MyData.pingw_bili));
                        }
                    }
                });


                break;
            case 6:
                for (int i = 0; i < 4; i++) {
                    fishr2[i] = new LTexture("assets/game/n2/N1_" + i
                            + ".png");
                    fishl4[i] = new LTexture("assets/game/n4/N3_" + i
                            + ".png");
                }
                fishl1[9] = new LTexture("assets/menu/fh/fish00_10.png");
                music[0] = new MyImage("menu/mc1.png", 0, 0);
                music[1] = new MyImage("menu/mc2.png", 0, 0);
                sound[0] = new MyImage("menu/s1.png", 0, 70);
                sound[1] = new MyImage("menu/s2.png", 0, 70);
                // The hero exists from here on; the touch handlers and paint dereference it only
                // after boolinit is set.
                myfishhero = new MyHero(0.4);
                loading_index++;
                break;

            case 12:
                //3号
                for (int i = 0; i < fishl3.length; i++) {
                    // File numbers start at 1 while array indices start at 0, so index 0 loads
                    // swim_cycle.1.
                    fishl3rgb[i] = LImage.createImage("assets/game/n3/swim_cycle." + (i + 1) + ".jpg");
                    fishl3alp[i] = LImage.createImage("assets/game/n3/swim_cycle." + (i + 1) + ".png");
                    fishl3[i] = MyALUTIL.MycreatergbImage(fishl3alp[i], fishl3rgb[i]);
                }
                for (int i = 0; i < fishleat3.length; i++) {
                    fishleat3rgb[i] = LImage.createImage("assets/game/n3/eat_cycle." + (i + 1) + ".jpg");
                    fishleat3alp[i] = LImage.createImage("assets/game/n3/eat_cycle." + (i + 1) + ".png");
                    fishleat3[i] = MyALUTIL.MycreatergbImage(fishleat3alp[i], fishleat3rgb[i]);
                }
                loading_index++;
                break;
            case 18:
                //6号
                for (int i = 0; i < fishl6rgb.length; i++) {
                    fishl6rgb[i] = LImage.createImage("assets/game/n6/swim_cycle." + (i + 1) + ".jpg");
                    fishl6alp[i] = LImage.createImage("assets/game/n6/swim_cycle." + (i + 1) + ".png");
                    fishl6[i] = MyALUTIL.MycreatergbImage(fishl6alp[i], fishl6rgb[i]);
                }
                for (int i = 0; i < fishleat6.length; i++) {
                    fishleat6rgb[i] = LImage.createImage("assets/game/n6/eat_cycle." + (i + 1) + ".jpg");
                    fishleat6alp[i] = LImage.createImage("assets/game/n6/eat_cycle." + (i + 1) + ".png");
                    fishleat6[i] = MyALUTIL.MycreatergbImage(fishleat6alp[i], fishleat6rgb[i]);
                }
                loading_index++;
                break;
            case 20:
                //8号
                for (int i = 0; i < fishl8.length; i++) {
                    // Swim frames N100_ are numbered from 0, while the eat frames N101_ below are
                    // numbered from 1.
                    fishl8[i] = new LTexture("assets/game/n8/N100_" + i
                            + ".png");
                }
                for (int i = 0; i < fishleat8.length; i++) {
                    fishleat8[i] = new LTexture("assets/game/n8/N101_" + (i + 1)
                            + ".png");
                }
                // 7号
                for (int i = 0; i < fish7.length; i++) {
                    // Fish 7 has a single 15-frame set built from jelly.1 to jelly.15, used for
                    // both swimming and eating.
                    fish7rgb[i] = LImage.createImage("assets/game/n7/jelly." + (i + 1) + ".jpg");
                    fish7alp[i] = LImage.createImage("assets/game/n7/jelly." + (i + 1) + ".png");
                    fish7[i] = MyALUTIL.MycreatergbImage(fish7alp[i], fish7rgb[i]);
                }
                loading_index++;
                break;

            case 26:

                //5号
                for (int i = 0; i < fishl5.length; i++) {
                    fishl5rgb[i] = LImage.createImage("assets/game/n5/swim_cycle." + (i + 1) + ".jpg");
                    fishl5alp[i] = LImage.createImage("assets/game/n5/swim_cycle." + (i + 1) + ".png");
                    fishl5[i] = MyALUTIL.MycreatergbImage(fishl5alp[i], fishl5rgb[i]);
                }
                for (int i = 0; i < fishleat5.length; i++) {
                    fishleat5rgb[i] = LImage.createImage("assets/game/n5/eat_cycle." + (i + 1) + ".jpg");
                    fishleat5alp[i] = LImage.createImage("assets/game/n5/eat_cycle." + (i + 1) + ".png");
                    fishleat5[i] = MyALUTIL.MycreatergbImage(fishleat5alp[i], fishleat5rgb[i]);
                }
                loading_index++;
                break;
            case 32:
                //9号 NICE鱼
                for (int i = 0; i < fishl9.length; i++) {
                    fishl9rgb[i] = LImage.createImage("assets/game/n9/swim_cycle." + (i + 1) + ".jpg");
                    fishl9alp[i] = LImage.createImage("assets/game/n9/swim_cycle." + (i + 1) + ".png");
                    fishl9[i] = MyALUTIL.MycreatergbImage(fishl9alp[i], fishl9rgb[i]);
                }
                // nicefish is built once here; the later nicefish.init() calls without arguments
                // restart it between phases.
                nicefish = new MyNF();
                nicefish.init(fishl9, 1.4f);
                loading_index++;
                break;
            default:
                loading_index++;
                break;
        }
    }

    /**
     * Disposes every texture and image and nulls the references. Nothing is null-checked, so it
     * needs all loading steps to have run; gamemenu, myfishhero and the music and sound images
     * release their own resources through their pointnull.
     */
    @Override
    public void pointnull() {
        loading.dispose();
        loading = null;
        dian.dispose();
        dian = null;
        gamebg.dispose();
        gamebg = null;
        jia.dispose();
        jia = null;
        doublepoints_label.dispose();
        doublepoints_label = null;
        speedup_label.dispose();
        speedup_label = null;
        menu.dispose();
        menu = null;
        zi.dispose();
        zi = null;
        zi1.dispose();
        zi1 = null;
        bg.dispose();
        bg = null;
        qipao.dispose();
        qipao = null;
        xiangr.dispose();
        xiangr = null;
        levelup.dispose();
        levelup = null;
        jindu.dispose();
        jindu = null;
        kuang.dispose();
        kuang = null;
        shu.dispose();
        shu = null;
        // Ten iterations cover frames 0 to 8 from step 0 and frame 9 from step 6.
        for (int i = 0; i < 10; i++) {
            fishl1[i].dispose();
            fishl1[i] = null;
        }
        fishl1 = null;
        doublescore.dispose();
        doublescore = null;
        speedup.dispose();
        speedup = null;
        star.dispose();
        star = null;
        yaoshishan.dispose();
        yaoshishan = null;
        gamemenu.pointnull();
        gamemenu = null;

        //2.4号
        for (int i = 0; i < 4; i++) {
            fishr2[i].dispose();
            fishr2[i] = null;
            fishl4[i].dispose();
            fishl4[i] = null;
        }
        fishr2 = null;
        fishl4 = null;

        music[0].pointnull();
        music[0] = null;
        music[1].pointnull();
        music[1] = null;
        sound[0].pointnull();
        sound[0] = null;
        sound[1].pointnull();
        sound[1] = null;

        //主角
        myfishhero.pointnull();
        myfishhero = null;

        //3号
        for (int i = 0; i < fishl3.length; i++) {
            fishl3[i].dispose();
            fishl3[i] = null;
        }
        fishl3 = null;
        for (int i = 0; i < fishleat3.length; i++) {
            fishleat3[i].dispose();
            fishleat3[i] = null;
        }
        fishleat3 = null;


        //6号
        for (int i = 0; i < fishl6.length; i++) {
            fishl6[i].dispose();
            fishl6[i] = null;
        }
        fishl6 = null;
        for (int i = 0; i < fishleat6.length; i++) {
            fishleat6[i].dispose();
            fishleat6[i] = null;
        }
        fishleat6 = null;

        //8号
        for (int i = 0; i < fishl8.length; i++) {
            fishl8[i].dispose();
            fishl8[i] = null;
        }
        fishl8 = null;
        for (int i = 0; i < fishleat8.length; i++) {
            fishleat8[i].dispose();
            fishleat8[i] = null;
        }
        fishleat8 = null;
        //7号
        for (int i = 0; i < fish7.length; i++) {
            fish7[i].dispose();
            fish7[i] = null;
        }
        fish7 = null;
        //5号
        for (int i = 0; i < fishl5.length; i++) {
            fishl5[i].dispose();
            fishl5[i] = null;
        }
        fishl5 = null;
        for (int i = 0; i < fishleat5.length; i++) {
            fishleat5[i].dispose();
            fishleat5[i] = null;
        }
        fishleat5 = null;
        //9号
        for (int i = 0; i < fishl9.length; i++) {
            fishl9[i].dispose();
            fishl9[i] = null;
        }
        fishl9 = null;
        // nicefish is only dropped; its frames are the fishl9 textures disposed just above.
        nicefish = null;

        // 清理内存
        System.gc();
        // The combined textures are gone at this point; the loops below dispose their LImage
        // colour and alpha sources.
        System.out.println("game释放");
        for (int i = 0; i < fishl3rgb.length; i++) {
            fishl3rgb[i].dispose();
            fishl3rgb[i] = null;
            fishl3alp[i].dispose();
            fishl3alp[i] = null;
        }
        fishl3rgb = null;
        fishl3alp = null;
        for (int i = 0; i < fishleat3alp.length; i++) {
            fishleat3alp[i].dispose();
            fishleat3alp[i] = null;
            fishleat3rgb[i].dispose();
            fishleat3rgb[i] = null;
        }
        fishleat3alp = null;
        fishleat3rgb = null;
        for (int i = 0; i < fishl6rgb.length; i++) {
            fishl6alp[i].dispose();
            fishl6alp[i] = null;
            fishl6rgb[i].dispose();
            fishl6rgb[i] = null;
        }
        fishl6alp = null;
        fishl6rgb = null;
        for (int i = 0; i < fishleat6alp.length; i++) {
            fishleat6alp[i].dispose();
            fishleat6alp[i] = null;
            fishleat6rgb[i].dispose();
            fishleat6rgb[i] = null;
        }
        fishleat6alp = null;
        fishleat6rgb = null;
        for (int i = 0; i < fish7alp.length; i++) {
            fish7alp[i].dispose();
            fish7alp[i] = null;
            fish7rgb[i].dispose();
            fish7rgb[i] = null;
        }
        fish7rgb = null;
        fish7alp = null;
        for (int i = 0; i < fishl5alp.length; i++) {
            fishl5alp[i].dispose();
            fishl5alp[i] = null;
            fishl5rgb[i].dispose();
            fishl5rgb[i] = null;
        }
        fishl5alp = null;
        fishl5rgb = null;

        for (int i = 0; i < fishleat5alp.length; i++) {
            fishleat5alp[i].dispose();
            fishleat5alp[i] = null;
            fishleat5rgb[i].dispose();
            fishleat5rgb[i] = null;
        }
        fishleat5alp = null;
        fishleat5rgb = null;
        for (int i = 0; i < fishl9alp.length; i++) {
            fishl9alp[i].dispose();
            fishl9alp[i] = null;
            fishl9rgb[i].dispose();
            fishl9rgb[i] = null;
        }

        fishl9alp = null;
        fishl9rgb = null;
    }

    /**
     * Before loading completes it only runs loading steps; afterwards it updates play when not
     * stopped and no overlay is open, the video overlay when one is, and the menu every frame.
     */
    @Override
    public void logic() {
        if (boolinit) {


            // bool_stop is set by winlogic and overlogic; while it holds, nothing below moves, but
            // gamemenu.logic still runs.
            if (!MyData.bool_stop) {
                if (myrate == null) {
                    if (mshipin == null) {
                        // The counter goes from 1000 to 0 on wrap, and every spawn test checks
                        // shua % period == 0, so the frame where it becomes 0 tries a power-up and
                        // spawns every eligible fish type at once.
                        shua++;
                        if (shua > 1000) {
                            shua = 0;
                        }
                        // Power-ups appear from level 2. Their period is 500 - play_guanka * 15,
                        // e.g. 470 on level 2 and 215 on level 19.
                        if (MyData.play_guanka >= 2) {
                            if (shua % (500 - MyData.play_guanka * 15) == 0) {
                                // A result of 1, 2 or 3 selects star, double score or speed-up;
                                // any other value leaves daoju as it was.
                                int ran = MyALUTIL.MygetRandomNumber(1, 4);
                                switch (ran) {
                                    case 1:
                                        daoju = new MyDaJ(star, yaoshishan, ran);
                                        break;
                                    case 2:
                                        daoju = new MyDaJ(doublescore,
                                                yaoshishan, ran);
                                        break;
                                    case 3:
                                        daoju = new MyDaJ(speedup, yaoshishan,
                                                ran);
                                        break;
                                    default:
                                        break;
                                }

                            }
                            // While a power-up is on screen the idle counter stays at 0. Once it
                            // is gone, 151 frames later the star flag, the double multiplier and
                            // the speed bonus all end together. Example: after a double-score
                            // pickup, bei stays 2 for 151 frames unless another power-up appears
                            // in between.
                            if (daoju != null) {
                                daoju.mylogic();
                                daoju_time = 0;
                                daojuhitlogic();
                            } else {
                                daoju_time++;
                                if (daoju_time > 150) {
                                    daoju_time = 0;
                                    boolstar = false;
                                    bei = 1;
                                    MyData.fishheroup = 0;
                                }

                            }

                        }
                        //未通关时刷普通鱼，否则刷nice鱼
                        if (!top_win) {

                            //生成怪物黄色鱼7号
                            if (shua % (330 - MyData.play_guanka * 5) == 0 && MyData.play_guanka >= 2) {
                                // Fish 7 appears from level 2, every 330 - play_guanka * 5 frames
                                // (320 on level 2).
                                MN n1 = new Npc7();
                                n1.init(fish7, fish7, fish7, fish7, 1.0);
                                vnpc.add(n1);
                            }
                            //生成怪物紫色鱼8号
                            if (shua % (600 - MyData.play_guanka * 5) == 0 && myfishhero.getHeroID() >= 2 && MyData.play_guanka > 10) {
                                // Fish 8 needs a level above 10 and a hero of ID 2 or more; its
                                // period is 600 - play_guanka * 5, e.g. 545 on level 11.
                                MN n1 = new Npc8();
                                n1.init(fishl8, fishl8, fishleat8, fishleat8, 1.2);
                                vnpc.add(n1);
                            }
                            //2号可爱鱼和3号鱼 出现
                            if (MyData.play_guanka % 6 < 3) {

                                // Levels where play_guanka % 6 is 0, 1 or 2 (0-2, 6-8, 12-14,
                                // 18-19) spawn fish 2 and 3; the others spawn fish 4 and 5.
                                // Periods are 120 - play_guanka and 100 - play_guanka, e.g. 117
                                // and 97 on level 3. paint and paint_xiang pick icons by the same
                                // split.
                                if (shua % (120 - MyData.play_guanka) == 0) {
                                    MN n1 = new Npc2();
                                    n1.init(fishr2, fishr2, fishr2, fishr2,
                                            0.8);
                                    vnpc.add(n1);
                                }
                                if (shua % (100 - MyData.play_guanka) == 0) {
                                    MN n1 = new Npc3();
                                    n1.init(fishl3, fishl3, fishleat3,
                                            fishleat3, 0.7);
                                    vnpc.add(n1);
                                }


                            } else {
                                //4号小胖和5号鱼 出现
                                if (shua % (120 - MyData.play_guanka) == 0) {
                                    MN n1 = new Npc4();
                                    n1.init(fishl4, fishl4, fishl4, fishl4,
                                            0.65);
                                    vnpc.add(n1);
                                }
                                if (shua % (100 - MyData.play_guanka) == 0) {
                                    MN n1 = new Npc5();
                                    n1.init(fishl5, fishl5, fishleat5,
                                            fishleat5, 0.7);
                                    vnpc.add(n1);
                                }
                            }
                            //刷水螅
                            if (MyData.play_guanka > 10) {
                                // Fish 6 appears above level 10 every 350 - play_guanka * 8
                                // frames, e.g. 262 on level 11 and 198 on level 19.
                                if (shua % (350 - MyData.play_guanka * 8) == 0) {
                                    MN n1 = new Npc6();
                                    n1.init(fishl6, fishl6, fishleat6,
                                            fishleat6, 1.0);
                                    vnpc.add(n1);
                                }
                            }

                            // Every 110 frames a school of four fish 1 appears, and the parity of
                            // the random y picks the side. Example: starty 200 is even, so the
                            // fish start at (-100,200), (-50,190), (-80,160) and (-125,180).
                            if (shua % 110 == 0) {
                                int startx;
                                int starty = MyALUTIL.MygetRandomNumber(0, 450);
                                if (starty % 2 == 0) {
                                    startx = -100;
                                } else {
                                    startx = 825;
                                }
                                MN n1 = new Npc1();
                                n1.init(fishl1, fishl1, fishl1, fishl1, 1.0,
                                        startx, starty);
                                vnpc.add(n1);
                                MN n2 = new Npc1();
                                n2.init(fishl1, fishl1, fishl1, fishl1, 1.0,
                                        (startx + 50), (starty - 10));
                                vnpc.add(n2);
                                MN n3 = new Npc1();
                                n3.init(fishl1, fishl1, fishl1, fishl1, 1.0,
                                        (startx + 20), (starty - 40));
                                vnpc.add(n3);
                                MN n4 = new Npc1();
                                n4.init(fishl1, fishl1, fishl1, fishl1, 1.0,
                                        (startx - 25), (starty - 20));
                                vnpc.add(n4);

                            }
                        } else {
                            // During the nice-fish phase no fish are spawned; fish already in vnpc
                            // still move and collide below.
                            nicefishhitlogic();
                        }
                        // Runs in both phases, so the growth or win check at its end is reached
                        // every play frame.
                        npchitlogic();
                        // 气泡逻辑
                        for (int i = 0; i < vqipao.size(); i++) {
                            vqipao.elementAt(i).logic();
                            if (vqipao.elementAt(i).getDy() < -50
                                    || vqipao.elementAt(i).getBig() >= 0.3) {
                                // Bubbles are dropped once they rise above y -50 or grow to scale
                                // 0.3; i is stepped back so the element shifted into slot i is not
                                // skipped.
                                vqipao.removeElementAt(i);
                                i--;
                            }
                        }
                        // 主角逻辑
                        if (myfishhero != null) {
                            // Whenever the hero's alpha is exactly 150, the hint counter is put
                            // back to 20.
                            if (myfishhero.getAlp() == 150) {
                                xiang_index = 20;
                            }
                            myfishhero.logic();
                        }
                    } else {
                        mshipin.logic();
                    }
                }

            }
            // The menu runs regardless of bool_stop and of the overlays.
            gamemenu.logic();

        } else {

            // Before boolinit the game only loads; the index read here is the one initimg is about
            // to advance.
            initimg(loading_index);

            // Reached right after the 60th initimg call, when index 59 has been turned into 60.
            if (loading_index == 60) {
                boolinit = true;

                // Music starts only if enabled, MyData.boolhome is false and no track exists yet.
                // Tracks follow the level in blocks. The switch covers levels 0-20, and other
                // levels leave MyData.bgmusic null.
                if (MyData.bool_music && !MyData.boolhome) {
                    if (MyData.bgmusic == null) {
                        switch (MyData.play_guanka) {
                            case 0:
                            case 1:
                            case 2:
                                MyData.bgmusic = new KTSound("sound/fishbg1.mp3");
                                break;
                            case 3:
                            case 4:
                            case 5:
                                MyData.bgmusic = new KTSound("sound/fishbg2.ogg");
                                break;
                            case 6:
                            case 7:
                            case 8:
                                MyData.bgmusic = new KTSound("sound/fishbg3.ogg");
                                break;
                            case 9:
                            case 10:
                            case 11:
                                MyData.bgmusic = new KTSound("sound/fishbg4.ogg");
                                break;
                            case 12:
                            case 13:
                            case 14:
                                MyData.bgmusic = new KTSound("sound/fishbg3.ogg");
                                break;
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                MyData.bgmusic = new KTSound("sound/fishbg2.ogg");
                                break;
                            case 19:
                            case 20:
                                MyData.bgmusic = new KTSound("sound/fishbg5.ogg");
                                break;
                            default:
                                break;
                        }
                        MyData.bgmusic.loop();
                        MyData.bgmusic.play();
                    }
                } else {
                    // A track object is still created without playing; turning music on in
                    // MouseDown releases MyData.bgmusic before replacing it.
                    MyData.bgmusic = new KTSound("sound/fishbg1.mp3");
                }

                // With loading done, the loading-screen native ad is hidden and the banner is
                // shown, both on the UI thread.
                LSystem.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDK.nativeAdHide();
                        SDK.showBanner(MyActivity.am);
                    }
                });
            }
        }
    }

    /**
     * Draws the rising popup above the hero. The ones digit of score_index picks what to show (1-3
     * fish amounts, 4 nice-fish amount, 5 star bonus, 6 label only), and the tens count frames:
     * each call adds 10 and the text rises score_index / 3 pixels. Example: score_index 2 draws at
     * 2, 12, ... 142 and becomes 152 after that, which resets it, so the popup lasts 15 frames and
     * rises 47 pixels.
     */
    public void paint_score(GLEx g) {

        if (score_index != 0) {
            g.setFont(LFont.getFont(25));
            g.setColor(-1);
            // daoju_index 2 or 3 adds the double-points or speed-up label; the star (1) has no
            // label and shows its +100 instead.
            switch (daoju_index) {
                case 2:
                    g.drawTexture(doublepoints_label, myfishhero.getFishx() - doublepoints_label.getWidth() / 2,  myfishhero.getFishy() - myfishhero.getFishh() - score_index / 3);
                    break;
                case 3:
                    g.drawTexture(speedup_label, myfishhero.getFishx() - speedup_label.getWidth() / 2,  myfishhero.getFishy() - myfishhero.getFishh() - score_index / 3);
                    break;
                default:
                    break;
            }


            // The plus sign is drawn for ones digits 1 to 5, so the label-only kind 6 shows no
            // plus.
            if (score_index % 10 <= 5) {

                g.drawTexture(jia, myfishhero.getFishx() - 40,
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - score_index / 3 - 5);
            }
            // Each amount is bei times its base, matching what npchitlogic added to SCORE; kind 4
            // reads nice_score after its +20, so it equals the nice-fish award.
            if (score_index % 10 == 1) {

                MyALUTIL.MydrawShuZiString(g, zi, bei * 10, "",
                        myfishhero.getFishx() + 10,
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - score_index / 3);

            } else if (score_index % 10 == 2) {

                MyALUTIL.MydrawShuZiString(g, zi, bei * 20, "",
                        myfishhero.getFishx() + 10,
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - score_index / 3);
            } else if (score_index % 10 == 3) {

                MyALUTIL.MydrawShuZiString(g, zi, bei * 30, "",
                        myfishhero.getFishx() + 10,
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - score_index / 3);
            } else if (score_index % 10 == 4) {

                MyALUTIL.MydrawShuZiString(g, zi, bei * nice_score, "",
                        myfishhero.getFishx() + 10,
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - score_index / 3);
            } else if (score_index % 10 == 5 && boolstar) {

                // Kind 5 shows 100 only while boolstar is set, that is, until the power-up effects
                // end.
                MyALUTIL.MydrawShuZiString(g, zi, 100, "",
                        myfishhero.getFishx() + 10,
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - score_index / 3);
            }
            score_index += 10;
            // Clearing daoju_index here is what stops the label from being drawn with later fish
            // popups.
            if (score_index > 150) {
                score_index = 0;
                daoju_index = 0;
            }
        }
    }

    // 道具碰撞逻辑
    public void daojuhitlogic() {
        // Removes the power-up once it is above y -100; otherwise it tests the power-up against
        // the hero's full rectangle, which spans getFishw() centred on getFishx() and getFishh()
        // up from getFishy(). A hit applies the effect, starts a popup (score_index 6, or 5 for
        // the star) and removes the power-up.
        if (daoju != null) {
            if (daoju.getY() < -100) {
                daoju = null;
            } else {
                if (MyALUTIL.MyhitRect(myfishhero.getFishx()
                                - (myfishhero.getFishw() >> 1),
                        myfishhero.getFishy() - myfishhero.getFishh(),
                        myfishhero.getFishw(), myfishhero.getFishh(),
                        daoju.getX(), daoju.getY(), daoju.getW(), daoju.getH())) {
                    MyALUTIL.StartSound("sound/daoju.ogg", 1f);
                    // Any pickup clears the hero's boolyun flag.
                    if (myfishhero.isBoolyun()) {
                        myfishhero.setBoolyun(false);
                    }

                    myfishhero.setFish_states(1);
                    daoju_index = daoju.getDaoju_index();
                    score_index = 6;
                    switch (daoju.getDaoju_index()) {
                        case 1:
                            boolstar = true;
                            score_index = 5;
                            // The star's 100 score and 4 fish points are not multiplied by bei.
                            MyData.SCORE += 100;
                            eat_fish_count+=4;
                            break;
                        case 2:
                            // bei 2 multiplies the score and fish points of each catch until the
                            // effect ends.
                            bei = 2;
                            break;
                        case 3:
                            // fishheroup stays 6 until the effects end 151 idle frames later, when
                            // logic sets it to 0.
                            MyData.fishheroup = 6;
                            break;

                    }
                    // The spawn tests that follow in the same logic frame see shua 0, so a pickup
                    // also spawns every eligible fish type at once.
                    shua = 0;
                    daoju = null;
                }
            }
        }
    }

    // npc和玩家碰撞逻辑
    public void npchitlogic() {
        // Updates each fish, steers some of them, removes those outside the window, and resolves
        // contact with the hero; after the loop it checks growth and level end. Removing an
        // element steps i back so the next fish is not skipped.
        for (int i = 0; i < vnpc.size(); i++) {

            vnpc.elementAt(i).logic();
            // Only every (12 - this_guanka / 2)-th index is steered each frame, e.g. every 10th at
            // this_guanka 4 and every 3rd at 19; this uses this_guanka, not play_guanka.
            if (i % (12 - (MyData.this_guanka >> 1)) == 0) {
                // A smaller fish flees. The hero's front point (left or right edge at half height,
                // by facing) is compared with the fish's front edge at half height; within 60
                // pixels the fish turns and, if it is slower than the hero's speed minus 1, speeds
                // up by 2.
                if (vnpc.elementAt(i).getNpcID() < myfishhero.getHeroID()) {
                    int hx, hy, nx, ny;

                    if (myfishhero.isBoolleft()) {
                        hx = myfishhero.getFishx() - myfishhero.getFishw() / 2;
                        hy = myfishhero.getFishy() - myfishhero.getFishh() / 2;
                    } else {
                        hx = myfishhero.getFishx() + myfishhero.getFishw() / 2;
                        hy = myfishhero.getFishy() - myfishhero.getFishh() / 2;

                    }
                    if (vnpc.elementAt(i).isBoolright()) {
                        nx = vnpc.elementAt(i).getX() + vnpc.elementAt(i).getW();
                        ny = vnpc.elementAt(i).getY() + vnpc.elementAt(i).getH()
                                / 2;
                    } else {
                        nx = vnpc.elementAt(i).getX();
                        ny = vnpc.elementAt(i).getY() + vnpc.elementAt(i).getH()
                                / 2;

                    }
                    if (MyALUTIL.MyPointLength(hx, hy, nx, ny) <= 60) {
                        vnpc.elementAt(i).setBoolright(!vnpc.elementAt(i)
                                .isBoolright());
                        if (vnpc.elementAt(i).getNpc_speed() < myfishhero
                                .getFish_speed() - 1) {
                            vnpc.elementAt(i).setNpc_speed(
                                    vnpc.elementAt(i).getNpc_speed() + 2);
                        }
                    }
                } else {
                    //如果没无敌
                    if (MyData.play_guanka > 3 && !myfishhero.isBoolwudi() && MyALUTIL.MygetRandomNumber(0, (25 - (MyData.play_guanka))) == 1) {
                        // From level 4, and only while the hero is not invulnerable, a fish of
                        // equal or larger ID turns toward the hero on a random draw; the draw
                        // range 0 to 25 - play_guanka shrinks as levels rise, 0-21 on level 4 and
                        // 0-6 on level 19.
                        if (myfishhero.getFishx() > vnpc.elementAt(i).getX() + vnpc.elementAt(i).getW() / 2) {
                            if (!vnpc.elementAt(i).isBoolright()) {
                                vnpc.elementAt(i).setBoolright(true);
                            }
                        } else {
                            if (vnpc.elementAt(i).isBoolright()) {
                                vnpc.elementAt(i).setBoolright(false);
                            }

                        }

                    }
                }
            }

            // The window keeps fish with y between -height and 500 and x between -width - 100 and
            // 900; a fish outside it is removed in the else branch below.
            if (vnpc.elementAt(i).getY() <= 500
                    && vnpc.elementAt(i).getY() >= -vnpc.elementAt(i).getH()
                    && vnpc.elementAt(i).getX() <= 900
                    && vnpc.elementAt(i).getX() >= -vnpc.elementAt(i).getW() - 100) {

                // Both sides use only their front halves: the hero's half-width rectangle on the
                // side it faces, and the fish's half-width rectangle on its facing side, trimmed
                // to the middle half of its height (from y + h/4, h/2 tall).
                if (myfishhero.isBoolleft()) {
                    if (vnpc.elementAt(i).isBoolright()) {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx()
                                        - (myfishhero.getFishw() >> 1),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1,
                                myfishhero.getFishh(),
                                vnpc.elementAt(i).getX() + (vnpc.elementAt(i).getW() >> 1),
                                vnpc.elementAt(i).getY() + (vnpc.elementAt(i).getH() >> 2),
                                vnpc.elementAt(i).getW() >> 1, vnpc.elementAt(i).getH() >> 1)) {
                            boolpeng = true;
                        }
                    } else {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx()
                                        - (myfishhero.getFishw() >> 1),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1, myfishhero.getFishh(),
                                vnpc.elementAt(i).getX(),
                                vnpc.elementAt(i).getY() + (vnpc.elementAt(i).getH() >> 2),
                                vnpc.elementAt(i).getW() >> 1, vnpc.elementAt(i).getH() >> 1)) {
                            boolpeng = true;
                        }
                    }

                } else {
                    if (vnpc.elementAt(i).isBoolright()) {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx(),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1, myfishhero.getFishh(),
                                vnpc.elementAt(i).getX()
                                        + (vnpc.elementAt(i).getW() >> 1),
                                vnpc.elementAt(i).getY()
                                        + (vnpc.elementAt(i).getH() >> 2),
                                vnpc.elementAt(i).getW() >> 1, vnpc.elementAt(i)
                                        .getH() >> 1)) {
                            boolpeng = true;
                        }

                    } else {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx(),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1, myfishhero.getFishh(),
                                vnpc.elementAt(i).getX(), vnpc.elementAt(i)
                                        .getY() + (vnpc.elementAt(i).getH() >> 2), vnpc.elementAt(i)
                                        .getW() >> 1, vnpc.elementAt(i).getH() >> 1)) {
                            boolpeng = true;
                        }

                    }

                }
                // Contact counts only once getAlp() reaches 150, and is dropped before that;
                // winlogic and overlogic put the hero back at 140.
                if (boolpeng && myfishhero.getAlp() >= 150) {

                    // Smaller fish are eaten. IDs 0, 1 and 2 give 10, 20 and 30 score and 1, 2
                    // and 4 fish points, each times bei. Fish points are not counted during the
                    // nice-fish phase.
                    if (vnpc.elementAt(i).getNpcID() < myfishhero
                            .getHeroID()) {
                        MyALUTIL.StartSound("sound/eat.ogg", 1f);
                        // score_index 1, 2 or 3 selects the matching amount in paint_score.
                        switch (vnpc.elementAt(i).getNpcID()) {
                            case 0:
                                score_index = 1;
                                MyData.SCORE += 10 * bei;

                                break;
                            case 1:
                                score_index = 2;
                                MyData.SCORE += 20 * bei;
                                break;
                            case 2:
                                score_index = 3;
                                MyData.SCORE += 30 * bei;

                                break;
                            default:
                                break;
                        }
                        if (myfishhero.isBoolyun()) {
                            myfishhero.setBoolyun(false);
                        }

                        myfishhero.setFish_states(1);
                        // Bubbles appear in front of the hero: 40 to the left of getFishx() when
                        // facing left, or half the width plus 40 to the right otherwise.
                        int qipao_offx = -40;
                        if (!myfishhero.isBoolleft()) {
                            qipao_offx = myfishhero.getFishw() / 2 + 40;
                        }
                        vqipao.add(new MyQiPao(qipao, myfishhero.getFishx()
                                + qipao_offx, myfishhero.getFishy(), 0.1f));
                        vqipao.add(new MyQiPao(qipao, myfishhero.getFishx()
                                + qipao_offx, myfishhero.getFishy(), 0.1f));
                        vqipao.add(new MyQiPao(qipao, myfishhero.getFishx()
                                + qipao_offx, myfishhero.getFishy(), 0.1f));


                        // Fish points are counted only outside the nice-fish phase, so the growth
                        // check is not fed after top_win is set.
                        if (!top_win) {
                            switch (vnpc.elementAt(i).getNpcID()) {
                                case 0:
                                    eat_fish_count += 1 * bei;

                                    break;
                                case 1:
                                    eat_fish_count += 2 * bei;

                                    break;
                                case 2:
                                    eat_fish_count += 4 * bei;

                                    break;
                                default:
                                    break;
                            }
                        }

                        vnpc.removeElementAt(i);
                        i--;

                    } else {

                        // A fish of equal ID only sets the hero's boolyun flag, unless it is
                        // already set or the hero is invulnerable.
                        if (vnpc.elementAt(i).getNpcID() == myfishhero
                                .getHeroID()) {
                            if (!myfishhero.isBoolyun() && !myfishhero.isBoolwudi()) {
                                myfishhero.setBoolyun(true);
                            }
                        } else {

                            // A larger fish costs a life unless the hero is invulnerable or the
                            // nice-fish phase is on; the fish's speed is doubled and the hero is
                            // reset through init().
                            if (!myfishhero.isBoolwudi() && !top_win) {

                                vnpc.elementAt(i).setNpc_speed(
                                        vnpc.elementAt(i).getNpc_speed() * 2);
                                myfishhero.init();
                                MyData.LIFE--;
                                // Score drops by 100 and fish points by 10, each floored at 0,
                                // e.g. SCORE 60 becomes 0 and 25 points become 15.
                                MyData.SCORE -= 100;
                                if (MyData.SCORE < 0) {
                                    MyData.SCORE = 0;
                                }
                                eat_fish_count -= 10;
                                if (eat_fish_count < 0) {
                                    eat_fish_count = 0;
                                }
                                vnpc.elementAt(i).setNpc_states(1);

                                // On the last life a video is offered only when one can play and
                                // shipinindex is 2; otherwise the game ends through overlogic. The
                                // counter below then moves 0, 1, 2 and back to 0 per game over on
                                // the same level, so a video can be offered on every third game
                                // over there.
                                if (MyData.LIFE < 1) {
                                    if (SDK.canPlayVideo() && MyData.shipinindex == 2) {
                                        System.out.println("执行视频窗口弹出");
                                        System.out.println("是否有视频广告" + SDK.canPlayVideo());
                                        mshipin = new MyShiPin();
                                        MyData.boolshipin = true;
                                        MyALUTIL.StartSound("sound/die.ogg", 1f);
                                    } else {
                                        overlogic();
                                    }


                                    // A game over on a different level restarts the count at 0.
                                    if (MyData.play_guanka == MyData.shipin_guanka) {
                                        System.out.println("是当前记录的关卡" + MyData.shipin_guanka);
                                        MyData.shipinindex++;
                                        if (MyData.shipinindex > 2) {
                                            MyData.shipinindex = 0;
                                        }
                                    } else {
                                        MyData.shipin_guanka = MyData.play_guanka;
                                        MyData.shipinindex = 0;
                                    }

                                } else {
                                    // Losing a non-final life plays the sound and puts three
                                    // bubbles at the attacker's lower front: 40 past its right
                                    // edge when it faces right, 40 left of its x otherwise.
                                    MyALUTIL.StartSound("sound/die.ogg", 1f);
                                    int qipao_offx = -40;
                                    if (vnpc.elementAt(i).isBoolright()) {
                                        qipao_offx = vnpc.elementAt(i).getW() + 40;
                                    }
                                    vqipao.add(new MyQiPao(qipao,
                                            vnpc.elementAt(i).getX() + qipao_offx,
                                            vnpc.elementAt(i).getY()
                                                    + vnpc.elementAt(i).getH(),
                                            0.1f));
                                    vqipao.add(new MyQiPao(qipao,
                                            vnpc.elementAt(i).getX() + qipao_offx,
                                            vnpc.elementAt(i).getY()
                                                    + vnpc.elementAt(i).getH(),
                                            0.1f));
                                    vqipao.add(new MyQiPao(qipao,
                                            vnpc.elementAt(i).getX() + qipao_offx,
                                            vnpc.elementAt(i).getY()
                                                    + vnpc.elementAt(i).getH(),
                                            0.1f));
                                }

                            }
                        }
                    }
                }
                // Cleared for every fish in the window, whether or not its contact counted.
                boolpeng = false;
            } else {
                vnpc.removeElementAt(i);
                i--;

            }
        }
        // When fish points reach shuliang outside the nice-fish phase, a hero below ID 3 grows:
        // points return to 0, xiang_index 1 starts the level-up banner, and the ID goes up. At ID
        // 3 the level ends instead: with LIFE 3 it enters the nice-fish phase, else on level 4 the
        // first time it opens the rating, else it wins.
        if (eat_fish_count >= shuliang && !top_win) {
            if (myfishhero.getHeroID() < 3) {
                eat_fish_count = 0;
                xiang_index = 1;
                myfishhero.setHeroID(myfishhero.getHeroID() + 1);
                MyALUTIL.StartSound("sound/levelup.ogg", 1f);
            } else {
                if (MyData.LIFE == 3) {
                    // Remaining fish are doubled in speed as the phase starts; eat_fish_count is
                    // kept, but the !top_win test stops this branch from repeating.
                    top_win = true;
                    for (int i = 0; i < vnpc.size(); i++) {

                        vnpc.elementAt(i).setNpc_speed(vnpc.elementAt(i).getNpc_speed() * 2);

                    }
                } else
                if (!MyData.boolrate && MyData.play_guanka == 4) {
                    // The rating only pauses play; points stay at or above shuliang, so after it
                    // closes the next pass takes winlogic, since boolrate is now set.
                    myrate = new MyRate();
                    MyData.boolrate = true;
                }
                else {
                    // allscore is computed after winlogic has written the level's score into
                    // MyData.score.
                    winlogic();
                    MyData.allscore = MyALUTIL.getallscore(MyData.score);
                }
            }
        }


    }

    //nice鱼碰撞逻辑
    public void nicefishhitlogic() {
        // Runs only during the nice-fish phase. While the nice fish is in the same window used for
        // other fish, contact is tested on frames where shua is a multiple of 15, with the same
        // front-half rectangles as npchitlogic; each counted contact scores but does not remove
        // it. Once it leaves the window the phase ends.
        nicefish.logic();
        if (nicefish.getY() <= 500 && nicefish.getY() >= -nicefish.getH()
                && nicefish.getX() <= 900
                && nicefish.getX() >= -nicefish.getW() - 100) {
            // The nice fish stays after a catch, so a continued overlap scores at most once per 15
            // frames.
            if (shua % (15) == 0) {
                if (myfishhero.isBoolleft()) {
                    if (nicefish.isBoolright()) {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx()
                                        - (myfishhero.getFishw() >> 1),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1,
                                myfishhero.getFishh(),
                                nicefish.getX()
                                        + (nicefish.getW() >> 1),
                                nicefish.getY()
                                        + (nicefish.getH() >> 2),
                                nicefish.getW() >> 1, nicefish.getH() >> 1)) {
                            boolpeng = true;
                        }
                    } else {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx()
                                        - (myfishhero.getFishw() >> 1),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1,
                                myfishhero.getFishh(),
                                nicefish.getX(),
                                nicefish.getY()
                                        + (nicefish.getH() >> 2),
                                nicefish.getW() >> 1, nicefish.getH() >> 1)) {
                            boolpeng = true;
                        }

                    }
                } else {
                    if (nicefish.isBoolright()) {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx(),
                                myfishhero.getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1,
                                myfishhero.getFishh(),
                                nicefish.getX()
                                        + (
                                        nicefish
                                                .getW() >> 1),
                                nicefish.getY()
                                        + (nicefish.getH() >> 2),
                                nicefish.getW() >> 1, nicefish.getH() >> 1)) {
                            boolpeng = true;
                        }


                    } else {
                        if (MyALUTIL.MyhitRect(myfishhero.getFishx(), myfishhero
                                        .getFishy() - myfishhero.getFishh(),
                                myfishhero.getFishw() >> 1,
                                myfishhero.getFishh(),
                                nicefish.getX(),
                                nicefish.getY()
                                        + (nicefish.getH() >> 2),
                                nicefish.getW() >> 1, nicefish.getH() >> 1)) {
                            boolpeng = true;
                        }

                    }


                }
                if (boolpeng && myfishhero.getAlp() >= 150) {

                    MyALUTIL.StartSound("sound/eat.ogg", 1f);

                    // Kind 4 makes paint_score show bei * nice_score.
                    score_index = 4;
                    // Each catch is worth 20 more than the last: 30, then 50, then 70, times bei.
                    nice_score += 20;
                    MyData.SCORE += nice_score * bei;
                    myfishhero.setFish_states(1);

                    int qipao_offx = -40;
                    if (!myfishhero.isBoolleft()) {
                        qipao_offx = myfishhero.getFishw() / 2 + 40;
                    }
                    vqipao.add(new MyQiPao(qipao, myfishhero.getFishx() + qipao_offx,
                            myfishhero.getFishy(), 0.1f));
                    vqipao.add(new MyQiPao(qipao, myfishhero.getFishx() + qipao_offx,
                            myfishhero.getFishy(), 0.1f));
                    vqipao.add(new MyQiPao(qipao, myfishhero.getFishx() + qipao_offx,
                            myfishhero.getFishy(), 0.1f));
                }
                boolpeng = false;
            }
        }else
        if (!MyData.boolrate && MyData.play_guanka == 4) {
            // On level 4, if the rating was never shown, leaving opens it instead of winning and
            // keeps top_win; once it closes, the next frame with the nice fish still outside takes
            // the win branch.
            myrate = new MyRate();
            MyData.boolrate = true;
        }
        else {
            winlogic();
            MyData.allscore = MyALUTIL.getallscore(MyData.score);
            // Ending the phase resets top_win, restarts the nice fish and sets the nice-fish base
            // back to 10, so the next phase starts again from the same amounts.
            top_win = false;
            nicefish.init();
            nice_score = 10;

        }
    }

    /**
     * Ends the level as won: stops play, sends message 0 to the activity handler, clears fish and
     * the power-up, opens the menu in mode 1, resets the hero to ID 1, saves stars and score, and
     * moves to the next level. SCORE and LIFE are not reset here.
     */
    public void winlogic() {
        MyData.bool_stop = true;
        MyActivity.am.getHandler().sendEmptyMessage(0);
        vnpc.removeAllElements();
        gamemenu.init(1);
        daoju = null;
        eat_fish_count = 0;
        myfishhero.setHeroID(1);
        myfishhero.init();
        // Below 150, MouseDown and MouseMove also skip steering, so after a win the hero can't be
        // moved until getAlp() reports 150 or more.
        myfishhero.setAlp(140);
        MyALUTIL.StartSound("sound/win.ogg", 1f);

        // The highest unlocked level advances only when the level just won is that level, capped
        // at 19, and is saved under "thisguanka".
        if (MyData.play_guanka == MyData.this_guanka) {
            MyData.this_guanka++;
            if (MyData.this_guanka > 19) {
                MyData.this_guanka = 19;
            }
        }
        ALUtilRecord.setPreferences("thisguanka", MyData.this_guanka);
        // Stars are reloaded from preferences so MyData.stars matches what was saved before the
        // current level's entry is overwritten.
        for (int i = 0; i < MyData.stars.length; i++) {
            MyData.stars[i] = ALUtilRecord.getPreferencesInt("stars" + i);
        }
        // Stars for a level are LIFE at the moment of winning, and both stars and score are saved
        // under keys ending in the level number, e.g. "stars5" and "score5".
        MyData.stars[MyData.play_guanka] = MyData.LIFE;
        MyData.score[MyData.play_guanka] = MyData.SCORE;

        ALUtilRecord.setPreferences("stars" + MyData.play_guanka, MyData.LIFE);
        ALUtilRecord.setPreferences("score" + MyData.play_guanka, MyData.SCORE);
        // Example: winning level 5 when it is the highest unlocked sets this_guanka and
        // play_guanka to 6 and shuliang to 38; winning level 19 keeps both at 19.
        MyData.play_guanka++;
        if (MyData.play_guanka > 19) {
            MyData.play_guanka = 19;
        }
        shuliang = MyData.play_guanka * 2 + 26;
    }

    /**
     * Ends the run as lost: stops play, leaves the nice-fish phase, clears fish and the power-up,
     * opens the menu in mode 2, and resets lives, score, points and hero. Saved stars, scores and
     * level numbers are not changed.
     */
    public void overlogic() {
        MyActivity.am.getHandler().sendEmptyMessage(0);
        MyData.bool_stop = true;
        top_win = false;
        nicefish.init();
        nice_score = 10;
        vnpc.removeAllElements();
        gamemenu.init(2);
        // allscore is computed from MyData.score before this run's SCORE is reset.
        MyData.allscore = MyALUTIL.getallscore(MyData.score);
        daoju = null;
        // LIFE 1 is the last life: it is shown as 0, and the next loss takes the game-over path.
        MyData.LIFE = 1;
        eat_fish_count = 0;
        MyData.SCORE = 0;
        myfishhero.setHeroID(1);
        myfishhero.init();
        myfishhero.setAlp(140);
        MyALUTIL.StartSound("sound/over.ogg", 1f);

    }

    @Override
    public void paint(GLEx g) {

        // Draw order sets layering: background, bubbles, fish, nice fish, power-up, hero and
        // popups, then the HUD, menu and overlays on top.
        if (boolinit) {
            g.drawTexture(bg, 0f, 0f);

            // 游戏内容绘制
            int i;
            for (i = 0; i < vqipao.size(); i++) {
                vqipao.elementAt(i).paint(g);
            }
            for (i = 0; i < vnpc.size(); i++) {
                vnpc.elementAt(i).paint(g);
            }
            if (top_win) {
                nicefish.paint(g);
            }
            if (daoju != null) {
                daoju.mypaint(g);
            }
            if (myfishhero != null) {
                myfishhero.paint(g);
            }
            paint_score(g);
            paint_xiang(g);
            g.drawTexture(menu, MyData.pingw - menu.getWidth(), 0f);
            // SCORE is drawn at (640, 8) with zi, and the lives at (760, 8) with zi1 as LIFE - 1,
            // so 3 lives show 2.
            MyALUTIL.drawShuZi(g, zi, MyData.SCORE, 640, 8, null);
            //生命

            MyALUTIL.MydrawShuZi(g, zi1, MyData.LIFE - 1, 760, 8);
            // 声音和音乐
            if (MyData.bool_music) {
                music[0].paint(g);
            } else {
                music[1].paint(g);
            }
            if (MyData.bool_sound) {
                sound[0].paint(g);
            } else {
                sound[1].paint(g);
            }


            if (!MyData.bool_stop) {
                g.drawTexture(kuang, 80f, 10f);
                // The clip reveals the progress bar by 97 pixels per completed stage plus the
                // share of the current stage. Example: hero ID 2 with 13 of 26 points gives 97 +
                // 13 * 97 / 26 = 97 + 48 = 145 pixels.
                g.setClip(88, 18,
                        (myfishhero.getHeroID() - 1) * 97 + eat_fish_count * 97 / shuliang, 30);
                g.drawTexture(jindu, 88f, 18f);
                // The clip is reset to the full screen so the icons and menu drawn after it are
                // not cut.
                g.setClip(0, 0, MyData.pingw, MyData.pingh);
                // 画进度条上的鱼
                g.drawTexture(shu, 180f, 17f);
                // The markers at x 180 and 280 sit near the stage ends at 88 + 97 = 185 and 88 +
                // 194 = 282.
                g.drawTexture(shu, 280f, 17f);

                if (MyData.play_guanka % 6 < 3) {
                    g.drawTexture(fishl1[0], 110f, 20f, 50f, 30f, GLEx.Direction.TRANS_MIRROR);
                    g.drawTexture(fishr2[0], 195f, 20f, 60f, 30f);
                    g.drawTexture(fishl3[4], 330f, 10f, 55f, 45f, GLEx.Direction.TRANS_MIRROR);

                } else {
                    g.drawTexture(fishl1[0], 110f, 20f, 50f, 30f, GLEx.Direction.TRANS_MIRROR);
                    g.drawTexture(fishl4[0], 225f, 20f, 60f, 30f, GLEx.Direction.TRANS_MIRROR);
                    g.drawTexture(fishl5[0], 330f, 15f, 60f, 37f, GLEx.Direction.TRANS_MIRROR);
                }

            }

            gamemenu.paint(g);

            if (mshipin != null) {
                mshipin.paint(g);
            }
            // The rating is released here in paint once it reports closed, which lets logic resume
            // play on the next frame.
            if (myrate != null) {
                myrate.paint(g);
                if (myrate.isBoolcloseok()) {
                    myrate.pointnull();
                    myrate = null;
                }
            }

        } else {
            g.drawTexture(gamebg, 0f, 0f);

            g.drawTexture(loading, 180f, 300f);
            // One dot per 7 loading calls, at most 5, e.g. loading_index 20 shows 2 dots; all 5
            // show from index 35.
            int dian_count = loading_index / 7;
            if (dian_count > 5) {
                dian_count = 5;
            }
            for (int i = 0; i < dian_count; i++) {
                g.drawTexture(dian, loading.getWidth() + 175 + (dian.getWidth() - 10) * i, 314f);
            }
        }


    }

    /**
     * Advances xiang_index on each paint while it is non-zero. Values 1 to 15 draw the level-up
     * banner rising 4 pixels per frame above the hero, 16 to 19 draw nothing, and 20 to 60 draw
     * the hint bubble beside the hero's front; after 60 it returns to 0. A growth thus shows 15
     * banner frames, a 4-frame gap and 41 hint frames.
     */
    public void paint_xiang(GLEx g) {
        // 文字效果
        if (xiang_index != 0) {
            if (xiang_index <= 15) {
                g.drawTexture(levelup, myfishhero.getFishx()
                                - (levelup.getWidth() >> 1),
                        myfishhero.getFishy() - myfishhero.getFishh()
                                - (levelup.getHeight() >> 1) - xiang_index * 4);
            } else if (xiang_index >= 20) {

                // When the hero faces left the bubble is mirrored and placed left of its front
                // edge; otherwise it sits to the right.
                if (myfishhero.isBoolleft()) {
                    g.drawTexture(xiangr,
                            myfishhero.getFishx()
                                    - (myfishhero.getFishw() >> 1)
                                    - xiangr.getWidth(), myfishhero.getFishy()
                                    - myfishhero.getFishh() - xiangr.getHeight()
                                    * 0.8f, GLEx.Direction.TRANS_MIRROR);

                    int xx = myfishhero.getFishx() - myfishhero.getFishw() / 2
                            - xiangr.getWidth() + 30,
                            yy = (int) (myfishhero.getFishy()
                                    - myfishhero.getFishh() - xiangr.getHeight()
                                    * 0.8f + 18f);


                    // The icon follows heroID - 1: 0 shows fish 1, 1 shows fish 2 or 4 and 2 shows
                    // fish 3 or 5, by the level split; any other value draws no icon.
                    switch (myfishhero.getHeroID() - 1) {
                        case 0:
                            g.drawTexture(fishl1[0], xx, yy, 65f, 38f);
                            break;
                        case 1:
                            if (MyData.play_guanka % 6 < 3) {
                                g.drawTexture(fishr2[0], xx + 15, yy, 70f,
                                        40f, GLEx.Direction.TRANS_MIRROR);
                            } else {
                                g.drawTexture(fishl4[0], xx, yy, 70f,
                                        40f);
                            }
                            break;
                        case 2:
                            if (MyData.play_guanka % 6 < 3) {
                                g.drawTexture(fishl3[4], xx - 5, yy, 80f, 45f);
                            } else {
                                g.drawTexture(fishl5[0], xx, yy, 75f, 42f);
                            }
                            break;


                        default:
                            break;
                    }

                } else {
                    g.drawTexture(xiangr, myfishhero.getFishx()
                                    + (myfishhero.getFishw() >> 1),
                            myfishhero.getFishy() - myfishhero.getFishh()
                                    - xiangr.getHeight() * 0.8f, 20f);

                    int xx = myfishhero.getFishx()
                            + (myfishhero.getFishw() >> 1) + 50,
                            yy = (int) (myfishhero.getFishy()
                                    - myfishhero.getFishh() - xiangr.getHeight()
                                    * 0.8f + 18f);


                    switch (myfishhero.getHeroID() - 1) {
                        case 0:
                            g.drawTexture(fishl1[0], xx - 25, yy, 65f, 38f, GLEx.Direction.TRANS_MIRROR);

                            break;
                        case 1:
                            if (MyData.play_guanka % 6 < 3) {
                                g.drawTexture(fishr2[0], xx - 20, yy, 70f,
                                        40f);
                            } else {
                                g.drawTexture(fishl4[0], xx, yy, 70f,
                                        40f, GLEx.Direction.TRANS_MIRROR);
                            }

                            break;
                        case 2:
                            if (MyData.play_guanka % 6 < 3) {
                                g.drawTexture(fishl3[4], xx + 10, yy, 80f, 45f, GLEx.Direction.TRANS_MIRROR);

                            } else {
                                g.drawTexture(fishl5[0], xx + 10, yy, 75f, 42f, GLEx.Direction.TRANS_MIRROR);

                            }

                            break;


                        default:
                            break;
                    }

                }


            }
            xiang_index++;
            if (xiang_index > 60) {
                xiang_index = 0;
            }
        }

    }

    @Override
    public void MouseDown(int x, int y) {
        // A tap goes to the video overlay first, then the rating, then the menu. Whether the tap
        // resumed a stopped game is checked afterwards, so the same tap is not also taken as a
        // steering target.
        if (boolinit) {
            // was_stop remembers whether the game was stopped before the menu saw this tap.
            int was_stop = 0;
            if (MyData.bool_stop) {
                was_stop = 1;
            }
            if (mshipin != null) {
                mshipin.MouseDown(x, y);
                // Leaving the video overlay ends the game through overlogic and releases the
                // overlay.
                if (mshipin.isBooltuichu()) {
                    overlogic();
                    mshipin.pointnull();
                    mshipin = null;
                }
                //看视频成功后执行回调函数
                else if (mshipin.isBoolshipin()) {
                    // Once the overlay reports a video watched, a reward listener is registered;
                    // when the SDK calls it, LIFE is set back to 1 and the overlay is released, so
                    // the play update runs again.
                    SDK.setRewardListener(new RewardListener() {
                        @Override
                        public void reward(Context context) {
                            MyData.LIFE = 1;
                            mshipin.pointnull();
                            mshipin = null;
                            System.out.println("回调函数执行");
                        }
                    });
                }
            } else {
                if (myrate != null) {
                    myrate.MouseDown(x, y);
                } else {
                    gamemenu.MouseDown(x, y);
                }
            }


            // bool_stop being false now but true before the menu handled the tap means this tap
            // resumed the game.
            if (!MyData.bool_stop && was_stop == 1) {

                boolyi = true;
            }
        }

        if (boolinit) {
            // Steering needs no pending resume tap, play running, and a hero alpha of at least
            // 150. The angle is 360 minus MyJiD.getJiaoDu from the hero to the tap; speedx is its
            // sine and speedy its cosine, e.g. an angle of 90 gives 1 and about 0, and 180 gives
            // about 0 and -1.
            if (!boolyi && !MyData.bool_stop
                    && myfishhero.getAlp() >= 150) {
                myfishhero.setheroxy(x, y);

                int jiaodu = 360 - MyJiD.getJiaoDu(myfishhero.getFishx(),
                        myfishhero.getFishy(), x, y);

                MyData.speedx = Math.sin(Math.toRadians(jiaodu));
                MyData.speedy = Math.cos(Math.toRadians(jiaodu));
            }

            // The music and sound toggles are tested on every loaded tap, even one that the menu
            // or an overlay also handled, and each new setting is saved.
            if (MyALUTIL.MyhitPoint(x, y, music[0].getX(), music[0].getY(),
                    music[0].getW(), music[0].getH())) {

                MyData.bool_music = !MyData.bool_music;
                ALUtilRecord.setPreferences(MyData.bool_music, "music");

                if (MyData.bool_music) {
                    ToastUtil.showMessage(MyActivity.am, "music open");
                    // Turning music on releases the existing track and starts fishbg1 looping,
                    // whatever the level.
                    MyData.bgmusic.release();
                    MyData.bgmusic = new KTSound("sound/fishbg1.mp3");
                    MyData.bgmusic.loop();
                    MyData.bgmusic.play();
                } else {
                    // Turning music off only stops the track; the object is kept and is released
                    // when music is turned on again.
                    if (MyData.bgmusic != null) {
                        MyData.bgmusic.stop();
                        ToastUtil.showMessage(MyActivity.am, "music close");
                    }

                }
                MyALUTIL.StartSound("sound/enter.ogg", 1f);

            }
            if (MyALUTIL
                    .MyhitPoint(x, y, sound[0].getX(), sound[0].getY(),
                            sound[0].getW(), sound[0].getH())) {

                // The click sound is played only when sound is being turned on.
                MyData.bool_sound = !MyData.bool_sound;
                ALUtilRecord.setPreferences(MyData.bool_sound, "sound");
                if (MyData.bool_sound) {

                    ToastUtil.showMessage(MyActivity.am, "Sound open");
                    MyALUTIL.StartSound("sound/enter.ogg", 1f);
                } else {
                    ToastUtil.showMessage(MyActivity.am, "Sound close");
                }
            }
        }
    }

    @Override
    public void MouseUp(int x, int y) {

        // Releases go to the rating when it is open, otherwise to the menu; clearing boolyi lets
        // the next touch steer again.
        if (myrate != null) {
            myrate.MouseUp(x, y);
        } else {
            gamemenu.MouseUp(x, y);
        }
        if (boolyi) {
            boolyi = false;
        }
    }

    @Override
    public void MouseMove(int x, int y) {

        // Drags steer the hero like taps, under the same conditions, and keep the angle in
        // move_jiaodu.
        if (!boolyi && boolinit) {

            if (!MyData.bool_stop
                    && myfishhero.getAlp() >= 150) {

                myfishhero.setheroxy(x, y);

                move_jiaodu = 360 - MyJiD.getJiaoDu(myfishhero.getFishx(),
                        myfishhero.getFishy(), x, y);

                MyData.speedx = Math.sin(Math.toRadians(move_jiaodu));
                MyData.speedy = Math.cos(Math.toRadians(move_jiaodu));
            }
        }
    }

}

/*
 * Runs one stage at a time of a platform game on a 128-pixel-square playfield. newGame resets
 * state, loads images, builds the stage's platforms, ladders, hazards and enemies, places the
 * jewels and starts an 80 ms timer task. Key handlers only record the held key or start jumps.
 * paintScene draws everything and then runs, once per paint, the footing, ladder, jewel, hazard
 * and enemy checks and the held-key movement. Player state lives partly in instance fields and
 * partly in static flags, and the checks only read sprites back from the level's vectors (solids,
 * jewels, tigers, cobras, mummies, playerSprites), which this class never fills itself.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Level {
    BackgroundRenderer background;
    MainCanvas canvas;
    PlatformSprite platform;
    HazardSprite hazard;
    LadderSprite ladder;
    PlayerSprite player;
    CashPickup pickup;
    EnemySprite enemy;
    EnemySprite secondEnemy;
    ScoreStore scoreStore;
    Timer timer;
    Display display;
    /**
     * Counts airborne ticks while runSpeed is above 2; each time it reaches 10, runSpeed drops by
     * one and the count restarts.
     */
    int driftCounter;
    /**
     * paintScene shows the plain "Game Over" screen for 0 and the high-score submit prompt for 1.
     */
    int gameOverMode;
    int score;
    int lives;
    /**
     * Indexes every per-stage table here (startX, startY, levelTitles) and the background's exit
     * positions; the stage branches cover 0 to 12.
     */
    int levelIndex;
    /**
     * Position in stageOrder; newGame keeps it when a glyph was entered, otherwise resets it, and
     * nextStage advances it.
     */
    int stageIndex;
    int jumpStartY;
    int ladderX;
    int ladderY;
    int ladderHeight;
    /**
     * Copied from the ladder the player touches; kind 1 lets climbDown keep going past the
     * ladder's bottom.
     */
    int ladderKind;
    int crumbleStarted;
    /**
     * Kind of the platform whose crumble timer is running; updateFooting compares it with the
     * current footing to restart the timer after a jump onto another platform.
     */
    int crumblePlatform;
    /**
     * Horizontal speed carried into jumps and air drift; accelerate raises it per stage up to a
     * cap, while the walk step itself is a fixed 2 pixels.
     */
    int runSpeed;
    /**
     * 1 when a climb has taken the player past the ladder's top edge, 0 otherwise.
     */
    int climbState;
    /**
     * Becomes 1 after the first 10-pixel drop from a platform onto a ladder, so later down steps
     * are 4 pixels; cleared when landing with y below 100.
     */
    int ladderEntered;
    /**
     * Walk animation frame; moveLeft and moveRight step it and wrap 10 back to 4, so frames run
     * 5,6,7,8,9,4,5,...
     */
    int walkFrame;
    /**
     * Climb animation frame, alternating 13 and 14.
     */
    int climbFrame;
    /**
     * Set to 60 at a new game and after each death; enemy contact lowers it once per paint.
     */
    int energy;
    int standing;
    /**
     * Direction being held: 2 up, 4 left, 6 right, 8 down, 0 none; paintScene applies the move
     * each frame while it is set.
     */
    int heldKey;
    int spareCounter;
    /**
     * Death animation step; animateDeath shows three poses for two paints each and respawns at 6.
     */
    int deathFrame;
    int bounceCount;
    /**
     * Guards submitScore so a finished game checks its score only once.
     */
    int scoreChecked;
    /**
     * Equal to the 80 ms period used in startTimer.
     */
    final int frameDelay;
    /**
     * Balance animation step, cycled 1 to 7 by animateBalance.
     */
    int balanceFrame;
    /**
     * On stages 8 to 10, the kind number (0 to 8) of the platform under the player.
     */
    int currentPlatform;
    /**
     * On stage 12, counts jewels taken plus one; the exit opens only once it reaches 5.
     */
    int jewelRound;
    /**
     * System time when the current crumble timer started, or 0 when none runs.
     */
    long crumbleStart;
    /**
     * System time when left or right was released; the slide stops 400 ms later.
     */
    long releaseTime;
    /**
     * Start positions per levelIndex; only the first 13 entries are reached because levelIndex
     * stays at 0 to 12.
     */
    final int[] startX;
    final int[] startY;
    /**
     * Player sprite sheet strip: frame i sits at x offset playerFrameX[i] and is
     * playerFrameWidth[i] wide, so frame 25 is the 10-pixel slice starting at 346.
     */
    final int[] playerFrameX;
    final int[] playerFrameWidth;
    /**
     * Same strip layout for cobra, tiger and mummy sheets; tigers use separate offset tables for
     * each facing because their frame widths differ.
     */
    final int[] cobraFrameX;
    final int[] cobraFrameWidth;
    final int[] tigerBackFrameX;
    final int[] tigerBackFrameWidth;
    final int[] tigerFrontFrameX;
    final int[] tigerFrontFrameWidth;
    final int[] mummyFrameX;
    final int[] mummyFrameWidth;
    String levelTitle;
    /**
     * Parsed with Integer.parseInt into levelIndex; the final "end" entry marks the end of the run
     * and is never parsed.
     */
    final String[] stageOrder;
    /**
     * Copied into levelTitle when nextStage enters stage 3, 6, 9 or 12.
     */
    final String[] levelTitles;
    Vector jewels;
    Vector solids;
    Vector tigers;
    Vector cobras;
    Vector mummies;
    Vector playerSprites;
    /**
     * The movement and state flags are static, so they are shared by every Level instance and by
     * any code that reads them through the class.
     */
    static boolean facingLeft;
    static boolean gameOver;
    static boolean onPlatform;
    static boolean atLadder;
    static boolean onSpring;
    static boolean climbing;
    static boolean allCollected;
    static boolean atExit;
    static boolean tigerTurned;
    static boolean mummyTurned;
    static boolean jumping;
    static boolean airborne;
    static boolean dying;
    static boolean hurt;
    static boolean tigerHit;
    static boolean locked;
    static boolean crumbling;
    static boolean sliding;
    static boolean falling;
    static boolean spawned;
    static boolean balancing;
    static boolean ladderDown;
    static boolean hazardHit;
    static boolean jewelPending;
    Image ladderImage;
    Image jewelImage;
    Image snakeImage;
    Image springImage;
    Image[] playerImages;
    Image[] platformImages;
    Image[] tigerImages;
    Image[] mummyImages;
    Image[] cobraImages;

    /**
     * Only fills the fixed tables and creates the score store and background renderer with a back
     * reference; no image or sprite exists until newGame runs.
     */
    public Level(MainCanvas canvas) {
        this.frameDelay = 80;
        this.currentPlatform = 0;
        this.jewelRound = 1;
        this.startX = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Stage 2, for example, starts the player at (0, 23).
        this.startY = new int[]{69, 69, 23, 23, 23, 78, 78, 78, 86, 86, 23, 83, 79, 0, 0};
        this.playerFrameX = new int[]{0, 14, 28, 41, 55, 70, 82, 95, 110, 122, 135, 148, 166, 181, 192, 203, 217, 230, 245, 260, 275, 290, 308, 321, 334, 346, 0};
        this.playerFrameWidth = new int[]{12, 12, 12, 12, 13, 10, 11, 13, 10, 11, 11, 16, 13, 9, 9, 10, 11, 12, 13, 13, 13, 15, 8, 8, 8, 10, 0};
        this.cobraFrameX = new int[]{0, 9, 18, 0};
        this.cobraFrameWidth = new int[]{8, 8, 8, 0};
        this.tigerBackFrameX = new int[]{0, 24, 48, 73, 94, 118, 0};
        this.tigerBackFrameWidth = new int[]{23, 23, 22, 19, 22, 22, 0};
        this.tigerFrontFrameX = new int[]{0, 24, 48, 72, 96, 120, 0};
        this.tigerFrontFrameWidth = new int[]{23, 23, 23, 23, 23, 23, 0};
        this.mummyFrameX = new int[]{0, 26, 52, 0};
        this.mummyFrameWidth = new int[]{25, 25, 25, 0};
        this.levelTitle = "";
        this.stageOrder = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "end"};
        this.levelTitles = new String[]{"sentient", "THE", "VALIANT", "GEMSTONE", "NEVER", "TASTE", "PYRAMID", "OF", "DEATH", "MUMMY", "BUT", "ONCE", "ASP"};
        this.playerImages = new Image[2];
        this.platformImages = new Image[4];
        this.tigerImages = new Image[2];
        this.mummyImages = new Image[2];
        this.cobraImages = new Image[2];
        this.canvas = canvas;
        this.scoreStore = new ScoreStore(this);
        this.background = new BackgroundRenderer(this);
    }

    /**
     * Loads the right-facing image into slot 0 and the left-facing one into slot 1, then builds
     * the player at the current stage's start point, so levelIndex must already be set; a failure
     * prints "bs" and can leave player unset.
     */
    public void loadPlayer() {
        try {
            this.playerImages[0] = this.canvas.loadImage(this.playerImages[0], "/ben/ben_s40_right.png");
            this.playerImages[1] = this.canvas.loadImage(this.playerImages[1], "/ben/ben_s40_left.png");
            this.player = new PlayerSprite(this.playerImages, this.startX[this.levelIndex], this.startY[this.levelIndex], 0, 0, 128, this);
        } catch (Exception exc) {
            System.out.println("bs");
        }
    }

    /**
     * Clears every per-stage counter and flag and replaces all five sprite vectors with new empty
     * ones, so it must run before a stage's sprites are built. Score, lives, energy, levelIndex
     * and stageIndex are not touched, which lets nextStage carry score and lives into the next
     * stage.
     */
    public void resetState() {
        this.canvas.pauseFlag = false;
        this.canvas.paused = false;
        this.canvas.nameValid = false;
        this.standing = 1;
        this.jewelRound = 1;
        this.crumbleStarted = 0;
        this.scoreChecked = 0;
        this.gameOverMode = 0;
        this.bounceCount = 0;
        this.ladderEntered = 0;
        this.heldKey = 0;
        this.runSpeed = 0;
        this.crumblePlatform = 0;
        this.deathFrame = 0;
        this.spareCounter = 0;
        this.background.flameFrame = 0;
        this.crumbleStart = 0L;
        this.walkFrame = 5;
        this.climbFrame = 13;
        onPlatform = false;
        jumping = false;
        gameOver = false;
        facingLeft = false;
        atLadder = false;
        onSpring = false;
        climbing = false;
        atExit = false;
        tigerTurned = false;
        mummyTurned = false;
        dying = false;
        airborne = false;
        hurt = false;
        tigerHit = false;
        locked = false;
        crumbling = false;
        sliding = false;
        falling = false;
        ladderDown = false;
        balancing = false;
        jewelPending = false;
        hazardHit = false;
        // spawned starts true and is cleared by updateFooting on the first landing.
        spawned = true;
        allCollected = false;
        this.jewels = new Vector();
        this.solids = new Vector();
        this.tigers = new Vector();
        this.cobras = new Vector();
        this.mummies = new Vector();
        this.climbState = 0;
    }

    /**
     * Sets up a whole game in a fixed order: reset state, background images, player, stage
     * geometry, jewels, then the update timer.
     */
    public void newGame() {
        try {
            this.resetState();
            this.playerSprites = new Vector();
            // A non-empty glyph keeps the stageIndex already chosen, so the game starts on that
            // stage; with no glyph the game always starts from stageOrder[0].
            if (!this.canvas.enteredGlyph.equals("")) {
                // For example stageIndex 3 reads "3" and gives levelIndex 3.
                this.levelIndex = Integer.parseInt(this.stageOrder[this.stageIndex]);
            } else if (this.canvas.enteredGlyph.equals("")) {
                this.stageIndex = 0;
                this.levelIndex = Integer.parseInt(this.stageOrder[this.stageIndex]);
            }
            this.score = 0;
            // A new game always has 4 lives and 60 energy.
            this.lives = 4;
            this.energy = 60;
            this.background.loadCommonImages();
            this.background.loadStageImages();
            this.loadPlayer();
            this.buildLevel();
            this.placeJewels();
            this.startTimer();
        } catch (Exception exc) {
            System.out.println("new");
        }
    }

    /**
     * The null check means repeated calls, such as from the -7 key, never schedule a second task;
     * stopTimer nulls the field so a later call can start a fresh timer.
     */
    public void startTimer() {
        try {
            if (this.timer == null) {
                this.timer = new Timer();
                // Runs EntityUpdateTask with no initial delay and then every 80 ms.
                this.timer.schedule(new EntityUpdateTask(this), 0L, 80L);
            }
        } catch (Exception exc) {
            System.out.println("st");
        }
    }

    /**
     * Stages 3 and 6 to 12 get no ladder, and ladderImage is cleared for them.
     */
    public void createLadders() {
        try {
            if (this.levelIndex == 3 || this.levelIndex == 6 || this.levelIndex == 7 || this.levelIndex == 8 || this.levelIndex == 9 || this.levelIndex == 10 || this.levelIndex == 11 || this.levelIndex == 12) {
                this.ladderImage = null;
                return;
            }
            this.ladderImage = this.canvas.loadImage(this.ladderImage, "/game_sprites/ladder2.png");
            // Indexed by levelIndex; only entries 0, 1, 2, 4 and 5 are reached, so stage 1 gets a
            // kind-1 ladder at (60, 55).
            int[] ladderXs = new int[]{70, 60, 15, 0, 18, 85, 0, 0};
            int[] ladderYs = new int[]{45, 55, 40, 0, 40, 55, 0, 0};
            int[] ladderKinds = new int[]{0, 1, 1, 0, 1, 0, 0, 0};
            // Each further ladder replaces this.ladder, so the field ends up holding only the last
            // one; checkLadder finds ladders by scanning solids, not through this field.
            this.ladder = new LadderSprite(this.ladderImage, ladderXs[this.levelIndex], ladderYs[this.levelIndex], 0, 0, 128, this, ladderKinds[this.levelIndex]);
            if (this.levelIndex == 2) {
                // Stage 2 stacks a second ladder directly under the first one, overlapping it by 2
                // pixels, then adds two more at (110, 40) and (95, 78).
                this.ladder = new LadderSprite(this.ladderImage, ladderXs[this.levelIndex], ladderYs[this.levelIndex] + this.ladderImage.getHeight() - 2, 0, 0, 128, this, 0);
                this.ladder = new LadderSprite(this.ladderImage, 110, 40, 0, 0, 128, this, 0);
                this.ladder = new LadderSprite(this.ladderImage, 95, 78, 0, 0, 128, this, 0);
            } else if (this.levelIndex == 4) {
                this.ladder = new LadderSprite(this.ladderImage, 97, 40, 0, 0, 128, this, 1);
            }
        } catch (Exception exc) {
            System.out.println("ladder");
        }
    }

    /**
     * Drops the player images and then all stage images through clean.
     */
    public void unloadPlayerImages() {
        try {
            this.playerImages[0] = null;
            this.playerImages[1] = null;
            this.clean();
        } catch (Exception exc) {
            System.out.println("ni");
        }
    }

    /**
     * As with the player, slot 0 holds the right-facing sheet and slot 1 the left-facing one; the
     * same holds for cobras and mummies.
     */
    public void loadTigers() {
        try {
            this.tigerImages[0] = this.canvas.loadImage(this.tigerImages[0], "/enemy/tiger.png");
            this.tigerImages[1] = this.canvas.loadImage(this.tigerImages[1], "/enemy/tiger_left.png");
        } catch (Exception exc) {
            System.out.println("lt");
        }
    }

    public void loadCobras() {
        try {
            this.cobraImages[0] = this.canvas.loadImage(this.cobraImages[0], "/enemy/cobra.png");
            this.cobraImages[1] = this.canvas.loadImage(this.cobraImages[1], "/enemy/cobra_left.png");
        } catch (Exception exc) {
            System.out.println("lc");
        }
    }

    public void loadMummies() {
        try {
            this.mummyImages[0] = this.canvas.loadImage(this.mummyImages[0], "/enemy/mum.png");
            this.mummyImages[1] = this.canvas.loadImage(this.mummyImages[1], "/enemy/mum_left.png");
        } catch (Exception exc) {
            System.out.println("lm");
        }
    }

    /**
     * Drops the previous stage's image and sprite references before buildLevel loads the next set;
     * the sprite vectors and the player are left alone.
     */
    public void clean() {
        try {
            this.ladderImage = null;
            this.tigerImages[0] = null;
            this.tigerImages[1] = null;
            this.cobraImages[0] = null;
            this.cobraImages[1] = null;
            this.mummyImages[0] = null;
            this.mummyImages[1] = null;
            this.platformImages[3] = null;
            this.platformImages[0] = null;
            this.snakeImage = null;
            this.springImage = null;
            this.platformImages[2] = null;
            this.platformImages[1] = null;
            // jewelImage is cleared here as well, which is why placeJewels reloads it after
            // buildLevel.
            this.jewelImage = null;
            this.hazard = null;
            this.platform = null;
            this.ladder = null;
            this.enemy = null;
            this.pickup = null;
        } catch (Exception exc) {
            System.out.println("ni");
        }
    }

    /**
     * Builds one platform per coordinate pair; each gets 0 as its fourth argument, its own x as
     * the fifth and 128 as the sixth, the positions where stages 4 and 8 pass their moveTypes,
     * minXs and maxXs arrays.
     */
    public void addPlatforms(Image image, int[] xs, int[] ys) {
        try {
            for (int i = 0; i < xs.length; i++) {
                this.platform = new PlatformSprite(image, xs[i], ys[i], 0, xs[i], 128, this, 0);
            }
        } catch (Exception exc) {
            System.out.println("ab");
        }
    }

    /**
     * Loads only the images a stage uses and builds its platforms, hazards and enemies.
     * createLadders sits outside the try, so a stage gets its ladder even when an image load fails
     * and "base image" is printed.
     */
    public void buildLevel() {
        try {
            this.clean();
            if (this.levelIndex == 0) {
                this.loadCobras();
                this.platformImages[3] = this.canvas.loadImage(this.platformImages[3], "/game_sprites/platfrm_seg0.png");
                int[] xs = new int[]{-35, 56, 30};
                int[] ys = new int[]{86, 86, 45};
                this.addPlatforms(this.platformImages[3], xs, ys);
                // Enemies are placed at their platform's y minus the sprite height offset (7 for
                // cobras, 11 for tigers and mummies), so this cobra stands at y 79 on the platform
                // at y 86.
                this.enemy = new EnemySprite(this.cobraImages, xs[1], ys[1] - 7, 1, 56, 72, this, 1);
                // The second cobra starts at the right edge, moving left, and is flagged reversed;
                // paintScene reads enemy and secondEnemy to choose how to draw cobra 0 and cobra
                // 1.
                this.secondEnemy = new EnemySprite(this.cobraImages, 120, ys[1] - 7, -1, 56, 72, this, 1);
                this.secondEnemy.reversed = true;
            } else if (this.levelIndex == 1) {
                this.loadTigers();
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.platformImages[3] = this.canvas.loadImage(this.platformImages[3], "/game_sprites/platfrm_seg0.png");
                int[] xs = new int[]{-10, 85, 20};
                int[] ys = new int[]{86, 110, 55};
                this.platform = new PlatformSprite(this.platformImages[0], xs[0], ys[0], 0, xs[0], 128, this, 0);
                this.platform = new PlatformSprite(this.platformImages[3], xs[1], ys[1], 0, xs[1], xs[1] + this.platformImages[3].getWidth(), this, 0);
                this.platform = new PlatformSprite(this.platformImages[3], xs[2], ys[2], 0, 0, 128, this, 0);
                this.enemy = new EnemySprite(this.tigerImages, 20, ys[2] - 11, 1, 18, 75, this, 2);
            } else if (this.levelIndex == 2) {
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.platformImages[3] = this.canvas.loadImage(this.platformImages[3], "/game_sprites/platfrm_seg0.png");
                this.snakeImage = this.canvas.loadImage(this.snakeImage, "/game_sprites/bc-snake.png");
                this.platform = new PlatformSprite(this.platformImages[0], -10, 40, 0, 0, 128, this, 0);
                this.platform = new PlatformSprite(this.platformImages[0], 100, 40, 0, 20, 128, this, 0);
                this.platform = new PlatformSprite(this.platformImages[0], 90, 80, 0, 0, 128, this, 0);
                this.platform = new PlatformSprite(this.platformImages[3], 0, 118, 0, 0, 128, this, 0);
                this.platform = new PlatformSprite(this.platformImages[3], 60, 118, 0, 60, 128, this, 0);
                // The falling snake is centred horizontally: half the canvas width minus half the
                // image width, dropping at 2 pixels per update.
                this.hazard = new HazardSprite(this.snakeImage, this.canvas.w / 2 - this.snakeImage.getWidth() / 2, 15, 0, 0, 128, this);
                this.hazard.setVelocity(0, 2);
            } else if (this.levelIndex == 3) {
                this.loadTigers();
                this.loadCobras();
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.springImage = this.canvas.loadImage(this.springImage, "/game_sprites/bc-spring.png");
                int[] xs = new int[]{-10, 90, 0, 85};
                int[] ys = new int[]{40, 44, 100, 100};
                this.addPlatforms(this.platformImages[0], xs, ys);
                this.hazard = new HazardSprite(this.springImage, this.canvas.w / 2 - this.springImage.getWidth() / 2, 90, 0, 0, 128, this);
                this.enemy = new EnemySprite(this.tigerImages, 82, ys[3] - 11, 1, 82, 46, this, 2);
                // The cobra is built after the tiger so that this.enemy ends on the cobra;
                // paintScene reads enemy.reversed to draw a single cobra, which also holds on
                // stages 4 and 7.
                this.enemy = new EnemySprite(this.cobraImages, xs[2], ys[2] - 7, 1, 0, 40, this, 1);
            } else if (this.levelIndex == 4) {
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.loadCobras();
                int[] xs = new int[]{-8, 95, 0};
                int[] ys = new int[]{40, 40, 100};
                int[] moveTypes = new int[]{0, 0, 2};
                for (int i = 0; i < xs.length; i++) {
                    // Stage 4 passes move type 2 only for its lowest platform at y 100.
                    this.platform = new PlatformSprite(this.platformImages[0], xs[i], ys[i], moveTypes[i], xs[i], 128, this, 0);
                }
                this.enemy = new EnemySprite(this.cobraImages, 30, 93, 0, 10, 128, this, 1);
            } else if (this.levelIndex == 5) {
                this.loadTigers();
                this.loadMummies();
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.platformImages[3] = this.canvas.loadImage(this.platformImages[3], "/game_sprites/platfrm_seg0.png");
                int[] xs = new int[]{0, 60};
                int[] ys = new int[]{95, 55};
                addPlatforms(this.platformImages[0], xs, ys);
                this.platform = new PlatformSprite(this.platformImages[3], 60, 95, 0, 60, 128, this, 0);
                this.enemy = new EnemySprite(this.tigerImages, 60, 84, 1, 60, 70, this, 2);
                this.enemy = new EnemySprite(this.mummyImages, xs[0], ys[0] - 11, 0, 0, 50, this, 3);
            } else if (this.levelIndex == 6) {
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.loadMummies();
                int[] xs = new int[]{-10, 45, 100};
                int[] ys = new int[]{95, 95, 95};
                addPlatforms(this.platformImages[0], xs, ys);
                this.enemy = new EnemySprite(this.mummyImages, xs[1], ys[1] - 11, 0, 40, 50, this, 3);
            } else if (this.levelIndex == 7) {
                this.loadCobras();
                this.loadMummies();
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.platform = new PlatformSprite(this.platformImages[0], 0, 95, 0, 0, 128, this, 0);
                this.platform = new PlatformSprite(this.platformImages[0], 45, 95, 2, 45, 80, this, 0);
                this.enemy = new EnemySprite(this.mummyImages, 40, 84, 0, 0, 200, this, 3);
                this.enemy = new EnemySprite(this.cobraImages, 20, 88, 1, 0, 40, this, 1);
            } else if (this.levelIndex == 8) {
                this.platformImages[2] = this.canvas.loadImage(this.platformImages[2], "/game_sprites/platfrm_seg3.png");
                int[] xs = new int[]{0, 20, 40, 60, 80, 100, 110, 80, 75};
                int[] ys = new int[]{103, 91, 79, 67, 79, 91, 103, 43, 55};
                int[] moveTypes = new int[]{0, 2, 2, 0, 0, 2, 0, 2, 0};
                int[] minXs = new int[]{0, 20, 40, 60, 0, 80, 100, 80, 0};
                int[] maxXs = new int[]{20, 40, 40, 50, 128, 40, 26, 48, 128};
                // Stage 8 passes each platform's index as its last argument, which matches the
                // footing.kind values 0 to 8 that updateFooting tests to find the crumbling
                // platforms.
                for (int i = 0; i < 9; i++) {
                    this.platform = new PlatformSprite(this.platformImages[2], xs[i], ys[i], moveTypes[i], minXs[i], maxXs[i], this, i);
                }
            } else if (this.levelIndex == 9) {
                this.platformImages[2] = this.canvas.loadImage(this.platformImages[2], "/game_sprites/platfrm_seg3.png");
                int[] xs = new int[]{0, 30, 60, 90, 112};
                int[] ys = new int[]{103, 93, 85, 77, 71};
                for (int i = 0; i < 5; i++) {
                    this.platform = new PlatformSprite(this.platformImages[2], xs[i], ys[i], 0, 0, 128, this, i);
                }
            } else if (this.levelIndex == 10) {
                this.springImage = this.canvas.loadImage(this.springImage, "/game_sprites/bc-spring.png");
                this.platformImages[0] = this.canvas.loadImage(this.platformImages[0], "/game_sprites/platfrm_seg1.png");
                this.platformImages[1] = this.canvas.loadImage(this.platformImages[1], "/game_sprites/platfrm_seg2.png");
                this.platformImages[2] = this.canvas.loadImage(this.platformImages[2], "/game_sprites/platfrm_seg3.png");
                // Stage 10 numbers its three platforms 0, 2 and 1 in that order, and only the one
                // numbered 1 crumbles.
                this.platform = new PlatformSprite(this.platformImages[1], -10, 40, 0, -20, 156, this, 0);
                this.platform = new PlatformSprite(this.platformImages[0], 100, 40, 0, 70, 128, this, 2);
                this.platform = new PlatformSprite(this.platformImages[2], 83, 45, 0, 0, 128, this, 1);
                this.hazard = new HazardSprite(this.springImage, this.canvas.w / 2 - this.springImage.getWidth() / 2, 70, 0, 0, 128, this);
            } else if (this.levelIndex == 11) {
                this.platformImages[1] = this.canvas.loadImage(this.platformImages[1], "/game_sprites/platfrm_seg2.png");
                int[] xs = new int[]{50, 0, 50};
                int[] ys = new int[]{80, 60, 40};
                for (int i = 0; i < 3; i++) {
                    // Three platforms with move type 6 at staggered heights above a fixed floor at
                    // y 100.
                    this.platform = new PlatformSprite(this.platformImages[1], xs[i], ys[i], 6, 0, 128, this, 0);
                }
                this.platform = new PlatformSprite(this.platformImages[1], 0, 100, 0, 0, 128, this, 0);
            } else if (this.levelIndex == 12) {
                this.platformImages[1] = this.canvas.loadImage(this.platformImages[1], "/game_sprites/platfrm_seg2.png");
                int[] xs = new int[]{0, 51, 101};
                int[] ys = new int[]{96, 96, 96};
                addPlatforms(this.platformImages[1], xs, ys);
                this.snakeImage = this.canvas.loadImage(this.snakeImage, "/game_sprites/bc-snake.png");
                // Stage 12 has two falling snakes at x 32 and x 83; the hazard field keeps only
                // the second.
                this.hazard = new HazardSprite(this.snakeImage, 32, 21, 0, 0, 128, this);
                this.hazard.setVelocity(0, 2);
                this.hazard = new HazardSprite(this.snakeImage, 83, 21, 0, 0, 128, this);
                this.hazard.setVelocity(0, 2);
            }
        } catch (Exception exc) {
            System.out.println("base image");
        }
        createLadders();
    }

    /**
     * Builds one jewel per coordinate pair with 0 as the fourth argument and the jewel's own x as
     * the fifth.
     */
    public void addJewels(int[] xs, int[] ys) {
        try {
            for (int i = 0; i < xs.length; i++) {
                new CashPickup(this.jewelImage, xs[i], ys[i], 0, xs[i], 128, this);
            }
        } catch (Exception exc) {
            System.out.println("ac");
        }
    }

    /**
     * Must run after buildLevel, because clean clears jewelImage and the null check here reloads
     * it. Stage 12 starts with a single jewel, and spawnNextJewel adds the later ones.
     */
    public void placeJewels() {
        try {
            if (this.jewelImage == null) {
                this.jewelImage = Image.createImage("/game_sprites/jewels.png");
            }
            if (this.levelIndex == 0) {
                addJewels(new int[]{40, 30, 110, 100, 115}, new int[]{30, 68, 25, 35, 50});
            } else if (this.levelIndex == 1) {
                addJewels(new int[]{15, 25, 80, 105, 110, 110}, new int[]{70, 30, 85, 50, 60, 70});
            } else if (this.levelIndex == 2) {
                addJewels(new int[]{20, 40, 10, 90, 90, 90, 110, 100}, new int[]{20, 30, 100, 30, 50, 70, 60, 100});
            } else if (this.levelIndex == 3) {
                addJewels(new int[]{35, 40, 40, 50, 90, 85, 110, 100}, new int[]{60, 80, 30, 40, 20, 40, 30, 90});
            } else if (this.levelIndex == 4) {
                addJewels(new int[]{20, 27, 27, 50, 70, 80, 97, 97}, new int[]{20, 60, 90, 20, 40, 20, 60, 90});
            } else if (this.levelIndex == 5) {
                addJewels(new int[]{40, 30, 30, 35, 45, 60, 65, 85, 80, 110, 105, 100}, new int[]{40, 50, 60, 70, 60, 70, 80, 80, 70, 35, 60, 75});
            } else if (this.levelIndex == 6) {
                addJewels(new int[]{20, 40, 50, 60, 70, 80, 95}, new int[]{75, 75, 75, 75, 75, 75, 75});
            } else if (this.levelIndex == 7) {
                addJewels(new int[]{20, 40, 50, 60, 75, 90, 100, 110}, new int[]{75, 75, 75, 75, 75, 75, 70, 70});
            } else if (this.levelIndex == 8) {
                addJewels(new int[]{10, 25, 50, 90, 115}, new int[]{95, 79, 55, 70, 95});
            } else if (this.levelIndex == 9) {
                addJewels(new int[]{30, 55, 62, 80, 87, 105, 110}, new int[]{75, 65, 70, 55, 60, 50, 60});
            } else {
                if (this.levelIndex == 10) {
                    int[] xs = new int[]{30, 40, 50, 60, 70, 80, 90, 100, 50, 116};
                    int[] ys = new int[]{60, 50, 50, 70, 75, 90, 60, 60, 60, 50};
                    for (int i = 0; i < 10; i++) {
                        // Stage 10 passes 2 and 0 where the other stages pass 0 and the jewel's x.
                        new CashPickup(this.jewelImage, xs[i], ys[i], 2, 0, 128, this);
                    }
                    return;
                }
                if (this.levelIndex == 11) {
                    addJewels(new int[]{45, 60, 75, 80, 30, 100, 30, 100, 110}, new int[]{50, 50, 50, 70, 50, 80, 60, 80, 60});
                } else if (this.levelIndex == 12) {
                    new CashPickup(this.jewelImage, 60, 85, 0, 0, 128, this);
                }
            }
        } catch (Exception exc) {
            System.out.println("coins");
        }
    }

    /**
     * Lands the player on a platform or lets them fall. On first contact it snaps the feet to the
     * platform top and cancels motion, then keeps copying the platform's velocity so the player
     * rides moving platforms. Without footing, a jumping player drifts sideways at runSpeed, and a
     * player who walked off an edge drops straight down at 4 pixels per update.
     */
    public void updateFooting() {
        try {
            PlatformSprite footing = findPlatform();
            if (footing != null) {
                // Landing work runs only on the step where the player arrives, not on every frame
                // spent standing.
                if (!onPlatform && !balancing) {
                    this.standing = 1;
                    this.player.setVelocity(0, 0);
                    this.player.y = footing.y - this.player.height;
                    this.runSpeed = 0;
                    if (this.player.y < 100) {
                        this.ladderEntered = 0;
                    }
                    this.releaseTime = 0L;
                    sliding = false;
                }
                if (this.levelIndex == 4) {
                    ladderDown = false;
                }
                spawned = false;
                onPlatform = true;
                jumping = false;
                this.player.kind = 0;
                // Overwrites the zero velocity set above with the platform's own, so a standing
                // player moves with it.
                this.player.setVelocity(footing.vx, footing.vy);
                if (this.levelIndex == 8 || this.levelIndex == 9 || this.levelIndex == 10) {
                    // Kinds 0 to 8 map one to one onto currentPlatform; any other kind leaves the
                    // previous value.
                    if (footing.kind == 0) {
                        this.currentPlatform = 0;
                    } else if (footing.kind == 1) {
                        this.currentPlatform = 1;
                    } else if (footing.kind == 2) {
                        this.currentPlatform = 2;
                    } else if (footing.kind == 3) {
                        this.currentPlatform = 3;
                    } else if (footing.kind == 4) {
                        this.currentPlatform = 4;
                    } else if (footing.kind == 5) {
                        this.currentPlatform = 5;
                    } else if (footing.kind == 6) {
                        this.currentPlatform = 6;
                    } else if (footing.kind == 7) {
                        this.currentPlatform = 7;
                    } else if (footing.kind == 8) {
                        this.currentPlatform = 8;
                    }
                    // Landing from the air on a platform other than the one whose timer runs
                    // restarts the crumble timer.
                    if (this.crumblePlatform != this.currentPlatform && (airborne || falling || onSpring)) {
                        this.crumbleStart = 0L;
                        this.crumbleStarted = 0;
                    }
                    // Only some platforms crumble, and only while crumbling is set: kinds 1 to 4
                    // on stage 9, kinds 3, 4 and 8 on stage 8, and kind 1 on stage 10.
                    if (this.levelIndex == 9 && crumbling && footing.kind > 0 && footing.kind < 5) {
                        updateCrumble(footing);
                    } else if (this.levelIndex == 8 && crumbling && (footing.kind == 3 || footing.kind == 4 || footing.kind == 8)) {
                        updateCrumble(footing);
                    } else if (this.levelIndex == 10 && crumbling && footing.kind == 1) {
                        updateCrumble(footing);
                    }
                }
                airborne = false;
                falling = false;
                onSpring = false;
            } else {
                if (!atLadder && !dying && !onSpring) {
                    if (airborne) {
                        // At the right screen edge the sideways drift is cancelled so the jump
                        // does not leave the screen.
                        if (this.player.x >= this.canvas.w - this.playerFrameWidth[this.player.frame]) {
                            this.runSpeed = 0;
                        }
                        // the run speed carried into a jump decays every ten ticks
                        if (this.runSpeed > 2 && this.driftCounter == 10) {
                            this.runSpeed--;
                            this.driftCounter = 0;
                        }
                        if (this.runSpeed > 2) {
                            this.driftCounter++;
                        }
                        if (facingLeft) {
                            this.player.setVelocity(-this.runSpeed, 4);
                        } else {
                            this.player.setVelocity(this.runSpeed, 4);
                        }
                    } else {
                        falling = true;
                        this.player.setVelocity(0, 4);
                    }
                }
                onPlatform = false;
            }
        } catch (Exception exc) {
            System.out.println("cob");
        }
    }

    /**
     * Returns the first platform in solids whose top lies between the player's feet and 6 pixels
     * above them and which overlaps the player sideways; a hidden player never finds footing.
     */
    public PlatformSprite findPlatform() {
        PlatformSprite found = null;
        int margin = 0;
        for (int i = 0; i < this.solids.size(); i++) {
            boolean isPlatform = false;
            Object element = this.solids.elementAt(i);
            // the cast only probes the element type
            try {
                PlatformSprite probe = (PlatformSprite) element;
                isPlatform = true;
                margin = 5;
            } catch (Exception exc) {
            }
            if (isPlatform) {
                PlatformSprite candidate = (PlatformSprite) element;
                // Sideways the player's right edge must reach 5 pixels past the platform's left
                // edge and their left side plus 5 must not pass its right edge; with a platform
                // top at y 86, feet anywhere from 86 to 92 count as standing.
                if (this.player.x + this.playerFrameWidth[this.player.frame] - margin > candidate.x && this.player.x + 5 <= candidate.x + candidate.width && candidate.y <= this.player.y + this.player.height
                        && candidate.y + 6 >= this.player.y + this.player.height && !this.player.hidden) {
                    found = candidate;
                    // Even as a query this stops the player the first time footing is found, so
                    // moveLeft and moveRight calling it right after a landing also cancel motion.
                    if (!onPlatform) {
                        this.player.setVelocity(0, 0);
                        this.runSpeed = 0;
                        if (this.player.y < 100) {
                            this.ladderEntered = 0;
                        }
                        this.releaseTime = 0L;
                        sliding = false;
                    }
                    return found;
                }
            }
        }
        return found;
    }

    /**
     * Sets balancing when the player, standing on footing, has walked past the edge in the
     * direction they face; positions within 5 pixels of the left screen edge or of the right
     * 128-pixel boundary never balance.
     */
    public void checkEdge() {
        try {
            PlatformSprite footing = findPlatform();
            int inset;
            // The left-facing check gets 3 pixels of slack except on stages 9 to 11.
            if (this.levelIndex != 9 && this.levelIndex != 10 && this.levelIndex != 11) {
                inset = 3;
            } else {
                inset = 0;
            }
            if (footing != null) {
                if (!facingLeft) {
                    // Facing right, with footing at x 0 and width 40, x 32 gives 32 + 8 = 40 and
                    // is fine, while x 33 gives 41 and starts balancing.
                    if (this.player.x + 14 - 6 <= footing.x + footing.width && (this.player.x >= footing.x || this.player.x + this.playerFrameWidth[this.player.frame] <= footing.x) || this.player.x <= 5
                            || this.player.x >= 128 - (this.playerFrameWidth[this.player.frame] + 5)) {
                        balancing = false;
                    } else {
                        balancing = true;
                        this.standing = 0;
                    }
                } else if (this.player.x + 10 <= footing.x + footing.width && this.player.x >= footing.x + inset || this.player.x <= 5 || this.player.x >= 128 - (this.playerFrameWidth[this.player.frame] + 5)) {
                    balancing = false;
                } else {
                    this.standing = 0;
                    balancing = true;
                }
            } else {
                balancing = false;
            }
        } catch (Exception exc) {
            System.out.println("ce");
        }
    }

    /**
     * Scans solids for a ladder that overlaps the player and caches its position, height and kind
     * for climbUp and climbDown; atLadder is set false only when a ladder misses, so with no
     * ladders it keeps its old value.
     */
    public boolean checkLadder() {
        try {
            Enumeration elements = this.solids.elements();
            while (elements.hasMoreElements()) {
                boolean isLadder = false;
                Object nextElement = elements.nextElement();
                try {
                    LadderSprite probe = (LadderSprite) nextElement;
                    isLadder = true;
                } catch (Exception exc) {
                }
                if (isLadder) {
                    LadderSprite ladderSprite = (LadderSprite) nextElement;
                    int playerX = this.player.x;
                    int playerY = this.player.y;
                    int bottomInset;
                    // Going down the stage 4 ladder, its reach is cut 10 pixels short of its
                    // bottom.
                    if (this.levelIndex == 4 && ladderDown) {
                        bottomInset = 10;
                    } else {
                        bottomInset = 0;
                    }
                    // Sideways the player's frame, less 6 pixels, must reach the ladder and the
                    // ladder, less 3, must reach the player; vertically the ladder must overlap
                    // the player's body.
                    if (ladderSprite.x <= playerX + (this.playerFrameWidth[this.player.frame] - 6) && ladderSprite.x + (ladderSprite.width - 3) >= playerX && ladderSprite.y <= playerY + this.player.height
                            && ladderSprite.y + (ladderSprite.height - bottomInset) >= playerY && !this.player.hidden) {
                        atLadder = true;
                        this.ladderX = ladderSprite.x;
                        this.ladderY = ladderSprite.y;
                        this.ladderHeight = ladderSprite.height;
                        this.ladderKind = ladderSprite.kind;
                        return true;
                    }
                    atLadder = false;
                }
            }
            return false;
        } catch (Exception exc) {
            System.out.println("col");
        }
        return false;
    }

    /**
     * Awards 10 points and plays the effect for each jewel touching the player; a jewel counts as
     * 6 pixels wide and must lie between 5 pixels above the player's top and their feet.
     */
    public void collectJewels() {
        try {
            Enumeration elements = this.jewels.elements();
            while (elements.hasMoreElements()) {
                Object nextElement = elements.nextElement();
                CashPickup jewel = (CashPickup) nextElement;
                int jewelX = jewel.x;
                int jewelY = jewel.y;
                // The three cases cover the player spanning the jewel's left edge, spanning its
                // right edge, or lying wholly inside it.
                if ((this.player.x <= jewelX && this.player.x + this.playerFrameWidth[this.player.frame] > jewelX || this.player.x < jewelX + 6 && this.player.x + this.playerFrameWidth[this.player.frame] > jewelX + 6
                        || this.player.x > jewelX && this.player.x + this.playerFrameWidth[this.player.frame] < jewelX + 6) && jewelY <= this.player.y + this.player.height && jewelY >= this.player.y - 5) {
                    this.jewels.removeElement(nextElement);
                    // On stage 12 each pickup raises jewelRound and immediately places the next
                    // jewel.
                    if (this.levelIndex == 12) {
                        jewelPending = true;
                        this.jewelRound++;
                        spawnNextJewel();
                    }
                    // allCollected is raised as soon as the list is empty.
                    if (this.jewels.size() == 0) {
                        allCollected = true;
                    }
                    this.canvas.playEffect();
                    this.score += 10;
                }
            }
        } catch (Exception exc) {
            System.out.println("cash");
        }
    }

    /**
     * Stage 12 places its later jewels one at a time: round 2 at (10, 85), round 3 at (110, 85)
     * and round 4 at (60, 85); clearing jewelPending limits it to one jewel per pickup, and from
     * round 5 on nothing more appears.
     */
    public void spawnNextJewel() {
        try {
            if (this.levelIndex == 12 && this.jewelRound < 5 && jewelPending) {
                if (this.jewelRound == 2) {
                    new CashPickup(this.jewelImage, 10, 85, 0, 0, 128, this);
                } else if (this.jewelRound == 3) {
                    new CashPickup(this.jewelImage, 110, 85, 0, 0, 128, this);
                } else if (this.jewelRound == 4) {
                    new CashPickup(this.jewelImage, 60, 85, 0, 0, 128, this);
                }
                jewelPending = false;
            }
        } catch (Exception exc) {
            System.out.println("acl");
        }
    }

    /**
     * atExit needs the player to overlap the 14-pixel-wide exit at the background's position for
     * this stage, with feet at least 13 pixels below the exit's top and facing right; paintScene
     * then calls nextStage on its next run.
     */
    public void checkExit() {
        try {
            int exitX = this.background.xPositions[this.levelIndex];
            int exitY = this.background.yPositions[this.levelIndex];
            int exitWidth = 14;
            if ((this.player.x <= exitX && this.player.x + this.playerFrameWidth[this.player.frame] > exitX || this.player.x < exitX + exitWidth && this.player.x + this.playerFrameWidth[this.player.frame] > exitX + exitWidth
                    || this.player.x > exitX && this.player.x + this.playerFrameWidth[this.player.frame] < exitX + exitWidth) && exitY + 26 / 2 <= this.player.y + this.player.height && exitY >= this.player.y - 5 && !facingLeft) {
                atExit = true;
            } else {
                atExit = false;
            }
        } catch (Exception exc) {
            System.out.println("cce");
        }
    }

    /**
     * Tigers hit from one side depending on tigerTurned: turned, only the first 10 pixels from
     * tiger.x count; otherwise the zone runs from tiger.x + 10 to the end of the front frame. Each
     * paint with contact costs 1 energy.
     */
    public void checkTigers() {
        try {
            Enumeration elements = this.tigers.elements();
            while (elements.hasMoreElements()) {
                EnemySprite tiger = (EnemySprite) elements.nextElement();
                if (tigerTurned && this.player.x + this.playerFrameWidth[this.player.frame] > tiger.x && this.player.x < tiger.x + 10 && tiger.y <= this.player.y + this.player.height && tiger.y >= this.player.y - 5) {
                    this.energy--;
                    tigerHit = true;
                    continue;
                }
                if (!tigerTurned && this.player.x + this.playerFrameWidth[this.player.frame] > tiger.x + 10 && this.player.x < tiger.x + this.tigerFrontFrameWidth[tiger.frame] && tiger.y <= this.player.y + this.player.height && tiger.y >= this.player.y - 5
                        && !dying) {
                    this.energy--;
                    tigerHit = true;
                    continue;
                }
                // tigerHit ends up describing the last tiger in the list.
                tigerHit = false;
            }
        } catch (Exception exc) {
            System.out.println("ct");
        }
    }

    /**
     * Mummy contact costs 2 energy per paint, using the mummy's full frame width and the same
     * vertical band as the jewels.
     */
    public void checkMummies() {
        try {
            Enumeration elements = this.mummies.elements();
            while (elements.hasMoreElements()) {
                EnemySprite mummy = (EnemySprite) elements.nextElement();
                if ((this.player.x <= mummy.x && this.player.x + this.playerFrameWidth[this.player.frame] > mummy.x || this.player.x < mummy.x + this.mummyFrameWidth[mummy.frame] && this.player.x + this.playerFrameWidth[this.player.frame] > mummy.x + this.mummyFrameWidth[mummy.frame]
                        || this.player.x > mummy.x && this.player.x + this.playerFrameWidth[this.player.frame] < mummy.x + this.mummyFrameWidth[mummy.frame]) && mummy.y <= this.player.y + this.player.height && mummy.y >= this.player.y - 5 && !dying) {
                    this.energy -= 2;
                }
            }
        } catch (Exception exc) {
            System.out.println("cm");
        }
    }

    /**
     * Cobra contact costs 1 energy per paint, using the same three overlap cases as the jewels.
     */
    public void checkCobras() {
        try {
            Enumeration elements = this.cobras.elements();
            while (elements.hasMoreElements()) {
                EnemySprite cobra = (EnemySprite) elements.nextElement();
                if ((this.player.x <= cobra.x && this.player.x + this.playerFrameWidth[this.player.frame] > cobra.x || this.player.x < cobra.x + this.cobraFrameWidth[cobra.frame] && this.player.x + this.playerFrameWidth[this.player.frame] > cobra.x + this.cobraFrameWidth[cobra.frame]
                        || this.player.x > cobra.x && this.player.x + this.playerFrameWidth[this.player.frame] < cobra.x + this.playerFrameWidth[this.player.frame]) && cobra.y <= this.player.y + this.player.height && cobra.y >= this.player.y - 5 && !dying) {
                    this.energy--;
                }
            }
        } catch (Exception exc) {
            System.out.println("cr");
        }
    }

    /**
     * Hazards in solids either knock the player off or bounce them. On stages 2 and 12 touching
     * one sets falling at 4 pixels per update and raises hazardHit; on stages 3 and 10 the hazard
     * acts as a spring. The result is always false.
     */
    public boolean checkHazards() {
        try {
            Enumeration elements = this.solids.elements();
            while (elements.hasMoreElements()) {
                boolean isHazard = false;
                Object nextElement = elements.nextElement();
                try {
                    HazardSprite probe = (HazardSprite) nextElement;
                    isHazard = true;
                } catch (Exception exc) {
                }
                if (isHazard) {
                    HazardSprite hazardSprite = (HazardSprite) nextElement;
                    int playerX = this.player.x;
                    int playerY = this.player.y;
                    int topY = playerY;
                    // On stage 3 the hazard must reach 32 pixels below the player's top before it
                    // counts.
                    if (this.levelIndex == 3) {
                        topY = playerY + 32;
                    }
                    int widthInset;
                    // On stage 12 the hazard must overlap the player's frame by more than 1 pixel.
                    if (this.levelIndex == 12) {
                        widthInset = 1;
                    } else {
                        widthInset = 0;
                    }
                    if (this.levelIndex != 3 && this.levelIndex != 10) {
                        if (hazardSprite.x <= this.player.x + (this.playerFrameWidth[this.player.frame] - widthInset) && hazardSprite.x + hazardSprite.width > playerX && hazardSprite.y <= playerY + this.player.height && hazardSprite.y + hazardSprite.height > topY
                                && !this.player.hidden) {
                            this.player.setVelocity(0, 4);
                            falling = true;
                            hazardHit = true;
                        }
                        continue;
                    }
                    // on the spring levels the hazard bounces the player up
                    if (hazardSprite.x <= this.player.x + (this.playerFrameWidth[this.player.frame] - widthInset) && hazardSprite.x + hazardSprite.width > playerX && hazardSprite.y <= playerY + this.player.height && hazardSprite.y + hazardSprite.height > topY && !this.player.hidden) {
                        // A jump landing on the spring is cancelled first, so the bounce always
                        // starts from the same state.
                        if (airborne) {
                            this.player.setVelocity(0, 0);
                            jumping = false;
                            airborne = false;
                            this.jumpStartY = 0;
                        }
                        onSpring = true;
                        falling = false;
                        this.player.setFrame(0);
                        this.runSpeed = 0;
                        // The bounce launches the player at 8 pixels upward per update and pushes
                        // the spring down at 3; keyPressed allows steering only while vy is still
                        // exactly -8.
                        this.player.setVelocity(0, -8);
                        hazardSprite.setVelocity(0, 3);
                    }
                }
            }
            return false;
        } catch (Exception exc) {
            System.out.println("coh");
        }
        return false;
    }

    /**
     * Runs only once every jewel is gone. It advances stageIndex and either ends the run or loads
     * the next stage while keeping score and lives.
     */
    public void nextStage() {
        try {
            if (this.jewels.size() == 0) {
                this.stageIndex++;
                // Compared by reference; the array holds this same literal, so the identity test
                // matches.
                if (this.stageOrder[this.stageIndex] == "end") {
                    this.stageIndex = 0;
                    // After stage 12 the run wraps stageIndex to 0 and switches the canvas to
                    // state 10.
                    this.canvas.canvasOn = 10;
                } else {
                    this.player.stop();
                    // clear leaves the vectors null, and resetState straight after replaces them
                    // with new empty ones.
                    this.clear();
                    this.resetState();
                    this.levelIndex = Integer.parseInt(this.stageOrder[this.stageIndex]);
                    this.placePlayer();
                    this.background.loadStageImages();
                    if (this.levelIndex == 9) {
                        this.heldKey = 0;
                        this.player.setVelocity(0, 0);
                    }
                    // Stages 3, 6, 9 and 12 are not built here: the canvas moves to state 9 and
                    // levelTitle is set instead; all other stages are built at once.
                    if (this.levelIndex != 3 && this.levelIndex != 6 && this.levelIndex != 9 && this.levelIndex != 12) {
                        this.startStage();
                    } else {
                        this.canvas.canvasOn = 9;
                        this.levelTitle = this.levelTitles[this.levelIndex];
                    }
                }
            }
        } catch (Exception exc) {
            System.out.println("cle");
        }
    }

    /**
     * Builds geometry and jewels before placePlayer, which puts the player back at the stage's
     * start point.
     */
    public void startStage() {
        this.player.respawn();
        buildLevel();
        placeJewels();
        placePlayer();
    }

    /**
     * Clears only the movement flags and the held key; footing, spring and death flags are handled
     * by their own code.
     */
    public void resetMovement() {
        try {
            atLadder = false;
            climbing = false;
            atExit = false;
            airborne = false;
            jumping = false;
            facingLeft = false;
            this.heldKey = 0;
            this.runSpeed = 0;
        } catch (Exception exc) {
            System.out.println("rb");
        }
    }

    public void releaseSprites(Vector vector) {
        for (int i = 0; i < vector.size(); i++) {
            Sprite sprite = (Sprite) vector.elementAt(i);
            sprite = null;
        }
    }

    /**
     * Empties every sprite vector and then drops it, so nothing may read them until resetState
     * creates new ones.
     */
    public void clear() {
        try {
            releaseSprites(this.solids);
            releaseSprites(this.solids);
            releaseSprites(this.solids);
            releaseSprites(this.solids);
            releaseSprites(this.solids);
            this.solids.removeAllElements();
            this.tigers.removeAllElements();
            this.cobras.removeAllElements();
            this.mummies.removeAllElements();
            this.jewels.removeAllElements();
            this.solids = null;
            this.tigers = null;
            this.cobras = null;
            this.mummies = null;
            this.jewels = null;
        } catch (Exception exc) {
            System.out.println("rv");
        }
    }

    /**
     * paintScene uses this for sprite sets facing the other way (facingLeft, tigerTurned,
     * mummyTurned, or a cobra that is not reversed), passing the frame tables that match the
     * sheet.
     */
    public void paintBackLayers(Graphics graphics, int[] frameX, int[] frameWidth, Vector vector) {
        try {
            for (int i = 0; i < vector.size(); i++) {
                ((Sprite) vector.elementAt(i)).drawBackLayer(graphics, frameX, frameWidth);
            }
        } catch (Exception exc) {
            System.out.println("pvf");
        }
    }

    public void paintFrontLayers(Graphics graphics, int[] frameX, int[] frameWidth, Vector vector) {
        try {
            for (int i = 0; i < vector.size(); i++) {
                ((Sprite) vector.elementAt(i)).drawFrontLayer(graphics, frameX, frameWidth);
            }
        } catch (Exception exc) {
            System.out.println("pvd");
        }
    }

    /**
     * Paints and then advances the game in one call: black fill, a possible stage change,
     * background, solids, exit and flames, enemies, jewels, the exit check, the player and the
     * HUD, then the collision, death and movement steps. The game steps are skipped while paused
     * or quitting.
     */
    public void paintScene(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.canvas.w, this.canvas.h);
        try {
            // The stage change runs before drawing, so the new stage appears in this same frame.
            if (!gameOver && atExit) {
                nextStage();
            }
            this.background.drawBackground(graphics);
            for (int i = 0; i < this.solids.size(); i++) {
                ((Sprite) this.solids.elementAt(i)).drawSelf(graphics);
            }
            this.background.drawExit(graphics);
            this.background.drawFlames(graphics);
            if (tigerTurned) {
                paintBackLayers(graphics, this.tigerBackFrameX, this.tigerBackFrameWidth, this.tigers);
            } else {
                paintFrontLayers(graphics, this.tigerFrontFrameX, this.tigerFrontFrameWidth, this.tigers);
            }
            if (mummyTurned) {
                paintBackLayers(graphics, this.mummyFrameX, this.mummyFrameWidth, this.mummies);
            } else {
                paintFrontLayers(graphics, this.mummyFrameX, this.mummyFrameWidth, this.mummies);
            }
            // With two cobras, element 0 is drawn according to enemy and element 1 according to
            // secondEnemy, so the vector order must match the build order on stage 0.
            if (this.cobras.size() == 2) {
                if (this.enemy.reversed) {
                    ((Sprite) this.cobras.elementAt(0)).drawFrontLayer(graphics, this.cobraFrameX, this.cobraFrameWidth);
                } else if (!this.enemy.reversed) {
                    ((Sprite) this.cobras.elementAt(0)).drawBackLayer(graphics, this.cobraFrameX, this.cobraFrameWidth);
                }
                if (this.secondEnemy.reversed) {
                    ((Sprite) this.cobras.elementAt(1)).drawFrontLayer(graphics, this.cobraFrameX, this.cobraFrameWidth);
                } else if (!this.secondEnemy.reversed) {
                    ((Sprite) this.cobras.elementAt(1)).drawBackLayer(graphics, this.cobraFrameX, this.cobraFrameWidth);
                }
            }
            if (this.cobras.size() == 1) {
                if (this.enemy.reversed) {
                    paintFrontLayers(graphics, this.cobraFrameX, this.cobraFrameWidth, this.cobras);
                } else if (!this.enemy.reversed) {
                    paintBackLayers(graphics, this.cobraFrameX, this.cobraFrameWidth, this.cobras);
                }
            }
            for (int i = 0; i < this.jewels.size(); i++) {
                ((Sprite) this.jewels.elementAt(i)).drawSelf(graphics);
            }
            // The exit opens when the jewels are gone on stages below 12; stage 12 also needs all
            // four rounds, that is jewelRound 5.
            if (this.jewels.size() == 0 && this.levelIndex < 12) {
                checkExit();
            } else if (this.jewels.size() == 0 && this.jewelRound == 5) {
                checkExit();
            }
            if (!this.player.hidden) {
                if (facingLeft) {
                    paintBackLayers(graphics, this.playerFrameX, this.playerFrameWidth, this.playerSprites);
                } else {
                    paintFrontLayers(graphics, this.playerFrameX, this.playerFrameWidth, this.playerSprites);
                }
            }
            this.background.drawHud(graphics);
            if (!this.canvas.paused && !this.canvas.quitFlag) {
                if (!gameOver) {
                    // Footing and edge checks are skipped while jumping so a rising jump is not
                    // snapped back onto the platform it left.
                    if (!jumping) {
                        checkEdge();
                        updateFooting();
                    }
                    checkLadder();
                    collectJewels();
                    if (this.levelIndex == 2 || this.levelIndex == 3 || this.levelIndex == 12 || this.levelIndex == 10) {
                        checkHazards();
                    }
                    if (this.levelIndex == 0 || this.levelIndex == 3 || this.levelIndex == 4 || this.levelIndex == 7) {
                        checkCobras();
                    }
                    if (this.levelIndex == 1 || this.levelIndex == 3 || this.levelIndex == 5) {
                        checkTigers();
                    }
                    if (this.levelIndex == 5 || this.levelIndex == 6 || this.levelIndex == 7) {
                        checkMummies();
                    }
                    animateDeath(graphics);
                    // Held keys move the player once per paint, 2 pixels each, so walking speed
                    // follows the paint rate.
                    if (this.heldKey == 4 && !locked) {
                        moveLeft();
                    }
                    if (this.heldKey == 6 && !locked) {
                        moveRight();
                    }
                    if (this.heldKey == 2) {
                        climbUp();
                    }
                    if (this.heldKey == 8) {
                        climbDown();
                    }
                    if (balancing) {
                        animateBalance();
                    }
                    // A release slide lasts 400 ms, unless the player is still in the air, before
                    // runSpeed is cleared.
                    if (System.currentTimeMillis() - this.releaseTime > 400L && sliding && !airborne) {
                        this.runSpeed = 0;
                        this.releaseTime = 0L;
                        sliding = false;
                    }
                } else if (gameOver) {
                    // A zero score never reaches the score store.
                    if (this.score != 0 && this.scoreChecked == 0) {
                        submitScore();
                        this.scoreChecked = 1;
                    }
                    graphics.setClip(0, 0, 128, 128);
                    // Mode 0 hides the player, stops the timer and shows "Game Over" with canvas
                    // state 12; mode 1 shows the submit prompt with state 8 and marks the name as
                    // valid.
                    if (this.gameOverMode == 0) {
                        this.player.hidden = true;
                        stopTimer();
                        this.canvas.canvasOn = 12;
                        this.canvas.drawMessage("Game Over", "", graphics, 255, 255, 255);
                        this.canvas.drawBottomBar("Menu", "", graphics);
                    } else if (this.gameOverMode == 1) {
                        stopTimer();
                        this.canvas.canvasOn = 8;
                        this.canvas.drawMessage("HIGH SCORE", "Hit OK to submit.", graphics, 255, 255, 255);
                        this.canvas.drawBottomBar("Menu", "OK", graphics);
                        this.canvas.nameValid = true;
                    }
                }
                // Running out of lives sets gameOver and stops the player; the game-over screen is
                // drawn on the next paint.
                if (this.lives <= 0) {
                    gameOver = true;
                    this.player.stop();
                    return;
                }
            }
        } catch (Exception exc) {
            System.out.println("game paint");
        }
    }

    public void submitScore() {
        try {
            this.scoreStore.checkScore(this.score);
        } catch (Exception exc) {
            System.out.println("check");
        }
    }

    /**
     * Nulling the field after cancel lets startTimer create a new timer later.
     */
    public void stopTimer() {
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception exc) {
            System.out.println("can");
        }
    }

    /**
     * Releasing left or right starts the 400 ms slide and restores the standing pose unless
     * balancing; releasing up or down stops climbing.
     */
    public void keyReleased(int keyCode) {
        try {
            if (!this.canvas.paused && !this.canvas.quitFlag) {
                if (keyCode == Canvas.LEFT || keyCode == Canvas.RIGHT) {
                    if (!balancing) {
                        this.standing = 1;
                    }
                    this.heldKey = 0;
                    this.releaseTime = System.currentTimeMillis();
                    sliding = true;
                    climbing = false;
                } else if (keyCode == Canvas.UP || keyCode == Canvas.DOWN) {
                    this.heldKey = 0;
                    climbing = false;
                    if (onPlatform && !balancing) {
                        this.standing = 1;
                    }
                }
            }
        } catch (Exception exc) {
            System.out.println("rk");
        }
    }

    /**
     * Records held directions and starts jumps and spring steering; the actual walking and
     * climbing happen later in paintScene through heldKey.
     */
    public void keyPressed(int keyCode) {
        try {
            if (!this.canvas.paused && !this.canvas.quitFlag) {
                switch (keyCode) {
                    case Canvas.UP:
                        this.heldKey = 2;
                        if (this.levelIndex == 4) {
                            ladderDown = false;
                        }
                        break;
                    case Canvas.LEFT:
                        // On a platform a left press only arms walking; at a ladder it steps 4
                        // pixels off to the left instead.
                        if (onPlatform && !dying && this.player.x > 0 && !locked) {
                            this.heldKey = 4;
                            break;
                        }
                        if (atLadder && !falling && !locked) {
                            facingLeft = true;
                            this.player.x = this.player.x - 4;
                            atLadder = false;
                            break;
                        }
                        // On the spring the player can steer only while still within 32 pixels
                        // above it and rising at the launch speed of 8.
                        if (onSpring && this.player.y > this.hazard.y - (this.player.height + 32) && this.player.vy == -8) {
                            facingLeft = true;
                            this.player.setVelocity(-4, -8);
                        }
                        break;
                    case Canvas.RIGHT:
                        if (onPlatform && !dying && this.player.x < 128 - this.playerFrameWidth[this.player.frame] && !locked) {
                            this.heldKey = 6;
                            break;
                        }
                        if (!airborne && !onPlatform && atLadder && !falling && !locked) {
                            facingLeft = false;
                            this.player.x = this.player.x + 4;
                            atLadder = false;
                            break;
                        }
                        if (onSpring && this.player.y > this.hazard.y - (this.player.height + 32) && this.player.vy == -8) {
                            facingLeft = false;
                            // Stage 3 steers right at 5 pixels per update, other spring stages at
                            // 3; steering left is always 4.
                            if (this.levelIndex == 3) {
                                this.player.setVelocity(5, -8);
                                break;
                            }
                            this.player.setVelocity(3, -8);
                        }
                        break;
                    case Canvas.DOWN:
                        this.heldKey = 8;
                        break;
                    case Canvas.FIRE:
                        // A jump needs footing and no climb: upward speed 8, horizontal speed
                        // taken from runSpeed in the facing direction.
                        if (onPlatform && !climbing && !locked) {
                            if (this.levelIndex == 8 || this.levelIndex == 9 || this.levelIndex == 10) {
                                this.player.setVelocity(0, 0);
                            }
                            balancing = false;
                            jumping = true;
                            airborne = true;
                            sliding = false;
                            this.player.setFrame(10);
                            this.jumpStartY = this.player.y;
                            // From x 106 on the jump goes straight up, so it cannot carry the
                            // player past the right side.
                            if (this.player.x >= 106) {
                                this.runSpeed = 0;
                            }
                            if (facingLeft) {
                                this.player.setVelocity(-this.runSpeed, -8);
                            } else {
                                this.player.setVelocity(this.runSpeed, -8);
                            }
                            onPlatform = false;
                        }
                        break;
                    default:
                        break;
                }
                // Key code -6 pauses the game, plays the effect and notifies the canvas; -7 calls
                // startTimer, which does something only if the timer was stopped.
                if (keyCode == -6) {
                    this.canvas.paused = true;
                    this.heldKey = 0;
                    this.canvas.playEffect();
                    this.canvas.showNotify();
                } else if (keyCode == -7) {
                    startTimer();
                }
            }
        } catch (Exception exc) {
            System.out.println("kp");
        }
    }

    /**
     * Walks 2 pixels left while standing, keeps the feet on the platform top, raises runSpeed and
     * advances the walk frame; the frame is not changed in the air.
     */
    public void moveLeft() {
        try {
            if (onPlatform && !dying && this.player.x > 0 && !locked) {
                PlatformSprite footing = findPlatform();
                this.player.y = footing.y - this.player.height;
                facingLeft = true;
                climbing = false;
                this.player.x = this.player.x - 2;
                accelerate();
                if (!airborne) {
                    this.player.setFrame(this.walkFrame);
                }
                this.walkFrame++;
                if (this.walkFrame == 10) {
                    this.walkFrame = 4;
                }
                this.standing = 0;
                atLadder = false;
            }
        } catch (Exception exc) {
            System.out.println("mlk");
        }
    }

    /**
     * Raises runSpeed by one per call up to a stage cap: 4 on stages 0, 1, 5, 8 and 9, 2 on stage
     * 3, 6 on stage 2 but only facing right, and 3 elsewhere.
     */
    public void accelerate() {
        try {
            if (this.levelIndex != 0) {
                if (this.levelIndex != 1) {
                    if (this.levelIndex == 2 && !facingLeft) {
                        if (this.runSpeed < 6) {
                            this.runSpeed++;
                        }
                    } else if (this.levelIndex == 3) {
                        if (this.runSpeed < 2) {
                            this.runSpeed++;
                        }
                    } else if (this.levelIndex == 5) {
                        if (this.runSpeed < 4) {
                            this.runSpeed++;
                        }
                    } else if (this.levelIndex == 9 || this.levelIndex == 8) {
                        if (this.runSpeed < 4) {
                            this.runSpeed++;
                        }
                    } else if (this.levelIndex == 12) {
                        // Stage 12 adds 2 while below 5, so the speed goes 0, 2, 4, 6 and stops at
                        // 6.
                        if (this.runSpeed < 5) {
                            this.runSpeed += 2;
                        }
                    } else if (this.runSpeed < 3) {
                        this.runSpeed++;
                    }
                } else if (this.runSpeed < 4) {
                    this.runSpeed++;
                }
            } else if (this.runSpeed < 4) {
                this.runSpeed++;
            }
        } catch (Exception exc) {
            System.out.println("ms");
        }
    }

    /**
     * Mirror of moveLeft, stopping where the current frame's right edge would reach 128.
     */
    public void moveRight() {
        try {
            if (onPlatform && !dying && this.player.x < 128 - this.playerFrameWidth[this.player.frame] && !locked) {
                PlatformSprite footing = findPlatform();
                this.player.y = footing.y - this.player.height;
                facingLeft = false;
                climbing = false;
                this.player.x = this.player.x + 2;
                accelerate();
                if (!airborne) {
                    this.player.setFrame(this.walkFrame);
                }
                this.walkFrame++;
                if (this.walkFrame == 10) {
                    this.walkFrame = 4;
                }
                this.standing = 0;
                atLadder = false;
            }
        } catch (Exception exc) {
            System.out.println("mr");
        }
    }

    /**
     * Climbs while the feet, less 4 pixels, are still at or below the ladder top. Below the top it
     * moves the player up 4 pixels directly; once level with the top it sets an upward velocity of
     * 4 so the player rises off the ladder. Either way the player is centred at ladderX + 2.
     */
    public void climbUp() {
        try {
            if (atLadder && this.player.y + (this.player.height - 4) >= this.ladderY) {
                if (this.levelIndex == 4) {
                    ladderDown = false;
                }
                falling = false;
                climbing = true;
                this.player.setVelocity(0, 0);
                jumping = false;
                airborne = false;
                this.jumpStartY = 0;
                if (this.player.y <= this.ladderY) {
                    this.player.setVelocity(0, -4);
                    this.climbState = 1;
                } else {
                    this.player.y = this.player.y - 4;
                    this.player.setFrame(this.climbFrame);
                    this.climbState = 0;
                }
                this.standing = 0;
                this.player.x = this.ladderX + 2;
                this.climbFrame++;
                if (this.climbFrame == 15) {
                    this.climbFrame = 13;
                }
            } else {
                climbing = false;
            }
        } catch (Exception exc) {
            System.out.println("muk");
        }
    }

    /**
     * Climbs down while the feet are above the ladder's bottom, or at any depth on a kind-1
     * ladder.
     */
    public void climbDown() {
        try {
            if (atLadder && (this.ladderKind == 1 || this.player.y + this.player.height < this.ladderY + this.ladderHeight)) {
                if (this.levelIndex == 4) {
                    ladderDown = true;
                }
                climbing = true;
                this.player.setFrame(this.climbFrame);
                this.player.x = this.ladderX + 2;
                this.climbFrame++;
                if (this.climbFrame == 15) {
                    this.climbFrame = 13;
                }
                // The first step from a platform is 10 pixels so the feet leave findPlatform's
                // 6-pixel band; a 4-pixel step would still count as standing on the platform.
                if (this.ladderEntered == 0 && onPlatform) {
                    this.player.y = this.player.y + 10;
                    this.ladderEntered = 1;
                } else {
                    this.player.y = this.player.y + 4;
                }
                this.standing = 0;
                // climbState becomes 1 once the player's top is below the ladder top.
                if (this.player.y > this.ladderY) {
                    this.climbState = 1;
                } else {
                    this.climbState = 0;
                }
            } else {
                climbing = false;
            }
        } catch (Exception exc) {
            System.out.println("mdk");
        }
    }

    /**
     * Returns the player to the stage's start point and clears the crumble and slide state, but
     * leaves velocity as it is.
     */
    public void placePlayer() {
        try {
            this.player.x = this.startX[this.levelIndex];
            this.player.y = this.startY[this.levelIndex];
            this.crumblePlatform = 0;
            this.releaseTime = 0L;
            sliding = false;
        } catch (Exception exc) {
            System.out.println("mxy");
        }
    }

    /**
     * Cycles over seven calls: two each of frames 22, 23 and 24; the seventh call only resets the
     * counter, so frame 24 stays for a third call.
     */
    public void animateBalance() {
        try {
            this.balanceFrame++;
            if (this.balanceFrame == 1 || this.balanceFrame == 2) {
                this.player.setFrame(22);
            } else if (this.balanceFrame == 3 || this.balanceFrame == 4) {
                this.player.setFrame(23);
            } else if (this.balanceFrame == 5 || this.balanceFrame == 6) {
                this.player.setFrame(24);
            } else if (this.balanceFrame == 7) {
                this.balanceFrame = 0;
            }
        } catch (Exception exc) {
            System.out.println("ba");
        }
    }

    /**
     * While dying, draws the player directly from the sheet in the facing direction: frame 25 for
     * two paints, then 16, then 17, clipped to the frame width. At step 6 it respawns the player
     * with full energy and one life less, and clears the death, crumble, slide and lock flags.
     */
    public void animateDeath(Graphics graphics) {
        try {
            DirectUtils.getDirectGraphics(graphics);
            if (dying) {
                if (this.deathFrame < 2) {
                    this.player.setFrame(25);
                    // Clipping to the frame's box and drawing the sheet shifted left by the
                    // frame's x offset shows just that frame.
                    graphics.setClip(this.player.x, this.player.y, this.playerFrameWidth[this.player.frame], this.playerImages[0].getHeight());
                    if (facingLeft) {
                        graphics.drawImage(this.playerImages[1], this.player.x - this.playerFrameX[this.player.frame], this.player.y, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawImage(this.playerImages[0], this.player.x - this.playerFrameX[this.player.frame], this.player.y, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (this.deathFrame >= 2 && this.deathFrame < 4) {
                    this.player.setFrame(16);
                    graphics.setClip(this.player.x, this.player.y, this.playerFrameWidth[this.player.frame], this.playerImages[0].getHeight());
                    if (facingLeft) {
                        graphics.drawImage(this.playerImages[1], this.player.x - this.playerFrameX[this.player.frame], this.player.y, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawImage(this.playerImages[0], this.player.x - this.playerFrameX[this.player.frame], this.player.y, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (this.deathFrame >= 4 && this.deathFrame < 6) {
                    this.player.setFrame(17);
                    graphics.setClip(this.player.x, this.player.y, this.playerFrameWidth[this.player.frame], this.playerImages[0].getHeight());
                    if (facingLeft) {
                        graphics.drawImage(this.playerImages[1], this.player.x - this.playerFrameX[this.player.frame], this.player.y, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawImage(this.playerImages[0], this.player.x - this.playerFrameX[this.player.frame], this.player.y, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (this.deathFrame == 6) {
                    resetMovement();
                    this.standing = 1;
                    this.jumpStartY = 0;
                    this.player.setVelocity(0, 0);
                    this.energy = 60;
                    this.player.setFrame(0);
                    this.player.respawn();
                    this.lives--;
                    dying = false;
                    hurt = false;
                    this.deathFrame = 0;
                    crumbling = false;
                    this.crumblePlatform = 0;
                    this.releaseTime = 0L;
                    sliding = false;
                    spawned = true;
                    locked = false;
                    hazardHit = false;
                }
                this.deathFrame++;
            }
        } catch (Exception exc) {
            System.out.println("md");
        }
    }

    /**
     * Starts a crumble timer on the first call for a platform; once 700 ms pass (850 ms on stages
     * 9 and 10), the platform starts sinking at 2 pixels per update with the player riding it.
     * Clearing crumbling then stops further calls from updateFooting.
     */
    public void updateCrumble(PlatformSprite footing) {
        try {
            int delayTime;
            if (this.levelIndex != 9 && this.levelIndex != 10) {
                delayTime = 700;
            } else {
                delayTime = 850;
            }
            if (this.crumbleStarted == 0) {
                this.crumbleStart = System.currentTimeMillis();
                this.crumbleStarted = 1;
                this.crumblePlatform = footing.kind;
            } else if (System.currentTimeMillis() - this.crumbleStart > delayTime) {
                footing.setVelocity(0, 2);
                this.player.setVelocity(footing.vx, footing.vy);
                this.crumbleStart = 0L;
                crumbling = false;
            }
        } catch (Exception exc) {
            System.out.println("bgd");
        }
    }
}

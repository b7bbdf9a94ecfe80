import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts BenChase in MicroEmulator headless, once per JVM (surefire forks one per test class),
 * and drives it as the host does: keys go through the host's display, on its event thread.
 */
public abstract class Host {

    /**
     * Negative codes are the host's arrow, fire and soft keys. 55 is the '7' key.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY_7 = 55;

    static BenChase midlet;
    static MainCanvas canvas;
    static Level game;
    static DisplayAccess access;
    static final Vector<Integer> screensSeen = new Vector<Integer>();

    @BeforeClass
    public static void startMidlet() throws Exception {
        // Statics outlive each test class in one JVM, so the MIDlet starts only once.
        if (midlet != null) {
            return;
        }
        // The system class loader lets the tests and the MIDlet share the same classes and
        // statics. Record stores are kept in memory.
        Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "BenChase"});
        midlet = (BenChase) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.screen;
        game = canvas.game;
        access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        long end = System.currentTimeMillis() + 15000;
        // Screens are recorded until the menu appears, at most 15 s. A screen is added only when
        // it differs from the last one recorded.
        while (canvas.canvasOn != 1 && System.currentTimeMillis() < end) {
            Integer screen = Integer.valueOf(canvas.canvasOn);
            if (screensSeen.isEmpty() || !screensSeen.lastElement().equals(screen)) {
                screensSeen.addElement(screen);
            }
            Thread.sleep(5);
        }
        // The loop never records the menu itself, so it is appended here.
        screensSeen.addElement(Integer.valueOf(canvas.canvasOn));
    }

    /** Each test starts at the main menu of a new session, with no scores saved. */
    @Before
    public void backToMenu() throws Exception {
        // The reset runs on the host thread so it cannot interleave with key handling.
        onHost(new Runnable() {
            public void run() {
                game.stopTimer();
                canvas.cancelTimer();
                canvas.paused = canvas.quitFlag = canvas.check = false;
                canvas.enteredGlyph = canvas.playerName = "";
                canvas.nameEntry.text.setLength(0);
                // 100 is not a key the tests press, so the first tap always starts a new letter.
                canvas.nameEntry.lastKey = 100;
                canvas.menuPos = canvas.pageIndex = 0;
                canvas.canvasOn = 1;
            }
        });
        try {
            // Fails when no store exists yet, which is fine here.
            RecordStore.deleteRecordStore(canvas.recordStoreName);
        } catch (Exception none) {
        }
    }

    /** Presses and releases each key in turn, and waits until the host has handled them. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            // Each key is released straight away. Use hold() to keep a key down.
            access.keyPressed(key);
            access.keyReleased(key);
        }
        settle();
    }

    static void hold(int key) throws Exception {
        access.keyPressed(key);
        settle();
    }

    static void release(int key) throws Exception {
        access.keyReleased(key);
        settle();
    }

    /** Runs on the host's event thread, after every event queued before it. */
    static void onHost(final Runnable action) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially queues the action behind pending events. A stuck host fails after 5 s.
        midlet.display.callSerially(new Runnable() {
            public void run() {
                try {
                    action.run();
                } finally {
                    done.countDown();
                }
            }
        });
        assertTrue("host event thread stuck", done.await(5, TimeUnit.SECONDS));
    }

    static void settle() throws Exception {
        onHost(new Runnable() {
            public void run() {
            }
        });
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        // Polls every 10 ms for up to 8 s. It then settles so that events caused by the change are
        // handled.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
        settle();
    }

    /** Paints the canvas into a 128x128 image on the host's thread and returns its pixels (RGB). */
    static int[] shot() throws Exception {
        final Image image = Image.createImage(128, 128);
        onHost(new Runnable() {
            public void run() {
                canvas.paint(image.getGraphics());
            }
        });
        int[] pixels = new int[128 * 128];
        image.getRGB(pixels, 0, 128, 0, 0, 128, 128);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is dropped so pixels compare to plain RGB values such as 0xffffff.
            pixels[i] &= 0xffffff;
        }
        return pixels;
    }

    static int pixel(int[] shot, int x, int y) {
        // Pixels are stored row-major and are 128 wide.
        return shot[y * 128 + x];
    }

    static boolean whiteInBand(int[] shot, int top, int bottom) {
        // Scans rows from top (inclusive) to bottom (exclusive), across the full width.
        for (int i = top * 128; i < bottom * 128; i++) {
            if (shot[i] == 0xffffff) {
                return true;
            }
        }
        return false;
    }

    /** Whether a text page drew a line (grey on its black box) in the ten rows from top. */
    static boolean textOnLine(int[] shot, int top) {
        for (int y = top; y < top + 10; y++) {
            for (int x = 18; x < 110; x++) {
                if (pixel(shot, x, y) == 0xb4b4b4) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types text by multi-tap, waiting out the cycle time where a letter repeats the last key. */
    static void type(String text) throws Exception {
        // The array index is the digit, and taps are the letter's position plus one. For example,
        // 'S' gives four presses of key 55. Characters on no key are skipped.
        String[] keys = {" 0", "1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};
        int last = -1;
        for (char c : text.toCharArray()) {
            for (int digit = 0; digit < keys.length; digit++) {
                int taps = keys[digit].indexOf(c) + 1;
                if (taps > 0) {
                    if (digit == last) {
                        // Waits out the cycle when a letter shares the previous letter's key, as
                        // in "DD".
                        Thread.sleep(1600);
                    }
                    for (int i = 0; i < taps; i++) {
                        press(48 + digit);
                    }
                    last = digit;
                }
            }
        }
    }

    /** From the main menu: moves to the item and selects it. */
    static void choose(int item) throws Exception {
        // Moves only downward and relies on the menu wrapping.
        while (canvas.menuPos != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From the main menu: Enter Glyph, the glyph, OK. */
    static void enterGlyph(String glyph) throws Exception {
        choose(2);
        type(glyph);
        press(RIGHT_SOFT);
    }

    static void moveTo(final int x, final int y) throws Exception {
        onHost(new Runnable() {
            public void run() {
                // Sets the position directly on the host thread, bypassing movement.
                game.player.x = x;
                game.player.y = y;
            }
        });
    }

    static boolean standing() {
        return !Level.dying && !game.player.hidden && Level.onPlatform;
    }

    static void waitForStart() throws Exception {
        waitFor("the player back at the stage's start", () -> standing()
                && game.player.x == game.startX[game.levelIndex] && game.player.y == game.startY[game.levelIndex]);
    }

    /** Puts the player on each jewel of the stage in turn until none is left. */
    static void takeJewels() throws Exception {
        long end = System.currentTimeMillis() + 8000;
        // Gives up to 8 s. Each pause of 100 ms lets the game loop take the jewel.
        while (game.jewels.size() > 0 && System.currentTimeMillis() < end) {
            Sprite jewel = (Sprite) game.jewels.elementAt(0);
            moveTo(jewel.x - 2, jewel.y - 10);
            Thread.sleep(100);
        }
        assertTrue("all jewels taken", game.jewels.isEmpty());
    }
}

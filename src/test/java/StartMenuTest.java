/*
 * Checks the start sequence and the main menu. Host.startMidlet recorded each screen the app
 * passed through while starting, and the first test compares that record and the six menu items.
 * The second test checks highlighting, wrap-around at both ends, and selecting items with FIRE or
 * the left soft key. It ends by checking that the right soft key destroys the MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartMenuTest extends Host {

    @Test
    public void startGoesFromSplashThroughIntroToTheMenuFile() throws Exception {
        // Host.startMidlet logged screens -1, then 0, then the menu (1), each once.
        assertEquals(Arrays.asList(-1, 0, 1), screensSeen);
        assertArrayEquals(new String[]{"Play", "Instructions", "Enter Glyph", "High Scores", "Reset Scores", "About"}, canvas.menuText);
    }

    @Test
    public void menuWrapsSelectsAndExits() throws Exception {
        // The highlight is looked for as white in rows 22 to 34 for the first item and 97 to 109
        // for the last.
        assertTrue("first item highlighted", whiteInBand(shot(), 22, 34));
        press(UP);
        assertEquals("up from the first item wraps to the last", 5, canvas.menuPos);
        int[] menu = shot();
        assertFalse(whiteInBand(menu, 22, 34));
        assertTrue("last item highlighted", whiteInBand(menu, 97, 109));
        press(DOWN);
        assertEquals("down from the last item wraps to the first", 0, canvas.menuPos);
        press(DOWN, FIRE);
        assertEquals("fire selects Instructions", 3, canvas.canvasOn);
        // Left soft leaves Instructions for the menu, still at item 1; four DOWN presses reach
        // About, and left soft selects it as FIRE does.
        press(LEFT_SOFT, DOWN, DOWN, DOWN, DOWN, LEFT_SOFT);
        assertEquals("the left soft key selects About", 7, canvas.canvasOn);
        press(LEFT_SOFT);
        // A bare key press, not press(), which would also release the key and wait on the host's
        // event thread; the context is polled for up to 5 s instead.
        access.keyPressed(RIGHT_SOFT);
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getMIDletContext(midlet) != null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNull("the right soft key destroys the MIDlet", MIDletBridge.getMIDletContext(midlet));
    }
}

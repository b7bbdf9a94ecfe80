import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartMenuTest extends Host {

    @Test
    public void startGoesFromSplashThroughIntroToTheMenuFile() throws Exception {
        assertEquals(Arrays.asList(-1, 0, 1), screensSeen);
        assertArrayEquals(new String[]{"Play", "Instructions", "Enter Glyph", "High Scores", "Reset Scores", "About"}, canvas.menuText);
        assertEquals("menu background drawn", 0xc8a064, pixel(shot(), 2, 2));
    }

    @Test
    public void menuWrapsSelectsAndExits() throws Exception {
        press(UP);
        assertEquals("up from the first item wraps to the last", 5, canvas.menuPos);
        press(DOWN);
        assertEquals("down from the last item wraps to the first", 0, canvas.menuPos);
        press(DOWN, FIRE);
        assertEquals("fire selects Instructions", 3, canvas.canvasOn);
        press(LEFT_SOFT, DOWN, DOWN, DOWN, DOWN, LEFT_SOFT);
        assertEquals("the left soft key selects About", 7, canvas.canvasOn);
        press(LEFT_SOFT);
        access.keyPressed(RIGHT_SOFT);
        waitFor("the MIDlet destroyed", () -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}

/*
 * Drives the Enter Glyph screen (screen 5), where text is typed by multi-tap on the digit keys. A
 * wrong glyph is refused with Invalid Password, and a right one starts its stage with score 0. Key
 * 7 returns to the menu and empties the text. Finishing the stage before a glyph stage shows that
 * glyph's page, and Continue starts the next stage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GlyphTest extends Host {

    /**
     * Reads what the entry holds so far.
     */
    static String typed() {
        return canvas.nameEntry.getText();
    }

    @Test
    public void aStagesGlyphStartsThatStageAndAWrongOneIsRefused() throws Exception {
        // Two DOWN presses from item 0 reach Enter Glyph at index 2.
        press(DOWN, DOWN, FIRE);
        assertEquals(5, canvas.canvasOn);
        type("TEH");
        press(RIGHT_SOFT);
        assertTrue("Invalid Password", canvas.check);
        assertEquals(5, canvas.canvasOn);
        assertTrue("Invalid Password drawn", whiteInBand(shot(), 55, 66));
        // Each left soft press removes one letter: TEH becomes TE, then T, and typing HE gives
        // THE.
        press(LEFT_SOFT, LEFT_SOFT);
        assertEquals("the left soft key clears a letter", "T", typed());
        type("HE");
        press(RIGHT_SOFT);
        assertEquals(2, canvas.canvasOn);
        assertEquals("stage 2, whose glyph is THE", 1, game.levelIndex);
        assertEquals(0, game.score);
    }

    @Test
    public void gameCReturnsToTheMenuAndDropsTheText() throws Exception {
        press(DOWN, DOWN, FIRE);
        type("AD");
        // KEY_7 is key code 55, the digit 7.
        press(KEY_7);
        assertEquals(1, canvas.canvasOn);
        assertEquals("", typed());
    }

    @Test
    public void multiTapCyclesAndWrapsTogglesZeroAndSpaceAndDeletes() throws Exception {
        press(DOWN, DOWN, FIRE);
        // Code 50 is the 2 key, cycling A, B, C, 2; four quick taps end on the digit and a fifth
        // wraps back to A.
        press(50, 50, 50, 50);
        assertEquals("A, B, C, then the digit", "2", typed());
        press(50);
        assertEquals("and round again", "A", typed());
        press(51);
        assertEquals("another key adds a letter", "AD", typed());
        // The 0 key (48) cycles space and 0, so three taps go space, 0, space.
        press(48);
        assertEquals("AD ", typed());
        press(48);
        assertEquals("AD0", typed());
        press(48);
        assertEquals("AD ", typed());
        press(LEFT_SOFT);
        assertEquals("AD", typed());
        // 1600 ms is longer than the multi-tap cycle, the same wait Host.type uses, so the next
        // tap of 3 starts a new letter instead of changing D.
        Thread.sleep(1600);
        press(51);
        assertEquals("the same key after a pause adds a letter", "ADD", typed());
    }

    @Test
    public void finishingTheStageBeforeAGlyphStageShowsItsGlyphThenContinues() throws Exception {
        enterGlyph("VALIANT");
        assertEquals(2, game.levelIndex);
        takeJewels();
        waitFor("the player standing", Host::standing);
        // (105, 23) is the exit of this stage; with every jewel taken, reaching it shows the glyph
        // page with the timer stopped.
        moveTo(105, 23);
        waitFor("the glyph page", () -> canvas.canvasOn == 9);
        assertEquals("GEMSTONE", game.levelTitle);
        assertTrue("page drawn", whiteInBand(shot(), 20, 30));
        assertNull("stage stopped", game.timer);
        // Continue moves on to level index 3, with its 8 jewels placed, its timer restarted and
        // allCollected cleared.
        press(LEFT_SOFT);
        assertEquals("Continue", 2, canvas.canvasOn);
        assertEquals(3, game.levelIndex);
        assertEquals(8, game.jewels.size());
        assertNotNull(game.timer);
        waitForStart();
        assertFalse(Level.allCollected);
    }
}

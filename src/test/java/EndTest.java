/*
 * Plays BenChase to both of its endings under the headless host: losing every life, and clearing
 * the last stage. Each test finishes at the high-score name entry. It then checks that the typed
 * name reaches the score list, and in the first test also the record store. The second test also
 * checks that a new game from the menu starts again at stage one. Each test relies on
 * Host.backToMenu to start it at the main menu with the record store deleted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class EndTest extends Host {

    @Test
    public void lastLifeLostEndsTheGameAndAHighScoreIsNamedAndSaved() throws Exception {
        // FIRE on the freshly reset menu (position 0) starts Play.
        press(FIRE);
        // Each pass waits for the restart at the stage's start, runs right off the edge and waits
        // for one life to go; the loop ends when lives reach zero.
        while (game.lives > 0) {
            waitForStart();
            hold(RIGHT);
            waitFor("a fall off the edge", () -> game.player.y > 69);
            release(RIGHT);
            // Copied into a local so the lambda can compare against the count from before this
            // fall.
            int lives = game.lives;
            waitFor("the life lost", () -> game.lives < lives);
        }
        // The score is still 10 after several runs past that jewel, so it is scored only once in
        // the game.
        assertEquals("the jewel on the way", 10, game.score);
        waitFor("HIGH SCORE", () -> canvas.canvasOn == 8);
        assertTrue("HIGH SCORE drawn", whiteInBand(shot(), 59, 70));
        // The right soft key on HIGH SCORE opens the name entry (screen 11); the extra W is then
        // removed by one left soft press.
        press(RIGHT_SOFT);
        assertEquals(11, canvas.canvasOn);
        type("BENW");
        press(LEFT_SOFT);
        assertEquals("BEN", canvas.nameEntry.getText());
        press(RIGHT_SOFT);
        assertEquals("the high-score list", 6, canvas.canvasOn);
        assertEquals(Arrays.asList("BEN:10"), game.scoreStore.scores);
        // Opened with createIfNecessary false, so the saved name must already have created the
        // store.
        RecordStore store = RecordStore.openRecordStore(canvas.recordStoreName, false);
        assertEquals("BEN:10", new String(store.getRecord(1)));
        store.closeRecordStore();
    }

    @Test
    public void lastStageBringsItsJewelsOneAtATimeThenTheEndPageThenTheHighScoreThenPlayStartsAtStageOne() throws Exception {
        // ONCE is the glyph that starts level index 11, the stage before the last.
        enterGlyph("ONCE");
        assertEquals(11, game.levelIndex);
        takeJewels();
        moveTo(106, 21);
        waitFor("the glyph page of the last stage", () -> canvas.canvasOn == 9);
        press(LEFT_SOFT);
        assertEquals(12, game.levelIndex);
        // The last stage places one jewel at a time; each round takes the only jewel and waits for
        // exactly ten more points than before it.
        for (int round = 1; round <= 4; round++) {
            assertEquals("one jewel at a time", 1, game.jewels.size());
            Sprite jewel = (Sprite) game.jewels.elementAt(0);
            int score = game.score;
            moveTo(jewel.x - 2, jewel.y - 10);
            waitFor("jewel " + round + " taken", () -> game.score == score + 10);
        }
        assertEquals(0, game.jewels.size());
        waitFor("the player standing", Host::standing);
        moveTo(106, 79);
        waitFor("the end page", () -> canvas.canvasOn == 10);
        assertEquals("Well done!", canvas.gameOverText[0]);
        assertTrue("page drawn", textOnLine(shot(), 35));
        press(LEFT_SOFT);
        waitFor("HIGH SCORE after Next", () -> canvas.canvasOn == 8);
        assertNotNull("player's sheets reloaded", game.playerImages[0]);
        press(RIGHT_SOFT);
        type("BEN");
        // Right soft confirms the name and shows the list; left soft then leaves the list for the
        // menu.
        press(RIGHT_SOFT, LEFT_SOFT);
        assertEquals("the menu", 1, canvas.canvasOn);
        choose(0);
        assertEquals("a new game at stage 1", 0, game.levelIndex);
        assertEquals("its jewels placed", 5, game.jewels.size());
        assertNotNull("its timer running", game.timer);
        waitForStart();
    }
}

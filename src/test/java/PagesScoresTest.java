/*
 * Covers the menu's text pages and the high-score store. Instructions pages through three pages,
 * showing up and down arrows only where there is a page to go to. About has one page, and both
 * pages lead back to the menu or on to play. Further tests cover the high-score list, the reset
 * confirmation, and the store's ordering and five-entry cap. Scores are put into the store
 * directly with save, which calls the store in the order the end of a game does.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PagesScoresTest extends Host {

    /**
     * Host.shot strips alpha, so plain RGB white is compared.
     */
    static final int WHITE = 0xffffff;

    /** A score reaches the store as at the end of a game: checked, then saved under a name. */
    static void save(String name, int score) {
        // checkScore must come first: it sets gameOverMode to 1 when the score makes the table and
        // 0 when it does not, before saveScore stores it under the name.
        game.scoreStore.checkScore(score);
        game.scoreStore.saveScore(name);
    }

    @Test
    public void instructionsScrollByPageAndLeadToMenuOrPlay() throws Exception {
        press(DOWN, FIRE);
        assertEquals(3, canvas.canvasOn);
        int[] first = shot();
        assertTrue("first line drawn", textOnLine(first, 33));
        // The down arrow sits at (61, 124) and the up arrow at (61, 119); each is checked by one
        // pixel.
        assertEquals("down arrow on the first page", WHITE, pixel(first, 61, 124));
        assertNotEquals("no up arrow on the first page", WHITE, pixel(first, 61, 119));
        // Three DOWN presses from page 0 stop at page 2, so paging is held at the last page.
        press(DOWN, DOWN, DOWN);
        assertEquals("three pages of eight lines, no further", 2, canvas.pageIndex);
        int[] last = shot();
        assertEquals("up arrow on the last page", WHITE, pixel(last, 61, 119));
        assertNotEquals("no down arrow on the last page", WHITE, pixel(last, 61, 124));
        press(UP);
        assertEquals(1, canvas.pageIndex);
        press(LEFT_SOFT);
        assertEquals("Menu", 1, canvas.canvasOn);
        // The menu keeps its position, so FIRE reopens Instructions, whose right soft key starts
        // play at level index 0.
        press(FIRE, RIGHT_SOFT);
        assertEquals("Play", 2, canvas.canvasOn);
        assertEquals(0, game.levelIndex);
    }

    @Test
    public void aboutShowsItsPageAndLeadsToMenuOrPlay() throws Exception {
        // UP from item 0 wraps to About (item 5), screen 7.
        press(UP, FIRE);
        assertEquals(7, canvas.canvasOn);
        assertEquals("Ben Chase", canvas.aboutText[0]);
        assertTrue("first line drawn", textOnLine(shot(), 35));
        press(DOWN);
        assertEquals("one page only", 0, canvas.pageIndex);
        press(LEFT_SOFT);
        assertEquals("Menu", 1, canvas.canvasOn);
        press(FIRE, RIGHT_SOFT);
        assertEquals("Play", 2, canvas.canvasOn);
    }

    @Test
    public void highScoresListTheSavedBestFirstOrSayThereAreNone() throws Exception {
        // Three DOWN presses reach High Scores; with the store empty, screen 51 appears and FIRE
        // returns to the menu.
        press(DOWN, DOWN, DOWN, FIRE);
        assertEquals("No Scores to display", 51, canvas.canvasOn);
        press(FIRE);
        assertEquals(1, canvas.canvasOn);
        save("BOB", 20);
        save("ANN", 30);
        press(FIRE);
        assertEquals(6, canvas.canvasOn);
        // ANN was saved after BOB but is listed first, being higher.
        assertEquals(Arrays.asList("ANN:30", "BOB:20"), game.scoreStore.scores);
        press(LEFT_SOFT);
        assertEquals(1, canvas.canvasOn);
    }

    @Test
    public void resetAsksThenEmptiesTheStore() throws Exception {
        // Two UP presses from item 0 wrap to item 5, then reach Reset Scores at item 4.
        press(UP, UP, FIRE);
        assertEquals("No Scores to reset", 43, canvas.canvasOn);
        press(FIRE);
        save("ANN", 30);
        press(FIRE);
        assertEquals("Reset all Scores?", 41, canvas.canvasOn);
        press(RIGHT_SOFT);
        assertEquals("No", 1, canvas.canvasOn);
        assertEquals(1, canvas.getRecordCount());
        // FIRE reopens the question and the left soft key answers Yes, emptying the store.
        press(FIRE, LEFT_SOFT);
        assertEquals("Scores reset", 42, canvas.canvasOn);
        assertEquals(0, canvas.getRecordCount());
    }

    @Test
    public void scoresStayOrderedAndCappedAtFive() throws Exception {
        save("B", 20);
        save("A", 30);
        save("C", 10);
        // Reloading reads the store back and gives the same order, highest first, regardless of
        // save order.
        game.scoreStore.loadScores();
        assertEquals(Arrays.asList("A:30", "B:20", "C:10"), game.scoreStore.scores);
        save("D", 50);
        save("E", 40);
        // 5 is below the lowest of the five entries (10), so gameOverMode is 0.
        game.scoreStore.checkScore(5);
        assertEquals("below all five: no high score", 0, game.gameOverMode);
        save("NEW", 25);
        assertEquals("made the table", 1, game.gameOverMode);
        game.scoreStore.loadScores();
        // 25 falls between 30 and 20, so NEW enters fourth and C:10, the sixth, drops out of the
        // five.
        assertEquals(Arrays.asList("D:50", "E:40", "A:30", "NEW:25", "B:20"), game.scoreStore.scores);
    }
}

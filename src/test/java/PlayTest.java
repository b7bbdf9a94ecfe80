/*
 * Plays the stages to check the game's rules. Play starts stage one with its HUD, and the player
 * runs, jumps and climbs. Jewels score ten each, and taking them all opens the exit. The cobra
 * drains energy, and pause freezes the stage. A life is lost to empty energy or a fall. Later
 * stages add the snake, the spring and a platform that drops. Positions are set with Host.moveTo
 * on the host thread, and results are polled with waitFor because the stage runs on its own timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends Host {

    /**
     * RGB of a spare-life icon on the HUD.
     */
    static final int LIFE = 0xdc1e5a;

    /**
     * Returns the first PlatformSprite among the solids whose kind matches, or null when none
     * does.
     */
    static PlatformSprite platformOfKind(int kind) {
        for (int i = 0; i < game.solids.size(); i++) {
            Object sprite = game.solids.elementAt(i);
            if (sprite instanceof PlatformSprite && ((PlatformSprite) sprite).kind == kind) {
                return (PlatformSprite) sprite;
            }
        }
        return null;
    }

    @Test
    public void playStartsStageOneWithScoreLivesAndEnergyOnTheHud() throws Exception {
        press(FIRE);
        assertEquals(2, canvas.canvasOn);
        assertEquals(0, game.levelIndex);
        assertEquals(0, game.score);
        // A new game has 4 lives, 60 energy and a running timer.
        assertEquals(4, game.lives);
        assertEquals(60, game.energy);
        assertNotNull("game running", game.timer);
        int[] hud = shot();
        // (100, 6) is read as black in the energy bar, and (123, 6) as the colour of the third
        // spare-life icon.
        assertEquals("energy bar", 0, pixel(hud, 100, 6));
        assertEquals("three spare lives", LIFE, pixel(hud, 123, 6));
    }

    @Test
    public void playerRunsJumpsAndClimbs() throws Exception {
        press(FIRE);
        hold(RIGHT);
        waitFor("a run to the right", () -> game.player.x >= 10);
        release(RIGHT);
        assertFalse(Level.facingLeft);
        // Taken after the run right so that the run left is measured from where the player
        // stopped, at least 4 pixels back.
        int x = game.player.x;
        hold(LEFT);
        waitFor("a run to the left", () -> game.player.x <= x - 4);
        release(LEFT);
        assertTrue(Level.facingLeft);
        // Placed against the left wall: the jump must rise above y 61 and land back on the floor
        // at 69, pushed away from the wall rather than through it.
        moveTo(2, 69);
        press(FIRE);
        waitFor("the jump rising", () -> game.player.y < 61);
        waitFor("the landing", () -> game.player.y == 69 && Level.onPlatform);
        assertTrue("a jump into the left wall bounces back", game.player.x > 0);
        // (68, 69) is at the foot of the ladder; climbing snaps the player to two pixels right of
        // ladderX.
        moveTo(68, 69);
        waitFor("the ladder's foot", () -> Level.atLadder);
        hold(UP);
        waitFor("the climb up", () -> game.player.y <= 53);
        release(UP);
        assertEquals("on the ladder", game.ladderX + 2, game.player.x);
        int y = game.player.y;
        hold(DOWN);
        waitFor("the climb down", () -> game.player.y > y);
        release(DOWN);
    }

    @Test
    public void jewelsAddTenAndOpenTheExitToTheNextStage() throws Exception {
        press(FIRE);
        hold(RIGHT);
        // Running right picks up the first jewel on the way, leaving 4; takeJewels then takes
        // those, and 5 jewels at 10 each give 50.
        waitFor("the jewel on the way", () -> game.score == 10);
        release(RIGHT);
        assertEquals(4, game.jewels.size());
        takeJewels();
        assertTrue("exit open", Level.allCollected);
        assertEquals(50, game.score);
        // Waits for the player to be back standing at the start position before moving onto the
        // exit at (105, 69).
        waitForStart();
        moveTo(105, 69);
        // Stage 2 is reached when both levelIndex and stageIndex become 1, and it places 6 jewels.
        waitFor("stage 2", () -> game.levelIndex == 1 && game.stageIndex == 1);
        assertEquals(6, game.jewels.size());
    }

    @Test
    public void cobraDrainsEnergy() throws Exception {
        press(FIRE);
        // (60, 69) is where the cobra bites; energy falls below 60 but no life is lost.
        moveTo(60, 69);
        waitFor("a cobra's bite", () -> game.energy < 60);
        assertEquals(4, game.lives);
    }

    @Test
    public void pauseFreezesTheStageThenResumesOrQuits() throws Exception {
        press(FIRE, LEFT_SOFT);
        assertTrue(canvas.paused);
        assertNull("stage frozen", game.timer);
        // The cobra's position is taken while paused; 200 ms later it must not have moved, and
        // after resuming it must.
        int cobraX = game.enemy.x;
        assertTrue("PAUSED drawn", whiteInBand(shot(), 59, 70));
        Thread.sleep(200);
        assertEquals(cobraX, game.enemy.x);
        press(LEFT_SOFT);
        assertFalse(canvas.paused);
        waitFor("the stage moving again", () -> game.enemy.x != cobraX);
        // Left soft pauses and right soft asks to quit; right soft again answers No and resumes
        // with the timer back.
        press(LEFT_SOFT, RIGHT_SOFT);
        assertTrue("Quit this game?", canvas.quitFlag);
        press(RIGHT_SOFT);
        assertFalse("No resumes", canvas.quitFlag);
        assertNotNull(game.timer);
        // Pause, ask to quit, then Yes with the left soft key returns to the menu.
        press(LEFT_SOFT, RIGHT_SOFT, LEFT_SOFT);
        assertEquals("Yes: the menu", 1, canvas.canvasOn);
    }

    @Test
    public void aJewelCountsOnceAndTheExitStaysShutWhileJewelsRemain() throws Exception {
        press(FIRE);
        moveTo(20, 69);
        waitFor("the jewel taken", () -> game.score == 10);
        // Standing on the jewel's spot for 300 ms adds nothing more, and the exit stays shut for
        // 400 ms while 4 jewels remain.
        Thread.sleep(300);
        assertEquals(10, game.score);
        assertEquals(4, game.jewels.size());
        moveTo(105, 69);
        Thread.sleep(400);
        assertFalse(Level.atExit);
        assertEquals(0, game.levelIndex);
    }

    @Test
    public void aLifeIsLostWhenEnergyRunsOutOrThePlayerFallsAndHeStartsTheStageAgain() throws Exception {
        press(FIRE);
        // Set on the host thread so one cobra bite empties the energy; the restart refills it to
        // 60.
        onHost(() -> game.energy = 1);
        moveTo(60, 69);
        waitFor("energy out", () -> game.lives == 3);
        waitForStart();
        assertEquals(60, game.energy);
        // Running right off the edge costs the second life, leaving 2.
        hold(RIGHT);
        waitFor("a fall off the edge", () -> game.player.y > 69);
        release(RIGHT);
        waitFor("the fall's cost", () -> game.lives == 2);
        waitForStart();
    }

    @Test
    public void snakeKnocksThePlayerDownAndSpringThrowsHimUp() throws Exception {
        // The VALIANT stage has the snake; moving level with it at x 58 must set both hazardHit
        // and falling.
        enterGlyph("VALIANT");
        moveTo(58, game.hazard.y);
        waitFor("the snake's knock", () -> Level.hazardHit && Level.falling);
        // Pause, quit and Yes return to the menu so the BUT glyph can be entered, starting level
        // index 10.
        press(LEFT_SOFT, RIGHT_SOFT, LEFT_SOFT);
        enterGlyph("BUT");
        assertEquals(10, game.levelIndex);
        // The spring is waited for at y 90 first; a player placed at (56, 75) must then be on it
        // with vy -8, thrown upward.
        waitFor("the spring settled", () -> game.hazard.y == 90);
        moveTo(56, 75);
        waitFor("the spring's throw", () -> Level.onSpring && game.player.vy == -8);
    }

    @Test
    public void crumblingPlatformDropsOnlyAfterAJumpLandsOnIt() throws Exception {
        enterGlyph("BUT");
        // Kind 1 is the platform this test expects to drop, resting at y 45.
        PlatformSprite crumbling = platformOfKind(1);
        moveTo(84, 28);
        waitFor("standing on it", () -> Level.onPlatform && game.player.y == 28);
        // A full second of standing on it leaves it at 45; only the jump, landing back on it,
        // makes it fall.
        Thread.sleep(1000);
        assertEquals("standing alone leaves it", 45, crumbling.y);
        press(FIRE);
        waitFor("the drop", () -> crumbling.y > 45);
    }
}

/*
 * Drives three enemy kinds in one sprite class: kinds 1, 2 and 3 register in the level's cobras,
 * tigers and mummies lists. update first runs the parent update, then applies that kind's
 * movement, edge turning and frame cycling. Kind 2 pauses at each end of its area through animate.
 * Kinds 2 and 3 keep direction and frame counters in fields of the shared Level, so every enemy of
 * such a kind reads and writes the same values. On levels 4 and 7, kinds 1 and 3 walk across the
 * moving platform instead of a fixed area.
 */
import javax.microedition.lcdui.Image;

class EnemySprite extends Sprite {

    Level game;
    int frame2;
    int kind;
    int state;
    int startX;
    int areaWidth;
    int pauseTicks = 0;
    long stateStart;
    boolean reversed = false;

    public EnemySprite(Image[] image, int x, int y, int vx, int minX, int range, Level game, int kind) {
        super(image, 0, x, y, vx, 0, minX, range, 2);
        this.game = game;
        this.areaWidth = range;
        this.startX = minX;
        this.kind = kind;
        this.state = 0;
        this.stateStart = 0;
        type = "enemy";
        if (kind == 1) {
            game.cobras.addElement(this);
        } else if (kind == 2) {
            game.tigers.addElement(this);
        } else if (kind == 3) {
            game.mummies.addElement(this);
        }
    }

    /**
     * Edge pause for kind 2, called each tick while the sprite sits at an edge. The first call
     * stops it and records the time, and later calls within 2000 ms cycle frames 4 and 5. The
     * first call after that flips the shared tigerTurned, sends the sprite off at speed 1 the
     * other way, and clears the hit, lock and pause flags.
     */
    void animate() {
        if (state == 0) {
            stateStart = System.currentTimeMillis();
            state = 1;
            setVelocity(0, 0);
            game.bounceCount = 4;
        } else if ((System.currentTimeMillis() - stateStart) > 2000) {
            if (!game.tigerTurned) {
                game.tigerTurned = true;
                setVelocity(-1, 0);
            } else if (game.tigerTurned) {
                game.tigerTurned = false;
                setVelocity(1, 0);
            }
            game.bounceCount = 0;
            state = 0;
            stateStart = 0;
            game.locked = false;
            game.tigerHit = false;
            // standing returns to 1 only when the level is not balancing.
            if (!game.balancing) {
                game.standing = 1;
            }
        } else {
            if (game.bounceCount == 6) {
                game.bounceCount = 4;
            }
            setFrame(game.bounceCount);
            game.bounceCount++;
            // A hit during the pause sets locked and sets standing to 0 until the pause ends.
            if (game.tigerHit) {
                game.locked = true;
                game.standing = 0;
            }
        }
    }

    void moveBy(int amount) {
        this.x += amount;
    }

    public int update() {
        int ret = super.update();
        if (kind == 1) {
            if (game.levelIndex == 4) {
                // The step follows the platform's 2-pixel motion plus or minus 1 for the cobra's
                // own direction: 3 or 1 when the platform moves right, -1 or -3 when it moves
                // left. Other platform speeds add no step.
                if ((game.platform.vx == 2) && !reversed) {
                    moveBy(3);
                } else if ((game.platform.vx == -2) && !reversed) {
                    moveBy(-1);
                } else if ((game.platform.vx == 2) && reversed) {
                    moveBy(1);
                } else if ((game.platform.vx == -2) && reversed) {
                    moveBy(-3);
                }
                // Turns at the platform's left edge and 8 pixels before its right edge.
                if (this.x <= game.platform.x) {
                    reversed = false;
                } else if ((this.x + 8) >= (game.platform.x + game.platform.width)) {
                    reversed = true;
                }
                frame2++;
                if (frame2 == 3) {
                    frame2 = 0;
                }
                setFrame(frame2);
            } else {
                // Equality rather than a range: the turn happens only when x lands exactly on the
                // right limit, which 1-pixel speeds allow; on the turning tick no frame advances.
                if ((this.x == ((startX + areaWidth) - 8))) {
                    reversed = true;
                    setVelocity(-1, 0);
                } else if (this.x <= minX) {
                    reversed = false;
                    setVelocity(1, 0);
                } else {
                    frame2++;
                    if (frame2 == 3) {
                        frame2 = 0;
                    }
                    setFrame(frame2);
                }
            }
        }
        if (kind == 2) {
            // 23 is subtracted from the right end, so with startX 10 and areaWidth 100 the tiger
            // pauses at x 87, or at or below 10.
            if (this.x == ((startX + areaWidth) - 23)) {
                animate();
            } else if (this.x <= startX) {
                animate();
            } else {
                // Walking frames 0 to 3 use the Level-wide bounceCount, the same counter animate
                // sets to 4 and 5 while pausing.
                game.bounceCount++;
                if (game.bounceCount == 4) {
                    game.bounceCount = 0;
                }
                setFrame(game.bounceCount);
            }
        }
        if (kind == 3) {
            if (game.levelIndex == 7) {
                // mummyTurned lives in Level, so all mummies share one direction.
                if (!game.mummyTurned) {
                    moveBy(2);
                } else {
                    moveBy(-2);
                }
                if (this.x <= game.platform.x) {
                    game.mummyTurned = false;
                } else if ((this.x + 25) >= (game.platform.x + game.platform.width)) {
                    game.mummyTurned = true;
                }
                frame2++;
                if (frame2 == 3) {
                    frame2 = 0;
                }
                setFrame(frame2);
            } else {
                if (!game.mummyTurned) {
                    moveBy(1);
                } else {
                    moveBy(-1);
                }
                // Unlike kind 1, this uses minX with a 25-pixel margin, and it again needs x to
                // hit the limit exactly.
                if (this.x == ((minX + areaWidth) - 25)) {
                    game.mummyTurned = true;
                } else if (this.x <= minX) {
                    game.mummyTurned = false;
                } else {
                    frame2++;
                    if (frame2 == 3) {
                        frame2 = 0;
                    }
                    setFrame(frame2);
                }
            }
        }
        return ret;
    }
}

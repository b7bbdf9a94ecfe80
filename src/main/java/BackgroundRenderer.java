/*
 * Draws the scenery, floor thorns, HUD, exit door and animated flames for the current level,
 * choosing images and positions by game.levelIndex. Images are loaded lazily into fields:
 * loadCommonImages fills the three shared ones, and loadStageImages first clears the per-level set
 * through unloadLevelImages and then loads only what the current level draws. The draw methods
 * then read those fields. Levels 5, 7, 9 and 12 form a wall group that replaces the gradient and
 * pyramids with a wall image and also gets flames. Every method catches any exception and prints a
 * short tag, so a null or missing image silently ends that method's drawing.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BackgroundRenderer {

    /**
     * Supplies levelIndex, canvas size, score, energy, lives, platform and player, all read on
     * each draw.
     */
    Level game;
    Image exitImage, thornImage, lifeImage, flameImage;
    Image gradientImage, tileImage, pyramidsImage, wallImage, patchImage, midBackground, leftBackground, rightBackground, screen13Image,
            screen8Image, screen8LeftImage, screen9Image;
    /**
     * Exit door top-left corner per level, indexed by levelIndex, so both arrays need an entry for
     * every level index used (13 here, covering 0 to 12).
     */
    int xPositions[] = new int[]{111, 111, 111, 111, 111, 111, 111, 111, 111, 113, 111, 111, 112};
    int yPositions[] = new int[]{68, 95, 24, 24, 24, 78, 78, 78, 24, 56, 25, 24, 79};
    /**
     * Animation step shared by all three flames; drawFlames advances it once per call and
     * drawFlame wraps it from 3 back to 0.
     */
    int flameFrame;

    public BackgroundRenderer(Level game) {
        this.game = game;
    }

    /**
     * Drops the common images as well as the per-level ones; drawing before reloading them makes
     * drawImage throw inside the draw methods' try blocks, which skips their remaining steps.
     */
    public void unloadSome() {
        try {
            lifeImage = null;
            thornImage = null;
            exitImage = null;
            unloadLevelImages();
        } catch (Exception e) {
            System.out.println("nbg");
        }
    }

    /**
     * Clears every per-level image, including the flame strip, but keeps the life, thorn and exit
     * images.
     */
    public void unloadLevelImages() {
        try {
            gradientImage = null;
            tileImage = null;
            pyramidsImage = null;
            midBackground = null;
            screen8Image = null;
            screen8LeftImage = null;
            screen9Image = null;
            leftBackground = null;
            rightBackground = null;
            wallImage = null;
            screen13Image = null;
            patchImage = null;
            flameImage = null;
        } catch (Exception e) {
            System.out.println("nbg1");
        }
    }

    /**
     * Each image loads only while its field is null, so repeated calls do no extra work; a failed
     * load skips the loads after it in this block.
     */
    public void loadCommonImages() {
        try {
            if (lifeImage == null) {
                lifeImage = Image.createImage("/bg/life.png");
            }
            if (thornImage == null) {
                thornImage = Image.createImage("/bg/thorn.png");
            }
            if (exitImage == null) {
                exitImage = Image.createImage("/bg/exit.png");
            }
        } catch (Exception e) {
            System.out.println("G Im");
        }
    }

    public void loadLevelBackground() {
        try {
            // Wall-group levels need only the wall; the other levels need the gradient and
            // pyramids, matching the branches in drawBackground.
            if ((game.levelIndex == 5) || (game.levelIndex == 7) || (game.levelIndex == 9) || (game.levelIndex == 12)) {
                if (wallImage == null) {
                    wallImage = Image.createImage("/bg/wall.png");
                }
            } else {
                if (gradientImage == null) {
                    gradientImage = Image.createImage("/bg/bg_grad.png");
                }
                if (pyramidsImage == null) {
                    pyramidsImage = Image.createImage("/bg/pyramids.png");
                }
            }
            if (tileImage == null) {
                tileImage = Image.createImage("/bg/tile.png");
            }
            // Level 1 never draws the shared middle layer, so it is not loaded there.
            if ((midBackground == null) && (game.levelIndex != 1)) {
                midBackground = Image.createImage("/bg/bc-screen19b_mid.png");
            }
        } catch (Exception e) {
            System.out.println("ZZ");
        }
    }

    public void loadStageImages() {
        try {
            // Clearing first releases images the previous level used but this one does not draw;
            // loadLevelBackground then reloads the shared ones because their fields are now null.
            unloadLevelImages();
            loadLevelBackground();
            if (game.levelIndex == 0) {
                if (screen8Image == null) {
                    screen8Image = Image.createImage("/bg/bc-screen8b_mid.png");
                }
                if (screen8LeftImage == null) {
                    screen8LeftImage = Image.createImage("/bg/bc-screen8b_mid_lf.png");
                }
            } else if (game.levelIndex == 1) {
                if (screen9Image == null) {
                    screen9Image = Image.createImage("/bg/bc-screen9b_mid.png");
                }
            } else if ((game.levelIndex == 2) || (game.levelIndex == 3) ||
                    (game.levelIndex == 4) || (game.levelIndex == 8) ||
                    (game.levelIndex == 10) || (game.levelIndex == 11)) {
                if (leftBackground == null) {
                    leftBackground = Image.createImage("/bg/bc-screen17b_mid_lf.png");
                }
                if (rightBackground == null) {
                    rightBackground = Image.createImage("/bg/bc-screen17b_mid_rt.png");
                }

            } else if ((game.levelIndex == 5) || (game.levelIndex == 7) ||
                    (game.levelIndex == 9) || (game.levelIndex == 12)) {
                // Within the wall group, only level 9 draws the extra patch overlay.
                if ((patchImage == null) && (game.levelIndex == 9)) {
                    patchImage = Image.createImage("/bg/patch-10.png");
                }
            } else if (game.levelIndex == 6) {
                if (screen13Image == null) {
                    screen13Image = Image.createImage("/bg/bc-screen13b_mid.png");
                }
            }
        } catch (Exception e) {
            System.out.println("problem in load bg");
        }
    }

    public void drawBackground(Graphics g) {
        try {
            // The flat fill covers the whole canvas first, so areas no image reaches still get a
            // background colour.
            g.setColor(0xfff69c);
            g.fillRect(0, 0, this.game.canvas.w, this.game.canvas.h);
            if ((game.levelIndex != 5) && (game.levelIndex != 7) &&
                    (game.levelIndex != 9) && (game.levelIndex != 12)) {
                g.drawImage(gradientImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            // Level 12 lowers the tile strip, wall and middle layer against the other levels: 106
            // vs 92, 40 vs 27 and 13 vs 0.
            if (game.levelIndex == 12) {
                g.drawImage(tileImage, 0, 106, Graphics.TOP | Graphics.LEFT);

            } else {
                g.drawImage(tileImage, 0, 92, Graphics.TOP | Graphics.LEFT);
            }
            if ((game.levelIndex == 5) || (game.levelIndex == 7) ||
                    (game.levelIndex == 9) || (game.levelIndex == 12)) {
                // Wall levels get a solid band over the top 40 rows in place of the gradient, and
                // the wall is then drawn over it.
                g.setColor(80, 67, 67);
                g.fillRect(0, 0, 128, 40);
                if (game.levelIndex == 12) {
                    g.drawImage(wallImage, 0, 40, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(wallImage, 0, 27, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                if (game.levelIndex == 4) {
                    // Level 4 shifts the pyramids 12 pixels left.
                    g.drawImage(pyramidsImage, -12, 48, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(pyramidsImage, 0, 48, Graphics.TOP | Graphics.LEFT);
                }

            }
            if (game.levelIndex != 1) {
                if (game.levelIndex == 12) {
                    g.drawImage(midBackground, 0, 13, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(midBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
            }
            // Per-level overlay; each branch draws only images that loadStageImages loaded for the
            // same level indices, so the two lists of indices must stay in step.
            if (game.levelIndex == 0) {
                g.drawImage(screen8Image, 53, 13, Graphics.TOP | Graphics.LEFT);
                g.drawImage(screen8LeftImage, 0, 47, Graphics.TOP | Graphics.LEFT);
            } else if (game.levelIndex == 1) {
                g.drawImage(screen9Image, 0, 47, Graphics.TOP | Graphics.LEFT);
            } else if ((game.levelIndex == 2) || (game.levelIndex == 3) ||
                    (game.levelIndex == 4) || (game.levelIndex == 8) ||
                    (game.levelIndex == 10) || (game.levelIndex == 11)) {
                g.drawImage(leftBackground, 0, 3, Graphics.TOP | Graphics.LEFT);
                g.drawImage(rightBackground, 75, 2, Graphics.TOP | Graphics.LEFT);
            } else if (game.levelIndex == 6) {
                g.drawImage(screen13Image, 61, 29, Graphics.TOP | Graphics.LEFT);
            } else if (game.levelIndex == 9) {
                g.drawImage(patchImage, 77, 53, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            System.out.println("p bg");
        }
        // Runs outside the try, so the thorns still draw when a background image failed.
        drawFloor(g);
    }

    public void drawHud(Graphics g) {
        // Resets the clip to 128x128, which also undoes any narrower clip left by drawExit or
        // drawFlame, since those set a clip and never restore it.
        g.setClip(0, 0, 128, 128);
        try {
            g.setColor(161, 90, 0);
            g.fillRect(0, 0, this.game.canvas.w, 15);
            g.setColor(228, 188, 125);
            g.fillRect(1, 0, this.game.canvas.w - 2, 14);
            g.setColor(0, 0, 0);
            // Two outlined boxes: the left one holds the score, the right one the level number and
            // the energy bar.
            g.drawRoundRect(1, 1, 27, 11, 8, 12);
            g.drawRoundRect(29, 1, 97, 11, 8, 12);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("" + this.game.score, 5, 3, Graphics.TOP | Graphics.LEFT);
            // levelIndex is zero-based, so the displayed number is one higher: index 0 shows as 1.
            g.drawString("" + (this.game.levelIndex + 1), 32, 3, Graphics.TOP | Graphics.LEFT);
            // Besides drawing, this step changes game state. At energy zero or below it marks the
            // player hurt and dying, hides them and gives them the platform's horizontal speed. It
            // also refills energy to 60, so the bar below draws full in that frame.
            if (this.game.energy <= 0) {
                this.game.hurt = this.game.dying = true;
                this.game.player.hide();
                this.game.player.setVelocity(this.game.platform.vx, 0);
                this.game.energy = 60;
                this.game.climbing = false;
            }
            g.setColor(0, 0, 0);
            // The bar's width in pixels equals energy; for example, 60 draws a bar from x 47 to
            // 107.
            g.fillRect(47, 5, this.game.energy, 3);
            int x = 110;
            // One icon per life beyond the current one, placed left to right from x 110: three
            // lives draw two icons.
            for (int i = 0; i < (this.game.lives - 1); i++) {
                g.drawImage(lifeImage, x, 4, Graphics.LEFT | Graphics.TOP);
                x += lifeImage.getWidth();
            }
        } catch (Exception e) {
            System.out.println("ptb");
        }
    }

    public void drawFloor(Graphics g) {
        try {
            int x = 0;
            if (this.game.levelIndex != 2) {
                // Eleven thorn images are laid edge to edge along y 116; level 2 has no thorn
                // floor.
                for (int i = 0; i < 11; i++) {
                    g.drawImage(thornImage, x, 116, Graphics.TOP | Graphics.LEFT);
                    x += thornImage.getWidth();
                }
            }
        } catch (Exception e) {
            System.out.println("d t");
        }
    }

    public void drawExit(Graphics g) {
        try {
            // The clip is half the door image wide at the door position, so only half of the image
            // shows. Drawn at the door position, the left half shows; when all items are
            // collected, the image shifts left by half its width plus one, so the other half
            // appears. For a 20-pixel-wide image on level 0, the clip spans x 111 to 120 and the
            // shifted draw starts at x 100.
            g.setClip(xPositions[game.levelIndex], yPositions[game.levelIndex], (exitImage.getWidth() / 2), exitImage.getHeight());
            if (this.game.allCollected) {
                g.drawImage(exitImage, xPositions[game.levelIndex] - (exitImage.getWidth() / 2) - 1, yPositions[game.levelIndex], Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(exitImage, xPositions[game.levelIndex], yPositions[game.levelIndex], Graphics.LEFT | Graphics.TOP);
            }
        } catch (Exception e) {
            System.out.println("p E");
        }
    }

    public void drawFlames(Graphics g) {
        try {
            // Flames exist only in the wall group; on other levels the strip is released.
            if ((game.levelIndex == 5) || (game.levelIndex == 7) || (game.levelIndex == 9) || (game.levelIndex == 12)) {
                // canvas.loadImage receives the current field and the path, and its result
                // replaces the field on each call.
                flameImage = this.game.canvas.loadImage(flameImage, "/bg/flame.png");
                if (game.levelIndex == 12) {
                    // On level 12 the flames sit 13 pixels lower, matching the lowered wall.
                    drawFlame(10, 49, g);
                    drawFlame(63, 47, g);
                    drawFlame(118, 49, g);
                } else {
                    drawFlame(10, 36, g);
                    drawFlame(63, 34, g);
                    drawFlame(118, 36, g);
                }

                // Advanced once after all three flames are drawn, so they animate in step.
                flameFrame++;
            } else {
                flameImage = null;
            }
        } catch (Exception e) {
            System.out.println("afi");
        }
    }

    void drawFlame(int x, int y, Graphics g) {
        try {
            // The wrap happens here rather than in drawFlames, so flameFrame holds 3 between
            // calls: after frame 2, drawFlames leaves 3, and the next call's first flame resets it
            // to 0.
            if (flameFrame == 3) {
                flameFrame = 0;
            }
            // The strip holds frames 7 pixels apart; a 6-pixel-wide clip shows one frame, and
            // shifting the draw left by 0, 7 or 14 selects frame 0, 1 or 2.
            g.setClip(x, y, 6, flameImage.getHeight());
            if (flameFrame == 0) {
                g.drawImage(flameImage, x, y, Graphics.LEFT | Graphics.TOP);
            }
            if (flameFrame == 1) {
                g.drawImage(flameImage, x - 7, y, Graphics.LEFT | Graphics.TOP);
            }
            if (flameFrame == 2) {
                g.drawImage(flameImage, x - 14, y, Graphics.LEFT | Graphics.TOP);
            }
        } catch (Exception e) {
            System.out.println("fa");
        }
    }
}

/*
 * Full-screen canvas that runs the splash, menu, text, glyph entry and score screens and passes
 * play input on to Level. An integer screen state, canvasOn, picks what paint draws and how
 * keyPressed reacts; the key handlers change it and call refresh to redraw at once. A Timer
 * running StateTask is started for the splash, intro and timed message screens, and startTimer
 * keeps at most one timer alive. Text screens read newline-split resource files into arrays and
 * page through them with pageIndex. Scores come from Level's score store, while the record store
 * is counted or deleted here directly.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends FullCanvas
{
    /**
     * Level instance created in the constructor; play drawing, input and score storage all go
     * through it.
     */
    Level game;
    /**
     * Holds the last font returned by loadFont, and stringWidth measures with it, so widths are
     * right only when loadFont was called for the font that is being drawn, not after
     * g.setFont(Font.getFont(...)).
     */
    Font font;
    BenChase chase;
    String chapterOneText[];
    String gameOverText[];
    String aboutText[];
    /**
     * Hold the most recently submitted name and glyph text taken from nameEntry.
     */
    String playerName = "", enteredGlyph = "";
    int speed = 2;

    String menuText[];
    int menuPos;
    /**
     * Screen state read by paint and keyPressed; it starts at -1, which draws the splash and loads
     * resources.
     */
    int canvasOn = -1;
    int w;
    int h;
    /**
     * Zero-based page shown by drawTextPage; scrollList changes it and painting the menu resets it
     * to 0.
     */
    int pageIndex;
    /**
     * Set to 1 by the first press that moves a menu, scrolls a page or types into an entry screen,
     * and cleared only in keyReleased, so holding a key takes one step.
     */
    int busy = 0;

    boolean pauseFlag;
    boolean quitFlag;
    boolean paused;
    /**
     * Becomes true once a score has been saved, which stops the right key on the score screen from
     * starting a new game.
     */
    boolean nameValid = false;
    /**
     * When true, the glyph screen shows "Invalid Password"; the next key press on that screen
     * clears it.
     */
    boolean check;
    StateTask repaintTask;

    /**
     * Counts the finished loadImages stages: 1 after the splash image, 2 after the intro image and
     * the text files.
     */
    int loadFlag = 0;

    String recordStoreName = "BenChase40Data";

    String strData = "";
    RecordStore recStore;
    TextEntry nameEntry;
    Image splashImage, backgroundImage, image;
    Image arrowImage;

    /**
     * Row y positions for drawMenuList, indexed by menu entry, so the menu file must have no more
     * than seven lines.
     */
    int menuY[] = {22, 37, 52, 67, 82, 97, 112};
    int bY[] = {35, 35};
    int bY2[] = {35, 50};

    Timer timer;
    /**
     * Set each time drawTextPage runs and read by scrollList, so scrolling uses the page size of
     * the last text screen drawn.
     */
    int numLinesPerPage;
    InputStream inputStream;

    /**
     * setLights(0, 100) turns the display backlight on at full level; the screen is treated as a
     * fixed 128 by 128.
     */
    public MainCanvas(BenChase midlet) {
        chase = midlet;
        DeviceControl.setLights(0, 100);
        game = new Level(this);
        pageIndex = 0;
        w = 128;
        h = 128;
        check = false;
        nameEntry = new TextEntry(this);
    }

    /**
     * Loads in two stages over successive calls: the first call loads only the splash image, the
     * next loads the intro image and all four text files. Each size passed to readResource sets
     * the read buffer, not a limit on the file length.
     */
    public void loadImages() {
        try {
            if (splashImage == null) {
                splashImage = Image.createImage("/splash.png");
                loadFlag++;
            } else if (image == null) {
                image = Image.createImage("/intro.png");
                menuText = readResource("/menu.txt", 62);
                aboutText = readResource("/about.txt", 92);
                chapterOneText = readResource("/chapterone.txt", 378);
                gameOverText = readResource("/gameover.txt", 116);
                loadFlag++;
            }
        } catch (Exception e) {
            System.err.println(
                    " images!   " + loadFlag);
        }
    }

    /**
     * When the canvas comes back into view during a game, play pauses and the held direction is
     * cleared, so the player does not keep moving after resuming.
     */
    public void showNotify() {

        if (!game.gameOver) {
            paused = true;
            game.heldKey = 0;
            game.stopTimer();
            repaint();
        }
    }

    /**
     * Runs whenever the canvas leaves the screen and pauses without checking for game over.
     */
    public void hideNotify() {
        paused = true;
        game.stopTimer();
    }

    /**
     * After drawing the glyph message, this stops the midlet's timer so the screen stays until a
     * key is pressed.
     */
    public void drawCongratulations(Graphics g) {
        g.setColor(0xffffff);
        g.setFont(loadFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Congratulations!", (w - stringWidth("Congratulations!")) / 2, 20, Graphics.LEFT | Graphics.TOP);
        g.drawString("You discovered an", (w - stringWidth("You discovered an")) / 2, 40, Graphics.LEFT | Graphics.TOP);
        g.drawString("ancient glyph", (w - stringWidth("ancient glyph")) / 2, 60, Graphics.LEFT | Graphics.TOP);
        g.drawString(game.levelTitle, (w - stringWidth(game.levelTitle)) / 2, 80, Graphics.LEFT | Graphics.TOP);
        drawBottomBar("Continue", "", g);
    
        chase.stopTimer();
    }

    /**
     * The left label is "Next" on the game-over text (state 10) and "Menu" elsewhere; "Play" is
     * left out on that screen and when gameOverMode is 1.
     */
    public void drawMenuButtons(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        if (canvasOn == 10) {
            g.drawString("Next", 19, 118, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawString("Menu", 19, 118, Graphics.LEFT | Graphics.TOP);
        }
        if (game.gameOverMode != 1&&canvasOn!=10) {
            g.drawString("Play", w - (stringWidth("Play") + 19), 118, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * The selected entry is drawn white and the others black, each centred with the bold font that
     * stringWidth measures.
     */
    public void drawMenuList(Graphics g, String menu[], int yPositions[]) {
        g.setFont(loadFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        for (int i = 0; i < menu.length; i++) {
            if (i == menuPos) {
                g.setColor(0xffffff);
                g.drawString(menu[i], (w - stringWidth(menu[i])) / 2, yPositions[i], Graphics.LEFT | Graphics.TOP);
            } else {
                g.setColor(0x000000);
                g.drawString(menu[i], (w - stringWidth(menu[i])) / 2, yPositions[i], Graphics.LEFT | Graphics.TOP);
            }
        }
        drawBottomStrip(g);
        g.setColor(255, 255, 255);
        g.drawString("Select", 19, 118, Graphics.LEFT | Graphics.TOP);
        g.drawString("Exit", w - (stringWidth("Exit") + 19), 118, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Wraps at both ends: with 6 entries, DOWN at position 5 goes to 0 and UP at 0 goes to 5. The
     * step is skipped while busy is set, and gameOverMode is always reset to 0.
     */
    public void moveSelection(int code, String[] textArray) {
        game.gameOverMode = 0;
        if (busy == 0) {
            busy = 1;
            switch (code) {
                case Canvas.DOWN:
                    menuPos++;
                    if (menuPos > textArray.length - 1) {
                        menuPos = 0;
                    }
                    break;
                case Canvas.UP:
                    menuPos--;
                    if (menuPos < 0) {
                        menuPos = textArray.length - 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void drawTextPage(Graphics g, String text[], String heading, int firstLineY, int numberLines, int boxY) {
        arrowImage = loadImage(arrowImage, "/dn_butt.png");
        g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    
        g.setFont(loadFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        g.drawString(heading, (w - stringWidth(heading)) / 2, 15, Graphics.LEFT | Graphics.TOP);
        g.fillRect(18, boxY, w - 36, 83);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int y = firstLineY;
        numLinesPerPage = numberLines;
        g.setColor(180, 180, 180);
        try {
            // Indices past the end of the array are skipped, so the last page may show fewer
            // lines.
            for (int i = numLinesPerPage * pageIndex; i < numLinesPerPage * pageIndex + numLinesPerPage; i++) {
                if (i < text.length) {
                    if (text[i] != null) {
                        if (canvasOn == 10) {
                            g.drawString(text[i].trim(), (w - stringWidth(text[i].trim())) / 2, y, Graphics.LEFT | Graphics.TOP);
                        } else {
                            g.drawString(text[i].trim(), 20, y, Graphics.LEFT | Graphics.TOP);
                        }

                        y += 10;
                    } else if (i < text.length && text[i].equals("")) {
                        y = y + 5;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("drawInstructions");
        }
        drawBottomStrip(g);

        // scroll arrows: down on the first page, up on the last page, both in between
        if (text.length > numLinesPerPage) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            if (pageIndex == 0) {
                g.drawImage(arrowImage, (w - arrowImage.getWidth()) / 2, 123, Graphics.LEFT | Graphics.TOP);
            } else if (pageIndex * numLinesPerPage <= text.length && pageIndex * numLinesPerPage > text.length - (numLinesPerPage + 1)) {
                dg.drawImage(arrowImage, (w - arrowImage.getWidth()) / 2, 118, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL);
            } else {
                g.drawImage(arrowImage, (w - arrowImage.getWidth()) / 2, 123, Graphics.LEFT | Graphics.TOP);
                dg.drawImage(arrowImage, (w - arrowImage.getWidth()) / 2, 118, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL);
            }
        }
        // The game-over text stops the midlet timer each time it is drawn, so it stays on screen
        // until a key is pressed.
        if (canvasOn == 10) {
            chase.stopTimer();
        }
        drawMenuButtons(g);
    }

    /**
     * Loads the resource only when the passed image is null and otherwise returns it unchanged, so
     * callers assign the result back and set the field to null to force a reload. If loading
     * fails, null comes back.
     */
    public Image loadImage(Image image, String string) {

        try {
            if (image == null) {
                image = Image.createImage(string);
            }
        } catch (Exception e) {
            System.out.println("loadImage");
        }

        return image;
    }

    /**
     * Full-width black bar along the bottom with labels 5 px in from each edge; the right label is
     * placed using the width from the last loadFont font.
     */
    public void drawBottomBar(String s1, String s2, Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 115, w, 15);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(s1, 5, 118, Graphics.LEFT | Graphics.TOP);
        g.drawString(s2, w - (stringWidth(s2) + 5), 118, Graphics.LEFT | Graphics.TOP);
    }

    public void paint(Graphics g) {

        // Splash state: the 60 ms timer repaints often enough for loadImages to finish its two
        // stages over the first two paints.
        if (canvasOn == -1) {
            g.setColor(0x666666);
            g.fillRect(0, 0, w, h);
            
            startTimer(60);
            
            try {
                loadImages();
            } catch (Exception e) {
                System.out.println("yahi par " + e);
            }
            if (splashImage != null) {
                g.drawImage(splashImage, w / 2 - splashImage.getWidth() / 2, h / 2 - splashImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
            }
            g.setColor(0xfcffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("www.gamestudio.example", 17, 110, Graphics.LEFT | Graphics.TOP);
        } else if (canvasOn == 0) {
            g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
            // This has an effect only when no timer is running, because startTimer keeps an
            // existing one.
            startTimer(2000);
        } else if (canvasOn == 1) {
            // Level unloads player images and some background images before the menu background is
            // loaded.
            game.unloadPlayerImages();
            game.background.unloadSome();
            backgroundImage = loadImage(backgroundImage, "/bc-menubg.png");
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            drawMenuList(g, menuText, menuY);
            pageIndex = 0;
        } else if (canvasOn == 2) {
            game.paintScene(g);
            // Resets the clip, which sprite drawing narrows, so the overlay text and bar are not
            // cut off; the quit prompt takes priority over the pause message.
            g.setClip(0, 0, 128, 128);
            if (quitFlag) {
                drawMessage("Quit this game?", "", g, 255, 255, 255);
                drawBottomBar("Yes", "No", g);
            } else if (paused) {
                drawMessage("PAUSED", "", g, 255, 255, 255);
                drawBottomBar("Resume", "Quit", g);
            }
        } else if (canvasOn == 3) {
            drawTextPage(g, chapterOneText, "Instructions", 33, 8, 30);
        } else if (canvasOn == 5) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            nameEntry.drawScreen(g, "Enter Glyph", 5);
            g.setColor(0xffffff);
            // The font returned here is not set on g; the call only changes the font that
            // stringWidth measures with.
            loadFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            if (check) {
                g.drawString("Invalid Password", (w - stringWidth("Invalid Password")) / 2, 55, Graphics.LEFT | Graphics.TOP);

            }
            g.drawString("Press * for Menu", (w - stringWidth("Press * for Menu")) / 2, 90, Graphics.LEFT | Graphics.TOP);
            drawBottomStrip(g);
            g.setColor(255, 255, 255);
            g.drawString("Clear", 19, 118, Graphics.LEFT | Graphics.TOP);
            g.drawString("OK", w - (stringWidth("OK") + 19), 118, Graphics.LEFT | Graphics.TOP);

        } else if (canvasOn == 6) {
            drawHighScores(g);
        } else if (canvasOn == 7) {
            drawTextPage(g, aboutText, "About", 35, 6, 30);
        } else if ((canvasOn == 9))
        {
            drawCongratulations(g);
        } else if (canvasOn == 10)
        {
            // Same unloading as for the menu, because the game-over text draws over the menu
            // background.
            game.unloadPlayerImages();
            game.background.unloadSome();
            backgroundImage = loadImage(backgroundImage, "/bc-menubg.png");
            drawTextPage(g, gameOverText, "", 35, 7, 30);
        } else if (canvasOn == 11) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

            nameEntry.drawScreen(g, "Enter Name", 11);
            drawBottomStrip(g);
            g.setColor(255, 255, 255);
            g.drawString("Clear", 19, 118, Graphics.LEFT | Graphics.TOP);
            g.drawString("OK", w - (stringWidth("OK") + 19), 118, Graphics.LEFT | Graphics.TOP);
        } else if (canvasOn == 51) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            drawMessage("No Scores to", "display", g, 0, 0, 0);
        } else if (canvasOn == 41) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            drawMessage("Reset all Scores?", "", g, 0, 0, 0);
            drawBottomStrip(g);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(255, 255, 255);
            g.drawString("Yes", 19, 118, Graphics.LEFT | Graphics.TOP);
            g.drawString("No", w - (stringWidth("No") + 19), 118, Graphics.LEFT | Graphics.TOP);

        } else if (canvasOn == 42) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            drawMessage("Scores reset", "", g, 0, 0, 0);
        } else if (canvasOn == 43) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            drawMessage("No Scores to ", "reset", g, 0, 0, 0);
        }
    }

    /**
     * Draws two centred lines around the vertical middle; with h = 128 they land at y 59 and y 71.
     */
    public void drawMessage(String string1, String string2, Graphics g, int r, int g2, int b) {
        g.setColor(r, g2, b);
        g.setFont(loadFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(string1, (w - stringWidth(string1)) / 2, h / 2 - 5, Graphics.LEFT | Graphics.TOP);
        g.drawString(string2, (w - stringWidth(string2)) / 2, h / 2 + 7, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Black strip inset 18 px on each side; it leaves white and the small plain font set for the
     * labels drawn next.
     */
    public void drawBottomStrip(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(18, 115, w - 36, 15);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    /**
     * Drops the menu background and arrow images before Level starts a new game; drawTextPage and
     * the menu paint reload them when needed.
     */
    public void showGame() {
        canvasOn = 2;
        backgroundImage = null;
        arrowImage = null;
        paused = false;
        game.newGame();
    }

    public void drawHighScores(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        int leftEx = 20;
        int topPos = 30;
        g.setColor(0, 0, 0);
        g.setFont(loadFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("High Scores", (w - stringWidth("High Scores")) / 2, 15, Graphics.LEFT | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // each entry is stored as "name:score"
        for (int i = 0; i < game.scoreStore.scores.size(); i++) {
            String score = (String) game.scoreStore.scores.elementAt(i);

            int index = score.lastIndexOf(':');

            String name = score.substring(0, index);
            String str = score.substring(index + 1);
            int play = Integer.parseInt(str);
            g.drawString("" + name, leftEx, topPos, Graphics.LEFT | Graphics.TOP);
            g.drawString("" + play, w - stringWidth("" + play) - leftEx, topPos, Graphics.LEFT | Graphics.TOP);
            topPos = topPos + 15;
        }

        drawBottomStrip(g);
        drawMenuButtons(g);
    }

    /**
     * Vibrates the device for 100 ms through the midlet's Display.
     */
    public void playEffect() {
        chase.display.vibrate(100);
    }

    /**
     * serviceRepaints blocks until the pending paint has run, so the new screen state is on screen
     * before the key handler returns.
     */
    public void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * Works only during play: it stores a direction code in Level.heldKey for Level to read, and
     * up or down also set the static Level.climbing flag.
     */
    public void keyRepeated(
            int key) {
        int gameAction = getGameAction(key);
        if ((gameAction == Canvas.LEFT) && (canvasOn == 2)) {
            game.heldKey = 4;
        } else if ((gameAction == Canvas.RIGHT) && (canvasOn == 2)) {
            game.heldKey = 6;
        } else if ((gameAction == Canvas.UP) && (canvasOn == 2)) {
            game.heldKey = 2;
            Level.climbing = true;
        } else if ((gameAction == Canvas.DOWN) && (canvasOn == 2)) {
            game.heldKey = 8;
            Level.climbing = true;
        }
    }

    /**
     * Each release clears busy so the next press is handled; during play the release is also
     * passed to Level.
     */
    public void keyReleased(
            int keyCode) {
        int gameAction = getGameAction(keyCode);
        busy = 0;
        if (canvasOn == 2) {
            game.keyReleased(gameAction);
        }
    }

    public void keyPressed(
            int keyCode) {
        // gameAction is worked out before keyCode may be rewritten below, so the later game-action
        // tests see the original key.
        int gameAction = getGameAction(keyCode);
        // FIRE from any key other than 5 is passed on as a space
        if (keyCode != Canvas.KEY_NUM5) {
            if (getGameAction(keyCode) == Canvas.FIRE) {
                keyCode = 32;
            }

        }
        // In the menu, -6 or FIRE selects the highlighted entry and -7 exits, matching the
        // "Select" and "Exit" labels drawn on the left and right.
        if ((canvasOn == 1) && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {
            moveSelection(gameAction, menuText);
        } else if ((canvasOn == 1) && (gameAction == Canvas.FIRE || keyCode == -6)) {
            selectMenuItem();
        } else if ((canvasOn == 1) && (keyCode == -7)) {
            chase.exitGame();

        } else if ((canvasOn == 2) && (keyCode == -6 || keyCode == -7)) {
            handleGameKey(keyCode);
        } else if ((canvasOn == 2) && ((gameAction == Canvas.FIRE) || (gameAction == Canvas.KEY_NUM5) || (gameAction == Canvas.KEY_NUM2) || (gameAction == Canvas.KEY_NUM4) || (gameAction == Canvas.KEY_NUM6) || (gameAction == Canvas.KEY_NUM8) || (gameAction == Canvas.LEFT) || (gameAction == Canvas.DOWN) || (gameAction == Canvas.UP) || (gameAction == Canvas.RIGHT))) {
            game.keyPressed(gameAction);
        } else if (canvasOn == 3 && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {

            scrollList(chapterOneText, gameAction);

        } else if (canvasOn == 7 && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {
            scrollList(aboutText, gameAction);
        } else if (((canvasOn == 3) || (canvasOn == 10) || (canvasOn == 7)) && ((keyCode == -6 || keyCode == -7))) {

            if (((keyCode == -6)) && ((canvasOn == 3) || (canvasOn == 7))) {
                canvasOn = 1;
                arrowImage = null;
            } else if (((keyCode == -7)) && ((canvasOn == 3) || (canvasOn == 7))) {
                showGame();
            } else if ((keyCode == -6) && (canvasOn == 10)) {
                game.gameOver = true;
                game.background.loadCommonImages();
                game.background.loadStageImages();
                game.player.reloadImages();
                canvasOn = 2;
                backgroundImage = null;
                arrowImage = null;

                game.startTimer();
            }
        } else if (canvasOn == 5) {
            if (busy == 0) {
                busy = 1;
                if (check) {
                    check = false;
                }
                if (keyCode == -7) {
                    strData = nameEntry.getText();

                    enteredGlyph = strData;

                    for (int i = 0; i < game.levelTitles.length; i++) {
                        if (game.levelTitles[i].equals(strData)) {
                            game.stageIndex = i;
                            showGame();

                            nameEntry.text.delete(0, nameEntry.text.length());
                            check = false;
                            strData = "";
                            nameEntry.started = 0;
                        } else {
                            check = true;
                        }

                    }
                } else {
                    if (gameAction == Canvas.GAME_C) {
                        canvasOn = 1;
                        nameEntry.text.delete(0, nameEntry.text.length());

                        check = false;
                        strData = "";
                        nameEntry.started = 0;
                    } else {
                        nameEntry.pressKey(keyCode);
                    }
                }

            }
        } else if ((canvasOn == 6) && (keyCode == -6)) {
            canvasOn = 1;

            nameValid = false;

        } else if ((canvasOn == 6) && (keyCode == -7) && (!nameValid)) {
            showGame();
        } else if (canvasOn == 8 && (keyCode == -6)) {
            canvasOn = 1;

        } else if (canvasOn == 8 && (keyCode == -7)) {
            game.unloadPlayerImages();
            game.background.unloadSome();
            backgroundImage = loadImage(backgroundImage, "/bc-menubg.png");
            canvasOn = 11;

        } else if (canvasOn == 9 && (keyCode == -6)) {
            canvasOn = 2;
            backgroundImage = null;
            game.startStage();

            game.jumpStartY = 0;
            game.placePlayer();
            game.startTimer();

        } else if (canvasOn == 10 && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {
            scrollList(gameOverText, gameAction);
        } else if (canvasOn == 11) {
            if (busy == 0) {
                busy = 1;
                if (keyCode == -7) {
                    String playerName1 = nameEntry.getText();
                    playerName = playerName1;

                    if (!playerName1.equals("")) {
                        saveScore(playerName1);
                        nameEntry.text.delete(0, nameEntry.text.length());

                        nameEntry.started = 0;
                    }
                } else {

                    nameEntry.pressKey(keyCode);
                }
            }

        } else if (((canvasOn == 43) || (canvasOn == 51)) && (gameAction == Canvas.FIRE)) {
            canvasOn = 1;
            cancelTimer();

        } else if ((canvasOn == 41) && (keyCode == -7)) {
            canvasOn = 1;
        } else if ((canvasOn == 41) && (keyCode == -6)) {
            canvasOn = 42;
            try {
                RecordStore.deleteRecordStore(recordStoreName);

            } catch (Exception e) {
                System.out.println("deleting " + e);
            }

            refresh();
            startTimer(3000);
        } else if ((canvasOn == 12) && (keyCode == -6)) {
            canvasOn = 1;

            refresh();
        }
        // Each key press ends with a forced redraw, whatever branch ran.
        refresh();
    }

    /**
     * Reloads the scores right after saving so that the score screen, which this switches to,
     * lists the new entry.
     */
    public void saveScore(String playerName) {
        game.scoreStore.saveScore(playerName);
        canvasOn = 6;
        nameValid = true;
        game.scoreStore.loadScores();

    }

    /**
     * Also stores the font, so stringWidth measures with it.
     */
    public Font loadFont(int family, int style, int fontSize) {
        font = Font.getFont(family, style, fontSize);
        return font;
    }

    public int stringWidth(String msg) {
        return font.stringWidth(msg);
    }

    /**
     * Entries map in order to new game, instructions, glyph entry, high scores, reset scores and
     * about. Reset first counts records: with none it shows a timed message, otherwise a yes/no
     * prompt.
     */
    public void selectMenuItem() {

        switch (menuPos) {
            case 0:
                showGame();
                break;

            case 1:
                canvasOn = 3;
                break;

            case 2:
                canvasOn = 5;
                check = false;
                break;
            case 3:
                checkScores();
                break;
            case 4:
                try {
                    int n = getRecordCount();
                    if (n == 0) {
                        canvasOn = 43;
                        refresh();
                        startTimer(3000);
                    } else if (n != 0) {
                        canvasOn = 41;
                    }
                    break;
                } catch (Exception e) {
                    System.out.println("1 " + e);
                    break;
                }
            case 5:
                canvasOn = 7;
                break;

        }
        refresh();
    }

    /**
     * With no records it shows a message on a 3000 ms timer; otherwise it loads the scores and
     * draws the score screen at once.
     */
    public void checkScores() {
        try {
            int n = getRecordCount();
            if (n == 0) {
                canvasOn = 51;
                startTimer(3000);
            } else {
                canvasOn = 6;
                game.scoreStore.loadScores();
                refresh();
            }
        } catch (Exception e) {
            System.out.println("3 " + e);
        }
    }

    /**
     * Opening with create set to true makes the store if it is absent, so a missing store counts
     * as 0 records; any failure also gives 0.
     */
    public int getRecordCount() {
        int numRecords = 0;
        try {
            recStore = RecordStore.openRecordStore(recordStoreName, true);
            numRecords = recStore.getNumRecords();
            recStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("2 " + e);
        }
        return numRecords;
    }

    /**
     * Nulling the field lets the next startTimer create a new timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs the task at once and then every interval ms; it does nothing while a timer exists, so
     * cancelTimer must come first to change the interval.
     */
    public void startTimer(int interval) {
        if (timer == null) {
            timer = new Timer();
            repaintTask = new StateTask(this);
            timer.schedule(repaintTask, 0, interval);

        }
    }

    /**
     * Splits only on "\n" and drops any text after the last newline: "a\nb" gives ["a"], and text
     * with no newline gives an empty Vector. Any "\r" stays at line ends until drawTextPage trims
     * it.
     */
    public Vector splitLines(String inputText) {
        Vector returnVector = new Vector();
        int pos = 0;

        while ((pos = inputText.indexOf("\n")) != -1) {
            returnVector.addElement(inputText.substring(0, pos));
            inputText = inputText.substring(pos + 1);
        }
        return returnVector;
    }

    /**
     * Reads the whole stream in chunks of fileSize bytes, decodes the bytes with the platform
     * default encoding and splits them into lines. Any exception, such as a missing resource,
     * gives null.
     */
    public String[] readResource(String fileName, int fileSize) {
        try {
            inputStream = this.getClass().getResourceAsStream(fileName);
            String textArray[] = null;
            byte b[] = new byte[fileSize];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(fileSize);
            int count;
            while ((count = inputStream.read(b)) > 0) {
                bytes.write(b, 0, count);
            }
            Vector data = splitLines(new String(bytes.toByteArray()));

            textArray = new String[data.size()];

            for (int i = 0; i < data.size(); i++) {
                textArray[i] = (String) data.elementAt(i);

            }

            data.removeAllElements();

            data = null;
            inputStream.close();

            return textArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * DOWN moves on only if the next page has a line: with 14 lines at 6 per page, page 2 stays
     * because 18 is not below 14. UP stops at page 0, and nothing happens while busy is set.
     */
    public void scrollList(String[] test, int code) {
        if (busy == 0) {
            busy = 1;
            if (code == Canvas.DOWN) {
                if ((pageIndex + 1) * this.numLinesPerPage < test.length) {
                    pageIndex++;
                }
            } else if (code == Canvas.UP) {
                if (pageIndex > 0) {
                    pageIndex--;
                }

            }
        }
    }

    /**
     * While paused, -6 resumes and -7 opens the quit prompt; on the prompt, -7 cancels and -6 ends
     * the game, clears Level and goes to the menu. In normal play, -7 is turned into -6, so Level
     * gets the same code for both soft keys.
     */
    public void handleGameKey(int keyCode) {
        if (paused && keyCode == -6) {
            paused = false;
            game.startTimer();
        } else if (paused && keyCode == -7) {
            quitFlag = true;
            paused = false;
        } else if (quitFlag && keyCode == -7) {
            quitFlag = false;
            game.startTimer();
        } else if (quitFlag && keyCode == -6) {
            quitFlag = false;
            game.gameOver = true;
            game.clear();
            canvasOn = 1;
        } else if (!quitFlag && !pauseFlag && !game.gameOver) {
            if (keyCode == -7) {
                keyCode = -6;

            }
            game.keyPressed(keyCode);
        }

    }
}

/*
 * Provides a multi-tap text box for entering a name on a phone keypad. drawScreen paints the
 * title, box and current text, copies game.playerName in once when state is 11, and on its first
 * call starts a Timer that runs a TextEntryTask every 10 ms. pressKey edits the buffer: a key
 * pressed for the first time, or after 1500 ms, appends its first character, while repeating the
 * same key sooner replaces the last character with the next one on that key. lastKey, keyHoldTime
 * and held carry this timing to drawText, which hides the cursor while cycling may continue.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextEntry {

    int started;
    int screenWidth;
    int screenHeight;
    int boxHeight = 18;
    int boxY = 51;
    StringBuffer text;
    MainCanvas game;
    Timer timer;
    int frame = 0;
    String alphabet[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    /**
     * Time of the last key press; both the 1500 ms multi-tap window and the cursor's hidden period
     * count from it.
     */
    long keyHoldTime = 0;
    /**
     * The starting value 100 matches none of the KEY_NUM codes (48 to 57), so the first press
     * never counts as a repeat.
     */
    int lastKey = 100;

    /**
     * Letters per key in cycle order, each set ending in its digit, so repeated presses of 2 give
     * A, B, C, 2, then A again.
     */
    char[] keys2 = new char[]{'A', 'B', 'C', '2'};
    char[] keys3 = new char[]{'D', 'E', 'F', '3'};
    char[] keys4 = new char[]{'G', 'H', 'I', '4'};
    char[] keys5 = new char[]{'J', 'K', 'L', '5'};
    char[] keys6 = new char[]{'M', 'N', 'O', '6'};
    char[] keys7 = new char[]{'P', 'Q', 'R', 'S', '7'};
    char[] keys8 = new char[]{'T', 'U', 'V', '8'};
    char[] keys9 = new char[]{'W', 'X', 'Y', 'Z', '9'};
    boolean held = false;
    int textX = 16;
    int fontHeight = 18;

    public TextEntry(MainCanvas game) {
        this.game = game;
        this.screenWidth = game.w;
        this.text = new StringBuffer();
        screenHeight = game.h;
        // A 128x128 screen gets its own box and font metrics.
        if ((screenWidth == 128) && (screenHeight == 128)) {
            boxHeight = 21;
            boxY = 18;
            textX = 10;
            fontHeight = 14;
        }
    }

    public void drawScreen(Graphics g, String title, int state) {
        // started makes the name copy happen once; later draws in state 11 keep whatever the user
        // has typed.
        if ((state == 11) && (this.started == 0)) {
            this.text = this.text.append(game.playerName);
            started = 1;
        }
        g.setColor(0x000000);
        g.setFont(game.loadFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(title, ((this.game.w - this.game.stringWidth(title)) / 2), 25, (Graphics.TOP | Graphics.LEFT));
        g.setColor(0x757575);
        g.drawRect(19, 69, 89, 14);
        g.setColor(0xfafafa);
        g.fillRect(20, 70, 88, 13);
        drawText(g);
        // The Timer is created only once, so the task keeps the state value passed on the first
        // call.
        if (timer == null) {
            timer = new Timer();
            TextEntryTask task = new TextEntryTask(this, state);
            timer.schedule(task, 0, 10);
        }
    }

    public void drawText(Graphics g) {
        // Once 1500 ms pass without a key, cycling ends and the cursor can blink again.
        if ((System.currentTimeMillis() - keyHoldTime) > 1500) {
            held = false;
        }
        // blinking cursor, shown only while no key is being cycled and there is room
        if ((frame % 5 == 0) && (held == false && text.length() < 10)) {
            g.setColor(0x000000);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString(this.text.toString() + "|", 22, 72, Graphics.LEFT | Graphics.TOP);
            // frame is reset here and incremented below, so the cursor appears on one draw in
            // every five.
            frame = 0;
        } else {
            g.setColor(0x000000);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString(this.text.toString(), 22, 72, Graphics.LEFT | Graphics.TOP);
        }
        frame++;
    }

    public String getText() {
        return this.text.toString();
    }

    // multi-tap: replaces the last character with the next one on the same key
    public void cycleKey(char[] keys) {
        try {
            // With an empty buffer, charAt(-1) throws and the catch only prints. If the last
            // character is not on this key, nothing changes.
            char lastKey = this.text.charAt(this.text.length() - 1);
            for (int i = 0; i < keys.length; i++) {
                if (lastKey == keys[i]) {
                    this.text = this.text.deleteCharAt(this.text.length() - 1);
                    // Wrap: setting i to -1 makes keys[i + 1] the first entry, so on key 7 'P'
                    // follows '7'.
                    if (i == keys.length - 1) {
                        i = -1;
                    }
                    this.text = this.text.append(keys[i + 1]);
                    return;
                }
            }
            return;
        } catch (Exception e) {
            System.out.println("2 " + e);
        }
    }

    public void pressKey(int key) {
        int length = this.text.length();
        // -6 deletes the last character and resets the repeat state. The checks below still run,
        // but no branch matches -6, so nothing is added; held and keyHoldTime are set as for any
        // key.
        if (key == -6) {
            if (length > 0) {
                this.text = this.text.deleteCharAt(this.text.length() - 1);
            }
            frame = 0;
            held = false;
            lastKey = 100;
        }
        try {
            // Appending needs room, meaning the text width plus 8 stays below the width of seven
            // W's. It also needs either a different key or a pause over 1500 ms. A quick repeat of
            // the same key falls through to the cycling branches, which apply even when the box is
            // full.
            if ((this.game.stringWidth(this.text.toString()) + 8) < game.stringWidth("WWWWWWW") && (((System.currentTimeMillis() - keyHoldTime) > 1500) || (key != lastKey))) {
                try {
                    if (key == Canvas.KEY_NUM0) {
                        this.text = this.text.append(" ");
                        lastKey = Canvas.KEY_NUM0;
                    } else if (key == Canvas.KEY_NUM1) {
                        this.text = this.text.append("1");
                        lastKey = Canvas.KEY_NUM1;
                    } else if (key == Canvas.KEY_NUM2) {
                        this.text = this.text.append("A");
                        lastKey = Canvas.KEY_NUM2;
                    } else if (key == Canvas.KEY_NUM3) {
                        this.text = this.text.append("D");
                        lastKey = Canvas.KEY_NUM3;
                    } else if (key == Canvas.KEY_NUM4) {
                        this.text = this.text.append("G");
                        lastKey = Canvas.KEY_NUM4;
                    } else if (key == Canvas.KEY_NUM5) {
                        this.text = this.text.append("J");
                        lastKey = Canvas.KEY_NUM5;
                    } else if (key == Canvas.KEY_NUM6) {
                        this.text = this.text.append("M");
                        lastKey = Canvas.KEY_NUM6;
                    } else if (key == Canvas.KEY_NUM7) {
                        this.text = this.text.append("P");
                        lastKey = Canvas.KEY_NUM7;
                    } else if (key == Canvas.KEY_NUM8) {
                        this.text = this.text.append("T");
                        lastKey = Canvas.KEY_NUM8;
                    } else if (key == Canvas.KEY_NUM9) {
                        this.text = this.text.append("W");
                        lastKey = Canvas.KEY_NUM9;
                    }
                } catch (Exception e) {
                    System.out.println("11 " + e);
                }
            } else if ((System.currentTimeMillis() - keyHoldTime) < 1500 && (lastKey == Canvas.KEY_NUM0 && key == Canvas.KEY_NUM0)) {
                try {
                    char lastChar = this.text.charAt(this.text.length() - 1);
                    if (lastChar == ' ') {
                        this.text = this.text.deleteCharAt(this.text.length() - 1);
                        this.text = this.text.append("0");
                    } else if (lastChar == '0') {
                        this.text = this.text.deleteCharAt(this.text.length() - 1);
                        this.text = this.text.append(" ");
                    }
                } catch (Exception e) {
                    System.out.println("1 " + e);
                }
            } else if ((System.currentTimeMillis() - keyHoldTime) < 1500) {
                // Key 1 has no cycle set, so quick repeats of it change nothing.
                if (lastKey == Canvas.KEY_NUM2 && key == Canvas.KEY_NUM2) {
                    cycleKey(keys2);
                } else if (lastKey == Canvas.KEY_NUM3 && key == Canvas.KEY_NUM3) {
                    cycleKey(keys3);
                } else if (lastKey == Canvas.KEY_NUM4 && key == Canvas.KEY_NUM4) {
                    cycleKey(keys4);
                } else if (lastKey == Canvas.KEY_NUM5 && key == Canvas.KEY_NUM5) {
                    cycleKey(keys5);
                } else if (lastKey == Canvas.KEY_NUM6 && key == Canvas.KEY_NUM6) {
                    cycleKey(keys6);
                } else if (lastKey == Canvas.KEY_NUM7 && key == Canvas.KEY_NUM7) {
                    cycleKey(keys7);
                } else if (lastKey == Canvas.KEY_NUM8 && key == Canvas.KEY_NUM8) {
                    cycleKey(keys8);
                } else if (lastKey == Canvas.KEY_NUM9 && key == Canvas.KEY_NUM9) {
                    cycleKey(keys9);
                }
            }

            // Every call, including one that changed nothing, restarts the 1500 ms window and
            // hides the cursor.
            held = true;
            keyHoldTime = System.currentTimeMillis();
        } catch (Exception e) {
            System.out.println("abcd " + e);
        }
    }
}

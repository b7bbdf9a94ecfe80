// Stand-in for the Nokia UI API's DirectGraphics (not served by any registry):
// the one flip the game uses, drawn through MIDP 2.0 Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Nokia's interface declares more constants and methods than this one.
 */
public interface DirectGraphics {

    int FLIP_VERTICAL = 0x4000;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}

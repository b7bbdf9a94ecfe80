/*
 * Defines a sprite that adds itself to the level's jewels list when constructed and sets its type
 * to "cash" on each update.
 */
import javax.microedition.lcdui.Image;

class CashPickup extends Sprite {

    public CashPickup(Image image, int x, int y, int vx, int minX, int range, Level game) {
        super(image, 0, x, y, vx, 0, minX, range, 1);
        game.jewels.addElement(this);
    }

    public int update() {
        int ret = super.update();
        type = "cash";
        return ret;
    }
}

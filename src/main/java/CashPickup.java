import javax.microedition.lcdui.Image;

class CashPickup extends Sprite {

    public CashPickup(Image image, int width, int height, int startX, int endX, int startY, Level game) {
        super(image, 0, width, height, startX, 0, endX, startY, 1);
        game.jewels.addElement(this);
    }

    public int update() {
        int ret = super.update();
        type = "cash";
        return ret;
    }
}

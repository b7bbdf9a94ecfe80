/*
 * Climbable sprite that stores its kind, joins the level's solid list when built, and sets the
 * "ladder" tag after each base update so Sprite.drawSelf draws it.
 */
import javax.microedition.lcdui.Image;

class LadderSprite extends Sprite
{

    Level game;

    public LadderSprite(Image image, int x, int y, int vx, int minX, int range, Level game, int kind)
    {
        super(image, 0, x, y, vx, 0, minX, range, 1);
        this.game = game;
        this.kind = kind;
        game.solids.addElement(this);
    }

    public int update()
    {
        int s = super.update();
        type = "ladder";
        return s;
    }
}

import javax.microedition.lcdui.Image;

class LadderSprite extends Sprite
{

    Level game;

    public LadderSprite(Image l, int f, int es1, int dx, int dy, int w, Level m, int cl)
    {
        super(l, 0, f, es1, dx, 0, dy, w, 1);
        game = m;
        kind = cl;
        m.solids.addElement(this);
    }

    public int update()
    {
        int s = super.update();
        type = "ladder";
        return s;
    }
}

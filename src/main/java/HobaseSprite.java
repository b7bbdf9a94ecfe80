import javax.microedition.lcdui.Image;

class HobaseSprite extends Sprite
{
    Level game;

    public HobaseSprite(Image img, int f, int es, int dx, int dy, int sp, Level m)
    {
        super(img, 0, f, es, dx, 0, dy, sp, 1);
        game = m;
        m.sprites.addElement(this);
    }

    public int update()
    {
        int s = super.update();
        type = "hobase";

        // moving platforms bounce vertically between level-specific limits
        if (game.levelStep == 2)
        {
            if (y2 > 45)
            {
                setVelocity(0, -2);
            } else if (y2 < 15)
            {
                setVelocity(0, 2);
            }
        } else if (game.levelStep == 12)
        {
            if (y2 > 110)
            {
                setVelocity(0, -3);
            } else if (y2 < 18)
            {
                setVelocity(0, 3);
            }
        } else if (game.levelStep == 3 || game.levelStep == 10)
        {
            if (y2 > 95)
            {
                setVelocity(0, -4);
            }
            if (y2 <= 90)
            {
                setVelocity(0, 0);
                y2 = 90;
            }
        }

        return s;
    }
}

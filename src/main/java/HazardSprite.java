/*
 * Platform sprite that joins the level's solid list when built and, after the base horizontal
 * move, retags itself as "hobase" on each update. On stages 2 and 12 it bounces between a lower
 * and an upper y limit; on stages 3 and 10 it rises from below y 95 and comes to rest at y 90.
 */
import javax.microedition.lcdui.Image;

class HazardSprite extends Sprite
{
    Level game;

    public HazardSprite(Image img, int x, int y, int vx, int minX, int range, Level game)
    {
        super(img, 0, x, y, vx, 0, minX, range, 1);
        this.game = game;
        game.solids.addElement(this);
    }

    public int update()
    {
        int s = super.update();
        type = "hobase";

        // moving platforms bounce vertically between level-specific limits
        if (game.stageIndex == 2)
        {
            if (y > 45)
            {
                setVelocity(0, -2);
            } else if (y < 15)
            {
                setVelocity(0, 2);
            }
        } else if (game.stageIndex == 12)
        {
            if (y > 110)
            {
                setVelocity(0, -3);
            } else if (y < 18)
            {
                setVelocity(0, 3);
            }
        } else if (game.stageIndex == 3 || game.stageIndex == 10)
        {
            if (y > 95)
            {
                setVelocity(0, -4);
            }
            // This test is separate from the y > 95 test, so a platform moving up at speed 4 from
            // y 96 passes 92, reaches 88, is stopped and is snapped to exactly 90.
            if (y <= 90)
            {
                setVelocity(0, 0);
                y = 90;
            }
        }

        return s;
    }
}

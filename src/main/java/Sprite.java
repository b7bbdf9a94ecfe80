/*
 * Base sprite with one or more frames, a position, a velocity and a horizontal patrol range. Each
 * update moves it by its velocity; move type 1 reverses vx at either end of the span from minX to
 * minX+range, and type 2 reverses it only at minX. A type tag picks whether getFrame and setFrame
 * use frame or animFrame and whether drawSelf draws the sprite; subclasses set the tag after
 * calling update.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprite
{

    Image[] frames;
    int x;
    int y;
    /**
     * Frame index used by tags other than "man" and "enemy", which use animFrame instead.
     */
    int frame;
    int animFrame;
    int width;
    int height;
    int vx;
    int vy;
    int minX;
    int t;
    int range;
    int moveType;
    int kind;
    /**
     * Starts empty; the set of tag values decides drawing and frame selection below.
     */
    String type;
    boolean hidden = false;
    int effectRate;

    public Sprite(Image img[], int f, int x, int y, int vx, int vy, int minX, int range, int moveType)
    {
        this.frames = img;
        setPosition(x, y);
        // Width and height come from frame f, so every frame is treated as that size for range
        // checks.
        width = img[f].getWidth();
        height = img[f].getHeight();
        setVelocity(vx, vy);
        this.frame = f;
        this.minX = minX;
        t = 0;
        this.range = range;
        this.moveType = moveType;
        animFrame = f;
        type = "";
    }

    public Sprite(Image img, int f, int x, int y, int vx, int vy, int minX, int range, int moveType)
    {
        this.frames = new Image[1];
        this.frames[0] = img;
        setPosition(x, y);
        width = img.getWidth();
        height = img.getHeight();
        setVelocity(vx, vy);
        this.frame = f;
        this.minX = minX;
        t = 0;
        this.range = range;
        this.moveType = moveType;
        animFrame = f;
        type = "";
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void setVelocity(int vx, int vy)
    {
        this.vx = vx;
        this.vy = vy;
    }

    public int getFrame()
    {
        if (type.equals("man") || type.equals("enemy"))
        {
            return animFrame;
        } else
        {
            return frame;
        }
    }

    public void setFrame(int f)
    {
        if (type.equals("man") || type.equals("enemy"))
        {
            animFrame = f;
        } else
        {
            frame = f;
        }
    }

    public void show()
    {
        hidden = false;
    }

    public void hide()
    {
        hidden = true;
    }

    public void stop()
    {
        setVelocity(0, 0);
    }

    /**
     * Always returns 0. The bounds test uses the position after the move, but the reversed vx
     * applies only from the next call. Example: minX 10, range 50, width 20, x 38, vx 3 gives
     * nextX 41 and 61 >= 60, so the sprite still moves to 41 and then heads left with vx -3.
     */
    public int update()
    {
        int g = 0;
        int currentX = x;
        int currentY = y;
        int nextX = currentX + vx;
        int nextY = currentY + vy;
        if (moveType == 1)
        {
            // reverse horizontal direction at either end of the range
            int changeDirection = 0;
            int horizontalSpeed = vx;
            int verticalSpeed = vy;

            if (nextX <= minX)
            {
                changeDirection = 1;
                horizontalSpeed = -horizontalSpeed;
            } else if (nextX + width >= minX + range)
            {
                changeDirection = 1;
                horizontalSpeed = -horizontalSpeed;
            }

            if (changeDirection != 0)
            {
                setVelocity(horizontalSpeed, verticalSpeed);
            }
        } else if (moveType == 2)
        {
            int changeDirection = 0;
            int horizontalSpeed = vx;
            int verticalSpeed = vy;
            // Unlike type 1, this clamps the position to minX as it reverses.
            if (nextX < minX)
            {

                changeDirection = 1;
                nextX = minX;
                horizontalSpeed = -horizontalSpeed;
            }

            if (changeDirection != 0)
            {
                setVelocity(horizontalSpeed, verticalSpeed);
            }
        }

        setPosition(nextX, nextY);
        return g;
    }

    public void drawSelf(Graphics graphics)
    {

        // Only sprites tagged "base", "hobase", "ladder" or "cash" draw themselves here; the clip
        // is reset to the whole screen first.
        if ((!hidden) && (type.equals("base") || type.equals("hobase") || type.equals("ladder") || type.equals("cash")))
        {
            graphics.setClip(0, 0, 128, 128);
            graphics.drawImage(frames[frame], x, y, Graphics.LEFT | Graphics.TOP);

        }
    }

    /**
     * Draws one cell of a strip image: the clip is one cell wide at x, and the image is shifted
     * left by xOffsets[animFrame] so only that cell shows. The back layer does the same with
     * frames[1].
     */
    public void drawFrontLayer(Graphics g, int xOffsets[], int widths[])
    {
        g.setClip(x, y, widths[animFrame], frames[0].getHeight());
        g.drawImage(frames[0], x - xOffsets[animFrame], y, Graphics.LEFT | Graphics.TOP);
    }

    public void drawBackLayer(Graphics g, int xOffsets[], int widths[])
    {
        g.setClip(x, y, widths[animFrame], frames[0].getHeight());
        g.drawImage(frames[1], x - xOffsets[animFrame], y, Graphics.LEFT | Graphics.TOP);
    }
}

/*
 * Timer task that, while the level's timer is non-null, updates each sprite in six of the level's
 * lists in a fixed order, then refreshes the canvas once.
 */
import java.util.TimerTask;
import java.util.Vector;

public class EntityUpdateTask extends TimerTask {

    Level game;

    public EntityUpdateTask(Level instance) {
        this.game = instance;
    }

    public void tickAll(Vector list) {
        for (int i = 0; i < list.size(); i++) {
            ((Sprite) list.elementAt(i)).update();
        }
    }

    public void run() {
        if (game.timer != null) {
            tickAll(game.jewels);
            tickAll(game.solids);
            tickAll(game.tigers);
            tickAll(game.cobras);
            tickAll(game.mummies);
            tickAll(game.playerSprites);
            game.canvas.refresh();
        }
    }
}

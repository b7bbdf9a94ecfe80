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
            tickAll(game.coins);
            tickAll(game.sprites);
            tickAll(game.fastEnemies);
            tickAll(game.hazards);
            tickAll(game.spikes);
            tickAll(game.effects);
            game.canvas.refresh();
        }
    }
}

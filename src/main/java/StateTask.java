/*
 * Timer task that counts ticks to move the canvas's canvasOn state forward, cancels the canvas
 * timer at each step and refreshes the canvas on every tick.
 */
import java.util.TimerTask;

class StateTask extends TimerTask {

    MainCanvas game;
    int ticks;

    public StateTask(MainCanvas game) {
        this.game = game;
    }

    public void run() {
        ticks++;
        // The splash state (-1) ends only after 33 ticks and once loadFlag has reached speed.
        if ((game.canvasOn == -1) && (ticks >= 33) && (game.loadFlag >= game.speed)) {
            game.splashImage = null;
            game.canvasOn = 0;
            game.cancelTimer();
            ticks = 0;
        } else if ((game.canvasOn == 0)) {
            if ((ticks == 2)) {
                game.image = null;
                game.canvasOn = 1;
                game.cancelTimer();
                ticks = 0;
            }
        } else if ((game.canvasOn != -2) && (game.canvasOn != -1) && (game.canvasOn != 0) && (ticks == 2)) {
            game.canvasOn = 1;
            game.cancelTimer();
        }
        game.refresh();
    }
}

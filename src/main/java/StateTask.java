import java.util.TimerTask;

class StateTask extends TimerTask {

    MainCanvas game;
    int ticks;

    public StateTask(MainCanvas game) {
        this.game = game;
    }

    public void run() {
        ticks++;
        if ((game.screen == -1) && (ticks >= 33) && (game.loadStage >= game.speed)) {
            game.splashImage = null;
            game.screen = 0;
            game.cancelTimer();
            ticks = 0;
        } else if ((game.screen == 0)) {
            if ((ticks == 2)) {
                game.introImage = null;
                game.screen = 1;
                game.cancelTimer();
                ticks = 0;
            }
        } else if ((game.screen != -2) && (game.screen != -1) && (game.screen != 0) && (ticks == 2)) {
            game.screen = 1;
            game.cancelTimer();
        }
        game.refresh();
    }
}

/*
 * Timer task that refreshes the entry's game on each run and stops the entry's timer once canvasOn
 * leaves the state given at construction.
 */
import java.util.TimerTask;

class TextEntryTask extends TimerTask {

    TextEntry entry;
    int expectedState;

    public TextEntryTask(TextEntry entry, int expectedState) {
        this.entry = entry;
        this.expectedState = expectedState;
    }

    public void run() {
        try {
            entry.game.refresh();
            if (entry.game.canvasOn != expectedState) {
                entry.timer.cancel();
                entry.timer = null;
            }
        } catch (Exception e) {
        }
    }
}

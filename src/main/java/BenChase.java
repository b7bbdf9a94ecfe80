/*
 * MIDlet entry point that shows one MainCanvas on start, and on stop or exit cancels the canvas
 * game's timer and clears its reference.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class BenChase extends MIDlet {

    Display display = Display.getDisplay(this);
    /**
     * Built once with this MIDlet, so each startApp, including a resume after a pause, shows the
     * same canvas.
     */
    MainCanvas screen = new MainCanvas(this);
    public void startApp() throws MIDletStateChangeException {
        display.setCurrent(screen);
    }
    public void pauseApp() {

    }
    public void stopTimer(){
        try{
             // Nulling after cancel makes repeated calls skip the cancel.
             if (screen.game.timer != null) {
                screen.game.timer.cancel();
                screen.game.timer = null;
            }
        }
        catch(Exception e){
            System.out.println(e.getMessage());
        }
    }
    public void exitGame(){
        // The platform does not call destroyApp after notifyDestroyed, so the timer is cleaned up
        // here first.
        destroyApp(true);
        notifyDestroyed();
    }
    public void destroyApp(boolean unconditional) {
       try{
           if (screen.game.timer != null) {
               screen.game.timer.cancel();
               screen.game.timer = null;
           }
       }
       catch(Exception e){
          System.out.println("quiting  "+e);
       }
    }
}

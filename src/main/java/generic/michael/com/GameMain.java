/*
 * Starts the game with a two-entry menu and a background thread that keeps repainting whichever
 * game screen is current. Choosing an entry builds an InfoScreen for that entry's index, records
 * the canvas size in static fields, and remembers the menu as the screen to go back to. The
 * display and previous screen are static so that a screen can call returnToPreviousScreen without
 * a reference to the MIDlet. startApp must run first, since it fetches the display every other
 * method uses.
 */
package generic.michael.com;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: shows the menu that the info screens are opened from, and runs the frame
 * loop that repaints the screen shown.
 */
public class GameMain extends MIDlet implements CommandListener, Runnable {

    /** Size of the full-screen canvas, as the phone reports it. */
    public static int screenWidth;

    public static int screenHeight;

    /** Key code of the left soft key, the key under the "返回" label. */
    public static int selectKey = -6;

    private static Display display;

    private static Displayable previousScreen;

    private List menu;

    private Thread frameLoop;

    protected void startApp() {
        display = Display.getDisplay(this);
        // startApp can be called again after a pause, so the menu and the thread are each created
        // only once.
        if (menu == null) {
            menu = new List("", List.IMPLICIT, new String[] { "关于", "帮助" }, null);
            menu.setCommandListener(this);
            display.setCurrent(menu);
        }
        if (frameLoop == null) {
            frameLoop = new Thread(this);
            frameLoop.start();
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            // The menu index picks the text: 0 gives the about screen, 1 the help screen.
            BaseScreen screen = new InfoScreen(menu.getSelectedIndex());
            // The size is read from a full-screen canvas, so it is the whole display rather than
            // the menu's area.
            screenWidth = screen.getWidth();
            screenHeight = screen.getHeight();
            previousScreen = d;
            display.setCurrent(screen);
        }
    }

    public static void returnToPreviousScreen() {
        display.setCurrent(previousScreen);
    }

    /** The frame loop: about ten frames a second. */
    public void run() {
        // The loop ends once destroyApp sets frameLoop to null.
        while (frameLoop == Thread.currentThread()) {
            Displayable shown = display.getCurrent();
            // Only game screens are repainted, and serviceRepaints makes each paint finish before
            // the sleep.
            if (shown instanceof BaseScreen) {
                ((BaseScreen) shown).repaint();
                ((BaseScreen) shown).serviceRepaints();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        frameLoop = null;
    }
}

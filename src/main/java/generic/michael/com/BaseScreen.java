/*
 * Puts every screen into full-screen mode as soon as it is built, before it is shown.
 */
package generic.michael.com;

import javax.microedition.lcdui.Canvas;

/**
 * Base of the game's screens: a canvas over the whole display, which draws its own soft-key
 * labels.
 */
public abstract class BaseScreen extends Canvas {

    public BaseScreen() {
        setFullScreenMode(true);
    }
}

/*
 * Boots the real MIDlet once in a headless MicroEmulator, then checks the info screens by pressing
 * keys and recording the strings each paint draws. Every key press and every paint is followed by
 * sync, so assertions see the screen only after the phone's event thread has handled the key.
 * Before each test the menu is brought back, so every test starts from the List and opens an entry
 * by its index. Each expected string carries its drawing position, so one assertion checks both
 * the text and the layout.
 */
package generic.michael.com;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** GameMain started by MicroEmulator's Headless, driven by the phone's keys. */
public class GameMainTest {

    private static Display display;

    private static DisplayAccess phone;

    /** Records what drawString is asked to draw, as "text@x,y"; draws nothing. */
    static class Recorder extends Graphics {
        final ArrayList<String> lines = new ArrayList<String>();

        public void drawString(String text, int x, int y, int anchor) {
            lines.add(text + "@" + x + "," + y);
        }

        /**
         * Each stub overrides a Graphics call the paint makes, so that the call does nothing.
         */
        public void setFont(Font font) {}

        public void setColor(int rgb) {}

        public void setColor(int red, int green, int blue) {}

        public void fillRect(int x, int y, int width, int height) {}

        public void setClip(int x, int y, int width, int height) {}
    }

    @BeforeClass
    public static void startPhone() throws Exception {
        // The system class loader option lets the test read GameMain's static fields as the
        // running MIDlet sets them.
        Headless.main(new String[] { "--appclassloader", "system", GameMain.class.getName() });
        display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        phone = MIDletBridge.getMIDletAccess().getDisplayAccess();
        sync();
    }

    @Before
    public void backToMenu() throws Exception {
        if (!(display.getCurrent() instanceof List)) {
            // An info screen is still shown, so the left soft key is pressed to leave it.
            press(GameMain.selectKey);
        }
        assertTrue(waitForMenu());
    }

    /** Waits for the phone's event thread to handle what came before, and what that queued. */
    private static void sync() throws Exception {
        // Three rounds, because a handled event can queue further serial calls that one round
        // would not wait for.
        for (int round = 0; round < 3; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            display.callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            // The test fails if the event thread stalls for five seconds.
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    /** Waits up to a second for the frame loop's paints to bring the menu back. */
    private static boolean waitForMenu() throws Exception {
        // 50 tries of 20 ms give about one second.
        for (int i = 0; i < 50 && !(display.getCurrent() instanceof List); i++) {
            Thread.sleep(20);
        }
        return display.getCurrent() instanceof List;
    }

    private static void press(int keyCode) throws Exception {
        phone.keyPressed(keyCode);
        sync();
    }

    /** Paints the shown screen on the phone's event thread, as a frame does. */
    private static ArrayList<String> paint() throws Exception {
        final Recorder g = new Recorder();
        display.callSerially(new Runnable() {
            public void run() {
                phone.paint(g);
            }
        });
        sync();
        return g.lines;
    }

    private static InfoScreen open(int entry) throws Exception {
        ((List) display.getCurrent()).setSelectedIndex(entry, true);
        press(-5);
        return (InfoScreen) display.getCurrent();
    }

    @Test
    public void menuOpensAboutAndHelp() throws Exception {
        List menu = (List) display.getCurrent();
        assertEquals(2, menu.size());
        assertEquals("关于帮助", menu.getString(0) + menu.getString(1));

        open(0);
        ArrayList<String> about = paint();
        // Twelve strings per paint: the soft-key label first, then eleven text lines from y 21 to
        // y 171.
        assertEquals(12, about.size());
        assertEquals("返回@1,203", about.get(0));
        assertEquals("版本：1.0.0@5,21", about.get(1));
        assertEquals("开发商：示例软件@5,171", about.get(11));
        // The label at y 203 must lie inside the reported screen height.
        assertTrue(203 < GameMain.screenHeight);
        backToMenu();

        open(1);
        assertEquals("游戏描述:@5,21", paint().get(1));
    }

    @Test
    public void scrollKeysMoveOneLineWithinTheTexts() throws Exception {
        open(1);
        press(-2);
        assertEquals("美国的秘密「兽化士兵」@5,21", paint().get(1));
        press(Canvas.KEY_NUM8);
        assertEquals("军事基地发生了暴动，@5,21", paint().get(1));
        // Forty rounds are 80 downward presses, more than the help text needs to reach its end, so
        // the view must stop at the last line.
        for (int i = 0; i < 40; i++) {
            press(-2);
            press(Canvas.KEY_NUM8);
        }
        ArrayList<String> bottom = paint();
        assertEquals("operator.example@5,21", bottom.get(1));
        assertEquals("信息并退定。@5,171", bottom.get(11));
        press(-1);
        assertEquals("service@@5,21", paint().get(1));
        press(Canvas.KEY_NUM2);
        assertEquals("e-mail:@5,21", paint().get(1));
        for (int i = 0; i < 40; i++) {
            press(-1);
            press(Canvas.KEY_NUM2);
        }
        assertEquals("游戏描述:@5,21", paint().get(1));
        backToMenu();

        open(0);
        // The about text fits on one screen, so a downward press leaves its first line in place.
        press(-2);
        assertEquals("版本：1.0.0@5,21", paint().get(1));
    }

    @Test
    public void backKeysReturnToMenuOnTheNextFrame() throws Exception {
        // The about screen closes on the left soft key and the help screen on key code 8.
        int[] backKeys = { GameMain.selectKey, 8 };
        for (int i = 0; i < backKeys.length; i++) {
            open(i);
            press(Canvas.KEY_NUM5);
            // Here waitForMenu is expected to use its full second, because KEY_NUM5 must not leave
            // the screen.
            assertFalse(waitForMenu());
            press(backKeys[i]);
            assertTrue(waitForMenu());
        }
    }

    @Test
    public void clearTextsReleasesEveryLine() throws Exception {
        // texts is private, so reflection is used to read the lines left after clearing.
        Field texts = InfoScreen.class.getDeclaredField("texts");
        texts.setAccessible(true);
        for (int type = 0; type < 2; type++) {
            InfoScreen screen = open(type);
            // The screen is cleared only after it is no longer on the display.
            backToMenu();
            screen.clearTexts();
            String[] left = (String[]) texts.get(screen);
            for (int i = 0; i < left.length; i++) {
                assertNull(left[i]);
            }
        }
    }
}

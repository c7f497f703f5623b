import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

import org.junit.After;
import org.junit.Before;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet under MicroEmulator's headless device, as the emulator does, with the
 * JAD beside the jar for its properties and a file RMS under user.home (target/home), and
 * drives it as a user does: its own commands, keys, taps and text fields.
 */
public abstract class MidletHarness {

    protected AcruSkyMobile midlet;

    @Before
    public void startFresh() throws Exception {
        deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
        start();
    }

    @After
    public void exit() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() == midlet)
            midlet.commandAction(field("exitCmd"), midlet.skyCanvas);
    }

    /** Starts the MIDlet on the RMS that is there (a restart when called after exit()). */
    protected void start() throws Exception {
        Headless.main(new String[] {"--rms", "file", "--propertiesjad", "target/AcruSkyMobile.jad",
                "--appclassloader", "system", "AcruSkyMobile"});
        midlet = (AcruSkyMobile) MIDletBridge.getCurrentMIDlet();
        flush();
    }

    protected void restart() throws Exception {
        exit();
        start();
    }

    protected static SkyState state() {
        return AcruSkyMobile.getState();
    }

    /** Waits until the display has handled everything queued before (setCurrent, repaints). */
    protected void flush() throws Exception {
        final boolean[] done = new boolean[1];
        midlet.display.callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 10000;
            while (!done[0] && System.currentTimeMillis() < end)
                done.wait(100);
        }
    }

    protected Displayable current() throws Exception {
        flush();
        return midlet.display.getCurrent();
    }

    /** Runs one of AcruSkyMobile's own commands (by its field name) on the current screen. */
    protected void command(String name) throws Exception {
        midlet.commandAction(field(name), current());
        flush();
    }

    protected void itemCommand(String name, Item item) throws Exception {
        midlet.commandAction(field(name), item);
        flush();
    }

    private static Command field(String name) throws Exception {
        Field f = AcruSkyMobile.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Command) f.get(null);
    }

    /** "Назад" on the info screen, the canvas's own command. */
    protected void infoBack() throws Exception {
        Field f = AcruSkyMobile.SkyMapCanvas.class.getDeclaredField("backCmd");
        f.setAccessible(true);
        midlet.skyCanvas.commandAction((Command) f.get(null), midlet.skyCanvas.infoScreen);
        flush();
    }

    protected void key(int keyCode) throws Exception {
        midlet.skyCanvas.keyPressed(keyCode);
        flush();
    }

    protected String alertText() throws Exception {
        return ((Alert) current()).getString();
    }

    protected void setDate(String date, String time, String zone) throws Exception {
        command("openDateCmd");
        midlet.dateField.setString(date);
        midlet.localTimeField.setString(time);
        midlet.timeZoneField.setString(zone);
        command("applyDateCmd");
    }

    /** Finds a name, shows the first result and opens its info screen with 5. */
    protected String info(String word) throws Exception {
        command("openFindCmd");
        midlet.searchField.setString(word);
        command("runSearchCmd");
        command("showResultCmd");
        key(javax.microedition.lcdui.Canvas.KEY_NUM5);
        BodyInfoForm form = (BodyInfoForm) current();
        return form.caption.getText() + "\n" + form.details.getText();
    }

    /** Paints the canvas as the screen would and returns its pixels (0xRRGGBB). */
    protected int[] paint() throws Exception {
        int w = midlet.skyCanvas.getWidth(), h = midlet.skyCanvas.getHeight();
        Image image = Image.createImage(w, h);
        midlet.skyCanvas.paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++)
            rgb[i] &= 0xffffff;
        return rgb;
    }

    protected static int count(int[] pixels, int color) {
        int n = 0;
        for (int i = 0; i < pixels.length; i++)
            if (pixels[i] == color)
                n++;
        return n;
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (int i = 0; i < children.length; i++)
                deleteTree(children[i]);
        f.delete();
    }
}

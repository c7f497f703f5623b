/*
 * Drives the running MIDlet through each user-facing task and checks what the user would see.
 * Tests send commands, keys and pointer taps through the harness, then read the current screen,
 * the shared SkyState and the painted pixels. Each test starts on a fresh settings store, so the
 * place and zone begin as the built-in defaults. Some tests depend on earlier steps in the same
 * method, such as a search placing the marker or a zoom level set by keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test a job of ../shared/jobs.md, through the MIDlet as the emulator runs it. */
public class JobsTest extends MidletHarness {

    @Test
    public void startShowsTheSkyForMoscowNow() throws Exception {
        assertSame(midlet.skyCanvas, current());
        // The tolerance of 0.01 days is about 14 minutes, which leaves room for start-up time
        // between the MIDlet's clock reading and this one.
        assertEquals(JulianDate.toJulianDay(new Date()), state().julianDay, 0.01);
        assertEquals(3.0, state().timeZone, 0);
        // the Sun is computed for now: its mean right ascension moves about 4 minutes a day
        double days = state().julianDay - 2451545.0;
        // This is the Sun's mean longitude in degrees: 280.46 plus 0.9856474 per day from J2000,
        // brought into 0..360 and divided by 15 to give hours. For days = 100 it gives 379.02 %
        // 360 = 19.02 degrees, which is 1.27 h.
        double meanRa = ((280.46 + 0.9856474 * days) % 360 + 360) % 360 / 15;
        double ra = state().site.rightAscensions[Ephemeris.SUN_INDEX];
        // The second bound handles the wrap at 24 h, where 23.9 and 0.1 are only 0.2 h apart.
        assertTrue(Math.abs(ra - meanRa) < 0.7 || Math.abs(ra - meanRa) > 23.3);
        int[] screen = paint();
        // Each count is of pixels in one exact colour, so antialiasing or a changed palette entry
        // would drop these counts to zero.
        assertTrue("grid", count(screen, 0x004000) > 100);
        assertTrue("constellation lines", count(screen, 0x707070) > 20);
        assertTrue("stars", count(screen, 0xffffff) + count(screen, 0xa4ffff) + count(screen, 0xff8000) > 50);
    }

    @Test
    public void keysAndTapsMoveZoomAndRotateTheMap() throws Exception {
        SkyState s = state();
        int x = s.centerX, y = s.centerY;
        // One press of RIGHT moves centerX by -10, and one press of 2 moves centerY by +1. The
        // test reads both offsets from the state object itself.
        key(midlet.skyCanvas.getKeyCode(Canvas.RIGHT));
        key(Canvas.KEY_NUM2);
        assertEquals(x - 10, s.centerX);
        assertEquals(y + 1, s.centerY);
        key(Canvas.KEY_NUM3);
        assertEquals(4.0, s.zoom, 0);
        key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM1);
        // Starting from 4, three presses of 1 leave the zoom at 1.
        assertEquals(1.0, s.zoom, 0);
        key(Canvas.KEY_POUND);
        // The starting rotation is π/2, and each press of # adds π/12, which is 15 degrees.
        assertEquals(Math.PI / 2 + Math.PI / 12, s.rotation, 1e-9);
        // the touch strip: zoom in, then rotate left
        midlet.skyCanvas.pointerPressed(10, 10);
        // The first tap in the strip doubles the zoom from 1 to 2. The second tap takes back the
        // π/12 that # added.
        midlet.skyCanvas.pointerPressed(70, 10);
        assertEquals(2.0, s.zoom, 0);
        assertEquals(Math.PI / 2, s.rotation, 1e-9);
        // a tap on the map recentres it there
        x = s.centerX;
        // A tap 20 pixels right of the middle moves centerX by -20, which brings the tapped point
        // to the centre.
        midlet.skyCanvas.pointerPressed(s.canvasWidth / 2 + 20, s.canvasHeight / 2 + 30);
        assertEquals(x - 20, s.centerX);
        int[] before = paint();
        key(Canvas.KEY_POUND);
        // Painting the same state twice gives equal arrays, so any difference here comes from the
        // extra rotation.
        assertFalse(java.util.Arrays.equals(before, paint()));
    }

    @Test
    public void markerPicksAStarAndOpensItsInfo() throws Exception {
        command("openFindCmd");
        midlet.searchField.setString("Сириус");
        command("runSearchCmd");
        command("showResultCmd");
        SkyState s = state();
        // After the search, the marker sits on the star. The 10-pixel shift from RIGHT leaves
        // nothing under it until LEFT shifts it back.
        key(midlet.skyCanvas.getKeyCode(Canvas.RIGHT));
        key(Canvas.KEY_NUM5);
        assertSame("nothing under the marker", midlet.skyCanvas, current());
        key(midlet.skyCanvas.getKeyCode(Canvas.LEFT));
        key(midlet.skyCanvas.getKeyCode(Canvas.FIRE));
        BodyInfoForm form = (BodyInfoForm) current();
        assertEquals("alf CMa \"Сириус\"", form.caption.getText());
        String details = form.details.getText();
        assertTrue(details, details.contains("Спектр. класс: A1"));
        assertTrue(details, details.contains("Блеск: -1.44 зв.вел."));
        assertTrue(details, details.contains("Расстояние: 8.6 св.лет"));
        // Right ascension and declination appear on two lines joined by a newline, in
        // hours-minutes-seconds and in degrees-minutes.
        assertTrue(details, details.contains("П.В.: 06ч45м09с\nСкл.: -16°43'"));
        infoBack();
        assertSame(midlet.skyCanvas, current());
        // with the marker shown, a tap opens the object under it
        midlet.skyCanvas.pointerPressed(s.centerX + s.offsetX, s.centerY + s.offsetY);
        assertSame(midlet.skyCanvas.infoScreen, current());
        // 0 hides the marker: 5 then opens nothing
        infoBack();
        key(Canvas.KEY_NUM0);
        key(Canvas.KEY_NUM5);
        assertSame(midlet.skyCanvas, current());
        // the Sun's small disc at zoom 1: found, zoomed out with the marker kept in the middle
        setDate("21.12.2024", "12:00", "GMT+03:00");
        command("openFindCmd");
        midlet.searchField.setString("Солнце");
        command("runSearchCmd");
        command("showResultCmd");
        for (int i = 0; i < 4; i++)
            key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM0);
        key(Canvas.KEY_NUM5);
        String caption = ((BodyInfoForm) current()).caption.getText();
        assertTrue(caption, caption.startsWith("Солнце"));
    }

    @Test
    public void findListsPlanetsFirstAndShowsTheChosenOne() throws Exception {
        command("openFindCmd");
        midlet.searchField.setString(" Ме ");
        command("runSearchCmd");
        // The field is trimmed before its length is checked, so two letters with spaces around
        // them are still too short.
        assertEquals("Введите слово не менее 3-х символов", alertText());
        midlet.display.setCurrent(midlet.findForm);
        midlet.searchField.setString("Хогвартс");
        command("runSearchCmd");
        assertEquals("Нет найденных объектов", alertText());
        midlet.display.setCurrent(midlet.findForm);
        midlet.searchField.setString("Мер");
        command("runSearchCmd");
        List results = (List) current();
        assertEquals("Меркурий", results.getString(0));
        // The planet comes before the star whose name also starts with the same three letters.
        assertEquals("bet UMa \"Мерак\"", results.getString(1));
        results.setSelectedIndex(1, true);
        command("showResultCmd");
        SkyState s = state();
        assertSame(midlet.skyCanvas, current());
        // Showing a chosen result sets the zoom to 16 and locks the view on it.
        assertEquals(16.0, s.zoom, 0);
        assertTrue(s.locked);
        // the marker stands at the middle of the screen
        assertEquals(s.canvasWidth / 2, s.centerX + s.offsetX, 1);
        assertEquals(s.canvasHeight / 2, s.centerY + s.offsetY, 1);
        midlet.display.setCurrent(results);
        command("newSearchCmd");
        assertSame(midlet.findForm, current());
    }

    @Test
    public void dateScreenMovesTheSkyToTheGivenMoment() throws Exception {
        command("openDateCmd");
        assertSame(midlet.dateForm, current());
        assertEquals("GMT+03:00", midlet.timeZoneField.getString());
        // The field is emptied first, so the later check proves that the item command filled it
        // in.
        midlet.dateField.setString("");
        itemCommand("setNowCmd", midlet.setNowItem);
        // Local time is UT plus three hours. The formatted date therefore comes from the Julian
        // day shifted by 3/24.
        double now = JulianDate.toJulianDay(new Date()) + 3 / 24.0;
        assertEquals(JulianDate.formatDate(now), midlet.dateField.getString());
        double sunRa = state().site.rightAscensions[Ephemeris.SUN_INDEX];
        setDate("21.12.2024", "12:00", "GMT+05:00");
        assertSame(midlet.skyCanvas, current());
        // Noon at GMT+05:00 is 07:00 UT, so the Julian day is the .5 of that midnight plus 7/24 =
        // 0.29167.
        assertEquals(2460665.79167, state().julianDay, 1e-5);
        assertEquals(5.0, state().timeZone, 0);
        assertTrue(sunRa != state().site.rightAscensions[Ephemeris.SUN_INDEX]);
        // A day of 31 in February is rejected with an alert. The two checks below show that the
        // previous moment and zone are kept.
        setDate("31.02.2024", "12:00", "GMT+03:00");
        Alert alert = (Alert) current();
        assertEquals("Неверная дата", alert.getTitle());
        assertEquals("Недопустимое значение дня", alert.getString());
        assertEquals(2460665.79167, state().julianDay, 1e-5);
        assertEquals(5.0, state().timeZone, 0);
        // the screen shows again the moment it was given
        setDate("21.12.2024", "13:00", "GMT+05:00");
        command("openDateCmd");
        assertEquals("21.12.2024", midlet.dateField.getString());
        assertEquals("13:00", midlet.localTimeField.getString());
    }

    @Test
    public void placeScreenRecomputesTheSkyForThePlace() throws Exception {
        command("openPlaceCmd");
        assertSame(midlet.placeForm, current());
        // These are the default place's strings, read as the fields hold them.
        assertTrue(midlet.latitudeField.getString().startsWith("+037d"));
        assertTrue(midlet.longitudeField.getString().startsWith("+55d4"));
        midlet.latitudeField.setString("-074d00m00s");
        midlet.longitudeField.setString("+60d30m00s");
        command("applyPlaceCmd");
        assertSame(midlet.skyCanvas, current());
        assertEquals(-74.0, state().site.latitude, 0);
        assertEquals(60.5, state().site.longitude, 0);
        // the pole star stands as high as the place's latitude
        state().site.toHorizontal(3.0, 89.26);
        assertEquals(60.5, state().site.altitude, 1.0);
        command("openPlaceCmd");
        midlet.latitudeField.setString("+037d00m00s");
        midlet.longitudeField.setString("+91d00m00s");
        command("applyPlaceCmd");
        // Ninety-one degrees is out of range and raises the latitude alert. The earlier site
        // latitude of -74 stays in place.
        assertEquals("Неверная широта", ((Alert) current()).getTitle());
        assertEquals(-74.0, state().site.latitude, 0);
    }

    @Test
    public void viewListSwitchesTheChart() throws Exception {
        command("openViewCmd");
        assertSame(midlet.viewList, current());
        assertEquals(0, midlet.viewList.getSelectedIndex());
        int[] north = paint();
        midlet.viewList.setSelectedIndex(2, true);
        command("okViewCmd");
        assertEquals(2, state().viewIndex);
        assertSame(midlet.skyCanvas, current());
        key(Canvas.KEY_NUM1);
        // The colour labelled here is drawn in view 2 and never in view 0.
        assertTrue("horizon circle and С/В/Ю/З", count(paint(), 0x008080) > 100);
        assertEquals(0, count(north, 0x008080));
        command("openViewCmd");
        midlet.viewList.setSelectedIndex(1, true);
        command("okViewCmd");
        assertEquals(1, state().viewIndex);
        assertFalse(java.util.Arrays.equals(north, paint()));
    }

    @Test
    public void settingsApplyAtOnce() throws Exception {
        command("openSettingsCmd");
        List settings = (List) current();
        assertEquals(7, settings.size());
        // Clearing entry 3 turns off the coordinate grid, and its colour then disappears from the
        // painted image.
        settings.setSelectedIndex(3, false);
        command("applySettingsCmd");
        assertSame(midlet.skyCanvas, current());
        assertFalse(state().coordinateGrid);
        assertEquals(0, count(paint(), 0x004000));
    }

    @Test
    public void aboutShowsNameVersionAndVendor() throws Exception {
        command("openAboutCmd");
        assertSame(midlet.aboutForm, current());
        assertEquals("\nAcruSky Mobile 1.1\n", midlet.appInfoItem.getText());
        assertEquals("©starchart.example, 2009\n", midlet.copyrightItem.getText());
        assertTrue(midlet.logoItem.getImage() != null);
        command("backToSkyCmd");
        assertSame(midlet.skyCanvas, current());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        exit();
        // Once exit has run, the bridge no longer holds this MIDlet, so the harness's @After exit
        // does nothing.
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }
}

/*
 * Checks the lower-level rules that the user tasks rely on. These are the parse and format pairs
 * for dates, times, zones and angles with their error messages, settings persistence across a
 * restart, ephemeris values at known moments, and the info-screen lines for each kind of body.
 * Ephemeris checks call methods on the shared Ephemeris held in state().site. setDate and the info
 * helper go through the MIDlet's own screens, which recompute that shared object.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules the jobs rest on: text formats, the settings store, the ephemeris, the info lines. */
public class RulesTest extends MidletHarness {

    /**
     * Each kind of value is sent to its own parser. If the parser accepts the text, fail throws an
     * AssertionError, which is an Error and not an Exception, so it escapes the catch and fails
     * the test. A rejection must carry exactly the expected message.
     */
    private static void assertRejected(String message, String what, String text) {
        try {
            if (what.equals("date")) JulianDate.parseDate(text);
            if (what.equals("time")) JulianDate.parseTime(text);
            if (what.equals("zone")) JulianDate.parseUtcOffset(text);
            if (what.equals("longitude")) JulianDate.parseLongitude(text);
            if (what.equals("latitude")) JulianDate.parseLatitude(text);
            fail(text);
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void textFormatsRoundTripAndRejectBadValues() throws Exception {
        // Julian days start at noon, so a calendar midnight ends in .5.
        assertEquals(2451544.5, JulianDate.parseDate("01.01.2000"), 0);
        // parseTime returns a fraction of a day: 18:45 is 1125/1440 = 0.78125, added to the date's
        // midnight.
        double jd = JulianDate.parseDate("29.02.2024") + JulianDate.parseTime("18:45");
        assertEquals("29.02.2024", JulianDate.formatDate(jd));
        assertEquals("18:45", JulianDate.formatTime(jd));
        assertEquals("13:00", JulianDay.formatTime(JulianDate.parseDate("21.12.2024") + JulianDate.parseTime("13:00")));
        // A zone with half an hour, -5.5 h, has to survive formatting and parsing unchanged.
        assertEquals(-5.5, JulianDate.parseUtcOffset(JulianDate.formatUtcOffset(-5.5)), 0);
        assertEquals("GMT+03:00", JulianDate.formatUtcOffset(JulianDate.parseUtcOffset("GMT+03:00")));
        assertEquals("-100d15m00s", JulianDate.formatLongitude(JulianDate.parseLongitude("-100d15m00s")));
        assertEquals("+55d45m00s", JulianDate.formatLatitude(JulianDate.parseLatitude("+55d45m00s")));
        assertRejected("Введите дату в интервале от 01.01.1950 до 31.12.2050", "date", "01.01.2051");
        assertRejected("Недопустимое значение часа", "time", "24:00");
        // A one-digit hour does not match the GMT±HH:MM form, even though the value itself is
        // valid.
        assertRejected("Введите часовой пояс в формате GMT±ЧЧ:ММ", "zone", "GMT+3:00");
        assertRejected("Введите долготу от -180d00m00s до +180d00m00s\n(- западная долгота\n+ восточная долгота)",
                "longitude", "+180d30m00s");
        // Sixty is outside the allowed range for angular minutes.
        assertRejected("Неверное значение угловых минут", "latitude", "+45d60m00s");
    }

    @Test
    public void settingsPlaceAndZoneSurviveARestart() throws Exception {
        // a store left with its first three flags only, as a run stopped while writing them
        RecordStore store = RecordStore.openRecordStore("AcruSky11Settings", true);
        // Three one-byte records are written, the first '0' and the others '1', after the MIDlet
        // has already started.
        for (int i = 0; i < 3; i++)
            store.addRecord(new byte[] {(byte) (i == 0 ? '0' : '1')}, 0, 1);
        store.closeRecordStore();
        // Moscow, GMT+03:00, every option on but the info panel
        command("openSettingsCmd");
        List settings = (List) current();
        // Despite those records, the list shows the first six options ticked and the seventh not.
        for (int i = 0; i < 6; i++)
            assertTrue(settings.isSelected(i));
        assertFalse(settings.isSelected(6));
        assertEquals(37.6667, state().site.latitude, 1e-4);
        assertEquals(55.7667, state().site.longitude, 1e-4);
        assertEquals(3.0, state().timeZone, 0);

        settings.setSelectedIndex(0, false);
        settings.setSelectedIndex(6, true);
        command("applySettingsCmd");
        command("openPlaceCmd");
        midlet.latitudeField.setString("+139d45m00s");
        midlet.longitudeField.setString("-34d40m00s");
        command("applyPlaceCmd");
        setDate("01.06.2024", "12:00", "GMT-03:30");
        restart();

        assertFalse(state().objectNames);
        assertTrue(state().constellationNames && state().constellationLines && state().coordinateGrid
                && state().starColors && state().solarSystemObjects && state().infoPanel);
        // 139°45' is 139.75, and 34°40' west is -(34 + 40/60) = -34.6667.
        assertEquals(139.75, state().site.latitude, 1e-9);
        assertEquals(-(34 + 40 / 60.0), state().site.longitude, 1e-9);
        assertEquals(-3.5, state().timeZone, 0);
        // only the zone is kept: the sky opens at the present moment
        assertTrue(state().julianDay > JulianDate.parseDate("02.06.2024"));
    }

    /** Minutes of the local day at which a local Julian day falls. */
    private static int minutes(double localJd) throws Exception {
        // The local time is formatted as HH:MM and parsed back, which rounds it to a whole minute;
        // multiplying the fraction by 1440 gives minutes. For example, 08:58 gives 538.
        return (int) Math.round(JulianDate.parseTime(JulianDate.formatTime(localJd)) * 1440);
    }

    @Test
    public void ephemerisMatchesPublishedValues() throws Exception {
        Ephemeris e = state().site;
        // Moscow, GMT+03:00: the Sun on the solstices
        double winter = JulianDate.parseDate("21.12.2024") + 0.5 - 3 / 24.0;
        e.computeSunRiseSet(winter, 3);
        // Expected 8*60+58 = 538 minutes, within three minutes.
        assertEquals(8 * 60 + 58, minutes(e.riseTime), 3);
        assertEquals(15 * 60 + 58, minutes(e.setTime), 3);
        e.computeSunRiseSet(JulianDate.parseDate("21.06.2024") + 0.5 - 3 / 24.0, 3);
        assertEquals(3 * 60 + 44, minutes(e.riseTime), 3);
        assertEquals(21 * 60 + 18, minutes(e.setTime), 3);
        // principal phases, GMT+00:00
        double full = JulianDate.parseDate("25.01.2024") + 0.5;
        // The phase time is in hours: 17 + 54/60 = 17.9, and 0.05 h is three minutes.
        assertEquals(17 + 54 / 60.0, e.phaseFullTime(full, 0), 0.05);
        // On the day before the full moon there is no such phase, and the method returns a
        // negative value.
        assertTrue(e.phaseFullTime(full - 1, 0) < 0);
        assertEquals(11 + 57 / 60.0, e.phaseNewTime(JulianDate.parseDate("11.01.2024") + 0.5, 0), 0.05);
        // Five days before the phase, the line gives the phase's day and month rather than its
        // time.
        assertEquals("Полнолуние: 25 янв", e.moonExtraInfo(full - 5, 0));
        // Jupiter on 21.12.2024 0h UT (J2000)
        e.update(JulianDate.parseDate("21.12.2024"));
        // Index 5 of the arrays holds Jupiter. Right ascension is in hours to within 0.01, and
        // declination is in degrees to within 0.05.
        assertEquals(4.8598, e.rightAscensions[5], 0.01);
        assertEquals(21.863, e.declinations[5], 0.05);
        // the Sun from Moscow: up at local noon, down at midnight
        setDate("21.12.2024", "12:00", "GMT+03:00");
        e.toHorizontal(e.rightAscensions[Ephemeris.SUN_INDEX], e.declinations[Ephemeris.SUN_INDEX]);
        // At local noon the Sun is near azimuth 174 degrees and about 10.6 degrees high.
        assertEquals(173.6, e.azimuth, 1.0);
        assertEquals(10.6, e.altitude, 0.5);
        setDate("21.12.2024", "00:00", "GMT+03:00");
        e.toHorizontal(e.rightAscensions[Ephemeris.SUN_INDEX], e.declinations[Ephemeris.SUN_INDEX]);
        assertTrue(e.altitude < -50);
    }

    @Test
    public void infoScreenShowsEachKindsLines() throws Exception {
        setDate("21.12.2024", "12:00", "GMT+03:00");
        String jupiter = info("Юпитер");
        assertTrue(jupiter, jupiter.startsWith("Юпитер\n"));
        assertTrue(jupiter, jupiter.contains("\nФаза: 0.99"));
        assertTrue(jupiter, jupiter.contains("\nРасстояние: 4.12 а.е."));
        assertTrue(jupiter, jupiter.contains("\nДиаметр: 47."));
        assertTrue(jupiter, jupiter.contains("\nБлеск: -2."));
        infoBack();
        String sun = info("Солнце");
        // The prefix 08ч5 agrees with the 538 minutes found by computeSunRiseSet for the same day.
        assertTrue(sun, sun.contains("\nВосход: 08ч5"));
        assertTrue(sun, sun.contains("\nЗаход: 15ч5"));
        assertTrue(sun, sun.contains("\nДолгота дня: 0"));
        assertTrue(midlet.skyCanvas.infoScreen.image.getImage() != null);
        infoBack();
        setDate("25.01.2024", "12:00", "GMT+00:00");
        String moon = info("Луна");
        // On the day of the phase, the line gives its time, 17ч5, which matches the 17.9 h from
        // phaseFullTime.
        assertTrue(moon, moon.contains("\nПолнолуние: 17ч5"));
        assertTrue(moon, moon.contains("\nФаза: 0.99") || moon.contains("\nФаза: 1.0"));
        assertTrue(midlet.skyCanvas.infoScreen.image.getImage() != null);
        infoBack();
        setDate("20.01.2024", "12:00", "GMT+00:00");
        moon = info("Луна");
        // Five days earlier, the same line gives the day of the coming phase, followed by the
        // fraction of the disc that is lit.
        assertTrue(moon, moon.contains("\nПолнолуние: 25 янв\nФаза: 0."));
    }
}

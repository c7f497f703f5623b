/*
 * Runs a star-chart MIDlet that shows a sky-map canvas and switches between forms and lists for
 * search, date and time, observer place, view and display settings. The constructor creates the
 * shared static SkyState before any screen, because the nested canvas's constructor already writes
 * to it through getState(). startApp builds each screen's items and command bindings only once,
 * and it also obtains the Display, so no command can be handled before it runs. commandAction
 * copies state into form fields when a screen opens and parses the fields back into SkyState when
 * the user confirms, saving some values through SettingsStore. The canvas paints by delegating to
 * SkyState and turns keys and touches into changes to the same center, offset, zoom, rotation and
 * lock fields.
 */
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet class; the application state is kept
 * in a SkyState object.
 */
public class AcruSkyMobile extends MIDlet implements CommandListener, ItemCommandListener {

    /** Main application title */
    private String appTitle;

    /** Flag for recognizing first run */
    private boolean firstRun = true;
    
    /** Main display object */
    public Display display;
    
    /** Main screens */
    public Form aboutForm, findForm, dateForm, placeForm;
    /**
     * resultsList is implicit and holds search hits. viewList is exclusive, and its row index goes
     * to SkyState.setView. settingsList is multiple-choice, and its rows 0 to 6 are read and
     * written by index in commandAction, so their order must match the constructor's array.
     */
    public List resultsList, viewList, settingsList;
    /**
     * Created in the constructor right after the state, since its constructor reads and sets view
     * fields on the shared SkyState.
     */
    public SkyMapCanvas skyCanvas;
    
    /** Controls for "About" screen */
    public StringItem appInfoItem, copyrightItem, siteItem;
    /**
     * Loaded from a JAR resource in the constructor and wrapped in logoItem for the About form.
     */
    public Image logoImage;
    public ImageItem logoItem;
    
    /** Controls for object search screen */
    public TextField searchField;
    
    /** Controls for date and time settings screen */
    public TextField dateField, localTimeField, timeZoneField;
    /**
     * Selecting this item fires setNowCmd, its default command, through the Item listener rather
     * than the screen listener.
     */
    public StringItem setNowItem;
    
    /** Controls for place settings screen */
    public TextField latitudeField, longitudeField;
    
    /** Warning and info icons */
    public Image warningIcon, infoIcon;
    
    /** Main application state */
    private static SkyState state;
    
    // Commands for navigation
    private static final Command backToSkyCmd   = new Command("Назад", Command.BACK, 0);
    /**
     * commandAction tells commands apart by reference, not by label. Several commands share a
     * label and type, such as the "Назад" and "OK" ones, so each must stay a distinct instance
     * bound to its own screen.
     */
    private static final Command openFindCmd    = new Command("Найти", Command.OK, 0);
    private static final Command openDateCmd    = new Command("Дата и время", Command.OK, 0);
    private static final Command openPlaceCmd   = new Command("Место", Command.OK, 0);
    private static final Command openViewCmd    = new Command("Вид", Command.OK, 0);
    private static final Command openSettingsCmd = new Command("Настройки", Command.OK, 0);
    private static final Command openAboutCmd   = new Command("О программе", Command.OK, 0);
    private static final Command exitCmd        = new Command("Выход", Command.OK, 0);
    
    // ... for findForm
    private static final Command backToFindCmd  = new Command("Назад", Command.BACK, 0);
    /**
     * backToFindCmd returns to the sky canvas, not to a previous screen. runSearchCmd starts the
     * validation and search branch in commandAction.
     */
    private static final Command runSearchCmd   = new Command("Найти", Command.OK, 0);

    // ... for resultsList
    private static final Command newSearchCmd   = new Command("Нов.поиск", Command.BACK, 0);
    /**
     * newSearchCmd has BACK type but reopens findForm, which keeps the earlier search text for
     * editing. showResultCmd centers on the chosen hit.
     */
    private static final Command showResultCmd  = new Command("Показать", Command.OK, 0);

    // ... for viewList
    private static final Command okViewCmd      = new Command("OK", Command.OK, 0);

    // ... for dateForm
    private static final Command applyDateCmd   = new Command("OK", Command.OK, 0);
    /**
     * The ITEM type lets setNowCmd attach to setNowItem as its default command instead of
     * appearing among the form's screen commands.
     */
    private static final Command backToDateCmd  = new Command("Назад", Command.BACK, 0);
    private static final Command setNowCmd      = new Command("Установить", Command.ITEM, 0);

    // ... for placeForm
    private static final Command applyPlaceCmd  = new Command("OK", Command.OK, 0);
    /**
     * Like the other back commands, this one discards unapplied edits, because the fields are
     * refilled from state the next time the form opens.
     */
    private static final Command backToPlaceCmd = new Command("Назад", Command.BACK, 0);

    // ... for settingsList
    private static final Command applySettingsCmd = new Command("OK", Command.OK, 0);

    // ... for all warning alerts
    private static final Command okAlertCmd = new Command("OK", Command.OK, 0);


    /** Common command listener */
    public void commandAction(Command c, Displayable s) {
        
        // Switch to object search screen
        if (c == openFindCmd)
            display.setCurrent(findForm);

        // Switch to date&time settings screen
        if (c == openDateCmd) {
            // julianDay holds UT, and timeZone holds hours, so timeZone / 24 is the offset in
            // days. For example, +3 h adds 0.125 day, giving the local date and time shown for
            // editing. applyDateCmd reverses this step.
            dateField.setString(JulianDate.formatDate(state.julianDay + state.timeZone / 24));
            localTimeField.setString(JulianDate.formatTime(state.julianDay + state.timeZone / 24));
            // The form is refilled from state on every opening, so the fields show the stored
            // values rather than leftovers from a cancelled edit.
            timeZoneField.setString(JulianDate.formatUtcOffset(state.timeZone));
            display.setCurrent(dateForm);
        }
        
        // Switch to place settings screen
        if (c == openPlaceCmd) {
            // Both place fields are refilled from state.site on every opening, so unapplied input
            // from an earlier visit is overwritten.
            latitudeField.setString(JulianDate.formatLongitude(state.site.latitude));
            longitudeField.setString(JulianDate.formatLatitude(state.site.longitude));
            display.setCurrent(placeForm);
        }
        
        // Switch to settings screen
        if (c == openSettingsCmd) {
            // On a MULTIPLE list, setSelectedIndex(i, flag) ticks or clears row i. The rows mirror
            // the seven display flags in the same order that applySettingsCmd reads back.
            settingsList.setSelectedIndex(0, state.objectNames);
            settingsList.setSelectedIndex(1, state.constellationNames);
            settingsList.setSelectedIndex(2, state.constellationLines);
            settingsList.setSelectedIndex(3, state.coordinateGrid);
            settingsList.setSelectedIndex(4, state.starColors);
            settingsList.setSelectedIndex(5, state.solarSystemObjects);
            settingsList.setSelectedIndex(6, state.infoPanel);
            display.setCurrent(settingsList);
        }
        
        // Switch to view selection screen
        if (c == openViewCmd) {
            // viewIndex must be 0, 1 or 2 to address a row of viewList. An EXCLUSIVE list keeps
            // exactly one of these rows selected.
            viewList.setSelectedIndex(state.viewIndex, true);
            display.setCurrent(viewList);
        }
        
        // Switch to About screen
        if (c == openAboutCmd) {
            // The About form holds only static items, so nothing needs refreshing before it is
            // shown.
            display.setCurrent(aboutForm);
        }
        
        // Exit the application
        if (c == exitCmd) {
            // destroyApp holds no cleanup here. notifyDestroyed then tells the application manager
            // that the MIDlet has ended.
            destroyApp(true);
            this.notifyDestroyed();
        }

        // Switch back to star sky
        if (c == backToSkyCmd)
            display.setCurrent(skyCanvas);

        // Switch back to star sky
        if (c == backToFindCmd)
            display.setCurrent(skyCanvas);
        
        // Run the search process
        if (c == runSearchCmd) {
            // The text is trimmed before the length check, so surrounding spaces do not count.
            // With fewer than 3 remaining characters, a modal warning appears and no search runs.
            // Display.setCurrent(Alert) returns to the form once the alert is dismissed.
            if (searchField.getString().trim().length() < 3) {
                Alert alrt = new Alert (appTitle, "Введите слово не менее 3-х символов",
                        warningIcon, AlertType.WARNING);
                alrt.addCommand(okAlertCmd);
                alrt.setTimeout(Alert.FOREVER);
                display.setCurrent(alrt);
            } else {
                // The trimmed text is passed to searchObjects. The list is cleared first so hits
                // from an earlier search never mix in. With zero hits, an info alert appears
                // instead, and the list stays empty.
                String[] res = state.searchObjects(searchField.getString().trim());
                resultsList.deleteAll();
                if (res.length > 0) {
                    for (int i = 0; i < res.length; i++)
                        resultsList.append(res[i], null);
                    display.setCurrent(resultsList);
                } else {
                    Alert alrt = new Alert(appTitle, "Нет найденных объектов",
                            infoIcon, AlertType.WARNING);
                    alrt.addCommand(okAlertCmd);
                    alrt.setTimeout(Alert.FOREVER);
                    display.setCurrent(alrt);
                }
            }
        }
        
        // Apply settings changes
        if (c == applySettingsCmd) {
            // Reads the ticks back by row index into the seven SkyState flags. The canvas is then
            // shown before the flags are saved.
            state.objectNames = settingsList.isSelected(0);
            state.constellationNames = settingsList.isSelected(1);
            state.constellationLines = settingsList.isSelected(2);
            state.coordinateGrid = settingsList.isSelected(3);
            state.starColors = settingsList.isSelected(4);
            state.solarSystemObjects = settingsList.isSelected(5);
            state.infoPanel = settingsList.isSelected(6);
            display.setCurrent(skyCanvas);
            // SettingsStore must be opened before setFlag and closed after. The slot numbers
            // differ from the list indices: infoPanel goes to slot 1, and the six other flags go
            // to slots 2 to 7 in list order.
            SettingsStore.Open();
            SettingsStore.setFlag(2, state.objectNames);
            SettingsStore.setFlag(3, state.constellationNames);
            SettingsStore.setFlag(4, state.constellationLines);
            SettingsStore.setFlag(5, state.coordinateGrid);
            SettingsStore.setFlag(6, state.starColors);
            SettingsStore.setFlag(7, state.solarSystemObjects);
            SettingsStore.setFlag(1, state.infoPanel);
            SettingsStore.Close();
        }

        // Start a new search
        if (c == newSearchCmd)
            display.setCurrent(findForm);

        // Show selected object
        if (c == showResultCmd) {
            // Zoom is set to 16 and locked is set before and after selectObject, which receives
            // the hit's name exactly as it appears in the list.
            state.zoom=16;
            state.locked = true;
            state.selectObject(resultsList.getString(resultsList.getSelectedIndex()));
            state.locked = true;
            display.setCurrent(skyCanvas);
        }
        
        // Apply date&time changes
        if (c == applyDateCmd) {
            // Each field is parsed in its own try. The first failure shows an alert titled for
            // that field, with the parser's message, and returns. State is only written after all
            // three fields have parsed.
            double jDate, jTime, jTZOffs;
            try { jDate = JulianDate.parseDate(dateField.getString()); }
            catch (Exception e) {
                Alert alrt = new Alert ("Неверная дата", e.getMessage(),
                        warningIcon, AlertType.WARNING);
                alrt.addCommand(okAlertCmd);
                alrt.setTimeout(Alert.FOREVER);
                display.setCurrent(alrt);
                return;
            }
            // A time that fails to parse stops the apply step here, and the date already parsed is
            // discarded.
            try { jTime = JulianDate.parseTime(localTimeField.getString()); }
            catch (Exception e) {
                Alert alrt = new Alert ("Неверное время", e.getMessage(),
                        warningIcon, AlertType.WARNING);
                alrt.addCommand(okAlertCmd);
                alrt.setTimeout(Alert.FOREVER);
                display.setCurrent(alrt);
                return;
            }
            // The offset is parsed last. A failure here still leaves state.julianDay and
            // state.timeZone unchanged.
            try { jTZOffs = JulianDate.parseUtcOffset(timeZoneField.getString()); }
            catch (Exception e) {
                Alert alrt = new Alert ("Неверный пояс", e.getMessage(),
                        warningIcon, AlertType.WARNING);
                alrt.addCommand(okAlertCmd);
                alrt.setTimeout(Alert.FOREVER);
                display.setCurrent(alrt);
                return;
            }
            // jDate + jTime is the local moment. Subtracting the offset converts it to UT. For
            // example, a local time of 0.5 day (12:00) with a +3 h offset gives 0.5 - 0.125 =
            // 0.375 day, which is 09:00 UT. This is the inverse of the shift used when filling the
            // fields.
            state.julianDay = jDate + jTime - jTZOffs / 24.0;
            state.timeZone = jTZOffs;
            // Only the time-zone offset is saved. The date and time live only in the running
            // state.
            SettingsStore.Open();
            SettingsStore.setTimeZone(jTZOffs);
            SettingsStore.Close();
            // The lock is cleared, and positions are recomputed for the new moment, before the
            // canvas returns and repaints.
            state.locked = false;
            state.recalculate();
            display.setCurrent(skyCanvas);
        }

        // Switch back to star sky
        if (c == backToDateCmd)
            display.setCurrent(skyCanvas);
        
        // Apply site changes
        if (c == applyPlaceCmd) {
            double lat = 0, lon = 0;
            // As with the date, each field is parsed in turn. A failure shows an alert and returns
            // before the site or SettingsStore is touched.
            try { lat = JulianDate.parseLongitude(latitudeField.getString()); }
            catch (Exception e) {
                Alert alrt = new Alert ("Неверная долгота", e.getMessage(),
                        warningIcon, AlertType.WARNING);
                alrt.addCommand(okAlertCmd);
                alrt.setTimeout(Alert.FOREVER);
                display.setCurrent(alrt);
                return;
            }
            try { lon = JulianDate.parseLatitude(longitudeField.getString()); }
            catch (Exception e) {
                Alert alrt = new Alert ("Неверная широта", e.getMessage(),
                        warningIcon, AlertType.WARNING);
                alrt.addCommand(okAlertCmd);
                alrt.setTimeout(Alert.FOREVER);
                display.setCurrent(alrt);
                return;
            }
            // The site is updated first and then saved. The view is re-applied with the current
            // index after recalculate, so the current view is rebuilt with the new observer place.
            state.site.setObserver(lat, lon);
            SettingsStore.Open();
            SettingsStore.setLatitude(lat);
            SettingsStore.setLongitude(lon);
            SettingsStore.Close();
            state.locked = false;
            state.recalculate();
            state.setView(state.viewIndex);
            display.setCurrent(skyCanvas);
        }

        // Switch back to star sky
        if (c == backToPlaceCmd)
            display.setCurrent(skyCanvas);

        // Switch to the selected view
        if (c == okViewCmd) {
            // The row chosen in the exclusive list becomes the new view, and the lock is released.
            state.setView(viewList.getSelectedIndex());
            state.locked = false;
            display.setCurrent(skyCanvas);
        }
    }
    
    /** Common Item command listener */
    public void commandAction(Command c, Item i) {

        // Fill the date and time fields with the current moment
        if (c == setNowCmd) {
            // The current instant is converted to a Julian day and shifted by the stored offset in
            // days. Only the fields are filled. Nothing reaches state until applyDateCmd parses
            // them, so the zone field's own text is ignored here.
            double currentJD = JulianDate.toJulianDay(new Date());
            dateField.setString(JulianDate.formatDate(currentJD + state.timeZone / 24.0));
            localTimeField.setString(JulianDate.formatTime(currentJD + state.timeZone / 24.0));
        }
    }
    
    /**
     * Initialize MIDlet
     */
    public AcruSkyMobile() {

        // Initialize all screens, controls and other variables
        appTitle = "AcruSky Mobile";
        // This must come before new SkyMapCanvas, because that constructor already dereferences
        // getState(). The field is static so that the nested static canvas class can reach it.
        state = new SkyState();
        skyCanvas = new SkyMapCanvas(this);
        // Records whether the device reports touch input, so the state can take that into account.
        state.pointerEvents = skyCanvas.hasPointerEvents();
        aboutForm = new Form(appTitle);
        findForm = new Form("Найти объект");
        dateForm = new Form("Дата и время");
        placeForm = new Form("Место");
        // The IMPLICIT list fires its select command on choice. Its rows are filled on each
        // search.
        resultsList = new List("Результаты поиска", List.IMPLICIT);
        viewList = new List("Вид", List.EXCLUSIVE,
                new String[] {"Северное полушарие", "Южное полушарие", "Видимое полушарие"}, null);
        settingsList = new List("Настройки", List.MULTIPLE,
                new String[] {"Названия объектов", "Названия созвездий", "Линии созвездий",
                "Координатная сетка", "Цвета звезд", "Объекты Солнечной системы",
                "Панель информации"
        }, null);
        
        // Load main image
        try {
            // All three images are loaded from JAR resource paths inside one try block, so a
            // failing load also skips the loads after it.
            logoImage = Image.createImage("/files/logo.png");
            logoItem = new ImageItem(null, logoImage, ImageItem.LAYOUT_CENTER, "Logo");
            
            warningIcon = Image.createImage("/files/Warning.png");
            infoIcon = Image.createImage("/files/Info.png");
        } catch (Exception e) {
        }
        
        // Initialize About screen info strings
        String appVersion = this.getAppProperty("MIDlet-Version");
        // These values come from the application descriptor attributes and are only used to build
        // the About text.
        String appName = this.getAppProperty("MIDlet-Name");
        String appVendor = this.getAppProperty("MIDlet-Vendor");
        
        // Initialize About string items
        appInfoItem = new StringItem(null, "\n" + appName + " " + appVersion + "\n");
        copyrightItem = new StringItem(null, "©" + appVendor + ", 2009\n");
        siteItem = new StringItem(null, "starchart.example/mobile\n");
        
        // Initialize other string items
        searchField = new TextField("Введите слово с учетом регистра букв", "", 32, TextField.ANY);
        dateField = new TextField("Дата", "", 10, TextField.ANY);
        localTimeField = new TextField("Местное время", "", 5, TextField.ANY);
        timeZoneField = new TextField("Часовой пояс", "", 9, TextField.ANY);
        // The item is registered with this MIDlet as its ItemCommandListener, so its default
        // command reaches the two-argument Item overload.
        setNowItem = new StringItem(null, "Установить текущее...", Item.PLAIN);
        setNowItem.setDefaultCommand(setNowCmd);
        setNowItem.setItemCommandListener(this);
        latitudeField = new TextField("Долгота", "", 12, TextField.ANY);
        longitudeField = new TextField("Широта", "", 11, TextField.ANY);
    }

    /**
     * Start the app
     */
    public final void startApp() {
        
        // startApp can run again after pauseApp. The flag keeps items from being appended and
        // commands from being added a second time on the reused forms.
        if (firstRun) {
            
            // Initialize display
            this.display = Display.getDisplay(this);

            // Initialize sky canvas
            skyCanvas.addCommand(exitCmd);
            // All main navigation commands sit on the canvas and go to this MIDlet's listener. The
            // canvas itself listens only to its info form.
            skyCanvas.addCommand(openFindCmd);
            skyCanvas.addCommand(openDateCmd);
            skyCanvas.addCommand(openPlaceCmd);
            skyCanvas.addCommand(openViewCmd);
            skyCanvas.addCommand(openSettingsCmd);
            skyCanvas.addCommand(openAboutCmd);
            skyCanvas.setCommandListener(this);

            // Initialize viewList
            viewList.addCommand(okViewCmd);
            // viewList and settingsList each carry a single confirm command and no back command.
            viewList.setCommandListener(this);
            
            // Initialize settingsList
            settingsList.addCommand(applySettingsCmd);
            settingsList.setCommandListener(this);
            
            // Initialize find form
            findForm.append(searchField);
            // The find form gets its text field and both commands on first start only.
            findForm.addCommand(backToFindCmd);
            findForm.addCommand(runSearchCmd);
            findForm.setCommandListener(this);
            
            // Initialize search result list
            resultsList.addCommand(newSearchCmd);
            // The results list's commands are bound once. Its rows are replaced on each search.
            resultsList.addCommand(showResultCmd);
            resultsList.setCommandListener(this);
            
            // Initialize about form
            logoItem.setLayout(ImageItem.LAYOUT_CENTER);
            appInfoItem.setLayout(Item.LAYOUT_CENTER);
            copyrightItem.setLayout(Item.LAYOUT_CENTER);
            siteItem.setLayout(Item.LAYOUT_CENTER);
            aboutForm.append(logoItem);
            aboutForm.append(appInfoItem);
            aboutForm.append(copyrightItem);
            aboutForm.append(siteItem);
            aboutForm.addCommand(backToSkyCmd);
            aboutForm.setCommandListener(this);
            
            // Initialize date form
            dateForm.append(dateField);
            // setNowItem sits below the three text fields, and its own listener was set in the
            // constructor.
            dateForm.append(localTimeField);
            dateForm.append(timeZoneField);
            dateForm.append(setNowItem);
            dateForm.addCommand(applyDateCmd);
            dateForm.addCommand(backToDateCmd);
            dateForm.setCommandListener(this);
            
            // Initialize place form
            placeForm.append(latitudeField);
            // The place form's two fields stay bound to the apply and back commands.
            placeForm.append(longitudeField);
            placeForm.addCommand(applyPlaceCmd);
            placeForm.addCommand(backToPlaceCmd);
            placeForm.setCommandListener(this);

            // Show main sky canvas
            display.setCurrent(skyCanvas);

            // Change first run flag
            firstRun = false;
        }
    }

    /**
     * Pause MIDlet
     */
    public void pauseApp() {
    }

    /**
     * Destroy MIDlet
     */
    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * Return current sky state object
     */
    public static SkyState getState() {
        // This static accessor lets the nested canvas read and write the single shared SkyState.
        return state;
    }
    
    /**
     * Main Canvas for star sky
     */
    static final class SkyMapCanvas extends Canvas implements CommandListener {
        
        // Display reference
        private Display display;

        // Object info form
        public BodyInfoForm infoScreen;

        // Command for back button
        private static final Command backCmd = new Command("Назад", Command.BACK, 0);
        
        /**
         * Create the sky canvas
         */
        public SkyMapCanvas(MIDlet parent) {
            // Sets the initial view on the shared state: the map centered on the canvas, zoom 2,
            // rotation π/2 (90°), zero selection offset and unlocked. The canvas size is also
            // cached for later touch and lock math.
            getState().centerX = getWidth() / 2;
            getState().centerY = getHeight() / 2;
            getState().zoom = 2.0;
            getState().rotation = Math.PI / 2.0;
            getState().canvasWidth = getWidth();
            getState().canvasHeight = getHeight();
            getState().offsetX = 0;
            getState().offsetY = 0;
            getState().locked = false;
            // The canvas keeps its own Display reference for switching to and from the info form.
            display = Display.getDisplay(parent);
            // The info form's back command is handled by this canvas, not by the MIDlet.
            infoScreen = new BodyInfoForm();
            infoScreen.addCommand(backCmd);
            infoScreen.setCommandListener(this);
        }
        
        /**
         * Command listener for the canvas
         */
        public final void commandAction(Command c, Displayable s) {
            
            // Switch back to the sky canvas
            if (c == backCmd)
                display.setCurrent(this);
        }


        /** Paint the sky map */
        public final void paint(Graphics g) {
            // Moving the origin to the map center lets SkyState.draw use coordinates relative to
            // that center.
            g.translate(getState().centerX, getState().centerY);
            getState().draw(g);
        }

        /** Zoom out the sky plot */
        private void zoomOut() {
            // Zoom only halves while it is above 1, so the minimum is 1. The center's distance
            // from the canvas middle is halved too, which keeps the same sky point in the middle.
            // For example, with width 240 and centerX 200: dx = (200 - 120) / 2 = 40, so the new
            // centerX is 160.
            if (getState().zoom > 1.0) {
                getState().zoom /= 2.0;
                double dx = (getState().centerX - getWidth() / 2.0) / 2.0;
                getState().centerX = (int) (getWidth() / 2.0 + dx);
                double dy = (getState().centerY - getHeight() / 2.0) / 2.0;
                getState().centerY = (int) (getHeight() / 2.0 + dy);
                getState().locked = false;
                repaint();
            }
        }
        
        /** Increase sky plot zoom */
        private void zoomIn() {
            // Zoom doubles only while it is below 128, so starting from 2 it stops at 128. The
            // center's distance from the middle doubles to match. For example, centerX 160 gives
            // dx = 80, so the new centerX is 200.
            if (getState().zoom < 128.0) {
                getState().zoom *= 2.0;
                double dx = (getState().centerX - getWidth() / 2.0) * 2.0;
                getState().centerX = (int) (getWidth() / 2.0 + dx);
                double dy = (getState().centerY - getHeight() / 2.0) * 2.0;
                getState().centerY = (int) (getHeight() / 2.0 + dy);
                getState().locked = false;
                repaint();
            }
        }

        /** Toggle lock mode */
        private void toggleLock() {
            if (!getState().locked) {
                // On locking, the offset is set to the canvas middle relative to the map center,
                // so the selection starts at screen center. For example, width 240 and centerX 160
                // give offsetX = -40. Unlocking leaves the offset as it was.
                getState().offsetX = (int) (-getState().centerX + getState().canvasWidth / 2.0);
                getState().offsetY = (int) (-getState().centerY + getState().canvasHeight / 2.0);
                getState().locked = true;
            } else
                getState().locked = false;
            repaint();
        }

        /** Rotate the sky right by 15 degrees */
        private void rotateRight() {
            // π/12 is 15°. One subtraction keeps rotation within [0, 2π), because each step is
            // smaller than a full turn.
            getState().rotation += Math.PI / 12.0;
            if (getState().rotation >= 2.0 * Math.PI) getState().rotation -= 2.0 * Math.PI;
            repaint();
        }

        /** Rotate the sky left by 15 degrees */
        private void rotateLeft() {
            // The mirror of rotateRight: a value that drops below zero is wrapped back by adding
            // 2π.
            getState().rotation -= Math.PI / 12.0;
            if (getState().rotation < 0.0) getState().rotation += 2.0 * Math.PI;
            repaint();
        }
        
        /**
         * Open selected object form
         */
        private void openSelectedObject() {
            // The selected body comes from the current state. It receives the local Julian day (UT
            // plus zone hours / 24). An empty name means nothing is shown and the canvas stays
            // current.
            CelestialBody obj = getState().findSelectedBody();
            obj.julianDay = getState().julianDay + getState().timeZone / 24.0;
            if (obj.name.length() > 0) {
                infoScreen.showBody(obj);
                display.setCurrent(infoScreen);
            }
        }
        
        /** Handle clicks and screen touches */
        public final void pointerPressed(int x, int y) {

            // Check whether the touch is outside the buttons area
            if (x > getState().buttonsImage.getWidth() || y > getState().buttonsImage.getHeight()) {

                // Select the touched point when locked
                if (getState().locked) {
                    // While locked, a touch moves the selection to the touched point, measured
                    // from the map center, and then opens that object's info.
                    getState().offsetX = x - getState().centerX;
                    getState().offsetY = y - getState().centerY;
                    repaint();
                    openSelectedObject();
                } else {
                    // Calculate sky plot radius
                    double radius = getState().canvasHeight > getState().canvasWidth ? getState().canvasWidth / 2 : getState().canvasHeight / 2;
                    radius = radius * getState().zoom;

                    // Calculate new map center
                    int centerX = -(x - getState().canvasWidth / 2) + getState().centerX;
                    int centerY = -(y - getState().canvasHeight / 2) + getState().centerY;

                    // Check new center corresponds to the sky plot and change center coords
                    if (Math.sqrt((centerX - getState().canvasWidth / 2) * (centerX - getState().canvasWidth / 2) + (centerY - getState().canvasHeight / 2) * (centerY - getState().canvasHeight / 2)) < radius) {
                        getState().centerX = centerX;
                        getState().centerY = centerY;
                        repaint();
                    }
                }
            } else {
                // Push the zoom in button
                if (x > 0 && x < 18)
                    zoomIn();
                
                // Push the zoom out button
                if (x > 20 && x < 40)
                    zoomOut();
                
                // Push the lock button
                if (x > 41 && x < 61)
                    toggleLock();
                
                // Push the rotate left button
                if (x > 62 && x < 82)
                    rotateLeft();

                // Push the rotate right button
                if (x > 83 && x < 103)
                    rotateRight();
            }
        }

        /** Handle keypresses */
        public final void keyPressed(int keyCode) {

                // Pan up by 10 pixels
                if (keyCode == this.getKeyCode(Canvas.UP)) {
                    // Arrow game actions move by 10 pixels. When locked, the selection offset
                    // moves in the key's direction. When unlocked, the map center moves the
                    // opposite way, so the view pans toward the key. Each branch returns, so only
                    // the first match acts.
                    if (getState().locked)
                        getState().offsetY -= 10;
                    else
                        getState().centerY += 10;
                    repaint();
                    return;
                }
                // Pan down by 10 pixels
                if (keyCode == this.getKeyCode(Canvas.DOWN)) {
                    if (getState().locked)
                        getState().offsetY += 10;
                    else
                        getState().centerY -= 10;
                    repaint();
                    return;
                }
                // Pan left by 10 pixels
                if (keyCode == this.getKeyCode(Canvas.LEFT)) {
                    if (getState().locked)
                        getState().offsetX -= 10;
                    else
                        getState().centerX += 10;
                    repaint();
                    return;
                }
                // Pan right by 10 pixels
                if (keyCode == this.getKeyCode(Canvas.RIGHT)) {
                    if (getState().locked)
                        getState().offsetX += 10;
                    else
                        getState().centerX -= 10;
                    repaint();
                    return;
                }
                
                // Pan up by 1 pixels
                if (keyCode == KEY_NUM2) {
                    if (getState().locked)
                        getState().offsetY--;
                    else
                        getState().centerY++;
                    repaint();
                    return;
                }
                // Pan down by 1 pixels
                if (keyCode == KEY_NUM8) {
                    if (getState().locked)
                        getState().offsetY++;
                    else
                        getState().centerY--;
                    repaint();
                    return;
                }
                // Pan left by 1 pixels
                if (keyCode == KEY_NUM4) {
                    if (getState().locked)
                        getState().offsetX--;
                    else
                        getState().centerX++;
                    repaint();
                    return;
                }
                // Pan right by 1 pixels
                if (keyCode == KEY_NUM6) {
                    if (getState().locked)
                        getState().offsetX++;
                    else
                        getState().centerX--;
                    repaint();
                    return;
                }

                // Open selected object info
                if (keyCode == this.getKeyCode(Canvas.FIRE) || keyCode == KEY_NUM5) {
                    if (getState().locked) {
                        openSelectedObject();
                    }
                    return;
                }
                

                // Zoom out
                if (keyCode == KEY_NUM1) {
                    // Key 1 zooms out and key 3 zooms in, sharing the same limits and recentering
                    // as the touch buttons.
                    zoomOut();
                    return;
                }
                // Zoom in
                if (keyCode == KEY_NUM3) {
                    zoomIn();
                    return;
                }

                // Toggle lock
                if (keyCode == KEY_NUM0) {
                    // Key 0 toggles the lock, and # and * rotate 15° right and left. Keys with no
                    // matching branch fall through and are ignored.
                    toggleLock();
                    return;
                }

                // Rotate the sky right
                if (keyCode == KEY_POUND) {
                    rotateRight();
                    return;
                }

                // Rotate the sky left
                if (keyCode == KEY_STAR) {
                    rotateLeft();
                    return;
                }
        }
        
    }
}

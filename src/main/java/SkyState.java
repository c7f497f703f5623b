import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * State of the application, as AcruSkyMobile and its canvas read and change it. The sky itself is
 * loaded, computed, drawn, searched and picked by one SkyView; each call hands the current values
 * to it under SkyView's names first.
 */
public final class SkyState
{
	private final SkyView view = new SkyView();

	// дата (всемирное время) и часовой пояс в часах
	public double julianDay = view.julianDay, timeZone = view.timeOffset;
	// место наблюдателя: latitude - восточная долгота, longitude - широта
	public Ephemeris site = view.ephemeris;

	// настройки, как их загрузил SkyView (флаги 2..7 и 1 хранилища)
	public boolean objectNames = view.showObjectNames;
	public boolean constellationNames = view.showConstellationNames;
	public boolean constellationLines = view.showConstellationLines;
	public boolean coordinateGrid = view.showCoordinateGrid;
	public boolean starColors = view.showStarColors;
	public boolean solarSystemObjects = view.showPlanets;
	public boolean infoPanel = view.showInfo;

	public int viewIndex = view.viewMode;
	public boolean locked;
	public double zoom, rotation;
	/** Where the chart origin sits on screen; offsetX/offsetY is the selection relative to it. */
	public int centerX, centerY, offsetX, offsetY;
	public int canvasWidth, canvasHeight;

	// кнопки для сенсорного экрана в левом верхнем углу
	public Image buttonsImage;
	public boolean pointerEvents;

	public SkyState()
	{
		try
		{
			buttonsImage = Image.createImage("/files/buttons.png");
		}
		catch (Exception e)
		{
		}
	}

	private void toView()
	{
		view.julianDay = julianDay;
		view.timeOffset = timeZone;
		view.showObjectNames = objectNames;
		view.showConstellationNames = constellationNames;
		view.showConstellationLines = constellationLines;
		view.showCoordinateGrid = coordinateGrid;
		view.showStarColors = starColors;
		view.showPlanets = solarSystemObjects;
		view.showInfo = infoPanel;
		view.markerVisible = locked;
		view.zoom = zoom;
		view.rotation = rotation;
		view.panX = centerX;
		view.panY = centerY;
		view.markerX = offsetX;
		view.markerY = offsetY;
		view.viewWidth = canvasWidth;
		view.viewHeight = canvasHeight;
	}

	public String[] searchObjects(String chars)
	{
		toView();
		return view.searchNames(chars);
	}

	public void selectObject(String name)
	{
		toView();
		view.centerOn(name);
		// centerOn may switch the chart and moves the map and the marker
		viewIndex = view.viewMode;
		centerX = view.panX;
		centerY = view.panY;
		offsetX = view.markerX;
		offsetY = view.markerY;
	}

	public void recalculate()
	{
		toView();
		view.updatePositions();
	}

	public void setView(int index)
	{
		toView();
		view.setViewMode(index);
		viewIndex = index;
	}

	public CelestialBody findSelectedBody()
	{
		toView();
		return view.findObjectAtCursor();
	}

	public void draw(Graphics g)
	{
		toView();
		view.drawSky(g);
		// the canvas is translated by centerX, centerY, so the screen corner is at -centerX, -centerY
		if (pointerEvents)
			g.drawImage(buttonsImage, -centerX, -centerY, Graphics.LEFT | Graphics.TOP);
	}
}

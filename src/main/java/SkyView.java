/*
 * Loads a fixed star catalogue and a constellation label list from fixed-width resource files,
 * takes planet positions from an Ephemeris, and draws a sky map on an LCDUI Graphics in one of
 * three projections. viewMode 0 and 1 are polar maps centred on declination +90 and -90, and
 * viewMode 2 is an altitude-azimuth dome. The constructor reads settings and both catalogues, then
 * calls updatePositions, which refreshes the bodies and, through setViewMode, the horizontal
 * coordinates that mode 2 drawing and hit-testing read from cached arrays. drawSky, centerOn and
 * findObjectAtCursor repeat the same projection formulas and share the public pan, zoom, rotation
 * and marker fields, so a change to one formula must be mirrored in all three. Star index 0 is
 * loaded but skipped by every loop that converts, draws, searches or hit-tests stars.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps all catalogue, position and view state in public parallel arrays and fields: index i of
 * each star array describes the same star, and the same holds for the constellation and planet
 * arrays.
 */
public final class SkyView
{
	public SkyView()
	{
		// The sizes are fixed: 1199 star records and 89 constellation records must be readable,
		// because the loading loops below run until every slot holds a parsed record.
		starLinks = new int[1199];
		starNames = new String[1199];
		spectralTypes = new String[1199];
		magnitudes = new double[1199];
		distances = new double[1199];
		rightAscensions = new double[1199];
		declinations = new double[1199];
		azimuths = new double[1199];
		altitudes = new double[1199];
		constellationNames = new String[89];
		constellationRas = new double[89];
		constellationDecs = new double[89];
		constellationAzimuths = new double[89];
        constellationAltitudes = new double[89];
		
		// The ten bodies are indexed the way the rest of the class expects: index 0 is drawn and
		// hit-tested as the Moon, index 3 as the Sun (updatePositions fills slot 3 from
		// SUN_INDEX), and every other index as a small planet disc.
		planetNames = new String[10];
        planetRas = new double[10];
        planetDecs = new double[10];
		planetAzimuths = new double[10];
		planetAltitudes = new double[10];
		planetColors = new int[10];
		
		planetNames[0] = "Луна";
		planetNames[1] = "Меркурий";
		planetNames[2] = "Венера";
		planetNames[3] = "Солнце";
		planetNames[4] = "Марс";
		planetNames[5] = "Юпитер";
		planetNames[6] = "Сатурн";
		planetNames[7] = "Уран";
		planetNames[8] = "Нептун";
		planetNames[9] = "Плутон";
		
		// Each value is a 0xRRGGBB colour for Graphics.setColor and is used as the fill of that
		// body's disc.
		planetColors[0] = 0x0000ff;
		planetColors[1] = 0xbebebe;
		planetColors[2] = 0x93caca;
		planetColors[3] = 0xff8040;
		planetColors[4] = 0xff0000;
		planetColors[5] = 0xdccd18;
		planetColors[6] = 0x9c581e;
		planetColors[7] = 0x4eac48;
		planetColors[8] = 0x0000ff;
		planetColors[9] = 0x505050;
		
		//загружаем настройки
		SettingsStore.Open();
        // drawSky reads these flags on every call, so later changes to the public fields take
        // effect at the next repaint.
        showInfo = SettingsStore.isEnabled(1);
        showObjectNames = SettingsStore.isEnabled(2);
        showConstellationNames = SettingsStore.isEnabled(3);
        showConstellationLines = SettingsStore.isEnabled(4);
        showCoordinateGrid = SettingsStore.isEnabled(5);
        showStarColors = SettingsStore.isEnabled(6);
        showPlanets = SettingsStore.isEnabled(7);
        SettingsStore.Close();
		// The clock is read only once, here, so julianDay does not advance by itself; after any
		// change, updatePositions must run for the body and horizontal positions to match.
		julianDay = JulianDay.toJulianDay(new Date());
        SettingsStore.Open();
        // timeOffset is passed unchanged to the rise/set and moon phase methods, and drawSky adds
        // it for display only.
        timeOffset = SettingsStore.getTimeZone();
        SettingsStore.Close();
		
		// setViewMode is not called here because updatePositions, at the end of the constructor,
		// calls it with this value.
		viewMode = 0;
		
		//загружаем звезды
		InputStream in = getClass().getResourceAsStream("/files/stars.dat");
        // No charset is given, so the platform default decoding applies before the character
        // remapping below.
        InputStreamReader reader = new InputStreamReader(in);
        // Each star record is exactly 64 characters: columns 0-3 are the link index, 4-35 the
        // name, 36-37 the spectral type, 38-43 the magnitude, 44-51 the distance, 52-57 the right
        // ascension as two-digit hours, minutes and seconds, and 58-63 the declination in degrees.
        char[] data = new char[64];
		
		//индекс увеличивается только после успешного разбора записи
		int i = 0;
		// A record that throws while parsing leaves i unchanged, so the next 64 characters are
		// parsed into the same slot. The catch swallows every failure, and the loop ends only once
		// 1199 records have parsed.
		while (i < 1199)
        {
            try
            {
				reader.read(data, 0, 64);
				starLinks[i] = Integer.parseInt(String.valueOf(data, 0, 4).trim());
				for (int j = 0; j < 32; j++)
				{
					// Name characters from U+00C0 to U+00FF are moved up by 0x350, so U+00C0
					// becomes U+0410 and U+00FF becomes U+044F, the Cyrillic letter block; all
					// other characters are kept.
					if (data[4 + j] >= '\u00c0' && data[4 + j] < '\u0100')
						data[4 + j] += 0x350;
				}
				starNames[i] = String.valueOf(data, 4, 32).trim();
				spectralTypes[i] = String.valueOf(data, 36, 2).trim();
				magnitudes[i] = Double.parseDouble(String.valueOf(data, 38, 6).trim());
				distances[i] = Double.parseDouble(String.valueOf(data, 44, 8).trim());
				// Right ascension becomes decimal hours: for example, fields 05, 34 and 30 give 5
				// + 34/60 + 30/3600 = 5.575.
				rightAscensions[i] = Integer.parseInt(String.valueOf(data, 52, 2).trim()) + Integer.parseInt(String.valueOf(data, 54, 2).trim()) / 60.0 + Integer.parseInt(String.valueOf(data, 56, 2).trim()) / 3600.0;
                declinations[i] = Double.parseDouble(String.valueOf(data, 58, 6).trim());
                i++;
            }
            catch (Exception e)
            {
            }
		}
		try
		{
			in.close();
			reader.close();
		}
		catch (Exception e){}
		
		//загружаем созвездия
        in = getClass().getResourceAsStream("/files/constellations.dat");
        reader = new InputStreamReader(in);
        // Constellation records are 30 characters: the name in columns 0-16, right ascension
        // hours, minutes and seconds in 17-22, and the declination in 23-29.
        data = new char[30];
       
		i = 0;
		// The star loop's retry rule applies here too: the index advances only after a record
		// parses. The first 17 characters get the same 0x350 shift as star names.
		while (i < 89)
        {
            try
            {
				reader.read(data, 0, 30);
				for (int j = 0; j < 17; j++)
				{
					if (data[j] >= '\u00c0' && data[j] < '\u0100')
						data[j] += 0x350;
				}
				constellationNames[i] = String.valueOf(data, 0, 17).trim();
				constellationRas[i] = Integer.parseInt(String.valueOf(data, 17, 2).trim()) + Integer.parseInt(String.valueOf(data, 19, 2).trim()) / 60.0 + Integer.parseInt(String.valueOf(data, 21, 2).trim()) / 3600.0;
				constellationDecs[i] = Double.parseDouble(String.valueOf(data, 23, 7).trim());
				i++;
            }
            catch (Exception e)
            {
            }
		}
		try
		{
			in.close();
			reader.close();
		}
		catch (Exception e){}
		
        double latitude;
        double longitude;

        SettingsStore.Open();
        latitude = SettingsStore.getLatitude();
        longitude = SettingsStore.getLongitude();
        // The observer is set before updatePositions below, because the horizontal coordinates
        // computed there depend on it.
        ephemeris.setObserver(latitude, longitude);
        SettingsStore.Close();

		updatePositions();
	}
	
	/**
	 * Recomputes the ephemeris for julianDay and copies its right ascension (hours) and
	 * declination for the ten bodies, then reapplies the current mode so that the cached mode 2
	 * altitudes and azimuths follow the new time. Call it after any change to julianDay or the
	 * observer, before drawing or hit-testing.
	 */
	public final void updatePositions()
	{
		//вычисляем координаты планет
		ephemeris.update(julianDay);
		for (int i = 0; i < 10; i++)
		{
			planetRas[i] = ephemeris.rightAscensions[i];
			planetDecs[i] = ephemeris.declinations[i];
		}
		// Slot 3 is overwritten after the loop with the SUN_INDEX values, so whatever the
		// ephemeris keeps at index 3 is never shown.
		planetRas[3] = ephemeris.rightAscensions[ephemeris.SUN_INDEX];
		planetDecs[3] = ephemeris.declinations[ephemeris.SUN_INDEX];
		setViewMode(viewMode);
	}
	
	/**
	 * Stores the mode. Only for mode 2 does it convert every star from index 1, every
	 * constellation label, every body and the Earth's shadow centre to azimuth and altitude in
	 * degrees, caching the results. Modes 0 and 1 plot right ascension and declination directly
	 * and need no conversion. Each toHorizontal call leaves its result in ephemeris.azimuth and
	 * ephemeris.altitude, so each result is read before the next call overwrites it.
	 */
	public final void setViewMode(int viewMode)
	{
		this.viewMode = viewMode;
		if (this.viewMode == 2)
		{
			for (int i = 1; i < 1199; i++)
			{
				//определяем высоту и азимут каждой звезды
				ephemeris.toHorizontal(rightAscensions[i], declinations[i]);
				azimuths[i] = ephemeris.azimuth;
				altitudes[i] = ephemeris.altitude;
			}
			for (int i = 0; i < 89; i++)
			{
				//определяем высоту и азимут каждого созвездия
				ephemeris.toHorizontal(constellationRas[i], constellationDecs[i]);
				constellationAzimuths[i] = ephemeris.azimuth;
				constellationAltitudes[i] = ephemeris.altitude;
			}
			for (int i = 0; i < 10; i++)
			{
				//определяем высоту и азимут каждой планеты
				ephemeris.toHorizontal(planetRas[i], planetDecs[i]);
				planetAzimuths[i] = ephemeris.azimuth;
				planetAltitudes[i] = ephemeris.altitude;
			}
			//центр тени Земли
			ephemeris.toHorizontal(ephemeris.shadowRightAscension, ephemeris.shadowDeclination);
			shadowAzimuth = ephemeris.azimuth;
			shadowAltitude = ephemeris.altitude;
		}
	}
	
	//рисование звёздного неба
    public final void drawSky(Graphics g)
    {
		//рисуем фон
		g.setColor(0x000000);
		// The black fill spans three view widths and heights scaled by zoom, starting one scaled
		// view size before the origin.
		g.fillRect((int)(-viewWidth * zoom), (int)(-viewHeight * zoom), (int)(3 * viewWidth * zoom), (int)(3 * viewHeight * zoom));

		// viewRadius is half the smaller screen side (integer division) times zoom; for example, a
		// 240x320 view at zoom 4 gives 120 * 4 = 480. In modes 0 and 1 it is the radius of the
		// declination -30 or +30 circle, and in mode 2 the radius of the horizon.
		double viewRadius = viewHeight > viewWidth ? viewWidth / 2 : viewHeight / 2;
		viewRadius *= zoom;
		//указываем параметры шрифта
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		if (viewMode != 2)
		{
	        //рисуем координатную сетку
    	    if (showCoordinateGrid)
        	{
            	g.setColor(0x004000);
            	for (int i = 0; i < 12; i++)
            	{
                	// 3600 / (12 * 7200) is 1/24, so angle1 points to right ascension i hours and
                	// angle2 to i + 12 hours, and the twelve diameters mark all 24 hours. Right
                	// ascension 6 h points along rotation.
                	double angle1 = rotation + (i - 6.0) * 3600 / (12 * 7200) * 2 * Math.PI;
                	double x1 = viewRadius * Math.cos(angle1);
                	double y1 = viewRadius * Math.sin(angle1);
                	
					double angle2 = rotation + ((i + 12) - 6.0) * 3600 / (12 * 7200) * 2 * Math.PI;
                	double x2 = viewRadius * Math.cos(angle2);
                	double y2 = viewRadius * Math.sin(angle2);
                	g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
            	}
				//затираем внутреннюю часть
				g.setColor(0x000000);
				// Blacking out the disc of radius viewRadius / 4 clears the hour lines inside the
				// innermost declination circle drawn below.
				g.fillArc(-(int)(viewRadius * 2.0 / 4 / 2), -(int)(viewRadius * 2.0 / 4 / 2), (int)(viewRadius * 2.0 / 4), (int)(viewRadius * 2.0 / 4), 0, 360);
        		
				//рисуем круги склонений
				g.setColor(0x004000);
				// With radius = viewRadius * (90 - dec) / 120, the circles at 1, 3/4, 1/2 and 1/4
				// of viewRadius are declinations -30, 0, 30 and 60 in mode 0; mode 1 uses 90 +
				// dec, so there they mean +30, 0, -30 and -60.
				g.drawArc(-(int)(viewRadius), -(int)(viewRadius), (int)(viewRadius * 2.0), (int)(viewRadius * 2.0), 0, 360);
				g.drawArc(-(int)(viewRadius * 3.0 / 2 / 2), -(int)(viewRadius * 3.0 / 2 / 2), (int)(viewRadius * 3.0 / 2), (int)(viewRadius * 3.0 / 2), 0, 360);
				g.drawArc(-(int)(viewRadius / 2.0), -(int)(viewRadius / 2.0), (int)(viewRadius), (int)(viewRadius), 0, 360);
				g.drawArc(-(int)(viewRadius * 2.0 / 4 / 2), -(int)(viewRadius * 2.0 / 4 / 2), (int)(viewRadius * 2.0 / 4), (int)(viewRadius * 2.0 / 4), 0, 360);
        	}
		}
		else
		{
			// Subtracting half the font height and half a letter width roughly centres each
			// compass letter on its anchor point.
			int dy = g.getFont().getHeight() / 2;
			int dx = g.getFont().charWidth('Ю') / 2;
			
			// i == 0 draws the axis through azimuth 0 and 180 degrees and i == 1 the axis through
			// 90 and 270, both turned by rotation. Each is plotted at the negated angle, matching
			// the mode 2 formulas for stars and bodies.
			for (int i = 0; i < 2; i++)
        	{
            	double angle1 = 0 + i * Math.PI / 2 + rotation;
                double x1 = viewRadius * Math.cos(-angle1);
                double y1 = viewRadius * Math.sin(-angle1);
				
				double angle2 = Math.PI + i * Math.PI / 2 + rotation;
                double x2 = viewRadius * Math.cos(-angle2);
                double y2 = viewRadius * Math.sin(-angle2);
				
        		//рисуем линии север-юг, восток-запад
        		g.setColor(0x004000);
        		g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);

				//рисуем обозначения сторон
				g.setColor(0x008080);
				
				double angle3 = 0 + i * Math.PI / 2 + rotation;
				// The letters sit 7 pixels outside the horizon circle, before the centring offset
				// is applied.
				double x3 = (viewRadius + 7) * Math.cos(-angle3) - dx;
                double y3 = (viewRadius + 7) * Math.sin(-angle3) - dy;
				
				double angle4 = Math.PI + i * Math.PI / 2 + rotation;
				double x4 = (viewRadius + 7) * Math.cos(-angle4) - dx;
                double y4 = (viewRadius + 7) * Math.sin(-angle4) - dy;
				
				if (i == 1)
				{
					//рисуем буквы
        			g.drawString("В", (int)x3, (int)y3, Graphics.LEFT | Graphics.TOP);
					g.drawString("З", (int)x4, (int)y4, Graphics.LEFT | Graphics.TOP);
				}
				//рисуем буквы
        		if (i == 0)
        		{
					g.drawString("С", (int)x3, (int)y3, Graphics.LEFT | Graphics.TOP);
					g.drawString("Ю", (int)x4, (int)y4, Graphics.LEFT | Graphics.TOP);
				}
			}
			
			g.setColor(0x008080);
			//круг нулевой высоты
			g.drawArc(-(int)(viewRadius), -(int)(viewRadius), (int)(viewRadius * 2.0), (int)(viewRadius * 2.0), 0, 360);
		}
        
		//отображаем название созвездий
        if (showConstellationNames && zoom > 2.0)
        {
            // Labels appear only above zoom 2, in a medium font below zoom 32 and in a large font
            // from 32 on.
            if (zoom < 32.0)
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            else
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));

        	for (int i = 0; i < 89; i++)
        	{
				//учитываем склонение
        		if (viewMode == 0 && constellationDecs[i] >= -30.0 || viewMode == 1 && constellationDecs[i] <= 30.0)
       			{	
					// Polar radius: declination 90 maps to the centre and -30 to viewRadius in
					// mode 0; for example, declination 30 gives viewRadius * 60 / 120 = viewRadius
					// / 2. Mode 1 mirrors this with 90 + declination.
					double pointRadius;
					if (viewMode == 0)
						pointRadius = viewRadius * (90.0 - constellationDecs[i]) / (3  * 40);
					else
						pointRadius = viewRadius * (90.0 + constellationDecs[i]) / (3  * 40);

            		// The angle is (ra - 6) / 24 of a full turn added to rotation, so 6 h lies
            		// along rotation, 12 h a quarter turn further, and 18 h at rotation + PI.
            		double angle = rotation + (constellationRas[i] - 6.0) / 24 * 2 * Math.PI;
                	double x = pointRadius * Math.cos(angle);
                	double y = pointRadius * Math.sin(angle);
                	//выбираем цвет
					g.setColor(0x703030);
                	g.drawString(constellationNames[i], (int)x, (int)y, Graphics.LEFT | Graphics.TOP);
        		}
			
				//учитываем положение на небе
				if (viewMode == 2 && constellationAltitudes[i] > 0)
        		{
					// Mode 2 radius: altitude 90 is the centre and 0 the horizon circle, so
					// altitude 45 gives viewRadius / 2. Labels need an altitude strictly above 0.
					double pointRadius = viewRadius * (90.0 - constellationAltitudes[i]) / 90.0;
            		double angle = Math.toRadians(constellationAzimuths[i]) + rotation;
                	double x = pointRadius * Math.cos(-angle);
                	double y = pointRadius * Math.sin(-angle);
            		//выбираем цвет
					g.setColor(0x703030);
                	g.drawString(constellationNames[i], (int)x, (int)y, Graphics.LEFT | Graphics.TOP);
				}
        	}
        }
        	
		//выбираем шрифт
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		//поехали рисовать звёзды
        for (int i = 1; i < 1199; i++)
        {
			double pointRadius;
			//учитываем склонение
			if (viewMode == 0 && declinations[i] >= -30.0 || viewMode == 1 && declinations[i] <= 30.0)
       		{
				//вычисляем экранные координаты звезды
				if (viewMode == 0)
					pointRadius = viewRadius * (90.0 - declinations[i]) / (3 * 40);
				else
					pointRadius = viewRadius * (90.0 + declinations[i]) / (3 * 40);
				double angle = rotation + (rightAscensions[i] - 6.0) / 24 * 2 * Math.PI;
                double x = pointRadius * Math.cos(angle);
                double y = pointRadius * Math.sin(angle);
            	
				// A star is skipped before any drawing, including its link line, when its
				// coordinate plus pan falls outside -2 to +2 view widths or heights.
				if (x + panX < -2 * viewWidth || x + panX > 2 * viewWidth || y + panY < -2 * viewHeight || y + panY > 2 * viewHeight)
					continue;
            
            	if (showObjectNames)
            	{
					g.setColor(0x404040);
					//рисуем русское название звезды 
					if (zoom > 4.0)
					{
						// Only names containing a double quote get a label, and only the quoted
						// part is drawn; for example, the name abc "Xyz" shows Xyz.
						if (starNames[i].indexOf("\"") != -1)
							g.drawString(extractQuoted(starNames[i]), (int)x + 2, (int)y + 2, Graphics.LEFT | Graphics.TOP);
					}
				}
            	//рисуем линии созвездий
	            if (showConstellationLines && starLinks[i] != 0 && (viewMode == 0 && declinations[i] >= -30.0 || viewMode == 1 && declinations[i] <= 30.0))
    	        {
					// starLinks[i] is the index of another star. A non-zero value draws a dotted
					// segment from this star to that one and a pixel at the far end, and 0 means
					// no link, which works because star 0 is never drawn. The linked star's own
					// declination is not tested, so the segment's end may lie beyond the outer
					// circle.
					double linkRadius;
					if (viewMode == 0)
						linkRadius = viewRadius * (90.0 - declinations[starLinks[i]]) / (3 * 40);
					else
						linkRadius = viewRadius * (90.0 + declinations[starLinks[i]]) / (3 * 40);
						
					double angle2 = rotation + (rightAscensions[starLinks[i]] - 6.0) / 24 * 2 * Math.PI;
                	double x2 = linkRadius * Math.cos(angle2);
                	double y2 = linkRadius * Math.sin(angle2);
            		
                	// The stroke style is set back to SOLID right after the segment so that later
                	// lines and arcs are not dotted.
                	g.setStrokeStyle(Graphics.DOTTED);
                	g.setColor(0x707070);
                	g.drawLine((int)x, (int)y, (int)x2, (int)y2);
                	g.setStrokeStyle(Graphics.SOLID);
					
					// The far endpoint takes the colour of the linked star's own spectral type.
					if (showStarColors)
						g.setColor(spectralColor(spectralTypes[starLinks[i]]));
					else
						g.setColor(0xffffff);				
                	g.fillRect((int)x2, (int)y2, 1, 1);
				}
				
				if (showStarColors)
					g.setColor(spectralColor(spectralTypes[i]));
				else
					g.setColor(0xffffff);        	
            	g.fillRect((int)x, (int)y, 1, 1);
			}

			// Mode 2 plots stars at altitude 0 or above, but a link line needs this star strictly
			// above 0; the linked star's altitude is not tested.
			if (viewMode == 2 && altitudes[i] >= 0)
       		{
				//вычисляем экранные координаты звезды
				pointRadius = viewRadius * (90.0 - altitudes[i]) / 90.0;
				// Mode 2 angle: the azimuth in degrees, converted to radians, plus rotation,
				// plotted at the negated angle, as centerOn and findObjectAtCursor also do.
				double angle = Math.toRadians(azimuths[i]) + rotation;
                double x = pointRadius * Math.cos(-angle);
               	double y = pointRadius * Math.sin(-angle);
            	
				if (x + panX < -2 * viewWidth || x + panX > 2 * viewWidth || y + panY < -2 * viewHeight || y + panY > 2 * viewHeight)
					continue;
            
            	if (showObjectNames)
            	{
					g.setColor(0x404040);
					//рисуем русское название звезды 
					if (zoom > 4.0)
					{
						if (starNames[i].indexOf("\"") != -1)
							g.drawString(extractQuoted(starNames[i]), (int)x + 2, (int)y + 2, Graphics.LEFT | Graphics.TOP);
					}
				}
            	//рисуем линии созвездий
	            if (showConstellationLines && starLinks[i] != 0 && altitudes[i] > 0)
    	        {
					double linkRadius = viewRadius * (90.0 - altitudes[starLinks[i]]) / 90.0;
					double angle2 = Math.toRadians(azimuths[starLinks[i]]) + rotation;
                	double x2 = linkRadius * Math.cos(-angle2);
                	double y2 = linkRadius * Math.sin(-angle2);
            		
                	g.setStrokeStyle(Graphics.DOTTED);
                	g.setColor(0x707070);
                	g.drawLine((int)x, (int)y, (int)x2, (int)y2);
                	g.setStrokeStyle(Graphics.SOLID);
					
					if (showStarColors)
						g.setColor(spectralColor(spectralTypes[starLinks[i]]));
					else
						g.setColor(0xffffff);				
                	g.fillRect((int)x2, (int)y2, 1, 1);
				}
				
				if (showStarColors)
					g.setColor(spectralColor(spectralTypes[i]));
				else
					g.setColor(0xffffff);        	
            	g.fillRect((int)x, (int)y, 1, 1);
			}
        }

		//рисуем планеты
		double pointRadius;
		if (showPlanets)
		{
			// Bodies are drawn from index 9 down to 0, so the Sun (3) is painted after indexes 9
			// to 4 and the Moon (0) last, on top of whatever it overlaps.
			for (int i = 9; i >= 0; i--)
			{
				double x;
				double y;
				if (viewMode != 2)
				{
					if (viewMode == 0)
						pointRadius = viewRadius * (90.0 - planetDecs[i]) / (3 * 40);
					else
						pointRadius = viewRadius * (90.0 + planetDecs[i]) / (3 * 40);
					double angle = rotation + (planetRas[i] - 6.0) / 24 * 2 * Math.PI;
                   	x = pointRadius * Math.cos(angle);
                   	y = pointRadius * Math.sin(angle);
				}
				else
				{
					//Солнце и Луну рисуем чуть ниже горизонта
					if (i != 3 && i != 0 && planetAltitudes[i] < 0.0 || (i == 3 || i == 0) && planetAltitudes[i] < -0.5)
						continue;
					// In mode 2 the Sun and Moon are still drawn down to altitude -0.5 degrees,
					// and other bodies only at 0 or above; a slightly negative altitude gives a
					// radius just outside the horizon circle.
					pointRadius = viewRadius * (90.0 - planetAltitudes[i]) / (90.0);
        			double angle = Math.toRadians(planetAzimuths[i]) + rotation;
                   	x = pointRadius * Math.cos(-angle);
                   	y = pointRadius * Math.sin(-angle);
				}
            		
                if (showObjectNames)
                {
					g.setColor(0x404040);
					// This general label skips the Sun and Moon, which get their own labels below
					// that appear even when showObjectNames is off.
					if (i != 3 && i != 0 && zoom > 4.0)
						g.drawString(planetNames[i], (int)x + 2, (int)y + 2, Graphics.LEFT | Graphics.TOP);
				}
				g.setColor(planetColors[i]);
				// Every other body is a fixed 3-pixel disc.
				if (i != 3 && i != 0)
					g.fillArc((int)(x) - 1, (int)(y) - 1, 3, 3, 0, 360);
				
				if (i == 3 || i == 0)
				{
					// sunRadius is passed as the width and height of fillArc: half the pixels per
					// degree, so viewRadius 1920 in mode 0 gives 1920 / 120 / 2 = 8 pixels. Above
					// 5 it sets the disc size; otherwise a fixed 5-pixel disc is used. The outline
					// colour differs for the two bodies.
					int sunRadius;
					if (viewMode != 2)
						sunRadius = (int)((viewRadius / (40 * 3)) / 2.0);
					else
						sunRadius = (int)((viewRadius / (90)) / 2.0);
					if (sunRadius > 5)	
					{
						if (zoom > 4.0)
						{
							g.setColor(0x404040);
							// sunRadius / 3 is integer division, so the label is shifted by about
							// a third of the disc size.
							g.drawString(planetNames[i], (int)(x + sunRadius / 3) + 2, (int)(y + sunRadius / 3) + 2, Graphics.LEFT | Graphics.TOP);
						}	
						g.setColor(planetColors[i]);
						g.fillArc((int)(x - sunRadius / 2), (int)(y - sunRadius / 2), sunRadius, sunRadius, 0, 360);
						if (i == 3)
							g.setColor(0xffff00);
						if (i == 0)
							g.setColor(0xffffff);
						g.drawArc((int)(x - sunRadius / 2), (int)(y - sunRadius / 2), sunRadius, sunRadius, 0, 360);

					}
					else
					{
						if (zoom > 4.0)
						{
							g.setColor(0x404040);
							g.drawString(planetNames[i], (int)x + 2, (int)y + 2, Graphics.LEFT | Graphics.TOP);
						}
						g.setColor(planetColors[i]);
						g.fillArc((int)x - 2, (int)y - 2, 5, 5, 0, 360);
						if (i == 3)
							g.setColor(0xffff00);
						if (i == 0)
							g.setColor(0xffffff);
						g.drawArc((int)x - 2, (int)y - 2, 5, 5, 0, 360);
					}
				}
			}
		}

		//рисуем тень Земли
		if (ephemeris.illuminations[ephemeris.MOON_INDEX] >= 0.99)
		{
			// The shadow is drawn only while the Moon's illumination is at least 0.99 and only
			// when the penumbra diameter reaches 10 pixels, using the same pixels-per-degree scale
			// as the Sun and Moon discs.
			int penumbraDiameter;
			int umbraDiameter;
			if (viewMode != 2)
			{
				// Diameters are pixels per degree times 2 times ephemeris.penumbraRadius and
				// umbraRadius.
				penumbraDiameter = (int)((viewRadius / (40 * 3)) * 2.0 * ephemeris.penumbraRadius);
				umbraDiameter = (int)((viewRadius / (40 * 3)) * 2.0 * ephemeris.umbraRadius);
			}
			else
			{
				penumbraDiameter = (int)((viewRadius / (90)) * 2.0 * ephemeris.penumbraRadius);
				umbraDiameter = (int)((viewRadius / (90)) * 2.0 * ephemeris.umbraRadius);
			}
			if (penumbraDiameter >= 10)
			{
				double x1;
				double y1;
				// In modes 0 and 1 the shadow centre is plotted from its right ascension and
				// declination with no declination limit. Mode 2 uses shadowAzimuth and
				// shadowAltitude, which only setViewMode(2) updates.
				if (viewMode != 2)
				{
					if (viewMode == 0)
						pointRadius = viewRadius * (90.0 - ephemeris.shadowDeclination) / (3 * 40);
					else
						pointRadius = viewRadius * (90.0 + ephemeris.shadowDeclination) / (3 * 40);
					double angle = rotation + (ephemeris.shadowRightAscension - 6.0) / 24 * 2 * Math.PI;
                   	x1 = pointRadius * Math.cos(angle);
                   	y1 = pointRadius * Math.sin(angle);
					
				}
				else
				{
					pointRadius = viewRadius * (90.0 - shadowAltitude) / 90.0;
        			double angle = Math.toRadians(shadowAzimuth) + rotation;
                	x1 = pointRadius * Math.cos(-angle);
                	y1 = pointRadius * Math.sin(-angle);
				}
				// Mode 2 hides the shadow when its centre is below the horizon.
				if (viewMode != 2 || viewMode == 2 && shadowAltitude >= 0.0)
				{
					if (zoom > 4.0)
					{
						g.setColor(0x404040);
						g.drawString("Тень Земли", (int)(x1 + penumbraDiameter / 3) + 2, (int)(y1 + penumbraDiameter / 3) + 2, Graphics.LEFT | Graphics.TOP);
					}
					g.setColor(0x404040);
					g.setStrokeStyle(Graphics.DOTTED);
					g.drawArc((int)(x1 - penumbraDiameter / 2), (int)(y1 - penumbraDiameter / 2), penumbraDiameter, penumbraDiameter, 0, 360);
					g.drawArc((int)(x1 - umbraDiameter / 2), (int)(y1 - umbraDiameter / 2), umbraDiameter, umbraDiameter, 0, 360);
					g.setStrokeStyle(Graphics.SOLID);
				}
			}
		}
		
		//мишень
		if (markerVisible)
		{
			// The crosshair is drawn at markerX, markerY in the same drawing coordinates as the
			// stars, and centerOn sets it to the chosen object.
			g.setColor(0xff0000);
			g.drawLine(markerX, markerY - 3, markerX, markerY - 5);
			g.drawLine(markerX + 3, markerY, markerX + 6, markerY);
			g.drawLine(markerX, markerY + 3, markerX, markerY + 6);
			g.drawLine(markerX - 3, markerY, markerX - 5, markerY);
			g.drawRect(markerX - 2, markerY - 2, 5, 5);
		}
		
        //отображение различной полезной информации вверху карты
        if (showInfo)
        {
            g.setColor(0x000000);
            int fontHeight = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
            // The bar is drawn at (-panX, -panY), so after panning it lands at the screen's
            // top-left corner; it is the view's width and the small font's height plus two pixels.
            g.fillRect(-panX + 0, -panY + 0, viewWidth, fontHeight + 2);
            
			g.setColor(0xeeeeee);
            int zoomStep = 0;
            // zoomStep counts doublings up to zoom: 1 gives 1, 2 gives 2, and 8 gives 4, so the label
            // shows the zoom step, not the factor. A zoom that is not a power of two up to 128
            // shows 8.
            for (int i = 1; i <= 128; i *= 2)
            {
                zoomStep++;
                if (i == zoom)
                    break;
            }

			// timeOffset / 24 turns the hour offset into days, so the date and time shown are
			// shifted; for example, an offset of 3 adds 0.125 day.
			String dateTime = JulianDay.formatDate(julianDay + timeOffset / 24.0) + " " + JulianDay.formatTime(julianDay + timeOffset / 24.0);
			g.drawString(dateTime, -panX + 1, -panY + 1, Graphics.LEFT | Graphics.TOP);

			// The step is right-aligned at the bar's right edge.
			g.drawString(String.valueOf(zoomStep) + "x", -panX + viewWidth - 1, -panY + 1, Graphics.RIGHT | Graphics.TOP);
        }
    }
    
    //возвращает строку, заключённую в кавычки
    private static String extractQuoted(String s)
    {
        // Returns the text between the first and second double quote, or an empty string when
        // there are fewer than two; for example, abc "Xyz" d gives Xyz, and abc "Xyz gives an
        // empty string. The catch also returns an empty string on any exception, including a null
        // s.
        int first = -1, last = -1;
        try
        {
        	first = s.indexOf("\"");
			if (first != -1)
				last = s.indexOf("\"", first + 1);
			if (last == -1)
				return "";
			else
			{
				return s.substring(first + 1, last);
			}
        }
        catch (Exception ex)
        {
        }
        return "";
    }
	
	//поиск названий по введённым символам
	public final String[] searchNames(String chars)
	{
		//получаем размеры массива
		int size = 0;
		// Both passes apply the same test: the first counts matches so the array is sized exactly,
		// and the second fills it with bodies first, then stars from index 1. Matching is a
		// case-sensitive substring test and duplicates are kept. An empty query matches every
		// name, giving 10 + 1198 = 1208 entries.
		for (int i = 1; i < 1199; i ++)
		{
			if (starNames[i].indexOf(chars) != -1)
				size++;
		}

		for (int i = 0; i < 10; i++)
		{
			if (planetNames[i].indexOf(chars) != -1)
				size++;
		}
		
		String[] names = new String[size];
		
		//сначала планеты, затем звёзды
		int j = 0;
		for (int i = 0; i < 10; i++)
		{
			if (planetNames[i].indexOf(chars) != -1)
			{
				names[j] = planetNames[i];
				j++;
			}
		}
		
		for (int i = 1; i < 1199; i++)
		{
			if (starNames[i].indexOf(chars) != -1)
			{
				names[j] = starNames[i];
				j++;
			}
		}
		return names;
	}
	
	//установка центра вида по названию объекта
	public final void centerOn(String s)
	{
		// With no match, x and y stay 0, so the view centres on the projection centre and the
		// marker moves there.
		double x = 0, y = 0;
		boolean objectFound = false;
		double viewRadius = viewHeight > viewWidth ? viewWidth / 2 : viewHeight / 2;
		viewRadius *= zoom;
		
		// Bodies are searched first with no break, so the last matching body wins. Stars are
		// searched only when no body matches, and there the first match wins.
		for (int i = 0; i < 10; i++)
		{
			if (planetNames[i].indexOf(s) != -1)
			{
				// The mode changes when the object would be off the current map: mode 1 switches
				// to 0 at declination 30 or more, mode 0 to 1 at -30 or less, and mode 2 below the
				// horizon to 0 or 1 by the sign of the declination. viewMode is assigned directly,
				// not through setViewMode.
				if (viewMode == 1 && planetDecs[i] >= 30.0)
					viewMode = 0;
				if (viewMode == 0 && planetDecs[i] <= -30.0)
					viewMode = 1;
				if (viewMode == 2 && planetAltitudes[i] < 0)
				{
					if (planetDecs[i] < 0)
						viewMode = 1;
					if (planetDecs[i] >= 0)
						viewMode = 0;
				}
				double pointRadius;
				if (viewMode == 0)
					pointRadius = viewRadius * (90.0 - planetDecs[i]) / (3 * 40);
				else if (viewMode == 1)
					pointRadius = viewRadius * (90.0 + planetDecs[i]) / (3 * 40);
				else
					pointRadius = viewRadius * (90.0 - planetAltitudes[i]) / (90);
				
				double angle;
				if (viewMode != 2)
					angle = rotation + (planetRas[i] - 6.0) / 24 * 2 * Math.PI;
				else
                	angle = -(Math.toRadians(planetAzimuths[i]) + rotation);
               	
				x = pointRadius * Math.cos(angle);
               	y = pointRadius * Math.sin(angle);
				objectFound = true;
			}
		}
		
		//поиск первой найденной звезды
		if (!objectFound)
		{
			for (int i = 1; i < 1199; i++)
			{
				if (starNames[i].indexOf(s) != -1)
				{
					if (viewMode == 1 && declinations[i] >= 30.0)
						viewMode = 0;
					if (viewMode == 0 && declinations[i] <= -30.0)
						viewMode = 1;
					if (viewMode == 2 && altitudes[i] < 0)
					{
						if (declinations[i] < 0)
							viewMode = 1;
						if (declinations[i] >= 0)
							viewMode = 0;
					}
					double pointRadius;
					if (viewMode == 0)
						pointRadius = viewRadius * (90.0 - declinations[i]) / (3 * 40);
					else if (viewMode == 1)
						pointRadius = viewRadius * (90.0 + declinations[i]) / (3 * 40);
					else
						pointRadius = viewRadius * (90.0 - altitudes[i]) / (90);
				
					double angle;
					if (viewMode != 2)
						angle = rotation + (rightAscensions[i] - 6.0) / 24 * 2 * Math.PI;
					else
                		angle = -(Math.toRadians(azimuths[i]) + rotation);
               	
					x = pointRadius * Math.cos(angle);
               		y = pointRadius * Math.sin(angle);
					break;
				}
			}
		}
		
		double newX, newY;

		// The pan puts the object at the screen centre, because drawn position = coordinate + pan:
		// x = 100 in a 240-wide view gives newX = -20 and panX = 20, and 100 + 20 = 120.
		newX = x - viewWidth / 2.0;
		newY = y - viewHeight / 2.0;
        panX = -(int)newX;
        panY = -(int)newY;
        
		// The marker is stored in drawing coordinates, which findObjectAtCursor compares against.
		markerX = (int)x;
        markerY = (int)y;
	}
	
	/**
	 * Maps the first letter of a spectral type to a colour for O, B, A, F, G, K and M. Any other
	 * letter gives 0x000000, the same as the background. An empty string throws
	 * StringIndexOutOfBoundsException from charAt.
	 */
	private static int spectralColor(String spectralType)
	{
		int color = 0x000000;
		switch (spectralType.charAt(0))
        {
           	case 'A':
				color = 0xffffff;
                break;
            case 'B':
                color = 0xa4ffff;
				break;
			case 'K':
				color =  0xff8000;
				break;
            case 'F':
				color = 0xffffa4;
                break;
            case 'G':
				color = 0xffff00;
                break;
            case 'M':
                color = 0xff0000;
				break;
            case 'O':
				color = 0x00ffff;
                break;
        }
		return color;
	}
	
	/**
	 * Hit-tests the marker against bodies first, then stars, using drawSky's projection, and fills
	 * a new CelestialBody for the first hit. With no hit it returns a new CelestialBody with none
	 * of its fields set here. Mode 2 relies on altitudes cached by the last setViewMode(2).
	 */
	public final CelestialBody findObjectAtCursor()
	{
		double viewRadius = (viewHeight > viewWidth ? viewWidth / 2 : viewHeight / 2);
		viewRadius *= zoom;
		CelestialBody selectedObject = new CelestialBody();
		for (int i = 0; i < 10; i++)
		{
			// A body is a candidate only where the map shows it; in mode 2 the Sun and Moon need
			// altitude 0 or above here, although drawSky shows them down to -0.5.
			if (viewMode == 0 && planetDecs[i] >= -30.0 || viewMode == 1 && planetDecs[i] <= 30.0 || viewMode == 2 && planetAltitudes[i] >= 0)
			{
				//вычисляем экранные координаты планеты
				double x, y;
				double pointRadius;	
				if (viewMode == 0)
					pointRadius = viewRadius * (90.0 - planetDecs[i]) / (3 * 40);
				else if (viewMode == 1)
					pointRadius = viewRadius * (90.0 + planetDecs[i]) / (3 * 40);
				else
					pointRadius = viewRadius * (90 - planetAltitudes[i]) / 90.0;
				
				if (viewMode != 2)
				{
					double angle = rotation + (planetRas[i] - 6.0) / 24 * 2 * Math.PI;
				
					x = pointRadius * Math.cos(angle);
            		y = pointRadius * Math.sin(angle);
				}
				else
				{
        			double angle = Math.toRadians(planetAzimuths[i]) + rotation;
                	x = pointRadius * Math.cos(-angle);
                	y = pointRadius * Math.sin(-angle);
				}
				int sunRadius;
				if (viewMode != 2)
					sunRadius = (int)((viewRadius / (40 * 3)) / 2.0);
				else
					sunRadius = (int)((viewRadius / (90)) / 2.0);
				
				// Other planets use a 6 px diameter, i.e. a 3 px hit radius. Sun and Moon use half
				// their drawn disc, which is never under 5 px.
				if (sunRadius < 5)
					sunRadius = 5;
				if (i != 0 && i != 3)
					sunRadius = 6;
				double distance = Math.sqrt((x - markerX) * (x - markerX) + (y - markerY) * (y - markerY));
				// The first body in index order within range is returned, so the Moon is tested
				// first.
				if (distance < sunRadius / 2.0)
				{
					//введём значения в структуру selectedObject 
					selectedObject.rightAscension = planetRas[i];
					selectedObject.declination = planetDecs[i];
					selectedObject.name = planetNames[i];
					// Distance is truncated to two decimals: 1.23789 becomes 123 / 100.0 = 1.23.
					selectedObject.distance = (int)(ephemeris.distances[i] * 100.0) / 100.0;
					selectedObject.diameter = ephemeris.diameters[i];
					selectedObject.planetIndex = i;
					// Azimuth and altitude are recomputed here in every mode rather than taken
					// from the cached arrays.
					ephemeris.toHorizontal(planetRas[i], planetDecs[i]);
					selectedObject.azimuth = ephemeris.azimuth;
					selectedObject.altitude = ephemeris.altitude;

					if (i == 0)
					{
						selectedObject.bodyType = selectedObject.typeMoon;
						selectedObject.phaseAngle = ephemeris.illuminations[ephemeris.MOON_INDEX];
						ephemeris.computeMoonRiseSet(julianDay, timeOffset);
						selectedObject.riseTime = ephemeris.riseTime;
						selectedObject.setTime = ephemeris.setTime;
						// The value -1 stays when none of the four phase searches returns a
						// non-negative time. Each later search that succeeds overwrites the
						// earlier one, so the last quarter takes priority, then full, first
						// quarter and new.
						selectedObject.moonPhaseType = -1;
						
						selectedObject.lunarLongitude = ephemeris.moonLongitude;
						
						double phaseTime;
						if ((phaseTime = ephemeris.phaseNewTime(julianDay, timeOffset)) >= 0)
						{
							selectedObject.phaseTime = phaseTime;
							selectedObject.moonPhaseType = selectedObject.phaseNew;
						}
						if ((phaseTime = ephemeris.phaseFirstQuarterTime(julianDay, timeOffset)) >= 0)
						{
							selectedObject.phaseTime = phaseTime;
							selectedObject.moonPhaseType = selectedObject.phaseFirstQuarter;
						}
						if ((phaseTime = ephemeris.phaseFullTime(julianDay, timeOffset)) >= 0)
						{
							selectedObject.phaseTime = phaseTime;
							selectedObject.moonPhaseType = selectedObject.phaseFull;
						}
						if ((phaseTime = ephemeris.phaseLastQuarterTime(julianDay, timeOffset)) >= 0)
						{
							selectedObject.phaseTime = phaseTime;
							selectedObject.moonPhaseType = selectedObject.phaseLastQuarter;
						}
						if (phaseTime < 0)
							selectedObject.extraInfo = ephemeris.moonExtraInfo(julianDay, timeOffset);
					}
					else if (i == 3)
					{
						selectedObject.bodyType = selectedObject.typeSun;
						ephemeris.computeSunRiseSet(julianDay, timeOffset);
						selectedObject.riseTime = ephemeris.riseTime;
						selectedObject.setTime = ephemeris.setTime;
					}
					else
					{
						// Right ascension in hours times 15 gives degrees; for example, 6 h
						// becomes 90.
						ephemeris.computeRiseSet(planetRas[i] * 15, planetDecs[i], julianDay, timeOffset);
						selectedObject.riseTime = ephemeris.riseTime;
						selectedObject.setTime = ephemeris.setTime;
						selectedObject.phaseAngle = ephemeris.illuminations[i];
						selectedObject.bodyType = selectedObject.typePlanet;
						if (i != 0 && i != 3)
							selectedObject.magnitude = ephemeris.magnitudes[i];
					}
					return selectedObject;
				}
			}
		}
		// Stars are tested only when no body is hit, from index 1, with a fixed 3-pixel radius;
		// the first star within range wins.
		for (int i = 1; i < 1199; i++)
		{
			if (viewMode == 0 && declinations[i] >= -30.0 || viewMode == 1 && declinations[i] <= 30.0 || viewMode == 2 && altitudes[i] >= 0)
			{
				//вычисляем экранные координаты звезды
				double x, y;
				double pointRadius;	
				if (viewMode == 0)
					pointRadius = viewRadius * (90.0 - declinations[i]) / (3 * 40);
				else if (viewMode == 1)
					pointRadius = viewRadius * (90.0 + declinations[i]) / (3 * 40);
				else
					pointRadius = viewRadius * (90 - altitudes[i]) / 90.0;
			
				if (viewMode != 2)
				{
					double angle = rotation + (rightAscensions[i] - 6.0) / 24 * 2 * Math.PI;
					x = pointRadius * Math.cos(angle);
					y = pointRadius * Math.sin(angle);				
				}
				else
				{
					double angle = Math.toRadians(azimuths[i]) + rotation;
					x = pointRadius * Math.cos(-angle);
					y = pointRadius * Math.sin(-angle);				
				}
					
				double distance = Math.sqrt((x - markerX) * (x - markerX) + (y - markerY) * (y - markerY));
				if (distance < 3.0)
				{
					//начинаем заполнять данные
					selectedObject.rightAscension = rightAscensions[i];
					selectedObject.declination = declinations[i];
					selectedObject.name = starNames[i];
					selectedObject.spectralClass = spectralTypes[i];
					selectedObject.brightness = magnitudes[i];
					// Unlike a body's, a star's distance is copied from the catalogue without
					// truncation.
					selectedObject.distance = distances[i];
					selectedObject.bodyType = selectedObject.typeStar;
					ephemeris.computeRiseSet(rightAscensions[i] * 15, declinations[i], julianDay, timeOffset);
					selectedObject.riseTime = ephemeris.riseTime;
					selectedObject.setTime = ephemeris.setTime;
					ephemeris.toHorizontal(rightAscensions[i], declinations[i]);
					selectedObject.azimuth = ephemeris.azimuth;
					selectedObject.altitude = ephemeris.altitude;
					return selectedObject;
				}
			}
		}
		return selectedObject;
	}
	
    /**
     * Shared ephemeris engine: toHorizontal and the rise/set methods return results through its
     * public fields, so another call must not come between a call and the reads of its results.
     */
    public Ephemeris ephemeris = new Ephemeris();
    /**
     * Offsets added to drawing coordinates to get screen positions; centerOn sets them.
     */
    public int panX, panY;

	/**
	 * The marker position is in drawing coordinates, not screen coordinates.
	 */
	public int markerX, markerY;
	public boolean markerVisible;
    
	/**
	 * viewRadius is derived from these sizes; with zero sizes every map radius is 0.
	 */
	public int viewWidth, viewHeight;
    /**
     * The constructor does not set zoom, so it starts at 0.0 and viewRadius stays 0 until zoom is
     * assigned. Labels need a zoom above 4, and the info bar's step count matches only powers of
     * two up to 128.
     */
    public double zoom;
    /**
     * Rotation of the whole map in radians, added to every plotted angle.
     */
    public double rotation;
	/**
	 * Values 0 and 1 select the polar maps and 2 the horizon view; set it through setViewMode so
	 * that the mode 2 horizontal arrays get filled.
	 */
	public int viewMode;
    
    //данные для отображения
    public double julianDay, timeOffset;
    public boolean showInfo;
    public boolean showObjectNames;
    public boolean showConstellationNames;
    public boolean showConstellationLines;
    public boolean showCoordinateGrid;
	public boolean showStarColors;
    public boolean showPlanets;
    /**
     * Parallel star arrays indexed by catalogue record: starLinks holds the index of the star a
     * constellation line runs to (0 for none), rightAscensions are decimal hours and declinations
     * are degrees.
     */
    public int[] starLinks;
    public String[] starNames;
    public String[] spectralTypes;
    public double[] magnitudes;
    public double[] distances;
    public double[] rightAscensions;
    public double[] declinations;
    /**
     * Filled only by setViewMode(2), so they are stale in other modes and after a time change
     * until it runs again.
     */
    public double[] azimuths;
    public double[] altitudes;
    public String[] constellationNames;
    public double[] constellationRas;
    public double[] constellationDecs;
    /**
     * Like the star horizontal arrays, these are filled only by setViewMode(2).
     */
    public double[] constellationAzimuths;
    public double[] constellationAltitudes;
	public String[] planetNames;
	public double[] planetRas;
	public double[] planetDecs;
    public double[] planetAzimuths;
	public double[] planetAltitudes;
    public int[] planetColors;
    /**
     * Horizontal position of the shadow centre, updated only when setViewMode runs with mode 2.
     */
    public double shadowAzimuth;
	public double shadowAltitude;
}

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

//---------------------------------------------------------------------------
//   SkyInfoForm.java
//---------------------------------------------------------------------------
//   класс, поддерживающий экранную форму с подробной информацией об объекте,
//   выбранном пользователем
//---------------------------------------------------------------------------

public final class SkyInfoForm extends Form
{
    // объекты, хранящиеся внутри формы: краткая строка информации, картинка и
    // подробная информация
    public StringItem summaryItem = new StringItem(null, null);
    public ImageItem imageItem = new ImageItem(null, null, Item.LAYOUT_CENTER,
		null);
    public StringItem detailItem = new StringItem(null, null);

    // инициализировать экранную форму
    public SkyInfoForm()
    {
	// вызвать конструктор ближайшего предка
	super("Информация");

	// выровнять по левому краю основную информацию
	detailItem.setLayout(Item.LAYOUT_LEFT);

	// добавить все составные части в экранную форму
	append(summaryItem);
	append(imageItem);
	append(detailItem);
    }

    // функция, выполняющая отображение информации об объекте
    public final void showBody(CelestialBody body)
    {
	// подготовить данные для вывода на экран
	String declinationDegrees, declinationMinutes, declinationSeconds;
	double degrees, minutes, seconds;
	// Degrees, minutes and seconds are truncated, not rounded: -12.5 gives 12, 30, 0, printed as
	// -12°30'00''.
	degrees = Math.abs(body.declination);
	degrees = (int)degrees;
	minutes = ((Math.abs(body.declination)-degrees)*60);
	minutes = (int)minutes;
	seconds = ((Math.abs(body.declination)-degrees-
		(minutes/60.0))*3600.0);
	seconds = (int)seconds;
	declinationDegrees = String.valueOf((int)degrees);
	declinationMinutes = String.valueOf((int)minutes);
	declinationSeconds = String.valueOf((int)seconds);

	// привести вывод на экран к формату "±ГГ°MM'СС''" и
	// добавить знак плюс или минус в начало строковой записи склонения
	if (Math.abs(body.declination) < 10)
	    declinationDegrees = "0"+String.valueOf(
		Math.abs((int)body.declination));
	if (body.declination < 0)
	    declinationDegrees = "-"+declinationDegrees;
	if (body.declination >= 0)
	    declinationDegrees = "+"+declinationDegrees;
	if (declinationMinutes.length() < 2)
	    declinationMinutes = "0"+declinationMinutes;
	if (declinationSeconds.length() < 2)
	    declinationSeconds = "0"+declinationSeconds;

	// найти прямое восхождение и округлить его до целых минут и секунд
	String rightAscensionHours, rightAscensionMinutes;
	String rightAscensionSeconds;
	double hours,  min, sec;
	// Right ascension in hours is split the same way with truncation: 5.5 gives 05ч30м00с.
	hours = body.rightAscension;
	hours = (int)hours;
	min = ((body.rightAscension-hours)*60);
	min = (int)min;
	sec = ((body.rightAscension-hours-(min/60.0))*3600.0);
	sec = (int)sec;
	rightAscensionHours = String.valueOf((int)hours);
	rightAscensionMinutes = String.valueOf((int)min);
	rightAscensionSeconds = String.valueOf((int)sec);
	if (rightAscensionHours.length() < 2)
	    rightAscensionHours = "0"+rightAscensionHours;
	if (rightAscensionMinutes.length() < 2)
	    rightAscensionMinutes = "0"+rightAscensionMinutes;
	if (rightAscensionSeconds.length() < 2)
	    rightAscensionSeconds = "0"+rightAscensionSeconds;

	// очистить поле картинки и вывести имя небесного объекта
	imageItem.setImage(null);
	summaryItem.setText(body.name);
	summaryItem.setLayout(Item.LAYOUT_LEFT);

	// вывести на экран картинку планеты, если выбрана планета
	if ((body.planetIndex != -1) &&
		(body.bodyType != body.typeMoon))
	{
	    try
	    {
		// загрузить изображение планеты
		Image pictureOfBody = Image.
		    createImage("/files/planet"+
			String.valueOf(body.planetIndex)+".png");
		//добавить картинку в экранную форму
		imageItem.setImage(pictureOfBody);
		// Centering and the trailing newline are applied only after the image loads. On any load
		// failure the image stays empty and the name stays left-aligned.
		summaryItem.setLayout(Item.LAYOUT_CENTER);
		summaryItem.setText(summaryItem.getText()+"\n");
	    }
	    catch(Exception e)
	    {
		// не удалось загрузить изображение
		imageItem.setImage(null);
	    }
	}

	// вывести на экран изображение полной или частично-затенённой Луны
	if (body.bodyType == body.typeMoon)
	{
	    try
	    {
		// загрузить изображение Луны
		int moonImageNumber = Ephemeris.
		    moonImageNumber(body.lunarLongitude);
		Image pictureOfBody = Image.
		    createImage("/files/moon"+
			String.valueOf(moonImageNumber)+".png");
		//добавить картинку в экранную форму
		imageItem.setImage(pictureOfBody);
		summaryItem.setLayout(Item.LAYOUT_CENTER);
		summaryItem.setText(summaryItem.getText()+"\n");
	    }
	    catch(Exception e)
	    {
		// не удалось загрузить изображение
		imageItem.setImage(null);
	    }
	}

	// вывести на экран изображение Солнца
	if (body.bodyType == body.typeSun)
	{
	    try
	    {
		// загрузить изображение Солнца
		Image pictureOfBody = Image.createImage("/files/sun.png");
		//добавить картинку в экранную форму
		imageItem.setImage(pictureOfBody);
		summaryItem.setLayout(Item.LAYOUT_CENTER);
		summaryItem.setText(summaryItem.getText()+"\n");
	    }
	    catch(Exception e)
	    {
		// не удалось загрузить изображение
		imageItem.setImage(null);
	    }
	}

	// вывести на экран данные о небесном объекте
	detailItem.setText("П.В.: "+
	    rightAscensionHours+"ч"+rightAscensionMinutes+
	    "м"+rightAscensionSeconds+"с\n"+
	    "Скл.: "+declinationDegrees+"°"+
	    declinationMinutes+"'"+declinationSeconds+"''");
	// Altitude and azimuth are cut to one decimal toward zero: 12.37 becomes 12.3 and -12.37
	// becomes -12.3.
	double altitude = body.altitude;
	altitude *= 10;
	altitude = (int)altitude;
	altitude /= 10;
	double azimuth = body.azimuth;
	azimuth *= 10;
	azimuth = (int)azimuth;
	azimuth /= 10;
	detailItem.setText(detailItem.getText()+"\n"+"Азимут: "+
	    azimuth+"°"+"\n"+"Высота: "+altitude+
	    "°");

	// найти время восхода и захода в часах и проверить, не приходятся ли
	// они на другой день
	boolean nextDayRise = false;
	boolean nextDaySet = false;
	String riseHour, riseMinute, setHour, setMinute;
	double riseFullTime = 0;
	double setFullTime = 0;
	// Both times must be defined; if either is NaN, both rise and set print as "-".
	if ((!Double.isNaN(body.riseTime))&&(!Double.isNaN(body.setTime)))
	{
	    // узнать часы восхода и дату восхода
	    try
	    {
		// The rise hour is the local-time fraction of the day times 24, e.g. 0.25 gives 6.0, shown
		// as 06ч00м. If this throws, riseFullTime stays 0 and shows as 00ч00м.
		riseFullTime = JulianDay.parseTime(
		    JulianDay.formatTime(body.riseTime))*24;
		String eventDate = JulianDay.formatDate(body.riseTime);
		String currentDate = JulianDay.formatDate(body.julianDay);
		// A rise whose formatted date differs from the date of body.julianDay is shown as "-"
		// instead of a time.
		if (eventDate.compareTo(currentDate) != 0)
		    nextDayRise = true;
	    }
	    catch(Exception e)
	    {
	    }

	    // узнать часы захода и дату захода
	    try
	    {
		setFullTime = JulianDay.parseTime(
		    JulianDay.formatTime(body.setTime))*24;
		String eventDate = JulianDay.formatDate(body.setTime);
		String currentDate = JulianDay.formatDate(body.julianDay);
		if (eventDate.compareTo(currentDate) != 0)
		    nextDaySet = true;
	    }
	    catch(Exception e)
	    {
	    }

	    // привести данные времени восхода и захода к строкам
	    double riseHours, riseMinutes, setHours, setMinutes;
	    riseHours = riseFullTime;
	    riseHours = (int)riseHours;
	    riseMinutes = ((riseFullTime-riseHours)*60);
	    riseMinutes = (int)riseMinutes;
	    setHours = setFullTime;
	    setHours = (int)setHours;
	    setMinutes = ((setFullTime-setHours)*60);
	    setMinutes = (int)setMinutes;
	    riseHour = String.valueOf((int)riseHours);
	    riseMinute = String.valueOf((int)riseMinutes);
	    if (riseHour.length() < 2)
		riseHour = "0"+riseHour;
	    if (riseMinute.length() < 2)
		riseMinute = "0"+riseMinute;
	    setHour = String.valueOf((int)setHours);
	    setMinute = String.valueOf((int)setMinutes);
	    if (setHour.length() < 2)
		setHour = "0"+setHour;
	    if (setMinute.length() < 2)
		setMinute = "0"+setMinute;

	    // вывести на экран время восхода и захода объекта
	    String riseTime = riseHour+"ч"+
		riseMinute+"м";
	    String setTime = setHour+"ч"+
		setMinute+"м";
	    if (nextDayRise) riseTime = "-";
	    if (nextDaySet) setTime = "-";
	    // Whichever event falls earlier in the local day is listed first; equal times list set
	    // first.
	    if (riseFullTime < setFullTime )
	    {
		detailItem.setText(detailItem.getText()+"\n"+
		    "Восход: "+riseTime);
		detailItem.setText(detailItem.getText()+"\n"+
		    "Заход: "+setTime);
	    }
	    else
	    {
		detailItem.setText(detailItem.getText()+"\n"+
		    "Заход: "+setTime);
		detailItem.setText(detailItem.getText()+"\n"+
		    "Восход: "+riseTime);
	    }
	}
	else
	{
	    // если время восхода или захода не определено, показать
	    // отсутствие времени восхода и захода
	    detailItem.setText(detailItem.getText()+"\n"+
		"Восход: -");
	    detailItem.setText(detailItem.getText()+"\n"+
		"Заход: -");
	}

	// вывести на экран длительность дня или сколько часов Солнце
	// находится над небосводом, если было выбрано Солнце
	if ((body.bodyType == body.typeSun) &&
		(!Double.isNaN(body.riseTime)) &&
		(!Double.isNaN(body.setTime)))
	{
	    double dayLength;
	    // Set before rise on the clock means the day wraps midnight: rise 20.0 and set 4.5 give
	    // -15.5, plus 24 is 8.5, shown as 08ч30м.
	    dayLength = setFullTime - riseFullTime;
	    if (dayLength< 0)
		dayLength = 24+dayLength;
	    double dayHours, dayMinutes;
	    dayHours = dayLength;
	    dayHours = (int)dayHours;
	    dayMinutes = ((dayLength-dayHours)*60);
	    dayMinutes = (int)dayMinutes;
	    String sunHours = String.valueOf((int)dayHours);
	    String sunMinutes = String.valueOf((int)dayMinutes);
	    if (sunHours.length() < 2)
		sunHours = "0"+sunHours;
	    if (sunMinutes.length() < 2)
		sunMinutes = "0"+sunMinutes;
	    if (body.bodyType == body.typeSun)
		detailItem.setText(detailItem.getText()+"\n"+
		    "Долгота дня: "+
		    sunHours+"ч"+sunMinutes+"м");
	}

	// вывести на экран время лунной фазы, если она задана, или
	// дополнительные сведения, а также фазу Луны, если выбрана Луна
	if (body.bodyType == body.typeMoon)
	{
	    // phaseTime in hours is split into hours and minutes: 14.75 gives 14ч45м. A type other
	    // than the four phase constants prints no phase line.
	    if (body.moonPhaseType != -1)
	    {
		double phaseHours, phaseMinutes;
		phaseHours = body.phaseTime;
		phaseHours = (int)phaseHours;
		phaseMinutes = ((body.phaseTime-phaseHours)*60);
		phaseMinutes = (int)phaseMinutes;
		String phaseHour = String.valueOf((int)phaseHours);
		String phaseMinute = String.valueOf((int)phaseMinutes);
		if (phaseHour.length() < 2)
		    phaseHour = "0"+phaseHour;
		if (phaseMinute.length() < 2)
		    phaseMinute = "0"+phaseMinute;

		if (body.moonPhaseType == body.phaseNew)
		    detailItem.setText(detailItem.getText()+"\n"+
			"Новолуние: "+
			phaseHour+"ч"+phaseMinute+
			"м");
		if (body.moonPhaseType == body.phaseFirstQuarter)
		    detailItem.setText(detailItem.getText()+"\n"+
			"Перв.четв.: "+
			phaseHour+"ч"+phaseMinute+
			"м");
		if (body.moonPhaseType == body.phaseFull)
		    detailItem.setText(detailItem.getText()+"\n"+
			"Полнолуние: "+
			phaseHour+"ч"+phaseMinute+
			"м");
		if (body.moonPhaseType == body.phaseLastQuarter)
		    detailItem.setText(detailItem.getText()+"\n"+
			"Посл.четв.: "+
			phaseHour+"ч"+phaseMinute+
			"м");
	    }
	    // extraInfo is read through length(), so it must not be null. It is shown only when no
	    // phase time is set.
	    if ((body.moonPhaseType == -1) && (body.extraInfo.length() > 0))
	    {
		detailItem.setText(detailItem.getText()+"\n"+
		    body.extraInfo);
	    }

	    // вывести на экран данные о Луне в текущий день
	    detailItem.setText(detailItem.getText()+"\n"+
		"Фаза: "+String.valueOf(body.phaseAngle));
	}

	// вывести на экран подробную информацию о звезде, если выбрана звезда
	if (body.bodyType == body.typeStar)
	{
	    // A null spectralClass prints as "null".
	    detailItem.setText(detailItem.getText()+"\n"+
		"Спектр. класс: "+String.valueOf(body.
		spectralClass));
	    detailItem.setText(detailItem.getText()+"\n"+
		"Блеск: "+String.valueOf(body.brightness)+
		" зв.вел.");
	    detailItem.setText(detailItem.getText()+"\n"+
		"Расстояние: "+String.valueOf(body.
		distance)+" св.лет");
	}

	// вывести на экран подробную информацию о планете, если выбрана планета
	if (body.bodyType == body.typePlanet)
	{
	    // вывести на экран фазу и расстояние до планеты
	    detailItem.setText(detailItem.getText()+"\n"+"Фаза: "+
		String.valueOf(body.phaseAngle));
	    detailItem.setText(detailItem.getText()+"\n"+
		"Расстояние: "+
		String.valueOf(body.distance)+" а.е.");

	    // вывести на экран угловой диаметр планеты
	    detailItem.setText(detailItem.getText()+"\n"+
		"Диаметр: "+String.valueOf(body.diameter)+"''");

	    // вывести на экран блеск планеты, если он известен
	    if (!Double.isNaN(body.magnitude))
	    {
		String magnitudeStr = String.valueOf(body.magnitude);
		// Only positive magnitudes get an explicit plus. Negatives already carry a minus, and zero
		// prints unsigned.
		if (body.magnitude > 0)
		    magnitudeStr = "+"+magnitudeStr;
		detailItem.setText(detailItem.getText()+"\n"+
		    "Блеск: "+magnitudeStr+" зв.вел.");
	    }
	}
    }
}
//---------------------------------------------------------------------------

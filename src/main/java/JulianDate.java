import java.util.Date;

/**
 * Converts between java.util.Date, DD.MM.YYYY and HH:MM text, Julian dates, UTC offsets and
 * geographic coordinates. Julian dates here count days from noon, so civil midnight falls on a .5
 * value.
 */
public final class JulianDate { 
	
	/**
	 * Преобразует время типа java.util.Date в юлианскую дату.
	 * 
	 * @param date Date, время преобразуемой даты.
	 * @return Юлианская дата.
	 */
	public static double toJulianDay(Date date) {
		// Julian date of the Unix epoch. For example, getTime() of 43200000 (noon 1 Jan 1970)
		// gives 2440588.0.
		double epoch = 2440587.5; // от 00:00 1 января 1970 UTC  
		double daysSinceEpoch = date.getTime() / 86400000.0;	
		return epoch + daysSinceEpoch; 
	}
	
// *************** Функции вывода юлианской даты *************
	
	/** 
	 * Выводит дату в формате ДД.ММ.ГГГГ.
	 */
	public static String formatDate(double julianDate) {
		String dayStr = null, monthStr = null, yearStr = null;
		int day = (int) extractDayWithFraction(julianDate);
		int month = extractMonth(julianDate);
		int year = extractYear(julianDate);
		
		dayStr = String.valueOf(day);
		monthStr = String.valueOf(month);
		yearStr = String.valueOf(year);
		if (dayStr.length() == 1)
			dayStr = "0" + dayStr;
		if (monthStr.length() == 1)
			monthStr = "0" + monthStr;
		
		return dayStr + "." + monthStr + "." + yearStr;
	}
	
	/**
	 * Выводит время в формате ЧЧ:ММ.
	 */
	public static String formatTime(double julianDate) {
		String hourStr = null, minuteStr = null;
		// Under a millisecond is added, so floating error a hair below a minute boundary, as a
		// parsed date plus a parsed time gives, doesn't show the earlier minute.
		julianDate += 1e-8;
		int day = (int) extractDayWithFraction(julianDate);
		// The fraction is time since midnight, because extractDayWithFraction adds 0.5 first.
		double dayPart = extractDayWithFraction(julianDate) - day;
		int hour = (int) (dayPart * 24);
		// Hours and minutes are truncated, not rounded.
		int minute = (int) ((dayPart * 24 - hour) * 60);
		
		hourStr = String.valueOf(hour);
		minuteStr = String.valueOf(minute);
		if (hourStr.length() == 1)
			hourStr = "0" + hourStr;
		if (minuteStr.length() == 1)
			minuteStr = "0" + minuteStr;
		
		return hourStr + ":" + minuteStr;
	}
	
// ******************* Функции разбора введенного времени ******************* 

	/**
	 * Возвращает дробную часть дня.
	 * 0:00 0/24; 6:00 6/24=1/4; 12:00 12/24=1/2; 18:00 18/24=3/4
	 * Возвращаемое значение этой функции нужно прибавить к юлианскому дню.
	 */
	public static double parseTime(String timeZap) throws Exception {
		// Non-digit hour or minute fields throw NumberFormatException instead of this message.
		if (timeZap.length() != 5) 
			throw new Exception("Введите время в формате ЧЧ:ММ");
		if (timeZap.charAt(2) != ':')
			throw new Exception("Введите время в формате ЧЧ:ММ");
		if (Integer.parseInt(timeZap.substring(0,2)) < 0 || Integer.parseInt(timeZap.substring(0,2)) > 23)
			throw new Exception("Недопустимое значение часа");
		if (Integer.parseInt(timeZap.substring(3,5)) < 0 || Integer.parseInt(timeZap.substring(3,5)) > 59)
			throw new Exception("Недопустимое значение минут");
		
		double hour = Integer.parseInt(timeZap.substring(0,2));
		double min = Integer.parseInt(timeZap.substring(3,5));
		double hour_in_min = min / 60;
		// Example: "18:30" gives (18 + 0.5) / 24 ≈ 0.7708.
		double hourPart = (hour + hour_in_min) / 24;
		
		return hourPart;
	}
	
	/** 
	 * Возвращает юлианский день.
	 */
	public static double parseDate(String dateZap) throws Exception {
		int day = 0, month = 0, year = 0;
		double jd = 0;
		if (dateZap.length() != 10)
			throw new Exception("Введите дату в формате ДД.ММ.ГГГГ");
		if (dateZap.charAt(2) != '.' || dateZap.charAt(5) != '.')
			throw new Exception("Введите дату в формате ДД.ММ.ГГГГ");
		// Non-digit fields throw NumberFormatException rather than the format message.
		day   = Integer.valueOf(dateZap.substring(0,2));
		month = Integer.valueOf(dateZap.substring(3,5));
		year  = Integer.valueOf(dateZap.substring(6,10));
		if (year > 2050 || year < 1950)
			throw new Exception("Введите дату в интервале от 01.01.1950 до 31.12.2050");
		if (month < 1 || month > 12)
			throw new Exception("Недопустимое значение месяца");
		switch(month) {
		case  1: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		case  2:
			// The plain divisible-by-4 rule is exact within 1950–2050, because 2000 is also
			// divisible by 400.
			if (((year % 4 == 0) && (day > 29)) || ((year % 4 != 0) && (day > 28)))
				throw new Exception("Недопустимое значение дня"); break;
		case  3: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		case  4: if (day > 30) throw new Exception("Недопустимое значение дня"); break;
		case  5: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		case  6: if (day > 30) throw new Exception("Недопустимое значение дня"); break;
		case  7: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		case  8: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		case  9: if (day > 30) throw new Exception("Недопустимое значение дня"); break;
		case 10: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		case 11: if (day > 30) throw new Exception("Недопустимое значение дня"); break;
		case 12: if (day > 31) throw new Exception("Недопустимое значение дня"); break;
		}
		if (day < 1 || day > 31)
			throw new Exception("Недопустимое значение дня");
		// January and February count as months 13 and 14 of the previous year. This puts the leap
		// day at the end of the counted year, so the 30.6001 month formula needs no leap-year
		// case.
		if (month == 1 || month ==2) {
			year--;
			month += 12;
		}
		// b is the Gregorian calendar correction. The 1950–2050 range check means every accepted
		// date is Gregorian.
		int a = year / 100;
		int b = 2 - a + a / 4;
		// Example: 01.01.2000 becomes year 1999, month 13, a=19 and b=-13, so 730134 + 428 + 1 -
		// 13 + 1720994.5 = 2451544.5, which is midnight. The fraction from parseTime is added to
		// this.
		jd = (int) (365.25 * year) + (int)(30.6001 * (month + 1)) + day + b + 1720994.5;
		
		return jd;
	}
	
	/** 
	 * Возвращает год на основе jd.
	 */
	public static int extractYear(double julianDate) {
		// Shifts the noon-based Julian date to midnight, so the integer part changes at civil
		// midnight. extractMonth and extractDayWithFraction shift the same way, and all three must
		// stay in step.
		julianDate += 0.5;
		int JD = (int) julianDate;
		int z = JD;
		double w = (int)((z - 1867216.25) / 36524.25);
		double x = w / 4;
		int a = (int)(z + 1 + w - (int)x);
		int b = a + 1524;
		int c = (int) ((b - 122.1) / 365.25);
		int d = (int) (365.25 * c);
		int e = (int) ((b - d) / 30.6001);
		int month = 0, year = 0;
		// e is at least 14 only for January and February. Those months belong to the next calendar
		// year, hence c - 4715. Example: 2451544.5 gives c=6715 and e=14, so month 1 of year 2000.
		if (e < 14)
			month = e - 1;
		if (e >= 14)
			month = e - 13;
		if (month > 2)
			year = c - 4716;
		if (month <= 2)
			year = c - 4715;
		return year;
	}
	
	/** 
	 * Возвращает месяц на основе jd.
	 */
	private static int extractMonth(double julianDate) {
		julianDate += 0.5;
		int JD = (int) julianDate;
		double z = (int) ((JD - 1867216.25) / 36524.25);
		double a = (int)(JD + 1 + z - (int)(z / 4));
		double b = a + 1524;
		int c = (int)((b - 122.1) / 365.25);
		double d = (int)(c * 365.25);
		int e = (int)((b - d) / 30.6001);
		int month = 0;
		if (e < 14)
			month = e - 1;
		if (e >= 14)
			month = e - 13;		
		return month;
	}
		
	/**
	 * Возвращает число с плавающей точкой дня месяца в формате ДД.ддд.
	 */
	private static double extractDayWithFraction(double julianDate) {
		julianDate += 0.5;
		int JD = (int) julianDate;			
		double f = julianDate - JD;
		double z = (int)((JD - 1867216.25) / 36524.25);
		double a = (int)(JD + 1 + z - (int)(z / 4));
		double b = a + 1524;
		int c = (int)((b - 122.1) / 365.25);
		int d = (int)(c * 365.25);
		int e = (int)((b - d) / 30.6001);

		// Integer day plus the time-of-day fraction f. Example: 2451544.5 gives 429 - 428 + 0 =
		// 1.0.
		return b - d - (int)(30.6001 * e) + f;
	}
	
	/** 
	 * Возвращает номер дня в году.
	 */
	public static int dayOfYear(double julianDate) {
		int year, month, day;	
		int k = 0;
		
		year  = extractYear(julianDate);
		month = extractMonth(julianDate);
		day   = (int) extractDayWithFraction(julianDate);
		if ((year % 4) == 0) {
			k = 1;
		}
		if (month > 2) {
			// The day count runs from March. Example: 1 March gives (int)(30.6*4) - 63 + 1 = 60,
			// or 61 in a leap year with k=1.
			return (int) (30.6 * (month + 1)) - (63 - k) + day;
		} else {
			// (month - 1) * (63 - k) / 2 is 0 for January and 31 for February, using integer
			// division in both leap and common years.
			return (int) ((((month - 1) * (63 - k) / 2) + day));
		}
	}
	
	/** 
	 * Выводит дату в формате ДД мес, например, 17 июл.
	 */
	public static String formatDayMonth(double julianDate) {
		int month = extractMonth(julianDate);
		int day = (int) extractDayWithFraction(julianDate);
		
		String dayStr = String.valueOf(day);
		String monthStr = "";
		if (month ==  1) monthStr = "янв";
		if (month ==  2) monthStr = "фев";
		if (month ==  3) monthStr = "мар";
		if (month ==  4) monthStr = "апр";
		if (month ==  5) monthStr = "мая";
		if (month ==  6) monthStr = "июн";
		if (month ==  7) monthStr = "июл";
		if (month ==  8) monthStr = "авг";
		if (month ==  9) monthStr = "сен";
		if (month == 10) monthStr = "окт";
		if (month == 11) monthStr = "ноя";
		if (month == 12) monthStr = "дек";
		
		return dayStr + " " + monthStr;
	}
	
	/**
	 * Выведение значение часового пояса в формате GMT±ЧЧ:ММ.
	 * @param utcOffset часовой пояс, десятичное число
	 * @return строка с записью часового пояса
	 */
	public static String formatUtcOffset (double utcOffset) {
		// The cast truncates toward zero. Example: -5.5 gives hour -5 and minute fraction -0.5, so
		// the output is "GMT-05:30" after the sign is taken from the hour and minutes use
		// Math.abs.
		int hr_int = (int) utcOffset;
		double min = utcOffset - hr_int;
		int min_int = (int) (Math.abs(min) * 60);
		String hr = "", hour = "";
		if (Math.abs(hr_int) < 10) {
			if (hr_int < 0)
				hr = "-0" + String.valueOf(Math.abs(hr_int)) + ":";
			if (hr_int >= 0)
				hr = "+0" + String.valueOf(Math.abs(hr_int)) + ":";
		} else {
			hour = String.valueOf(Math.abs(hr_int)) + ":";
			if (hr_int < 0)
				hr = "-" + hour;
			if (hr_int >= 0)
				hr = "+" + hour;
		}
		hour = "";
		if (min_int < 10)
			hour = hr + "0" + String.valueOf(min_int);
		else
			hour = hr + String.valueOf(min_int);
		hour = "GMT" + hour;
		return hour;
	}
	
	/**
	 * Разобрать запись часового пояса в формате GMT±ЧЧ:ММ
	 * и перевести его в десятичный вид.
	 *
	 * @param zonaZap строка с записью часового пояса
	 * @return часовой пояс, десятичное число
	 */
	public static double parseUtcOffset(String zonaZap) throws Exception {
		if (zonaZap.length() != 9)
			throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
		if (zonaZap.substring(0,3).compareTo("GMT") != 0)
			throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
		if ((zonaZap.charAt(3) != '+') && (zonaZap.charAt(3) != '-'))
			throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
		if (zonaZap.charAt(6) != ':')
			throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
		double hours, minutes, zone = 0;
		// Parsing through Double accepts the field only if it is numeric; otherwise
		// NumberFormatException is thrown.
		hours = Double.valueOf(zonaZap.substring(4, 6)).intValue();
		if (hours < 0 || hours > 23)
			throw new Exception("Недопустимое значение часа");
		minutes = Double.valueOf(zonaZap.substring(7,9)).intValue();
		if (minutes < 0 || minutes > 59)
			throw new Exception("Недопустимое значение минут");
		// The sign is applied after hours and minutes are combined, so minutes take it too.
		// Example: "GMT-03:30" gives -3.5.
		zone = hours + minutes / 60;
		if (zonaZap.charAt(3) == '-')
			zone = -zone;
		return zone;
	}
	
	/**
	 * Разбор записи долготы. Отрицательная долгота (запад от Гринвичского меридиана) – знак перед значением -, положительная долгота (восток) – знак +.
	 * Разбирает долготу в формате ±ГГГdММmSs и вычисляет ее десятичное значение в градусах.
	 *
	 * @param longitudeZap строка с записью долготы
	 * @return долгота, десятичное число
	 */
	//-100d20m00s это Северная Америка
	//Допустимые значения долготы от -180d00m00s до +180d00m00s
	public static double parseLongitude(String longitudeZap) throws Exception {
		if (longitudeZap.length() != 11) 	throw new Exception("Введите долготу в формате ±000d00m00s\n(- западная долгота\n+ восточная долгота)");
		if ((longitudeZap.charAt(0) != '+') && (longitudeZap.charAt(0) != '-'))  throw new Exception("Введите долготу в формате ±000d00m00s\n(- западная долгота\n+ восточная долгота)");
		if (longitudeZap.charAt(4) != 'd') 	throw new Exception("Введите долготу в формате ±000d00m00s\n(- западная долгота\n+ восточная долгота)");
		if (longitudeZap.charAt(7) != 'm') 	throw new Exception("Введите долготу в формате ±000d00m00s\n(- западная долгота\n+ восточная долгота)");
		if (longitudeZap.charAt(10) != 's') throw new Exception("Введите долготу в формате ±000d00m00s\n(- западная долгота\n+ восточная долгота)");
		// The sign sits at index 0 and is not part of this substring, so degrees is never negative
		// here.
		double degrees = Double.valueOf(longitudeZap.substring(1, 4)).intValue();
		if (degrees < 0 || degrees > 180) throw new Exception("Введите долготу от -180d00m00s до +180d00m00s\n(- западная долгота\n+ восточная долгота)");
		double minutes = Double.valueOf(longitudeZap.substring(5, 7)).intValue();
		if (minutes < 0 || minutes > 59) throw new Exception("Неверное значение угловых минут");
		double seconds = Double.valueOf(longitudeZap.substring(8,10)).intValue();
		if (seconds < 0 || seconds > 59)  throw new Exception("Неверное значение угловых секунд");
		// 180 degrees is accepted only with zero minutes and seconds.
		if ((degrees == 180 || degrees == -180) && !(minutes == 0 && seconds == 0)) 
			throw new Exception("Введите долготу от -180d00m00s до +180d00m00s\n(- западная долгота\n+ восточная долгота)");
		// Example: "-100d20m00s" gives 100 + 20/60 ≈ 100.3333, which is then negated.
		double longitude = degrees + minutes / 60 + seconds / 3600;
		if (longitudeZap.charAt(0) == '-') longitude = -longitude;
		return longitude;
	}
	
	/**
	 * Разбор записи широты. Отрицательная широта (южная широта) – знак перед значением -, положительная широта (северная) – знак +.
	 * Разбирает широту в формате ±00d00m00s и вычисляет ее десятичное значение в градусах.
	 *
	 * @param latitudeZap строка с записью широты
	 * @return широта, десятичное число
	 */
	//Допустимые значения широты от -90d00m00s до +90d00m00s
	public static double parseLatitude(String latitudeZap) throws Exception {
		if (latitudeZap.length() != 10) 	throw new Exception("Введите широту в формате ±00d00m00s\n(- южная широта\n+ северная широта)");
		if ((latitudeZap.charAt(0) != '+') && (latitudeZap.charAt(0) != '-'))  throw new Exception("Введите широту в формате ±00d00m00s\n(- южная широта\n+ северная широта)");
		if (latitudeZap.charAt(3) != 'd') 	throw new Exception("Введите широту в формате ±00d00m00s\n(- южная широта\n+ северная широта)");
		if (latitudeZap.charAt(6) != 'm') 	throw new Exception("Введите широту в формате ±00d00m00s\n(- южная широта\n+ северная широта)");
		if (latitudeZap.charAt(9) != 's') throw new Exception("Введите широту в формате ±00d00m00s\n(- южная широта\n+ северная широта)");
		double degrees = Double.valueOf(latitudeZap.substring(1, 3)).intValue();
		if (degrees < 0 || degrees > 90) throw new Exception("Введите широту от -90d00m00s до +90d00m00s\n(- южная широта\n+ северная широта)");
		double minutes = Double.valueOf(latitudeZap.substring(4, 6)).intValue();
		if (minutes < 0 || minutes > 59) throw new Exception("Неверное значение угловых минут");
		double seconds = Double.valueOf(latitudeZap.substring(7,9)).intValue();
		if (seconds < 0 || seconds > 59)  throw new Exception("Неверное значение угловых секунд");
		// 90 degrees is accepted only with zero minutes and seconds.
		if ((degrees == 90 || degrees == -90) && !(minutes == 0 && seconds == 0)) 
			throw new Exception("Введите широту от -90d00m00s до +90d00m00s\n(- южная широта\n+ северная широта)");
		// Example: "+55d45m00s" gives 55.75.
		double latitude = degrees + minutes / 60D + seconds / 3600D;
		if (latitudeZap.charAt(0) == '-') latitude = -latitude;
		return latitude;
	}
	
	/**
	 * Выводить долготу в формате ±ГГГdММmSs
	 * 
	 * @param longitude долгота
	 * @return строка с долготой составленная по формаду
	 */
	public static String formatLongitude(double longitude) {
		String degrees, minutes, seconds;
		degrees = minutes = seconds = null;
		int minutes_d = 0, seconds_d = 0;
		String longitudeZap = "";
		// Rounded to the whole second first, so floating error doesn't show one second less than
		// the parsed input. Example: 37.5 gives "+037d30m00s".
		int seconds_all = (int) (Math.abs(longitude) * 3600 + 0.5);
		int degrees_d = seconds_all / 3600;
		minutes_d = seconds_all / 60 % 60;
		seconds_d = seconds_all % 60;
		//Записываем градусы
		if (Math.abs(degrees_d) < 100 && Math.abs(degrees_d) >= 10)
			degrees = "0" + String.valueOf(Math.abs(degrees_d));
		if (Math.abs(degrees_d) < 10)
			degrees = "00" + String.valueOf(Math.abs(degrees_d));
		if (Math.abs(degrees_d) >= 100)
			degrees = String.valueOf(Math.abs(degrees_d));
		// The sign comes from the full value, as the parts are taken from its absolute value, so
		// -0.5 keeps its minus and prints "-000d30m00s".
		if (longitude < 0) 
			longitudeZap = "-" + degrees;
		else
			longitudeZap = "+" + degrees;
		//Записываем угловые минуты
		if (Math.abs(minutes_d) < 10)
			minutes = "0" + String.valueOf(Math.abs(minutes_d));
		else
			minutes = String.valueOf(Math.abs(minutes_d)); 	
		//Записываем угловые секунды
		if (Math.abs(seconds_d) < 10)
			seconds = "0" + String.valueOf(Math.abs(seconds_d));
		else
			seconds = String.valueOf(Math.abs(seconds_d));
		longitudeZap = longitudeZap + "d" + minutes + "m" + seconds + "s";
		return longitudeZap;
	}
	
	/**
	 * Выводить широту в формате ±00d00m00s
	 * 
	 * @param latitude широта
	 * @return строка с широтой составленная по формаду
	 */
	public static String formatLatitude(double latitude) {
		String degrees, minutes, seconds;
		degrees = minutes = seconds = null;
		int minutes_d = 0, seconds_d = 0;
		String latitudeZap = "";
		int seconds_all = (int) (Math.abs(latitude) * 3600 + 0.5);
		int degrees_d = seconds_all / 3600;
		minutes_d = seconds_all / 60 % 60;
		seconds_d = seconds_all % 60;
		//Записываем градусы
		if (Math.abs(degrees_d) < 10)
			degrees = "0" + String.valueOf(Math.abs(degrees_d));
		else
			degrees = String.valueOf(Math.abs(degrees_d));
		// The sign is taken from the full value, so values between -1 and 0 still print a minus.
		if (latitude < 0) 
			latitudeZap = "-" + degrees;
		else
			latitudeZap = "+" + degrees;
		//Записываем угловые минуты
		if (Math.abs(minutes_d) < 10)
			minutes = "0" + String.valueOf(Math.abs(minutes_d));
		else
			minutes = String.valueOf(Math.abs(minutes_d)); 	
		//Записываем угловые секунды
		if (Math.abs(seconds_d) < 10)
			seconds = "0" + String.valueOf(Math.abs(seconds_d));
		else
			seconds = String.valueOf(Math.abs(seconds_d));
		latitudeZap = latitudeZap + "d" + minutes + "m" + seconds + "s";
		return latitudeZap;
	}
}

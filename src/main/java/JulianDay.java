/*
 * Converts between java.util.Date instants, Julian Day numbers and text forms for dates, times,
 * GMT offsets, longitude and latitude. parseDate turns a DD.MM.YYYY date into the Julian Day of
 * its midnight, and parseTime gives a fraction of a day that can be added to it. In the other
 * direction, getYear, getMonth and getDayWithFraction each repeat the same inverse calendar steps
 * on their own, and formatDate, formatTime, formatDayMonth and getDayOfYear combine their results.
 * All methods are static and share no state, and every parse method throws a plain Exception with
 * a user-facing message on malformed or out-of-range input.
 */
import java.util.Date;

public final class JulianDay {
    
    /**
     * Adds the days elapsed since the Unix epoch to the epoch's Julian Day, giving a UTC value
     * whose fraction carries the time of day, with .5 meaning midnight.
     */
    public static double toJulianDay(Date date) {
        double julianDay = 2440587.5; // 01.01.1970 00:00 UTC
        double convertToDays = 24.0 * 60.0 * 60.0 * 1000.0;
        // getTime() counts milliseconds, so dividing by 86,400,000 gives days; an instant one day
        // after the epoch gives 2440588.5, and instants before 1970 lower the value.
        julianDay += date.getTime() / convertToDays;
        return julianDay;
    }

    /**
     * Builds DD.MM.YYYY from three separate inverse conversions of the same value, padding day and
     * month to two digits but not the year, so 2451544.5 gives "01.01.2000"; the day is truncated,
     * so any time of day stays on the same date.
     */
    public static String formatDate(double julianDay) {
        int day;
        int month;
        int year;
        String monthString = null;

        day = (int)getDayWithFraction(julianDay);
        month = getMonth(julianDay);
        year = getYear(julianDay);

    String dayString;
    dayString = String.valueOf(day);
        monthString = String.valueOf(month);

        if ((dayString.length() == 1)) {
            dayString = "0" + dayString;
        }

        if ((monthString.length() == 1)) {
            monthString = "0" + monthString;
        }

    String yearString;
    yearString = String.valueOf(year);
        return dayString + "." + monthString + "." + yearString;
    }

    public static String formatTime(double julianDay) {
        int hour, day;
        int minutes;
        double dayPart, dayPart1;
        String hoursString = null;
        String minutesString = null;

        // Only the fractional part is used; hours and minutes are truncated, not rounded, so 0.75
        // gives "18:00". Under a millisecond is added first, so floating error a hair below a
        // minute boundary doesn't show the earlier minute.
        julianDay += 1e-8;
        // getDayWithFraction already shifts by half a day, so removing the whole day of month
        // leaves the fraction of the day since midnight.
        day = (int)getDayWithFraction(julianDay);
        dayPart1 = getDayWithFraction(julianDay) - day;
        dayPart = dayPart1;
        hour = (int)(dayPart * 24.0);
        // The hour's own fraction becomes minutes: 0.5104 of a day is 12.25 hours, so hour 12 and
        // 0.25 * 60 = 15, giving "12:15".
        dayPart = (dayPart1 * 24.0) - (int)(dayPart1 * 24.0);
        minutes = (int)(dayPart * 60.0);

        hoursString = String.valueOf(hour);
        minutesString = String.valueOf(minutes);

        if ((hoursString.length() == 1)) {
            hoursString = "0" + hoursString;
        }

        if ((minutesString.length() == 1)) {
            minutesString = "0" + minutesString;
        }

        return hoursString + ":" + minutesString;
    }

    /**
     * Checks the HH:MM layout and ranges and returns the time as a fraction of a day, which added
     * to a parseDate result gives that instant's Julian Day; non-digit fields make
     * Integer.parseInt throw NumberFormatException instead of the format message.
     */
    public static double parseTime(String timeString) throws Exception {
        int hours;

        double minutes;

        double time;
        double daysFraction;

        if ((timeString.length() != 5)) {
            throw new Exception("Введите время в формате ЧЧ:ММ ");
        }

        if ((timeString.charAt(2) != ':')) {
            throw new Exception("Введите время в формате ЧЧ:ММ");
        }

        hours = Integer.parseInt(timeString.substring(0, 2));

        if ((hours < 0) || ((hours > 23))) {
            throw new Exception("Недопустимое значение часа");
        }

        minutes = Integer.parseInt(timeString.substring(3, 5));

        if ((minutes < 0) || (minutes > 59)) {
            throw new Exception("Недопустимое значение минут");
        }

        // For "06:30" this is 6 + 30/60 = 6.5 hours and 6.5 / 24 = 0.2708 days.
        time = (Integer.parseInt(timeString.substring(0, 2)) + (Integer.parseInt(timeString.substring(3, 5)) / 60.0));
        daysFraction = time / 24.0;
        return daysFraction;
    }

    /**
     * Checks DD.MM.YYYY for a real date between 1950 and 2050 and returns the Julian Day of its
     * midnight, so the result always ends in .5.
     */
    public static double parseDate(String dateString) throws Exception {
        int day = 0;
        int month = 0;
        int year = 0;

        int correction, century, countedYear;
        int countedMonth;
        double yearDays;
        double julianDay;

        // Length and separator positions are checked first so the fixed substring offsets below
        // stay inside the string.
        if ((dateString.length() != 10)) {
            throw new Exception("Введите дату в формате ДД.ММ.ГГГГ");
        }

        if ((dateString.charAt(2) != '.') || (dateString.charAt(5) != '.')) {
            throw new Exception("Введите дату в формате ДД.ММ.ГГГГ");
        }

        day = Integer.valueOf(dateString.substring(0, 2));
        month = Integer.valueOf(dateString.substring(3, 5));
        year = Integer.valueOf(dateString.substring(6, 10));

        if ((year > 2050) || (year < 1950)) {
            throw new Exception("Введите дату в интервале от 01.01.1950 до 31.12.2050");
        }

        if ((month < 1) || (month > 12)) {
            throw new Exception("Недопустимое значение месяца");
        }

        switch (month) {
            case 1:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 2:
                // A year divisible by 4 allows 29 February; between 1950 and 2050 the only century
                // year is 2000, itself a leap year, so this matches the Gregorian rule over the
                // accepted range.
                if ((year%4 == 0) && (day > 29) || (year%4) != 0 && (day > 28)) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 3:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 4:
                if (day > 30) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 5:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 6:
                if (day > 30) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 7:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 8:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 9:
                if (day > 30) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 10:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 11:
                if (day > 30) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;

            case 12:
                if (day > 31) {
                    throw new Exception("Недопустимое значение дня");
                }

                break;
        }

        // The switch only caps the day for each month; a zero or negative day such as "00.05.2000"
        // is rejected here.
        if ((day < 1) || (day > 31)) {
            throw new Exception("Недопустимое значение дня");
        }

        // January and February count as months 13 and 14 of the previous year
        countedYear = year;
        countedMonth = month;

        // Counting January and February at the end of the previous year puts 29 February last, so
        // the month term below needs no leap-year case; "10.02.2024" is counted as year 2023,
        // month 14, while "15.03.2024" stays 2024, month 3.
        if (month == 1 || month == 2) {
            countedYear = year - 1;
            countedMonth = (month + 12);
        }

        // Gregorian calendar correction
        century = (countedYear/100);
        correction = (2 - century) + (century/4);
        // Truncation makes every fourth year contribute a whole extra day; 365.25 * 1999 =
        // 730134.75 gives 730134.
        yearDays = (int)(365.25 * countedYear);
        // The constant offsets the day count so the sum is a Julian Day at midnight (ending in
        // .5). For 01.01.2000: countedYear=1999, countedMonth=13, correction=-13, yearDays=730134,
        // then 428+1+1720994.5, total 2451544.5.
        julianDay = correction + yearDays + (int)((30.6001 * (countedMonth + 1))) + day + 1720994.5;
         return julianDay;
    }

    /**
     * Reverses parseDate by shifting half a day so dates change at midnight, undoing the Gregorian
     * correction, then recovering a March-based month e and a year count c; for 2451544.5 the day
     * is 2451545, a is 15, b is 2453082, c is 6715 and e is 14, so month 1 and year 2000.
     */
    public static int getYear(double julianDay) {
        int day;
        day = (int)(julianDay + 0.5);
        int a;
        a = (int)((day - 1867216.25)/36524.25);
        day += 1 + a - (a/4);
        int b;
        b = (day + 1524);
        int c;
        c = (int)((b - 122.1)/365.25);
        int d;
        d = (int)(365.25*c);
        int e;
        e = (int)((b - d)/30.6001);
        int month;
        month = 0;

        // e values of 14 and 15 are January and February, the last months of the March-based year.
        if (e < 14) {
             month = e - 1;
        }

        if (e >= 14) {
             month = e - 13;
        }

        int year;
        year = 0;

        // January and February were counted in the previous year, so they get one year more: c -
        // 4715 instead of c - 4716.
        if (month > 2) {
             year = c - 4716;
        }

        if (month <= 2) {
            year = c - 4715;
        }

        return year;
    }

    /**
     * Repeats getYear's steps but returns only the month; this method, getYear and
     * getDayWithFraction must change together, since formatDate mixes their results.
     */
    private static int getMonth(double julianDay) {
        int day;
        day = (int)(julianDay + 0.5);
        int a;
        a = (int)((day - 1867216.25)/36524.25);
        day += 1 + a - (a/4);
        int b;
        b = (day + 1524);
        int c;
        c = (int)((b - 122.1)/365.25);
        int d;
        d = (int)(365.25*c);
        int e;
        e = (int)((b - d)/30.6001);
        int month;
        month = 0;

        if (e < 14) {
             month = e - 1;
        }

        if (e >= 14) {
             month = e - 13;
        }

        return month;
    }

    // day of month, including the time of day as a fraction
    private static double getDayWithFraction(double julianDay) {
        int day1;
        double dayFraction;

        day1 = (int)(julianDay + 0.5);
        dayFraction = julianDay + 0.5 - (int)(julianDay + 0.5);

        int day;
        day  = day1;
        double a;
        // a is a double here but is truncated before use and before dividing by 4, so it matches
        // the int arithmetic in getYear and getMonth for these positive day counts.
        a = (int)((day1 - 1867216.25)/36524.25);
        day += 1 + a - (int)(a/4);

        int b,c,d,e;

        b = (day + 1524);
        c = (int)((b - 122.1)/365.25);
        d = (int)(365.25*c);
        e = (int)((b - d)/30.6001);

        double dayWithFraction;

        dayWithFraction = b - d - (int)(30.6001*e) + dayFraction;
        return dayWithFraction;
    }

    /**
     * Derives the day of the year from month and day alone, treating years divisible by 4 as leap
     * years, so K is 1 there.
     */
    public static int getDayOfYear(double julianDay) {
        int year;
        int month;
        int dayWithoutTime;
        int K;
        int dayOfYear;

        year  = getYear(julianDay);
        month = getMonth(julianDay);
        dayWithoutTime = (int)(getDayWithFraction(julianDay));

        // K = 1 in a leap year
        K = 0;
        if (year%4 == 0) {
            K = 1;
        }

        if (month > 2) {
            // 30.6 * (month + 1) minus (63 - K) gives the days before the month: 1 March gives
            // 122.4 - 63 + 1 = 60.4, truncated to 60, or 61 when K is 1; the cast applies after
            // the day is added.
            dayOfYear = (int)(((30.6 * (month + 1 )) - (63 - K)) + dayWithoutTime);
        } else {
            // January adds nothing; for February (63 - K) / 2 is 31 in integer division whether K
            // is 0 or 1, so 1 February is always day 32.
            dayOfYear = (month - 1) * (63 - K) / 2 + dayWithoutTime;
        }

        return dayOfYear;
    }

    /**
     * Joins the unpadded day of month and a three-letter Russian month abbreviation with a space;
     * 2451544.5 gives "1" and the January form, and a month outside 1 to 12 would leave the name
     * empty.
     */
    public static String formatDayMonth(double julianDay) {
        int day;
        int month;
        String month_s;

        month_s = "";
        month = getMonth(julianDay);
        day   = (int)(getDayWithFraction(julianDay));

        if (month == 1) {month_s = "янв";}
        if (month == 2) {month_s = "фев";}
        if (month == 3) {month_s = "мар";}
        if (month == 4) {month_s = "апр";}
        if (month == 5) {month_s = "мая";}
        if (month == 6) {month_s = "июн";}
        if (month == 7) {month_s = "июл";}
        if (month == 8) {month_s = "авг";}
        if (month == 9) {month_s = "сен";}
        if (month == 10) {month_s = "окт";}
        if (month == 11) {month_s = "ноя";}
        if (month == 12) {month_s = "дек";}

        return String.valueOf(day) + " " + month_s;
    }

    /**
     * Formats an offset in hours as GMT±HH:MM, truncating both hours and minutes toward zero, so
     * 5.75 gives "GMT+05:45".
     */
    public static String formatGmtOffset(double gmtOffset) {
        String gmt_h;
        gmt_h = "";

        String gmt;

        int hour;
        int minutes;

        hour = (int)(gmtOffset);
        // Math.abs drops the fraction's sign: -3.5 gives (-0.5) * 60 = -30, shown as 30.
        minutes = Math.abs((int)((gmtOffset - (int)gmtOffset)*60));

        if ((Math.abs((int)gmtOffset) < 10)) {
            // The sign comes from gmtOffset rather than hour, so -0.5, whose hour is 0, still
            // prints "GMT-00:30".
            if (gmtOffset < 0) {
                gmt_h = "-0" + String.valueOf(Math.abs(hour)) + ":";
            }

            if (gmtOffset >= 0) {
                gmt_h = "+0" + String.valueOf(Math.abs(hour)) + ":";
            }

        } else {
            // Offsets of ten hours or more need no padding: -10.5 gives "GMT-10:30".
            gmt_h = String.valueOf(Math.abs((int)gmtOffset)) + ":";

            if (gmtOffset >= 0) {
                   gmt_h = "+" + gmt_h;
            } else {
                   gmt_h = "-" + gmt_h;
            }

        }

        if ((minutes < 10)) {
            gmt = gmt_h + "0" + String.valueOf(minutes);
        } else {
            gmt = gmt_h + String.valueOf(minutes);
        }

        return "GMT" + gmt;
    }

    /**
     * Parses GMT±HH:MM back into signed hours, the reverse of formatGmtOffset for offsets up to
     * 23:59; "GMT-03:30" gives -3.5.
     */
    public static double parseGmtOffset(String gmtOffsetString) throws Exception {
        double offset;
        offset = 0;

        int hour;
        int minutes;

        if ((gmtOffsetString.length() != 9)) {
            throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
        }

        if ((gmtOffsetString.substring(0, 3).compareTo("GMT") != 0)) {
            throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
        }

        if ((gmtOffsetString.charAt(3) != '+') && (gmtOffsetString.charAt(3) != '-')) {
            throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
        }

        if ((gmtOffsetString.charAt(6) != ':')) {
            throw new Exception("Введите часовой пояс в формате GMT±ЧЧ:ММ");
        }

        // A field such as "-1" parses to a negative number and is caught by the range check, while
        // non-numeric text throws NumberFormatException instead of the format message.
        hour = Double.valueOf(gmtOffsetString.substring(4, 6)).intValue();

        if ((hour < 0) || (hour > 23)) {
            throw new Exception("Недопустимое значение часа");
        }

        minutes = Double.valueOf(gmtOffsetString.substring(7, 9)).intValue();

        if ((minutes < 0) || (minutes > 59)) {
            throw new Exception("Недопустимое значение минут");
        }

        offset = hour + (minutes / 60.0);
        // The sign applies to hours and minutes together, so "GMT-05:30" is -5.5, not -4.5.
        if ((gmtOffsetString.charAt(3) == '-')) {
            offset = -offset;
        }

        return offset;
    }


    /**
     * Parses ±DDD°MM'SS'' into signed decimal degrees, with minus for west; the twelve characters
     * count the degree sign as one and end with two apostrophes, and "-012°45'00''" gives -12.75.
     */
    public static double parseLongitude(String strOfLongitude) throws Exception {
        double delta_longitude;
        int degrees;
        int minutes;
        int seconds;
        delta_longitude = 0;

        if ((strOfLongitude.length() != 12)) {
            throw new Exception("Введите долготу в формате ±ГРД°ММ'CC''\n(- западная долгота\n+ восточная долгота)");
        }

        if ((strOfLongitude.charAt(0) != '+') && (strOfLongitude.charAt(0) != '-')) {
            throw new Exception("Введите долготу в формате ±ГРД°ММ'CC''\n(- западная долгота\n+ восточная долгота)");
        }

        if ((strOfLongitude.charAt(4) != '°')) {
            throw new Exception("Введите долготу в формате ±ГРД°ММ'CC''\n(- западная долгота\n+ восточная долгота)");
        }

        if ((strOfLongitude.charAt(7) != '\'')) {
            throw new Exception("Введите долготу в формате ±ГРД°ММ'CC''\n(- западная долгота\n+ восточная долгота)");
        }

        if ((strOfLongitude.charAt(10) != '\'')) {
            throw new Exception("Введите долготу в формате ±ГРД°ММ'CC''\n(- западная долгота\n+ восточная долгота)");
        }

        if ((strOfLongitude.charAt(11) != '\'')) {
            throw new Exception("Введите долготу в формате ±ГРД°ММ'CC''\n(- западная долгота\n+ восточная долгота)");
        }

        degrees = Double.valueOf(strOfLongitude.substring(1, 4)).intValue();

        if ((degrees < 0) || (degrees > 180)) {
            throw new Exception("Введите долготу от -180°00'00'' до +180°00'00''\n(- западная долгота\n+ восточная долгота)");
        }

        minutes = Double.valueOf(strOfLongitude.substring(5, 7)).intValue();

        if ((minutes < 0) || (minutes > 59)) {
            throw new Exception("Неверное значение угловых минут");
        }

        seconds = Double.valueOf(strOfLongitude.substring(8, 10)).intValue();

        if ((seconds < 0) || (seconds > 59)) {
            throw new Exception("Неверное значение угловых секунд");
        }

        // 180 is accepted only as exactly 180°00'00'', so "+180°00'01''" is rejected.
        if (((degrees == 180) || (degrees == -180)) && ((minutes != 0) || (seconds != 0))) {
            throw new Exception("Введите долготу от -180°00'00'' до +180°00'00''\n(- западная долгота\n+ восточная долгота)");
        }

        // "+030°15'36''" gives 30 + 15/60 + 36/3600 = 30.26.
        delta_longitude = (degrees + (minutes / 60.0) + (seconds / 3600.0));

        if ((strOfLongitude.charAt(0) == '-')) {
            delta_longitude = -delta_longitude;
        }

        return delta_longitude;
    }

    /**
     * Follows parseLongitude with two-digit degrees in an eleven-character string, a limit of 90
     * and minus for south.
     */
    public static double parseLatitude(String strOfLatitude) throws Exception {
        double latitudeInDegrees;
        latitudeInDegrees = 0;

        int degrees, minutes, seconds;

        if ((strOfLatitude.length() != 11)) {
            throw new Exception("Введите широту в формате ±ГР°ММ'CC''\n(- южная широта\n+ северная широта)");
        }

        if ((strOfLatitude.charAt(0) != '+') && (strOfLatitude.charAt(0) != '-')) {
            throw new Exception("Введите широту в формате ±ГР°ММ'CC''\n(- южная широта\n+ северная широта)");
        }

        if ((strOfLatitude.charAt(3) != '°')) {
            throw new Exception("Введите широту в формате ±ГР°ММ'CC''\n(- южная широта\n+ северная широта)");
        }

        if ((strOfLatitude.charAt(6) != '\'')) {
            throw new Exception("Введите широту в формате ±ГР°ММ'CC''\n(- южная широта\n+ северная широта)");
        }

        if ((strOfLatitude.charAt(9) != '\'')) {
            throw new Exception("Введите широту в формате ±ГР°ММ'CC''\n(- южная широта\n+ северная широта)");
        }

        if ((strOfLatitude.charAt(10) != '\'')) {
            throw new Exception("Введите широту в формате ±ГР°ММ'CC''\n(- южная широта\n+ северная широта)");
        }

        degrees = Double.valueOf(strOfLatitude.substring(1, 3)).intValue();

        if ((degrees < 0) || (degrees > 90)) {
            throw new Exception("Введите широту от -90°00'00'' до +90°00'00''\n(- южная широта\n+ северная широта)");
        }

        minutes = Double.valueOf(strOfLatitude.substring(4, 6)).intValue();
        if ((minutes < 0) || (minutes > 59)) {
            throw new Exception("Неверное значение угловых минут");
        }

        seconds = Double.valueOf(strOfLatitude.substring(7, 9)).intValue();

        if ((seconds < 0) || (seconds > 59)) {
            throw new Exception("Неверное значение угловых секунд");
        }

        // 90 degrees is accepted only with zero minutes and seconds, so a pole is the largest
        // allowed value.
        if (((degrees == 90) || (degrees == -90)) && ((minutes != 0) || (seconds != 0))) {
            throw new Exception("Введите широту от -90°00'00'' до +90°00'00''\n(- южная широта\n+ северная широта)");
        }

        latitudeInDegrees = (degrees + (minutes / 60.0) + (seconds / 3600.0));

        if ((strOfLatitude.charAt(0) == '-')) {
            latitudeInDegrees = -latitudeInDegrees;
        }

        return latitudeInDegrees;
    }

    /**
     * Formats signed decimal degrees in the ±DDD°MM'SS'' form that parseLongitude reads, padding
     * degrees to three digits.
     */
    public static String formatLongitude(double longitudeInDegrees) {
        String degrees;
        String minutes;
        String seconds;

        degrees = "";

        int deg, min, sec;

        // The parts come from the value's absolute seconds, rounded, and the sign from the
        // original value, so -12.75 prints "-012°45'00''".
        sec = (int)(Math.abs(longitudeInDegrees) * 3600.0 + 0.5);
        // Splitting after rounding carries overflow: 12.99999 is 46799.96 seconds, rounded to
        // 46800, so it prints "+013°00'00''" rather than 60 seconds.
        deg = sec / 3600;
        min = sec / 60 % 60;
        sec = sec % 60;

        if (Math.abs(deg) < 100 && Math.abs(deg) >= 10) {
            degrees = "0" + String.valueOf(Math.abs(deg));
        }

        if ((Math.abs(deg) < 10)) {
            degrees = "00" + String.valueOf(Math.abs(deg));
        }

        if (Math.abs(deg) >= 100) {
            degrees = String.valueOf(Math.abs(deg));
        }

        // A small negative value that rounds to zero seconds still prints with a minus, as
        // "-000°00'00''".
        if (longitudeInDegrees < 0) {
            degrees = "-" + degrees;
        } else {
            degrees = "+" + degrees;
        }

        if ((Math.abs(min) < 10)) {
            minutes = "0" + String.valueOf(Math.abs(min));
        } else {
           minutes = String.valueOf(Math.abs(min));
        }

        if ((Math.abs(sec) < 10)) {
            seconds = "0" + String.valueOf(Math.abs(sec));
        } else {
            seconds = String.valueOf(Math.abs(sec));
        }

        return degrees + "°" + minutes + "'" + seconds + "''";
    }

    /**
     * Uses the same rounding and split as formatLongitude but pads degrees to two digits.
     */
    public static String formatLatitude(double latitudeInDegrees) {
        String degrees;
        String minutes;
        String seconds;

        degrees = "";

        int deg, min, sec;

        // Rounded to the whole second, then split; 12.75 gives "+12°45'00''", the eleven-character
        // form parseLatitude accepts.
        sec = (int)(Math.abs(latitudeInDegrees) * 3600.0 + 0.5);
        deg = sec / 3600;
        min = sec / 60 % 60;
        sec = sec % 60;

        // 5.5 gives "+05°30'00''", and 90 gives "+90°00'00''".
        if ((Math.abs(deg) < 10)) {
            degrees = "0" + String.valueOf(Math.abs(deg));
        } else {
            degrees = String.valueOf(Math.abs(deg));
        }

        if (latitudeInDegrees < 0) {
            degrees = "-" + degrees;
        } else {
            degrees = "+" + degrees;
        }

        if ((Math.abs(min) < 10)) {
            minutes = "0" + String.valueOf(Math.abs(min));
        } else {
            minutes = String.valueOf(Math.abs(min));
        }

        if ((Math.abs(sec) < 10)) {
            seconds = "0" + String.valueOf(Math.abs(sec));
        } else {
            seconds = String.valueOf(Math.abs(sec));
        }

        return degrees + "°" + minutes + "'" + seconds + "''";
    }
}

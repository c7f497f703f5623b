//---------------------------------------------------------------------------
//   Ephemeris.java
//---------------------------------------------------------------------------
//   класс вычисления положений Солнца, Луны и планет, горизонтальных
//   координат, времени восхода и захода светил и моментов лунных фаз
//---------------------------------------------------------------------------
//   Алгоритмы (низкой точности, опубликованные):
//   - Солнце: ряд Meeus "Astronomical Algorithms", гл. 25 (точность ~0.01°);
//   - Луна: главные члены ELP-2000/82 по Meeus, гл. 47 (точность ~10-20'');
//   - планеты: кеплеровы элементы P. Schlyter с возмущениями Юпитера,
//     Сатурна и Урана, Плутон: элементы E.M. Standish (JPL) 1800-2050;
//   - блеск планет: формулы Explanatory Supplement (1992), по углу фазы;
//   - восход и заход: h0 = -0.833° (Солнце), 0.7275*π - 0.5667° (Луна),
//     -0.5667° (звёзды и планеты).
//   Экваториальные координаты в массивах - на эпоху J2000 (как у звёзд);
//   для горизонтальных координат и восходов они приводятся к дате.
//   Время - юлианские дни всемирного времени (UT), TT = UT + DELTA_T.
//---------------------------------------------------------------------------

public final class Ephemeris
{
    // ячейки массивов: 0 Луна, 1 Меркурий, 2 Венера, 4 Марс, 5 Юпитер,
    // 6 Сатурн, 7 Уран, 8 Нептун, 9 Плутон (как SkyView.planetNames);
    // Солнце - в ячейке SUN_INDEX, а ячейка 3 получает копию данных Солнца
    // (SkyView берёт оттуда расстояние и диаметр Солнца)
    public static final int MOON_INDEX = 0;
    public static final int SUN_INDEX = 10;

    public double[] rightAscensions = new double[11]; // прямое восхождение, ч
    public double[] declinations = new double[11];    // склонение, град
    public double[] distances = new double[11];       // от Земли, а.е.
    public double[] diameters = new double[11];       // угловой диаметр, ''
    public double[] magnitudes = new double[11];      // видимый блеск
    public double[] illuminations = new double[11];   // освещённая доля 0..1

    // элонгация Луны к востоку от Солнца, 0..360°
    public double moonLongitude;
    // центр тени Земли (противосолнечная точка): П.В. в часах и склонение
    // в градусах; радиусы полутени и тени на расстоянии Луны, в градусах
    public double shadowRightAscension;
    public double shadowDeclination;
    public double penumbraRadius;
    public double umbraRadius;

    // место наблюдателя в именах программы: latitude - восточная долгота,
    // longitude - северная широта (как их передал setObserver)
    public double latitude, longitude;

    // результат toHorizontal: азимут от севера через восток и высота, град
    public double azimuth;
    public double altitude;

    // результат computeRiseSet и др.: юлианские даты местного времени или NaN
    public double riseTime = Double.NaN;
    public double setTime = Double.NaN;

    private static final double RAD = Math.PI / 180.0;
    // TT - UT в сутках (около 69 с для 2020-х годов)
    private static final double DELTA_T = 69.0 / 86400.0;
    private static final double AU_KM = 149597870.7;
    private static final double EARTH_RADIUS_KM = 6378.14;
    // наклон эклиптики J2000, град
    private static final double EPS2000 = 23.4392911;
    // скорость звёздного времени и средняя скорость роста элонгации Луны, град/сут
    private static final double SIDEREAL_RATE = 360.98564736629;
    private static final double SYNODIC_RATE = 360.0 / 29.530588861;
    // общая прецессия по долготе, град/сут
    private static final double PRECESSION_RATE = 3.82394E-5;
    // время распространения света на 1 а.е., сут
    private static final double LIGHT_TIME = 0.0057755183;

    // Элементы орбит (Schlyter), отсчёт d = JD(TT) - 2451543.5, равноденствие
    // даты: N, i, w (град), a (а.е.), e, M (град) - по два числа: значение
    // и изменение за сутки. Строки: Меркурий, Венера, Марс, Юпитер, Сатурн,
    // Уран, Нептун, Плутон (Standish J2000, пересчитан к такому же виду:
    // к узлу добавлена прецессия 1.396971°/век, сдвиг эпохи на 1.5 сут).
    private static final double[] ELEMENTS = {
	48.3313, 3.24587E-5, 7.0047, 5.00E-8, 29.1241, 1.01444E-5,
	0.387098, 0, 0.205635, 5.59E-10, 168.6562, 4.0923344368,
	76.6799, 2.46590E-5, 3.3946, 2.75E-8, 54.8910, 1.38374E-5,
	0.723330, 0, 0.006773, -1.302E-9, 48.0052, 1.6021302244,
	49.5574, 2.11081E-5, 1.8497, -1.78E-8, 286.5016, 2.92961E-5,
	1.523688, 0, 0.093405, 2.516E-9, 18.6021, 0.5240207766,
	100.4542, 2.76854E-5, 1.3030, -1.557E-7, 273.8777, 1.64505E-5,
	5.20256, 0, 0.048498, 4.469E-9, 19.8950, 0.0830853001,
	113.6634, 2.38980E-5, 2.4886, -1.081E-7, 339.3939, 2.97661E-5,
	9.55475, 0, 0.055546, -9.499E-9, 316.9670, 0.0334442282,
	74.0005, 1.3978E-5, 0.7733, 1.9E-8, 96.6612, 3.0565E-5,
	19.18171, -1.55E-8, 0.047318, 7.45E-9, 142.5905, 0.011725806,
	131.7806, 3.0173E-5, 1.7700, -2.55E-7, 272.8461, -6.027E-6,
	30.05826, 3.313E-8, 0.008606, 2.15E-9, 260.2471, 0.005995147,
	110.30393684 - 1.5 * (1.38513618 / 36525.0), 1.38513618 / 36525.0,
	17.14001206, 0.00004818 / 36525.0,
	113.76497945 + 1.5 * (0.0287946 / 36525.0), -0.0287946 / 36525.0,
	39.48211675, -0.00031596 / 36525.0,
	0.24882730, 0.00005170 / 36525.0,
	14.86012204 - 1.5 * (145.24843457 / 36525.0), 145.24843457 / 36525.0
    };

    // экваториальные радиусы, км (по ячейкам; ячейка 3 - Солнце)
    private static final double[] RADII = {
	1737.4, 2439.7, 6051.8, 696000.0, 3396.2, 71492.0, 60268.0, 25559.0,
	24764.0, 1188.3
    };

    // блеск: V = c0 + 5 lg(r*Δ) + c1*i + c2*i^2 + c3*i^3, i - угол фазы, град
    private static final double[] MAGNITUDE = {
	0.21, 0.026, 0, 0,                   // Луна (+4e-9*i^4 отдельно)
	-0.42, 0.0380, -0.000273, 0.000002,  // Меркурий
	-4.40, 0.0009, 0.000239, -0.00000065, // Венера
	-26.74, 0, 0, 0,                     // Солнце
	-1.52, 0.016, 0, 0,                  // Марс
	-9.40, 0.005, 0, 0,                  // Юпитер
	-8.88, 0.044, 0, 0,                  // Сатурн (+ кольца отдельно)
	-7.19, 0, 0, 0,                      // Уран
	-6.87, 0, 0, 0,                      // Нептун
	-1.00, 0, 0, 0                       // Плутон
    };

    // Луна, Meeus табл. 47.A: D, M, M', F, Σl (1e-6 град), Σr (1e-3 км)
    private static final int[] MOON_LR = {
	0,0,1,0,6288774,-20905355,  2,0,-1,0,1274027,-3699111,
	2,0,0,0,658314,-2955968,    0,0,2,0,213618,-569925,
	0,1,0,0,-185116,48888,      0,0,0,2,-114332,-3149,
	2,0,-2,0,58793,246158,      2,-1,-1,0,57066,-152138,
	2,0,1,0,53322,-170733,      2,-1,0,0,45758,-204586,
	0,1,-1,0,-40923,-129620,    1,0,0,0,-34720,108743,
	0,1,1,0,-30383,104755,      2,0,0,-2,15327,10321,
	0,0,1,2,-12528,0,           0,0,1,-2,10980,79661,
	4,0,-1,0,10675,-34782,      0,0,3,0,10034,-23210,
	4,0,-2,0,8548,-21636,       2,1,-1,0,-7888,24208,
	2,1,0,0,-6766,30824,        1,0,-1,0,-5163,-8379,
	1,1,0,0,4987,-16675,        2,-1,1,0,4036,-12831,
	2,0,2,0,3994,-10445,        4,0,0,0,3861,-11650,
	2,0,-3,0,3665,14403,        0,1,-2,0,-2689,-7003,
	2,0,-1,2,-2602,0,           2,-1,-2,0,2390,10056,
	1,0,1,0,-2348,6322,         2,-2,0,0,2236,-9884,
	0,1,2,0,-2120,5751,         0,2,0,0,-2069,0,
	2,-2,-1,0,2048,-4950,       2,0,1,-2,-1773,4130,
	2,0,0,2,-1595,0,            4,-1,-1,0,1215,-3958,
	0,0,2,2,-1110,0,            3,0,-1,0,-892,3258,
	2,1,1,0,-810,2616,          4,-1,-2,0,759,-1897,
	0,2,-1,0,-713,-2117,        2,2,-1,0,-700,2354,
	2,1,-2,0,691,0,             2,-1,0,-2,596,0,
	4,0,1,0,549,-1423,          0,0,4,0,537,-1117,
	4,-1,0,0,520,-1571,         1,0,-2,0,-487,-1739,
	2,1,0,-2,-399,0,            0,0,2,-2,-381,-4421,
	1,1,1,0,351,0,              3,0,-2,0,-340,0,
	4,0,-3,0,330,0,             2,-1,2,0,327,0,
	0,2,1,0,-323,1165,          1,1,-1,0,299,0,
	2,0,3,0,294,0,              2,0,-1,-2,0,8752
    };

    // Луна, Meeus табл. 47.B: D, M, M', F, Σb (1e-6 град)
    private static final int[] MOON_B = {
	0,0,0,1,5128122,  0,0,1,1,280602,   0,0,1,-1,277693,  2,0,0,-1,173237,
	2,0,-1,1,55413,   2,0,-1,-1,46271,  2,0,0,1,32573,    0,0,2,1,17198,
	2,0,1,-1,9266,    0,0,2,-1,8822,    2,-1,0,-1,8216,   2,0,-2,-1,4324,
	2,0,1,1,4200,     2,1,0,-1,-3359,   2,-1,-1,1,2463,   2,-1,0,1,2211,
	2,-1,-1,-1,2065,  0,1,-1,-1,-1870,  4,0,-1,-1,1828,   0,1,0,1,-1794,
	0,0,0,3,-1749,    0,1,-1,1,-1565,   1,0,0,1,-1491,    0,1,1,1,-1475,
	0,1,1,-1,-1410,   0,1,0,-1,-1344,   1,0,0,-1,-1335,   0,0,3,1,1107,
	4,0,0,-1,1021,    4,0,-1,1,833,     0,0,1,-3,777,     4,0,-2,1,671,
	2,0,0,-3,607,     2,0,2,-1,596,     2,-1,1,-1,491,    2,0,-2,1,-451,
	0,0,3,-1,439,     2,0,2,1,422,      2,0,-3,-1,421,    2,1,-1,1,-366,
	2,1,0,1,-351,     4,0,0,1,331,      2,-1,1,1,315,     2,-2,0,-1,302
    };

    private static final String[] PHASE_NAMES = {
	"Новолуние", "Перв.четв.", "Полнолуние", "Посл.четв."
    };

    // наблюдатель: восточная долгота (град), синус и косинус широты
    private double observerLongitude;
    private double sinLatitude;
    private double cosLatitude = 1.0;
    // момент последнего update (UT) или NaN
    private double lastJd = Double.NaN;
    // матрица прецессии J2000 -> дата и матрица J2000 -> горизонт
    // (строки: север, восток, зенит) для момента lastJd
    private double[] precessionMatrix = new double[9];
    private double[] horizonMatrix = new double[9];

    // промежуточные результаты (заполняются закрытыми методами)
    private double sunLon, sunDist;             // видимая долгота даты, а.е.
    private double moonLon, moonLat, moonDist;  // долгота и широта даты, км
    private double helioX, helioY, helioZ, helioR; // гелиоцентр., J2000, а.е.
    private double eqRa, eqDec;                 // часы, градусы

    //-----------------------------------------------------------------------
    // задать место наблюдателя. SkyView передаёт первым значение
    // SettingsStore.getLatitude(), которое в этой программе хранит
    // ВОСТОЧНУЮ ДОЛГОТУ, а вторым - СЕВЕРНУЮ ШИРОТУ (по умолчанию Москва:
    // +37°40', +55°46')
    public void setObserver(double eastLongitude, double northLatitude)
    {
	latitude = eastLongitude;
	longitude = northLatitude;
	observerLongitude = eastLongitude;
	sinLatitude = Math.sin(northLatitude * RAD);
	cosLatitude = Math.cos(northLatitude * RAD);
	if (!Double.isNaN(lastJd))
	    buildHorizonMatrix();
    }

    //-----------------------------------------------------------------------
    // вычислить положения Луны, Солнца и планет на момент jd (UT)
    public void update(double jd)
    {
	lastJd = jd;
	double tt = jd + DELTA_T;
	// прецессия по долготе от J2000 до даты, град
	double precession = PRECESSION_RATE * (tt - 2451543.5);

	// Солнце
	sun(tt);
	double sunLon2000 = sunLon - precession;
	vectorToEquatorial(Math.cos(sunLon2000 * RAD), Math.sin(sunLon2000 * RAD), 0);
	double sunRa = eqRa;
	double sunDec = eqDec;
	store(SUN_INDEX, sunRa, sunDec, sunDist, 1.0, 0.0, 0.0);
	store(3, sunRa, sunDec, sunDist, 1.0, 0.0, 0.0);
	// геометрический геоцентрический вектор Солнца (без аберрации)
	double g = (sunLon2000 + 0.0056916 / sunDist) * RAD;
	double sx = sunDist * Math.cos(g);
	double sy = sunDist * Math.sin(g);

	// планеты: гелиоцентрический вектор + вектор Земля-Солнце,
	// с одной поправкой за время распространения света
	for (int i = 1; i < 10; i++)
	{
	    if (i == 3)
		continue;
	    heliocentric(i, tt);
	    double x = helioX + sx, y = helioY + sy, z = helioZ;
	    double delta = Math.sqrt(x * x + y * y + z * z);
	    heliocentric(i, tt - LIGHT_TIME * delta);
	    x = helioX + sx;
	    y = helioY + sy;
	    z = helioZ;
	    delta = Math.sqrt(x * x + y * y + z * z);
	    vectorToEquatorial(x, y, z);
	    // угол фазы: угол Солнце-планета-Земля
	    double cosPhase = (helioR * helioR + delta * delta - sunDist * sunDist) /
		(2 * helioR * delta);
	    double phase = Math.toDegrees(MathUtils.acos(clamp(cosPhase)));
	    double rings = 0.0;
	    if (i == 6)
	    {
		// наклон колец Сатурна к лучу зрения B: плоскость колец
		// i = 28.06°, узел 169.51° (эклиптика J2000)
		double lon = MathUtils.atan2(y, x);
		double lat = MathUtils.atan2(z, Math.sqrt(x * x + y * y));
		double sinB = Math.sin(28.06 * RAD) * Math.cos(lat) *
		    Math.sin(lon - 169.51 * RAD) - Math.cos(28.06 * RAD) * Math.sin(lat);
		rings = -2.60 * Math.abs(sinB) + 1.25 * sinB * sinB;
	    }
	    store(i, eqRa, eqDec, delta, helioR, phase, rings);
	}

	// Луна
	moon(tt);
	double moonLon2000 = moonLon - precession;
	double cb = Math.cos(moonLat * RAD);
	vectorToEquatorial(cb * Math.cos(moonLon2000 * RAD),
	    cb * Math.sin(moonLon2000 * RAD), Math.sin(moonLat * RAD));
	double moonAu = moonDist / AU_KM;
	// угол фазы Луны через геоцентрическую элонгацию psi
	double cosPsi = cb * Math.cos((moonLon - sunLon) * RAD);
	double sinPsi = Math.sqrt(1.0 - cosPsi * cosPsi);
	double phase = Math.toDegrees(MathUtils.atan2(sunDist * sinPsi,
	    moonAu - sunDist * cosPsi));
	store(MOON_INDEX, eqRa, eqDec, moonAu, sunDist, phase,
	    4e-9 * phase * phase * phase * phase);
	moonLongitude = norm360(moonLon - sunLon);

	// тень Земли: центр в противосолнечной точке; радиусы по
	// параллаксам Луны и Солнца и радиусу Солнца (увеличение на 1/50)
	shadowRightAscension = sunRa + 12.0;
	if (shadowRightAscension >= 24.0)
	    shadowRightAscension -= 24.0;
	shadowDeclination = -sunDec;
	double moonParallax = Math.toDegrees(MathUtils.asin(EARTH_RADIUS_KM / moonDist));
	double sunParallax = 8.794 / 3600.0 / sunDist;
	double sunRadius = 959.63 / 3600.0 / sunDist;
	penumbraRadius = 1.02 * (0.99834 * moonParallax + sunParallax + sunRadius);
	umbraRadius = 1.02 * (0.99834 * moonParallax + sunParallax - sunRadius);

	buildHorizonMatrix();
    }

    // занести данные светила в ячейку: П.В. (ч), склонение, расстояние до
    // Земли и до Солнца (а.е.), угол фазы (град) и добавка к блеску
    private void store(int i, double ra, double dec, double delta, double r,
	double phase, double extraMagnitude)
    {
	rightAscensions[i] = ra;
	declinations[i] = dec;
	distances[i] = delta;
	int k = i == SUN_INDEX ? 3 : i;
	diameters[i] = round(2.0 * RADII[k] / (delta * AU_KM) * 206264.806, 10.0);
	k *= 4;
	double m = MAGNITUDE[k] + 5.0 * MathUtils.log10(r * delta) + phase *
	    (MAGNITUDE[k + 1] + phase * (MAGNITUDE[k + 2] + phase * MAGNITUDE[k + 3]));
	magnitudes[i] = round(m + extraMagnitude, 10.0);
	illuminations[i] = round((1.0 + Math.cos(phase * RAD)) / 2.0, 1000.0);
    }

    //-----------------------------------------------------------------------
    // перевести П.В. (ч) и склонение (град) J2000 в азимут и высоту для
    // наблюдателя на момент последнего update
    public void toHorizontal(double raHours, double decDegrees)
    {
	double a = raHours * (15.0 * RAD);
	double d = decDegrees * RAD;
	double cd = Math.cos(d);
	double x = cd * Math.cos(a);
	double y = cd * Math.sin(a);
	double z = Math.sin(d);
	double[] m = horizonMatrix;
	double north = m[0] * x + m[1] * y + m[2] * z;
	double east = m[3] * x + m[4] * y + m[5] * z;
	double up = m[6] * x + m[7] * y + m[8] * z;
	altitude = Math.toDegrees(MathUtils.atan2(up, Math.sqrt(north * north + east * east)));
	azimuth = Math.toDegrees(MathUtils.atan2(east, north));
	if (azimuth < 0)
	    azimuth += 360.0;
    }

    // построить матрицу J2000 -> горизонт: прецессия, местное звёздное
    // время, широта
    private void buildHorizonMatrix()
    {
	precession(lastJd);
	double[] p = precessionMatrix;
	double lst = (siderealTime(lastJd) + observerLongitude) * RAD;
	double cl = Math.cos(lst);
	double sl = Math.sin(lst);
	for (int j = 0; j < 3; j++)
	{
	    // часовые координаты: (cosδ cosH, cosδ sinH, sinδ), H = LST - α
	    double u1 = cl * p[j] + sl * p[3 + j];
	    double u2 = sl * p[j] - cl * p[3 + j];
	    double u3 = p[6 + j];
	    horizonMatrix[j] = -sinLatitude * u1 + cosLatitude * u3;
	    horizonMatrix[3 + j] = -u2;
	    horizonMatrix[6 + j] = cosLatitude * u1 + sinLatitude * u3;
	}
    }

    // матрица прецессии J2000 -> дата (IAU 1976: zeta, z, theta)
    private void precession(double jd)
    {
	double t = (jd + DELTA_T - 2451545.0) / 36525.0;
	double zeta = (2306.2181 + (0.30188 + 0.017998 * t) * t) * t / 3600.0 * RAD;
	double z = (2306.2181 + (1.09468 + 0.018203 * t) * t) * t / 3600.0 * RAD;
	double theta = (2004.3109 - (0.42665 + 0.041833 * t) * t) * t / 3600.0 * RAD;
	double cz = Math.cos(zeta), sz = Math.sin(zeta);
	double cZ = Math.cos(z), sZ = Math.sin(z);
	double ct = Math.cos(theta), st = Math.sin(theta);
	double[] p = precessionMatrix;
	p[0] = cz * ct * cZ - sz * sZ;
	p[1] = -sz * ct * cZ - cz * sZ;
	p[2] = -st * cZ;
	p[3] = cz * ct * sZ + sz * cZ;
	p[4] = -sz * ct * sZ + cz * cZ;
	p[5] = -st * sZ;
	p[6] = cz * st;
	p[7] = -sz * st;
	p[8] = ct;
    }

    //-----------------------------------------------------------------------
    // восход и заход неподвижного объекта (П.В. и склонение J2000 в
    // градусах) в местные календарные сутки момента jd + timeZone/24;
    // NaN, если объект не заходит или не восходит
    public void computeRiseSet(double raDegrees, double decDegrees, double jd,
	double timeZone)
    {
	riseTime = Double.NaN;
	setTime = Double.NaN;
	// привести координаты к дате
	precession(jd);
	double[] p = precessionMatrix;
	double cd = Math.cos(decDegrees * RAD);
	double x0 = cd * Math.cos(raDegrees * RAD);
	double y0 = cd * Math.sin(raDegrees * RAD);
	double z0 = Math.sin(decDegrees * RAD);
	double x = p[0] * x0 + p[1] * y0 + p[2] * z0;
	double y = p[3] * x0 + p[4] * y0 + p[5] * z0;
	double z = p[6] * x0 + p[7] * y0 + p[8] * z0;
	double ra = Math.toDegrees(MathUtils.atan2(y, x));
	double dec = MathUtils.atan2(z, Math.sqrt(x * x + y * y));

	double cosH0 = (Math.sin(-0.5667 * RAD) - sinLatitude * Math.sin(dec)) /
	    (cosLatitude * Math.cos(dec));
	if (cosH0 < -1.0 || cosH0 > 1.0)
	    return;
	double h0 = Math.toDegrees(MathUtils.acos(cosH0)) / SIDEREAL_RATE;
	double midnight = localMidnight(jd, timeZone);
	// момент верхней кульминации после полуночи, сут
	double transit = norm360(ra - observerLongitude - siderealTime(midnight)) /
	    SIDEREAL_RATE;
	riseTime = midnight + firstInDay(transit - h0) + timeZone / 24.0;
	setTime = midnight + firstInDay(transit + h0) + timeZone / 24.0;
    }

    // первое повторение события (период - звёздные сутки) в [0, 1) сут
    private static double firstInDay(double t)
    {
	double siderealDay = 360.0 / SIDEREAL_RATE;
	while (t < 0)
	    t += siderealDay;
	while (t >= siderealDay)
	    t -= siderealDay;
	return t;
    }

    // восход и заход Солнца в местные сутки момента jd + timeZone/24
    public void computeSunRiseSet(double jd, double timeZone)
    {
	riseSet(false, jd, timeZone);
    }

    // восход и заход Луны в местные сутки момента jd + timeZone/24; если в
    // эти сутки события нет, даётся следующее (уже другой датой)
    public void computeMoonRiseSet(double jd, double timeZone)
    {
	riseSet(true, jd, timeZone);
    }

    // поиск пересечений высоты h0 с шагом 20 минут от местной полуночи (до
    // трёх суток вперёд), затем уточнение с учётом движения светила
    private void riseSet(boolean isMoon, double jd, double timeZone)
    {
	riseTime = Double.NaN;
	setTime = Double.NaN;
	double t1 = localMidnight(jd, timeZone);
	double f1 = heightAboveHorizon(isMoon, t1);
	for (int i = 0; i < 216; i++)
	{
	    double t2 = t1 + 1.0 / 72.0;
	    double f2 = heightAboveHorizon(isMoon, t2);
	    if (f1 < 0 && f2 >= 0 && Double.isNaN(riseTime))
		riseTime = crossing(isMoon, t1, f1, t2, f2) + timeZone / 24.0;
	    if (f1 >= 0 && f2 < 0 && Double.isNaN(setTime))
		setTime = crossing(isMoon, t1, f1, t2, f2) + timeZone / 24.0;
	    if (!Double.isNaN(riseTime) && !Double.isNaN(setTime))
		break;
	    t1 = t2;
	    f1 = f2;
	}
    }

    // уточнить момент пересечения методом хорд (вариант "Illinois")
    private double crossing(boolean isMoon, double a, double fa, double b, double fb)
    {
	double t = a;
	int side = 0;
	for (int i = 0; i < 20; i++)
	{
	    t = (a * fb - b * fa) / (fb - fa);
	    double ft = heightAboveHorizon(isMoon, t);
	    if (Math.abs(ft) < 1e-5)
		break;
	    if ((ft < 0) == (fb < 0))
	    {
		b = t;
		fb = ft;
		if (side == -1)
		    fa /= 2;
		side = -1;
	    }
	    else
	    {
		a = t;
		fa = ft;
		if (side == 1)
		    fb /= 2;
		side = 1;
	    }
	}
	return t;
    }

    // высота центра Солнца или Луны над уровнем восхода h0 в момент t (UT)
    private double heightAboveHorizon(boolean isMoon, double t)
    {
	double tt = t + DELTA_T;
	double eps = EPS2000 - 0.0130042 * (tt - 2451545.0) / 36525.0;
	double lon, lat, h0;
	if (isMoon)
	{
	    moon(tt);
	    lon = moonLon;
	    lat = moonLat;
	    h0 = 0.7275 * Math.toDegrees(MathUtils.asin(EARTH_RADIUS_KM / moonDist)) - 0.5667;
	}
	else
	{
	    sun(tt);
	    lon = sunLon;
	    lat = 0.0;
	    h0 = -0.833;
	}
	// эклиптика даты -> экватор даты
	double cb = Math.cos(lat * RAD);
	double x = cb * Math.cos(lon * RAD);
	double y = cb * Math.sin(lon * RAD);
	double z = Math.sin(lat * RAD);
	double ce = Math.cos(eps * RAD), se = Math.sin(eps * RAD);
	double yq = y * ce - z * se;
	double zq = y * se + z * ce;
	// часовой угол H = LST - α: cosδ cosH = x cosLST + yq sinLST
	double lst = (siderealTime(t) + observerLongitude) * RAD;
	double sinAlt = sinLatitude * zq + cosLatitude * (x * Math.cos(lst) + yq * Math.sin(lst));
	return Math.toDegrees(MathUtils.asin(clamp(sinAlt))) - h0;
    }

    //-----------------------------------------------------------------------
    // время фазы в часах местного времени (0..24), если фаза приходится на
    // местные сутки момента jd + timeZone/24, иначе -1
    public double phaseNewTime(double jd, double timeZone)
    {
	return phaseTime(jd, timeZone, 0.0);
    }

    public double phaseFirstQuarterTime(double jd, double timeZone)
    {
	return phaseTime(jd, timeZone, 90.0);
    }

    public double phaseFullTime(double jd, double timeZone)
    {
	return phaseTime(jd, timeZone, 180.0);
    }

    public double phaseLastQuarterTime(double jd, double timeZone)
    {
	return phaseTime(jd, timeZone, 270.0);
    }

    private double phaseTime(double jd, double timeZone, double elongation)
    {
	double midnight = localMidnight(jd, timeZone);
	// ближайшая к местному полудню фаза этого вида
	double t = phaseMoment(midnight + 0.5, elongation);
	if (t < midnight || t >= midnight + 1.0)
	    return -1.0;
	return (t - midnight) * 24.0;
    }

    // следующая главная фаза после момента jd и её местная дата,
    // например "Полнолуние: 24 дек"
    public String moonExtraInfo(double jd, double timeZone)
    {
	int k = (int)(elongation(jd) / 90.0) + 1;
	double t = phaseMoment(jd, 90.0 * k);
	if (t < jd)
	    t = phaseMoment(jd + 7.4, 90.0 * (++k));
	return PHASE_NAMES[k % 4] + ": " + JulianDate.formatDayMonth(t + timeZone / 24.0);
    }

    // /files/moonN.png: N = 0..23 - ближайшая элонгация N*15° (0 новолуние, 12 полнолуние)
    public static int moonImageNumber(double lunarLongitude)
    {
	return ((int)((norm360(lunarLongitude) + 7.5) / 15.0)) % 24;
    }

    // момент (UT), когда элонгация Луны равна заданной, ближайший к t:
    // итерации по разности элонгаций со средней синодической скоростью
    private double phaseMoment(double t, double target)
    {
	for (int i = 0; i < 20; i++)
	{
	    double diff = norm360(target - elongation(t) + 180.0) - 180.0;
	    t += diff / SYNODIC_RATE;
	    if (Math.abs(diff) < 1e-5)
		break;
	}
	return t;
    }

    // элонгация Луны (разность видимых долгот Луны и Солнца) в момент t, град
    private double elongation(double t)
    {
	sun(t + DELTA_T);
	moon(t + DELTA_T);
	return norm360(moonLon - sunLon);
    }

    //-----------------------------------------------------------------------
    // Солнце (Meeus, гл. 25): видимая долгота даты sunLon (с аберрацией)
    // и расстояние sunDist в а.е.
    private void sun(double tt)
    {
	double t = (tt - 2451545.0) / 36525.0;
	double m = (357.52911 + (35999.05029 - 0.0001537 * t) * t) * RAD;
	double e = 0.016708634 - (0.000042037 + 0.0000001267 * t) * t;
	double c = (1.914602 - (0.004817 + 0.000014 * t) * t) * Math.sin(m) +
	    (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
	sunDist = 1.000001018 * (1 - e * e) / (1 + e * Math.cos(m + c * RAD));
	sunLon = norm360(280.46646 + (36000.76983 + 0.0003032 * t) * t + c -
	    0.0056916 / sunDist);
    }

    // Луна (Meeus, гл. 47): долгота и широта даты moonLon, moonLat (град),
    // расстояние moonDist (км)
    private void moon(double tt)
    {
	double t = (tt - 2451545.0) / 36525.0;
	double lp = norm360(218.3164477 + (481267.88123421 - 0.0015786 * t) * t);
	double d = norm360(297.8501921 + (445267.1114034 - 0.0018819 * t) * t);
	double m = norm360(357.5291092 + (35999.0502909 - 0.0001536 * t) * t);
	double mp = norm360(134.9633964 + (477198.8675055 + 0.0087414 * t) * t);
	double f = norm360(93.2720950 + (483202.0175233 - 0.0036539 * t) * t);
	// поправка за убывание эксцентриситета земной орбиты
	double e = 1.0 - (0.002516 + 0.0000074 * t) * t;
	double sl = 0, sr = 0, sb = 0;
	for (int i = 0; i < MOON_LR.length; i += 6)
	{
	    double arg = (MOON_LR[i] * d + MOON_LR[i + 1] * m + MOON_LR[i + 2] * mp +
		MOON_LR[i + 3] * f) * RAD;
	    double k = eccentricityFactor(MOON_LR[i + 1], e);
	    sl += k * MOON_LR[i + 4] * Math.sin(arg);
	    sr += k * MOON_LR[i + 5] * Math.cos(arg);
	}
	for (int i = 0; i < MOON_B.length; i += 5)
	{
	    double arg = (MOON_B[i] * d + MOON_B[i + 1] * m + MOON_B[i + 2] * mp +
		MOON_B[i + 3] * f) * RAD;
	    double k = eccentricityFactor(MOON_B[i + 1], e);
	    sb += k * MOON_B[i + 4] * Math.sin(arg);
	}
	// добавки от Венеры, Юпитера и сплюснутости Земли
	double a1 = (119.75 + 131.849 * t) * RAD;
	double a2 = (53.09 + 479264.290 * t) * RAD;
	double a3 = (313.45 + 481266.484 * t) * RAD;
	sl += 3958 * Math.sin(a1) + 1962 * Math.sin((lp - f) * RAD) + 318 * Math.sin(a2);
	sb += -2235 * Math.sin(lp * RAD) + 382 * Math.sin(a3) +
	    175 * Math.sin(a1 - f * RAD) + 175 * Math.sin(a1 + f * RAD) +
	    127 * Math.sin((lp - mp) * RAD) - 115 * Math.sin((lp + mp) * RAD);
	moonLon = norm360(lp + sl / 1e6);
	moonLat = sb / 1e6;
	moonDist = 385000.56 + sr / 1000.0;
    }

    // гелиоцентрический вектор планеты (эклиптика и равноденствие J2000,
    // а.е.) в helioX, helioY, helioZ и расстояние до Солнца helioR
    private void heliocentric(int planet, double tt)
    {
	double d = tt - 2451543.5;
	int k = (planet < 3 ? planet - 1 : planet - 2) * 12;
	double node = (ELEMENTS[k] + ELEMENTS[k + 1] * d) * RAD;
	double incl = (ELEMENTS[k + 2] + ELEMENTS[k + 3] * d) * RAD;
	double peri = (ELEMENTS[k + 4] + ELEMENTS[k + 5] * d) * RAD;
	double a = ELEMENTS[k + 6] + ELEMENTS[k + 7] * d;
	double e = ELEMENTS[k + 8] + ELEMENTS[k + 9] * d;
	double m = norm360(ELEMENTS[k + 10] + ELEMENTS[k + 11] * d) * RAD;
	// уравнение Кеплера (метод Ньютона)
	double ea = m + e * Math.sin(m) * (1.0 + e * Math.cos(m));
	for (int i = 0; i < 8; i++)
	    ea -= (ea - e * Math.sin(ea) - m) / (1.0 - e * Math.cos(ea));
	double xv = a * (Math.cos(ea) - e);
	double yv = a * Math.sqrt(1.0 - e * e) * Math.sin(ea);
	double r = Math.sqrt(xv * xv + yv * yv);
	double u = MathUtils.atan2(yv, xv) + peri;
	double cn = Math.cos(node), sn = Math.sin(node);
	double cu = Math.cos(u), su = Math.sin(u), ci = Math.cos(incl);
	double x = r * (cn * cu - sn * su * ci);
	double y = r * (sn * cu + cn * su * ci);
	double z = r * su * Math.sin(incl);
	double lon = Math.toDegrees(MathUtils.atan2(y, x));
	double lat = Math.toDegrees(MathUtils.atan2(z, Math.sqrt(x * x + y * y)));
	if (planet >= 5 && planet <= 7)
	{
	    // взаимные возмущения Юпитера, Сатурна и Урана (Schlyter), град
	    double mj = (19.8950 + 0.0830853001 * d) * RAD;
	    double ms = (316.9670 + 0.0334442282 * d) * RAD;
	    double mu = (142.5905 + 0.011725806 * d) * RAD;
	    if (planet == 5)
		lon += -0.332 * Math.sin(2 * mj - 5 * ms - 67.6 * RAD)
		    - 0.056 * Math.sin(2 * mj - 2 * ms + 21 * RAD)
		    + 0.042 * Math.sin(3 * mj - 5 * ms + 21 * RAD)
		    - 0.036 * Math.sin(mj - 2 * ms)
		    + 0.022 * Math.cos(mj - ms)
		    + 0.023 * Math.sin(2 * mj - 3 * ms + 52 * RAD)
		    - 0.016 * Math.sin(mj - 5 * ms - 69 * RAD);
	    else if (planet == 6)
	    {
		lon += 0.812 * Math.sin(2 * mj - 5 * ms - 67.6 * RAD)
		    - 0.229 * Math.cos(2 * mj - 4 * ms - 2 * RAD)
		    + 0.119 * Math.sin(mj - 2 * ms - 3 * RAD)
		    + 0.046 * Math.sin(2 * mj - 6 * ms - 69 * RAD)
		    + 0.014 * Math.sin(mj - 3 * ms + 32 * RAD);
		lat += -0.020 * Math.cos(2 * mj - 4 * ms - 2 * RAD)
		    + 0.018 * Math.sin(2 * mj - 6 * ms - 49 * RAD);
	    }
	    else
		lon += 0.040 * Math.sin(ms - 2 * mu + 6 * RAD)
		    + 0.035 * Math.sin(ms - 3 * mu + 33 * RAD)
		    - 0.015 * Math.sin(mj - mu + 20 * RAD);
	}
	// от равноденствия даты к J2000
	lon = (lon - PRECESSION_RATE * d) * RAD;
	lat *= RAD;
	helioR = r;
	helioX = r * Math.cos(lat) * Math.cos(lon);
	helioY = r * Math.cos(lat) * Math.sin(lon);
	helioZ = r * Math.sin(lat);
    }

    // вектор в эклиптике J2000 -> eqRa (ч, 0..24) и eqDec (град)
    private void vectorToEquatorial(double x, double y, double z)
    {
	double ce = Math.cos(EPS2000 * RAD), se = Math.sin(EPS2000 * RAD);
	double yq = y * ce - z * se;
	double zq = y * se + z * ce;
	eqRa = norm360(Math.toDegrees(MathUtils.atan2(yq, x))) / 15.0;
	eqDec = Math.toDegrees(MathUtils.atan2(zq, Math.sqrt(x * x + yq * yq)));
    }

    //-----------------------------------------------------------------------
    // среднее звёздное время в Гринвиче на момент jd (UT), град
    private static double siderealTime(double jd)
    {
	double d = jd - 2451545.0;
	double t = d / 36525.0;
	return norm360(280.46061837 + SIDEREAL_RATE * d + 0.000387933 * t * t);
    }

    // всемирное время (JD) местной полуночи, начинающей местные сутки
    // момента jd + timeZone/24 (гражданская полночь приходится на .5)
    private static double localMidnight(double jd, double timeZone)
    {
	return Math.floor(jd + timeZone / 24.0 - 0.5) + 0.5 - timeZone / 24.0;
    }

    private static double norm360(double x)
    {
	return x - 360.0 * Math.floor(x / 360.0);
    }

    // множитель E, E*E или 1 для членов с аномалией Солнца M, 2M или без неё
    private static double eccentricityFactor(int multipleOfM, double e)
    {
	return multipleOfM == 0 ? 1.0 : (multipleOfM == 1 || multipleOfM == -1 ? e : e * e);
    }

    private static double clamp(double x)
    {
	return x > 1.0 ? 1.0 : (x < -1.0 ? -1.0 : x);
    }

    private static double round(double x, double scale)
    {
	return Math.floor(x * scale + 0.5) / scale;
    }
}
//---------------------------------------------------------------------------

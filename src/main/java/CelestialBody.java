//---------------------------------------------------------------------------
//   CelestialBody.java
//---------------------------------------------------------------------------
//   класс, описывающий набор параметров для одного небесного объекта или
//   явления
//---------------------------------------------------------------------------

public final class CelestialBody
{
    // тип небесного объекта (звезда, планета, Луна или Солнце)
    public final int typeStar = 0;
    /**
     * These are instance fields, read as body.typeMoon. The default bodyType of -1 matches none of
     * them, so no type-specific lines are shown.
     */
    public final int typePlanet = 1;
    public final int typeMoon = 2;
    public final int typeSun = 3;

    // тип лунных фаз
    public final int phaseNew = 0;
    public final int phaseFull = 1;
    public final int phaseFirstQuarter = 2;
    public final int phaseLastQuarter = 3;

    // тип лунной фазы, к которой относится время phaseTime, или -1
    public int moonPhaseType = -1;

    public int bodyType = -1; // тип небесного объекта
    public String name = ""; // название небесного объекта
    /**
     * NaN means unknown, and showBody then omits the magnitude line.
     */
    public double magnitude = Double.NaN; // блеск объекта
    public double rightAscension; // прямое восхождение
    public double declination; // склонение
    public double altitude; // высота над горизонтом
    public double azimuth; // азимут
    public double distance; // расстояние [звёзды: в св.годах; планеты: в а.е.]
    public double diameter; // угловой диаметр
    public double phaseAngle; // фаза
    public double lunarLongitude; // долгота Луны (для выбора изображения фазы)
    public String spectralClass; // спектральный класс звезды
    public double brightness; // видимый блеск звезды
    /**
     * If either riseTime or setTime is NaN, both are shown as "-".
     */
    public double riseTime; // время восхода или Double.NaN
    public double setTime; // время захода или Double.NaN

    /**
     * Rise and set dates are compared with this date to decide whether to show "-".
     */
    public double julianDay; // юлианская дата, на которую выполнен расчёт
    public double phaseTime; // время лунной фазы в часах

    /**
     * -1 means no planet picture is loaded.
     */
    public int planetIndex = -1; // индекс планеты или -1

    // дополнительные сведения
    public String extraInfo = "";
}
//---------------------------------------------------------------------------

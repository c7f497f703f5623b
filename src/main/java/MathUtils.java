//---------------------------------------------------------------------------
//   MathUtils.java
//---------------------------------------------------------------------------
//   класс собственных реализаций некоторых тригонометрических и
//   логарифмических функций
//---------------------------------------------------------------------------

public final class MathUtils
{
    // вычислить приближённое значение arccos(X), использующее готовую
    // реализацию функции arcsin(X)
    public static double acos(double x)
    {
	double temp = asin(x);
	if (temp == Double.NaN) return temp;
	return Math.PI/2-temp;
    }

    // подобрать приближённое значение арксинуса через арктангенс
    public static double asin(double b)
    {
	// arcsin(X) для X < -1 или X > 1 не существует, для других X
	//     arcsin(x) = arctan(x/(1-x^2)^(1/2))
	if ((b < -1) || (b > 1)) return Double.NaN;
	// The endpoints return directly because 1-b*b is zero there and the quotient would divide by
	// zero.
	if (b == -1) return -Math.PI/2;
	else if (b == 1) return Math.PI/2;
	return atan(b/Math.sqrt(1-b*b));
    }

    // вычислить арктангенс: аргумент сводится к интервалу |x| <= Pi/12, где
    // arctan(x) приближается рациональным выражением
    public static double atan( double arg )
    {
	// преобразуем отрицательный аргумент "arg" в положительное "res"
	double res;
	boolean neg = false;
	if ( arg < 0 )
	{
	    res = -arg;
	    neg = true;
	}
	else
	    res = arg;
	// непосредственная аппроксимация arctan(x) рациональным выражением
	// удовлетворительна только для |x| <= 1. Однако arctan(x) + arctan(1/x)
	// = Pi/2. Таким образом, arctan(x) = Pi/2 - arctan(1/x)
	int complement = 0;
	if ( res > 1.0 )
	{
	    res = 1.0 / res;
	    complement = 1;
	}
	//
	// Теперь мы аппроксимируем arctan в диапазоне |x| <= Pi/12
	//
	// Используется следующий алгоритм.
	// 1) k = 0
	// 2) пока "res" > Pi/12, делай 3) to 4)
	// 3) res = ( res * sqrt( 3.0 ) - 1.0 ) / ( res + sqrt( 3.0 ) )
	// 4) k = k + 1
	// 5) result = res
	//
	// 6) пока k > 0 делать 7) k = k - 1
	// 7) результат = результат + Pi/6
	//

	final double outerLimit = Math.PI / 12.0;

	int k = 0;
	while ( res > outerLimit )
	{
	    // Each pass applies tan(a - Pi/6) = (tan a*sqrt3 - 1)/(tan a + sqrt3), so the angle drops
	    // by Pi/6 and k counts the steps added back below. For res = 1 the passes give 0.268, then
	    // -0.268, with k = 2, and the result is about -0.262 + 2*0.524 = 0.785 = Pi/4.
	    res = ( res * Math.sqrt( 3.0 ) - 1.0 ) *
		( 1.0 / ( res + Math.sqrt( 3.0 ) ) );
	    k++;
	}

	double norm = res*res;
	// коэффициенты рационального приближения
	double aTmp = 0.55913709;
	aTmp /= norm + 1.4087812;
	aTmp += 0.60310579;
	aTmp -= 0.05160454 * norm;
	aTmp *= res;

	double result = aTmp;
	while ( k > 0 )
	{
	    result = result + Math.PI / 6.0;
	    k--;
	}

	if ( complement != 0 )
	{
	    result = Math.PI/2.0 - result;
	}

	if ( neg != false )
	    result = -result;

	return result;
    }

    // ...и, наконец, мой вариант для функции атан2()...
    public static double atan2( double y, double x )
    {
	// Both zero returns 0 rather than NaN. With x = 0, the result is plus or minus Pi/2 by the
	// sign of y.
	if ( ( y == 0 ) && ( x == 0 ) )
	{
	    return 0.0;
	}

	if ( x > 0 )
	{
	    // прямоугольный треугольник, он дает "естественный"
	    // ответ для tanx = y/x
	    return atan( y / x );
	}
	if ( x < 0 )
	{
	    if ( y < 0 )
	    {
		// вычислите -(Pi - atan(y/x))
		return -( Math.PI - atan( y / x ) );
	    }
	    // вычислите Pi - atan(-y/x)
	    return Math.PI - atan( -y / x );
	}
	if ( y < 0 )
	{
	    return -( Math.PI / 2.0 );
	}
	return Math.PI / 2.0;
    }

    // аппроксимировать ln(X) для 0 < X <= 1 с использованием степенного ряда
    //    ln(x) = 2 * Sum k=0..oo (1/(2*k+1)) * ((x-1)/(x+1))^(2*k+1)
    // после приведения аргумента к интервалу (0.5, 1] делением на степень 2
    private static final double ln2 = 0.6931471805599453;
    private static double lnSeries(double arg)
    {
	// найти сумму первых 25 членов степенного ряда
	if (!(arg > 0)) return Double.NaN;
	double  denominator, power;
	double  sum = 0, coefficient, result;
	int      base2 = 0;
	// Doubling stops once arg passes 1, and one halving brings it back into (0.5, 1]. For 0.25
	// this leaves arg 1 and base2 = 2, so the result is 0 - 2*ln2.
	while((arg > 0) && (arg <= 1))
	{
	    arg *= 2.0;
	    base2++;
	}
	arg = arg/2.0;
	base2--;
	denominator = (arg - 1.0)/(arg + 1.0);
	power = denominator;
	coefficient = power*power;
	long k = 1;
	// Odd k from 1 to 49 gives 25 terms of the series.
	while((k < 50))
	{
	    sum = sum + power/k;
	    k += 2;
	    power = power*coefficient;
	}

	// удвоить сумму ряда и учесть сдвиг аргумента по степеням двойки
	result = sum*2.0;
	int i = 0;
	for (i = 0; i < base2; i++)
	    result += -ln2;
	return result;
    }

    // вычислить ln(X), исходя из аппроксимации
    private static double ln(double value)
    {
	// Zero, negatives and NaN all give NaN.
	if(!(value > 0))
	    return Double.NaN;
	if(value == 1)
	    return 0.0;
	// Arguments above 1 use ln(x) = -ln(1/x), so the series only sees (0, 1).
	if(value > 1)
	    return -lnSeries(1.0/value);
	return lnSeries(value);
    }

    // найти десятичный логарифм log10(X) по известному аргументу
    public static double log10(double value)
    {
	// Divides by ln 10.
	return ln(value)/2.302585092994046;
    }
}
//---------------------------------------------------------------------------

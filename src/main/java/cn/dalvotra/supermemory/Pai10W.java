package cn.dalvotra.supermemory;

import java.math.BigInteger;

/**
 * Digits of pi after the decimal point: Pai10W[0] is 1, Pai10W[1] is 4, and so on. setPai10W
 * computes them once with Machin's formula, pi = 16 arctan(1/5) - 4 arctan(1/239), in fixed-point
 * integer arithmetic.
 */
public class Pai10W
{
	/** How many digits are kept; the digit drill reads at most 15000. */
	public static final int DIGITS = 15000;

	public static int[] Pai10W = null;

	public static synchronized void setPai10W()
	{
		if (Pai10W != null)
		{
			return;
		}
		// Ten guard digits absorb the truncation error of the series.
		BigInteger unity = BigInteger.TEN.pow(DIGITS + 10);
		BigInteger pi = arctanInverse(5, unity).multiply(BigInteger.valueOf(16))
				.subtract(arctanInverse(239, unity).multiply(BigInteger.valueOf(4)));
		String s = pi.toString(); // "31415..." : the leading 3, then the fraction
		int[] digits = new int[DIGITS];
		for (int i = 0; i < DIGITS; i++)
		{
			digits[i] = s.charAt(i + 1) - '0';
		}
		Pai10W = digits;
	}

	/** arctan(1/x) scaled by unity: sum of (-1)^k / ((2k+1) x^(2k+1)). */
	private static BigInteger arctanInverse(int x, BigInteger unity)
	{
		BigInteger xSquared = BigInteger.valueOf((long) x * x);
		BigInteger power = unity.divide(BigInteger.valueOf(x));
		BigInteger sum = power;
		int n = 1;
		boolean subtract = true;
		while (power.signum() != 0)
		{
			power = power.divide(xSquared);
			n += 2;
			BigInteger term = power.divide(BigInteger.valueOf(n));
			sum = subtract ? sum.subtract(term) : sum.add(term);
			subtract = !subtract;
		}
		return sum;
	}
}

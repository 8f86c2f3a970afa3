package solvotor.common.classes;

import java.text.Collator;

/**
 * Natural string order: runs of digits compare by their numeric value, other text compares with
 * a Collator ("Model 9" before "Model 10").
 */
public class StringComparator
{
	public static int compareNatural(Collator pCollator, String pS, String pT)
	{
		int i = 0;
		int j = 0;
		while (i < pS.length() && j < pT.length())
		{
			int lEndS = chunkEnd(pS, i);
			int lEndT = chunkEnd(pT, j);
			boolean lDigitS = Character.isDigit(pS.charAt(i));
			boolean lDigitT = Character.isDigit(pT.charAt(j));
			int lResult;
			if (lDigitS && lDigitT)
			{
				lResult = compareNumbers(pS.substring(i, lEndS), pT.substring(j, lEndT));
			}
			else if (lDigitS != lDigitT)
			{
				// numbers sort before text
				lResult = lDigitS ? -1 : 1;
			}
			else
			{
				lResult = pCollator.compare(pS.substring(i, lEndS), pT.substring(j, lEndT));
			}
			if (lResult != 0)
			{
				return lResult;
			}
			i = lEndS;
			j = lEndT;
		}
		if (i < pS.length() || j < pT.length())
		{
			return i < pS.length() ? 1 : -1;
		}
		// Equal for the Collator and by value (e.g. "07" and "7"): the plain order decides.
		return pS.compareTo(pT);
	}

	private static int chunkEnd(String pString, int pStart)
	{
		boolean lDigit = Character.isDigit(pString.charAt(pStart));
		int lEnd = pStart + 1;
		while (lEnd < pString.length() && Character.isDigit(pString.charAt(lEnd)) == lDigit)
		{
			lEnd++;
		}
		return lEnd;
	}

	private static int compareNumbers(String pA, String pB)
	{
		String lA = pA.substring(leadingZeros(pA));
		String lB = pB.substring(leadingZeros(pB));
		if (lA.length() != lB.length())
		{
			return lA.length() < lB.length() ? -1 : 1;
		}
		return lA.compareTo(lB);
	}

	/** The number of leading zeros, keeping the last digit. */
	private static int leadingZeros(String pDigits)
	{
		int lZeros = 0;
		while (lZeros < pDigits.length() - 1 && pDigits.charAt(lZeros) == '0')
		{
			lZeros++;
		}
		return lZeros;
	}
}

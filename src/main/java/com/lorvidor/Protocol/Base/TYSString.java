/*
 * Static helpers that format numeric strings for display. The commify methods strip spaces and
 * tabs through stringByTrimmingSpaceWithString, then insert thousands commas into the integer
 * part. stringByTrimmingCommasWithString removes those commas again. The tailer overloads append a
 * suffix, and the blank-zero pair turns zero into an empty string before delegating. The remaining
 * helpers format yesterday's date with a caller-given pattern and collect the initial consonants
 * of Korean syllables; no state is kept between calls.
 */
package com.lorvidor.Protocol.Base;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TYSString {
    public TYSString()
    {
    }

    public static Number numberWithString(String string)
    {
        return null;
    }

    public static Number numberWithHexaString(String string)
    {
        return null;
    }

    // 정수부에 천 단위 콤마를 넣는다
    public static String stringByCommifyWithString(String comma)
    {
        String retString;

        // Null and empty input return early. Only a leading plus sign is dropped, so a minus sign
        // stays for the later steps.
        if (comma == null)
            return null;
        else if (comma.length() <= 0)
            return "";
        else if (comma.startsWith("+"))
            retString = TYSString.stringByTrimmingSpaceWithString(comma.substring(1));
        else
            retString = TYSString.stringByTrimmingSpaceWithString(comma);

        int i;

        boolean includeDecimalPoint = false;
        // Only the first '.' is used. The integer part before it must be non-empty and fit in a
        // long, or Long.parseLong throws NumberFormatException (for example ".5"). Re-formatting
        // with %d drops leading zeros, so "007.25" becomes "7.25".
        for (i = 0; i < retString.length(); i++)
        {
            if (retString.charAt(i) == '.')
            {
                long num = Long.parseLong(retString.substring(0, i));
                String decimalString;

                decimalString = retString.substring(i);
                double number = Double.parseDouble(retString);

                // -0.x 는 정수부가 0이 되어 부호가 사라지므로 직접 붙인다
                if(number+1 < 1 && num == 0){
                    retString = String.format("%s%d%s", "-", num, decimalString);
                }else{
                    retString = String.format("%d%s", num, decimalString);
                }

                includeDecimalPoint = true;
                break;
            }
        }


        int length = retString.length();
        int lenghtFront = 0;

        // Without a decimal point the whole value goes through Long.parseLong, which throws for
        // non-digits or values outside the long range.
        if (includeDecimalPoint == false)
        {
            String string;

            string = String.format("%d", Long.parseLong(retString));
            lenghtFront = string.length();

            // The digit count leaves out a minus sign, so "-123" gets no comma. count is the
            // number of commas, (digits - 1) / 3.
            int lenghtOfNumber = (Long.parseLong(string) < 0) ? lenghtFront -1 : lenghtFront;
            int count = (lenghtOfNumber - 1) / 3;

            StringBuffer cmText;
            cmText = new StringBuffer();
            cmText.append(string);

            for (i = 0; i < count; i++)
            {
                // Positions are counted from the end: three digits per group plus the i commas
                // already inserted to the right. For "1234567", i=0 inserts at 7-3=4 giving
                // "1234,567", and i=1 inserts at 8-7=1 giving "1,234,567".
                cmText = cmText.insert(cmText.length() - (3 * (i + 1) + i), ",");
            }

            retString = cmText.toString();
        }
        else
        {
            String string;

            string = String.format("%d", Long.parseLong(retString.substring(0, retString.indexOf('.'))));
            lenghtFront = length - string.length();

            int lengthOfNumber = (Long.parseLong(string) < 0) ? string.length() - 1 : string.length();
            int count = (lengthOfNumber - 1) / 3;
            StringBuffer cmText;

            cmText = new StringBuffer();
            cmText.append(retString);

            for (i = 0; i < count; i++)
            {
                // lenghtFront is the width of the '.'-led tail, which is skipped here. For
                // "1234567.89" (length 10, tail 3) the inserts land at 10-6=4 and then 11-10=1,
                // giving "1,234,567.89".
                cmText = cmText.insert(cmText.length() - (3 * (i + 1) + i + lenghtFront), ",");
            }

            retString = cmText.toString();
        }

        return retString;
    }

    public static String stringByCommifyWithString(String comma, String tailer)
    {
        // A null input becomes the text "null" followed by tailer, because String.format renders
        // null that way.
        return String.format("%s%s", TYSString.stringByCommifyWithString(comma), tailer);
    }

    // 부호를 떼고 정수부에 천 단위 콤마를 넣는다
    public static String stringByCommifyIgnoreSignWithString(String comma)
    {
        String retString;

        if (comma == null)
            return null;
        else if (comma.length() <= 0)
            return "";
        else if (comma.charAt(0) == '+' || comma.charAt(0) == '-')
            retString = TYSString.stringByTrimmingSpaceWithString(comma.substring(1));
        else
            retString = TYSString.stringByTrimmingSpaceWithString(comma);

        int i;

        boolean includeDecimalPoint = false;
        for (i = 0; i < retString.length(); i++)
        {
            if (retString.charAt(i) == '.')
            {
                long num = Long.parseLong(retString.substring(0, i));
                String decimalString;

                decimalString = retString.substring(i);

                retString = String.format("%d%s", num, decimalString);

                includeDecimalPoint = true;
                break;
            }
        }

        int length = retString.length();
        int lenghtFront = 0;

        if (includeDecimalPoint == false)
        {
            String string;

            string = String.format("%d", Long.parseLong(retString));
            lenghtFront = string.length();

            int lenghtOfNumber = (Long.parseLong(string) < 0) ? lenghtFront -1 : lenghtFront;
            int count = (lenghtOfNumber - 1) / 3;

            StringBuffer cmText;
            cmText = new StringBuffer();
            cmText.append(string);

            for (i = 0; i < count; i++)
            {
                cmText = cmText.insert(cmText.length() - (3 * (i + 1) + i), ",");
            }

            retString = cmText.toString();
        }
        else
        {
            String string;

            string = String.format("%d", Long.parseLong(retString.substring(0, retString.indexOf('.'))));
            lenghtFront = length - string.length();

            int lengthOfNumber = (Long.parseLong(string) < 0) ? string.length() - 1 : string.length();
            int count = (lengthOfNumber - 1) / 3;
            StringBuffer cmText;

            cmText = new StringBuffer();
            cmText.append(retString);

            for (i = 0; i < count; i++)
            {
                cmText = cmText.insert(cmText.length() - (3 * (i + 1) + i + lenghtFront), ",");
            }

            retString = cmText.toString();
        }

        return retString;
    }

    public static String stringByCommifyIgnoreSignWithString(String comma, String tailer)
    {
        return String.format("%s%s", TYSString.stringByCommifyIgnoreSignWithString(comma), tailer);
    }

    public static String stringByCommifyAndBlankZeroWithString(String comma)
    {
        String UIString = comma;

        // Any value equal to zero, such as "0", "0.00" or "-0", returns "". Null or non-numeric
        // input makes Double.parseDouble throw.
        if (Double.parseDouble(UIString) == 0)
        {
            return "";
        }
        else
        {
            return TYSString.stringByCommifyWithString(UIString);
        }
    }

    public static String stringByCommifyAndBlankZeroWithString(String comma, String tailer)
    {
        String UIString = TYSString.stringByCommifyAndBlankZeroWithString(comma);

        // The suffix is added only to a non-empty result, so a zero shows nothing at all rather
        // than a bare suffix.
        if (UIString.length() <= 0)
        {
            return UIString;
        }
        else
        {
            return String.format("%s%s", UIString, tailer);
        }
    }

    public static String stringByTrimmingCommasWithString(String comma)
    {
        if (comma == null)
        {
            return null;
        }
        else if (comma.length() <= 0)
        {
            return "";
        }

        // Splitting on ',' and joining the pieces removes every comma, so "1,234,567" becomes
        // "1234567".
        String[] commas = comma.split(",");
        StringBuffer sb = new StringBuffer();

        for (String s : commas) {
            sb.append(s);
        }

        return sb.toString();
    }

    public static String spaceStringWithString(String string, Integer length)
    {
        return null;
    }

    public static String stringByAppendSpaceWithString(String string, Integer length)
    {
        return null;
    }

    // 앞뒤의 공백과 탭을 제거한다
    public static String stringByTrimmingSpaceWithString(String string)
    {
        if (string == null)
        {
            return null;
        }
        else if (string.length() <= 0)
        {
            return "";
        }

        int i;

        int length = string.length();
        int index = 0;

        // Only spaces and tabs count as blank, not newlines. index ends as the number of leading
        // blanks.
        for (i = 0; i < string.length(); i++)
        {
            if (string.charAt(i) == ' ' || string.charAt(i) == '\t')
            {
                index++;
            }
            else
            {
                break;
            }
        }

        for (i = 0; i < string.length(); i++)
        {
            // The first non-blank found from the end, at offset i, fixes the length. For "  ab\t",
            // index is 2 and i is 1, so length is 5-1-2=2 and the result is "ab".
            if (string.charAt(string.length() - 1 - i) != ' ' && string.charAt(string.length() - 1 - i) != '\t')
            {
                length = string.length() - i - index;
                break;
            }
        }

        // Returns "" when every character is blank. In that case index and length both equal the
        // full length, which would push substring out of range.
        for (i = 0; i < string.length(); i++)
        {
            if (string.charAt(i) == ' ' || string.charAt(i) == '\t')
            {
                continue;
            }
            else
            {
                return string.substring(index, index + length);
            }
        }

        return "";
    }

    public static String stringByYesterdayWithFormat(String date)
    {
        // The argument is a SimpleDateFormat pattern, not a date, and an invalid pattern throws
        // IllegalArgumentException. Calendar.add rolls over month and year boundaries.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        String yesterday = simpleDateFormat.format(calendar.getTime());

        return yesterday;
    }

    // 한글 음절에서 초성만 뽑아 이어 붙인다
    public static String stringByInitialPhoneme(String string)
    {
        String initialPhoneme = "";

        // The nineteen initial consonants, in Unicode syllable order.
        String[] initialPhonemeArray = {"ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ",
                "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"};

        // A null string throws NullPointerException here.
        for(int i=0; i<string.length(); i++)
        {
            Character oneCharacter = string.charAt(i);
            int nUniCode = Integer.valueOf(oneCharacter);
            Integer nInitialValue = 0;

            // 0xAC00(가) ~ 0xD7A3(힣)
            if((nUniCode >= 44032) && (nUniCode <= 55203))
            {
                // A syllable is 0xAC00 + (initial*21 + medial)*28 + final, so dividing the offset
                // by 21 and then by 28 gives the initial index 0 to 18. For example, 44620 gives
                // 588/21=28 and 28/28=1, which is "ㄲ". Characters outside the block add nothing.
                nInitialValue = ((Integer.valueOf(nUniCode).intValue()-44032)
                        /21)/28;

                initialPhoneme += initialPhonemeArray[nInitialValue];
            }
        }

        return initialPhoneme;
    }

}

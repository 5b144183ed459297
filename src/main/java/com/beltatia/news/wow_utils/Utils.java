/*
 * Static helpers for the app's forms and requests: input checks for email, password, names, CUIT,
 * card numbers and card expiry, date formatting for JSON and for display, a map-to-JSONObject
 * builder and a Reader-to-string reader. The only outside state they touch is the static
 * CoverageStepOne.cMarcaModelo, read for the device name. Most validators call methods on their
 * argument directly, so a null input throws.
 */
package com.beltatia.news.wow_utils;

import android.text.TextUtils;
import android.util.Log;

import com.beltatia.news.wow_activities.CoverageStepOne;

import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private final static String TAG = Utils.class.getSimpleName();

    /**
     * Returns whatever CoverageStepOne.cMarcaModelo holds at the time of the call.
     */
    public static String getDeviceName() {

        // Marca y modelo
        return CoverageStepOne.cMarcaModelo;

    }

    /**
     * Upper-cases the first letter after each whitespace and leaves every other character as it
     * is; e.g. "galaxy s9" becomes "Galaxy S9", and "1abc" becomes "1Abc" because a digit does not
     * clear the flag. Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    public static boolean isValidEmail(String email) {
        String regex = "^[\\w-_.+]*[\\w-_.]@([\\w]+\\.)+[\\w]+[\\w]$";
        return email.matches(regex);
    }

    public static boolean isValidPassword(final String password) {
        // Checks length only: 6 to 18 characters inclusive, with any content.
        return password.length() >= 6 && password.length() <= 18;
    }

    /**
     * Passes only with at most three space-separated words of two or more characters each, at most
     * 24 non-space characters and only the allowed characters. Splitting on single spaces means a
     * double space makes an empty word and fails, as does a single letter such as "J Paz".
     */
    public static boolean isValidName(final String name) {
        for (String str : name.split(" ")) {
            if (str.length() < 2)
                return false;
        }
        if(name.split(" ").length > 3)
            return false;
        if(name.replace(" ", "").length() > 24)
            return false;

        // The allowed set is ASCII letters, space, ' and the listed escaped characters.
        return name.matches("^[a-zA-Z \u2019'\u2018\u00c6\u00d0\u018e\u018f\u0190\u0194\u0132\u014a\u0152\u1e9e\u00de\u01f7\u021c\u00e6\u00f0\u01dd\u0259\u025b\u0263\u0133\u014b\u0153\u0138\u017f\u00df\u00fe\u01bf\u021d\u0104\u0181\u00c7\u0110\u018a\u0118\u0126\u012e\u0198\u0141\u00d8\u01a0\u015e\u0218\u0162\u021a\u0166\u0172\u01afY\u0328\u01b3\u0105\u0253\u00e7\u0111\u0257\u0119\u0127\u012f\u0199\u0142\u00f8\u01a1\u015f\u0219\u0163\u021b\u0167\u0173\u01b0y\u0328\u01b4\u00c1\u00c0\u00c2\u00c4\u01cd\u0102\u0100\u00c3\u00c5\u01fa\u0104\u00c6\u01fc\u01e2\u0181\u0106\u010a\u0108\u010c\u00c7\u010e\u1e0c\u0110\u018a\u00d0\u00c9\u00c8\u0116\u00ca\u00cb\u011a\u0114\u0112\u0118\u1eb8\u018e\u018f\u0190\u0120\u011c\u01e6\u011e\u0122\u0194\u00e1\u00e0\u00e2\u00e4\u01ce\u0103\u0101\u00e3\u00e5\u01fb\u0105\u00e6\u01fd\u01e3\u0253\u0107\u010b\u0109\u010d\u00e7\u010f\u1e0d\u0111\u0257\u00f0\u00e9\u00e8\u0117\u00ea\u00eb\u011b\u0115\u0113\u0119\u1eb9\u01dd\u0259\u025b\u0121\u011d\u01e7\u011f\u0123\u0263\u0124\u1e24\u0126I\u00cd\u00cc\u0130\u00ce\u00cf\u01cf\u012c\u012a\u0128\u012e\u1eca\u0132\u0134\u0136\u0198\u0139\u013b\u0141\u013d\u013f\u02bcN\u0143N\u0308\u0147\u00d1\u0145\u014a\u00d3\u00d2\u00d4\u00d6\u01d1\u014e\u014c\u00d5\u0150\u1ecc\u00d8\u01fe\u01a0\u0152\u0125\u1e25\u0127\u0131\u00ed\u00eci\u00ee\u00ef\u01d0\u012d\u012b\u0129\u012f\u1ecb\u0133\u0135\u0137\u0199\u0138\u013a\u013c\u0142\u013e\u0140\u0149\u0144n\u0308\u0148\u00f1\u0146\u014b\u00f3\u00f2\u00f4\u00f6\u01d2\u014f\u014d\u00f5\u0151\u1ecd\u00f8\u01ff\u01a1\u0153\u0154\u0158\u0156\u015a\u015c\u0160\u015e\u0218\u1e62\u1e9e\u0164\u0162\u1e6c\u0166\u00de\u00da\u00d9\u00db\u00dc\u01d3\u016c\u016a\u0168\u0170\u016e\u0172\u1ee4\u01af\u1e82\u1e80\u0174\u1e84\u01f7\u00dd\u1ef2\u0176\u0178\u0232\u1ef8\u01b3\u0179\u017b\u017d\u1e92\u0155\u0159\u0157\u017f\u015b\u015d\u0161\u015f\u0219\u1e63\u00df\u0165\u0163\u1e6d\u0167\u00fe\u00fa\u00f9\u00fb\u00fc\u01d4\u016d\u016b\u0169\u0171\u016f\u0173\u1ee5\u01b0\u1e83\u1e81\u0175\u1e85\u01bf\u00fd\u1ef3\u0177\u00ff\u0233\u1ef9\u01b4\u017a\u017c\u017e\u1e93]+$");
    }

    public static boolean isValidCuit(final String cuit) {
        // Checks only the length, exactly 11 characters.
        return cuit.length() == 11;
    }

    public static String upperFirst(String str) {
        // Upper-cases only index 0 and trims afterwards, so " ab" gives "ab" with the letter
        // unchanged; an empty string throws StringIndexOutOfBoundsException.
        return (str.substring(0, 1).toUpperCase() + str.substring(1)).trim();

    }

    public static boolean isValidCard(String num) {
        // Luhn check: second row holds the digit sums of doubled digits
        final int[][] sumTable = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {0, 2, 4, 6, 8, 1, 3, 5, 7, 9}};
        // flip counts digits from the right, so flip & 1 picks row 0 for the last digit and row 1
        // for every second one. For "79927398713" that gives 3+2+7+7+9+6+7+4+9+9+7 = 70, which is
        // valid. A non-digit throws NumberFormatException, and an empty string sums to 0 and
        // passes.
        int sum = 0, flip = 0;

        for (int i = num.length() - 1; i >= 0; i--)
            sum += sumTable[flip++ & 0x1][Integer.parseInt(num.substring(i, i + 1))];

        return sum % 10 == 0;
    }

    public static Date addYear(Date date) {
        // Changes the given Date in place and returns the same object, so the caller's date also
        // moves ahead a year; a leap day becomes the first of March.
        date.setYear(date.getYear() + 1);
        return date;
    }

    public static String formatFechaJson(Date date) {
        // Eight digits with no separators: two for the day, two for the month, four for the year,
        // in the default time zone.
        SimpleDateFormat sdf_json = new SimpleDateFormat("ddMMyyyy");
        return sdf_json.format(date);
    }

    public static String formatFechaObj(Date date) {
        // Same day-month-year order as formatFechaJson, separated by dashes.
        SimpleDateFormat sdf_json = new SimpleDateFormat("dd-MM-yyyy");
        return sdf_json.format(date);
    }

    public static boolean isValidFullName(final String name) {
        // Allows 2 to 6 space-separated words and at most 48 non-space characters; unlike
        // isValidName it accepts any characters and one-letter words, but a double space still
        // adds an empty word to the count.
        if (name.split(" ").length > 6 || name.split(" ").length < 2)
            return false;
        if(name.replace(" ", "").length() > 48)
            return false;

        return true;
    }

    public interface AdapterCallback{
        void onSuccess(int pos);
    }

    /**
     * Copies each entry into a new JSONObject and logs every key and value at debug level. An
     * entry that put rejects, such as a NaN Double, is logged and skipped while the rest are still
     * added.
     */
    public static JSONObject construirJson(HashMap<String, Object> params) {
        JSONObject requestBody = new JSONObject();
        for(String str : params.keySet()){
            try {
                Log.d(TAG,str + " " + params.get(str));
                requestBody.put(str, params.get(str));
            } catch (JSONException e) {
                Log.d(TAG, "ERROR:" + e.getMessage());
            }
        }
        return requestBody;
    }

    public static boolean isValidCCDate(final String date){
        // Needs MM/YY with text after the slash; "12/" splits into one part and fails.
        if(!date.contains("/") || (date.split("/").length <= 1)) return false;
        int month = 0, year = 0;
        try{
            month = Integer.parseInt(date.split("/")[0]);
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
        try {
            year = Integer.parseInt(date.split("/")[1]);
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }

        // A part that did not parse stays 0 and is judged as 0; "13/25" fails on the month and
        // "05/19" fails on the year.
        return !(month > 12) && !(year < 20);
    }

    public static boolean isValidCVV(String vv) {
        return true;
    }

    /**
     * Reads one char at a time until read returns -1 and returns all the text read; closing the
     * reader is left to the caller, and an IOException passes up.
     */
    public static String jsonToString(Reader reader) throws IOException{
        StringBuilder builder = new StringBuilder();
        int x;
        while((x= reader.read()) != -1){
            builder.append((char) x);
        }
        return  builder.toString();
    }
}

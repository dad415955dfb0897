/*
 * Static text helpers: random alphanumeric strings, little-endian int bytes, case changes, compact
 * K/M/B/T number labels, trimming and a shallow JSON merge. Case changes and formatters pin
 * Locale.US, so output does not vary with the device locale. The methods share no state, and each
 * formatter is built per call.
 */
package san.bt;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class StringUtils {

    public static String randomString(int count) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Picks an index into the 62-character alphabet below; a count of zero or less yields
            // an empty string.
            int number = random.nextInt(62);// [0,62)

            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));

        }
        return sb.toString();
    }


    /**
     * int 转换为 byte[]，低 8 位在前
     */
    public static byte[] intToBytes(int i) {
        // Low byte first: each pass keeps the lowest 8 bits through the byte cast, then shifts
        // them out, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        byte[] targets = new byte[4];
        int n = targets.length;
        for (int j = 0; j < n; j++) {
            targets[j] = (byte) i;
            i >>= 8;
        }
        return targets;
    }


    /**
     * 转小写
     */
    public static String toLowerCase(String s) {
        return s.toLowerCase(Locale.US);
    }

    /**
     * 转大写
     */
    public static String toUpperCase(String s) {
        return s.toUpperCase(Locale.US);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * 把大数字转成带单位的简写，保留两位小数
     * 1000 以下  原数
     * 1000 - 100万  为 K
     * 100万 - 10亿  为 M
     * 10亿 - 1万亿  为 B
     * 1万亿及以上   为 T
     * 非正数返回 Free
     *
     * @param num  数字
     * @return  如 20M
     */
    public static String formatCompactFree(String num) {
        // Unparseable or null input is logged and falls through to "Free", as do zero, negatives
        // and NaN, which match no branch.
        try {
            double value = Double.parseDouble(num);
            if (value <= 0) {
                return "Free";
            } else if (value > 0 && value < 1000) {
                double v = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "";
            } else if (value >= 1000 && value <= 1000 * 1000) {
                // Rounded half-up to two decimals and printed by Double's toString, so "1500"
                // gives 1.5K, "1000" gives 1.0K and "2345678" gives 2.35M.
                double va = value / 1000d;
                double v = new BigDecimal(va).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "K";
            } else if (value > (1000 * 1000) && value <= (1000 * 1000 * 1000)) {
                double va = value / (1000d * 1000d);
                double v = new BigDecimal(va).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "M";
            } else if (value > (1000 * 1000 * 1000) && value < (1000 * 1000 * 1000 * 1000d)) {
                double va = value / (1000d * 1000d * 1000d);
                double v = new BigDecimal(va).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "B";
            } else if (value >= (1000 * 1000 * 1000 * 1000d)) {
                double va = value / (1000d * 1000d * 1000d * 1000d);
                double v = new BigDecimal(va).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "T";
            }
        } catch (Exception e) {
            san.cl.SanLog.warn("StringUtils", e);
        }
        return "Free";
    }


    public static String formatCompact(String num) {
        try {
            // Only plain digit strings pass, so decimals, signs and space-padded values give ""; a
            // null num throws inside isNumeric and ends in the catch.
            if (!isNumeric(num)) {
                return "";
            }
            double value = Double.parseDouble(num);
            if (value <= 0) {
                return "";
            } else if (value > 0 && value < 1000) {
                // Below 1000 the caller's own string comes back untouched.
                return num;
            } else if (value >= 1000 && value <= 1000 * 1000) {
                double va = value / 1000d;
                // Rounded half-up to one decimal here: "1250" becomes 1.3K.
                double v = new BigDecimal(va).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "K";
            } else if (value > (1000 * 1000) && value <= (1000 * 1000 * 1000)) {
                double va = value / (1000d * 1000d);
                double v = new BigDecimal(va).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "M";
            } else if (value > (1000 * 1000 * 1000) && value < (1000 * 1000 * 1000 * 1000d)) {
                double va = value / (1000d * 1000d * 1000d);
                double v = new BigDecimal(va).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "B";
            } else if (value >= (1000 * 1000 * 1000 * 1000d)) {
                double va = value / (1000d * 1000d * 1000d * 1000d);
                double v = new BigDecimal(va).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return v + "T";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private static boolean isNumeric(String value) {
        boolean result = false;
        if (!TextUtils.isEmpty(value.trim())) {
            // The pattern is tested on the untrimmed value, so leading or trailing spaces fail the
            // match.
            result = value.matches("^[0-9]*$");
        }
        return result;
    }

    /**
     * 去除字符串前后的空格
     *
     * @param string 需要去除空格的字符串
     */
    public static String trimToEmpty(String string) {
        // Null and "" both map to "".
        return TextUtils.isEmpty(string) ? "" : string.trim();
    }


    public static String formatDate(String dateFormat, Date date) {
        // A new formatter per call means no instance is shared between callers; Locale.US fixes
        // month and day names.
        return new SimpleDateFormat(dateFormat, Locale.US).format(date);
    }

    public static String formatDecimal(String fmt, double value) {
        // Locale.US symbols keep the decimal separator a dot; "#.#" prints 1.5 as "1.5" and 2.0 as
        // "2".
        return new DecimalFormat(fmt, new DecimalFormatSymbols(Locale.US)).format(value);
    }



    public static JSONObject mergeJson(JSONObject ori, String toMerge) {
        // Empty or null toMerge returns ori as is, which may still be null.
        if (TextUtils.isEmpty(toMerge)) {
            return ori;
        }
        // A null ori is replaced by a fresh object so the merged keys have somewhere to go.
        if (ori == null) {
            try {
                ori = new JSONObject();
            } catch (Exception e) {
                return ori;
            }
        }
        try {
            // If toMerge fails to parse, the exception is swallowed and ori comes back without new
            // keys.
            JSONObject toMergeJson = new JSONObject(toMerge);
            Iterator<String> iterator = toMergeJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // optString turns every value into text, so numbers, booleans and nested objects
                // land in ori as strings; existing keys are overwritten and ori itself is changed.
                String val = toMergeJson.optString(key);
                ori.put(key, val);
            }


        } catch (Exception e) {
        }
        return ori;
    }

}

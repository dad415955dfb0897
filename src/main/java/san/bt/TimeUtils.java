/*
 * Time helpers: a clock anchored to one wall-clock reading and advanced by the monotonic
 * elapsed-realtime counter, plus day and range arithmetic, before/after tests, same-day checks and
 * readable durations. syncTime must run before getCurrentTime, since both read the two static
 * bases it sets. The other methods keep no state; formatDuration reads localized unit words from
 * app resources.
 */
package san.bt;

import android.os.SystemClock;

import com.brivatix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Wall-clock and elapsed-realtime readings taken together by syncTime; both stay 0 until it
     * runs.
     */
    static long wallClockBase;
    static long elapsedBase;

    public static void syncTime() {
        wallClockBase = System.currentTimeMillis();
        elapsedBase = SystemClock.elapsedRealtime();
    }

    public static long getCurrentTime() {
        // Adds the time elapsed since the sync to the synced wall time, so later changes to the
        // system clock don't shift the result; without a prior sync this returns the raw elapsed
        // realtime.
        return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    /**
     * 计算两个时间窜的时间跨度，以天为单位
     *
     * @param time1 时间 毫秒级别
     * @param time2 时间 毫秒级别
     * @return 时间相差的天数
     */
    public static long dayDifference(long time1, long time2) {
        // Each time is cut to whole days since the epoch before subtracting, so day boundaries
        // fall at UTC midnight: 129,600,000 ms (1.5 days) against 77,760,000 ms (0.9 day) gives 1
        // - 0 = 1.
        return time1 / (24 * 60 * 60 * 1000) - time2 / (24 * 60 * 60 * 1000);
    }

    public static String formatRange(float d, float[] ds) {

        for (int i = 0; i < ds.length; i++) {
            // Expects ds ascending; an exact hit gives a single label only for the first bound or
            // when the previous bound is exactly one lower. With d=5 and ds {1,5,10}, 5-1 is not
            // 1, so the loop reaches i=2 and returns ">=5s, <10s"; d=0.5 gives "<1s" and d=20
            // gives ">=10s".
            if (Float.compare(d, ds[i]) == 0 && (i == 0 || (ds[i] - ds[i - 1] == 1))) {
                return formatSeconds(ds[i]);
            }

            // Written as a negation so a NaN d also stops here.
            if (!(d >= ds[i])) {
                return i == 0 ? "<" + formatSeconds(ds[i])
                        : ">=" + formatSeconds(ds[i - 1]) + ", <" + formatSeconds(ds[i]);
            }
        }
        return ">=" + formatSeconds(ds[ds.length - 1]);
    }

    private static String formatSeconds(float v) {
        // The largest unit not above v wins: 90 gives "1.5m" and 7200 gives "2h".
        long unit = 1;
        String name = "s";
        if (v >= 60) {
            unit = 60;
            name = "m";
        }
        if (v >= 60 * 60) {
            unit = 60 * 60;
            name = "h";
        }
        if (v >= 60 * 60 * 24) {
            unit = 60 * 60 * 24;
            name = "d";
        }
        return StringUtils.formatDecimal("#.#", v / unit) + name;
    }


    /**
     * 时间 比较
     */
    public static boolean isBefore(long before_time, long after_time) {
        // -1 marks an unset first time and gives false; otherwise true only when after_time is
        // strictly less than before_time.
        if (before_time == -1) {
            return false;
        }
        if (after_time < before_time) {
            return true;
        }
        return false;
    }

    public static boolean isAfter(long before_time, long after_time) {
        // Same -1 rule; true only when after_time is strictly greater.
        if (before_time == -1) {
            return false;
        }
        if (after_time > before_time) {
            return true;
        }
        return false;
    }


    public static boolean isSameDay(long time1, long time2) {
        try {
            Calendar sCalendar1 = Calendar.getInstance();
            Calendar sCalendar2 = Calendar.getInstance();
            SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);
            SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);
            // The round trip through this pattern drops milliseconds, and both stamps are read in
            // the default time zone; a parse failure is printed and yields false.
            String time1_str = sDateFormat1.format(time1);
            String time2_str = sDateFormat2.format(time2);
            Date date1 = sDateFormat1.parse(time1_str);
            Date date2 = sDateFormat2.parse(time2_str);
            if (date1 == null || date2 == null) {
                return false;
            }
            sCalendar1.setTime(date1);
            sCalendar2.setTime(date2);
            return isSameDay(sCalendar1, sCalendar2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSameDay(Calendar sCalendar1, Calendar sCalendar2) {
        if (sCalendar1 == null || sCalendar2 == null) {
            return false;
        }
        // Era, year and day-of-year must all match.
        return sCalendar1.get(Calendar.ERA) == sCalendar2.get(Calendar.ERA) &&
                sCalendar1.get(Calendar.YEAR) == sCalendar2.get(Calendar.YEAR) &&
                sCalendar1.get(Calendar.DAY_OF_YEAR) == sCalendar2
                        .get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDuration(long seconds) {
        String result = "";
        try {
            long SECONDS_PER_MONTH = 30 * 60 * 60 * 24L;
            long SECONDS_PER_DAY = 60 * 60 * 24L;
            long SECONDS_PER_HOUR = 60 * 60L;
            long SECONDS_PER_MINUTE = 60;

            // Months are 30-day blocks; hours and minutes come from what is left after whole days.
            long months = seconds / SECONDS_PER_MONTH;
            long days = seconds / SECONDS_PER_DAY;
            long remain = seconds - days * SECONDS_PER_DAY;
            long hours = remain / SECONDS_PER_HOUR;
            remain = remain - hours * SECONDS_PER_HOUR;
            long minutes = remain / SECONDS_PER_MINUTE;

            // Only the largest nonzero unit is shown: 90,000 s gives 1 day, 5,400 s gives 1 hour,
            // and under 60 s gives 0 minutes; a failed resource lookup leaves "".
            if (months > 0) {
                result = months + " " + AppContextHolder.getErrorCode().getResources().getString(R.string.timer_later_months);
            } else {
                if (days > 0) {
                    result = days + " " + AppContextHolder.getErrorCode().getResources().getString(R.string.timer_later_days);
                } else if (hours > 0) {
                    result = hours + " " + AppContextHolder.getErrorCode().getResources().getString(R.string.timer_later_hours);
                } else {
                    result = minutes + " " + AppContextHolder.getErrorCode().getResources().getString(R.string.timer_later_minutes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 秒转为分
     */
    public static long toMinutes(long time) {
        // Truncates: 119 gives 1.
        return time / 60;
    }


    /**
     * 按不同的格式 拿到当前的格式时间
     *
     * @param time    时间
     * @param pattern 格式
     */
    public static String formatTime(long time, String pattern) {
        // Zero or negative time means now; Locale.ENGLISH fixes month and weekday names.
        time = time > 0 ? time : System.currentTimeMillis();
        Date date = new Date(time);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

}

/*
 * Date helpers that read and write compact yyyyMMdd and yyyyMMddHHmmss strings through hutool,
 * using the JVM's default time zone wherever a java.util.Date is formatted or parsed.
 */
package me.evvevan.base.util;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class VacDateUtil {

    public final static String NORMAL_DATE = "yyyyMMdd";
    public final static String NORMAL_TIME_FORMAT = "yyyyMMddHHmmss";

    public static String getNowDate() {
        return DateUtil.format(new Date(), NORMAL_DATE);
    }

    public static String getNowTime() {
        return DateUtil.format(new Date(), NORMAL_TIME_FORMAT);
    }

    public static Date parseTime(String timeStr) {
        return DateUtil.parse(timeStr, NORMAL_TIME_FORMAT);
    }

    /**
     * Takes a yyyyMMdd string and returns it shifted by the given number of days, in the same
     * format; negative values move backward.
     */
    public static String addDays(String dateStart, int days) {
        LocalDateTime localDateTime = LocalDateTimeUtil.parse(dateStart, NORMAL_DATE);
        LocalDateTime offset = LocalDateTimeUtil.offset(localDateTime, days, ChronoUnit.DAYS);
        return DateUtil.format(offset, NORMAL_DATE);
    }

    /**
     * Same shift, starting from today.
     */
    public static String addDays(int days) {
        Date date = DateUtil.offsetDay(new Date(), days);
        return DateUtil.format(date, NORMAL_DATE);
    }

    public static long diffMinuteToNow(String beginTime) {
        Date date = parseTime(beginTime);
        // Returns the whole minutes between beginTime, given as yyyyMMddHHmmss, and now.
        return DateUtil.between(date, new Date(), DateUnit.MINUTE);
    }

    public static String formatTime(int unixTimestampSecond) {
        // The 1000L makes the product a long: 2,000,000,000 seconds times 1000 would overflow int,
        // whose maximum is 2,147,483,647.
        Date date = new Date(unixTimestampSecond * 1000L);
        return DateUtil.format(date, NORMAL_TIME_FORMAT);
    }
}

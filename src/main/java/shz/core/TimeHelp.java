/*
 * Parses request text into java.time values and Date, returning null for null or blank text
 * instead of failing.
 */
package shz.core;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public final class TimeHelp {

    private static final DateTimeFormatter DATE_TIME_PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter DATE_TIME_MILL_PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private TimeHelp() {
    }

    /**
     * yyyy-MM-dd HH:mm:ss, 或只有 yyyy-MM-dd(当天零点)
     */
    public static LocalDateTime toLdt(String text) {
        if (NullHelp.isBlank(text)) {
            return null;
        }
        // Text of exactly 10 characters is read as a bare date, so 2026-12-12 becomes
        // 2026-12-12T00:00; any other length must match the full pattern or parsing throws.
        return text.length() == 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text, DATE_TIME_PATTERN);
    }

    public static Date toDate(String text) {
        LocalDateTime ldt = toLdt(text);
        // Uses the JVM default zone, so the same text gives different instants on hosts in
        // different zones.
        return ldt == null ? null : Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * HH:mm:ss
     */
    public static LocalTime toLt(String text) {
        return NullHelp.isBlank(text) ? null : LocalTime.parse(text);
    }
}

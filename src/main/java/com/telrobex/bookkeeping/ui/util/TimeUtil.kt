/*
 * Converts between ISO date strings, LocalDate, epoch days and Instants in the device's default
 * zone, and builds month and seven-day epoch-day ranges as plain Long bounds. Money is handled as
 * Long minor units (hundredths of a yuan): typed text is parsed into minor units and formatted
 * back as whole yuan with Chinese-locale grouping.
 */
package com.telrobex.bookkeeping.ui.util

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object TimeUtil {
    /**
     * Read once when the object initializes, so a later change of the system zone is not seen by
     * today() or the Instant conversions.
     */
    private val zone: ZoneId = ZoneId.systemDefault()
    private val isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    private val displayMonthDayFormatter = DateTimeFormatter.ofPattern("M月d日", Locale.CHINA)
    private val displayMdFormatter = DateTimeFormatter.ofPattern("MM-dd", Locale.CHINA)
    private val yearMonthFormatter = DateTimeFormatter.ofPattern("yyyy-MM", Locale.CHINA)

    fun today(): LocalDate = LocalDate.now(zone)

    fun todayIso(): String = today().format(isoDateFormatter)

    /**
     * Throws DateTimeParseException unless the text is yyyy-MM-dd.
     */
    fun isoToEpochDay(iso: String): Long = LocalDate.parse(iso, isoDateFormatter).toEpochDay()

    fun epochDayToIso(epochDay: Long): String =
        LocalDate.ofEpochDay(epochDay).format(isoDateFormatter)

    fun instantToIso(instant: Instant): String =
        instant.atZone(zone).format(isoDateFormatter)

    /**
     * Gives midnight at the start of that date in the captured zone, so instantToIso of the result
     * returns the same string.
     */
    fun isoToInstant(iso: String): Instant {
        return LocalDate.parse(iso, isoDateFormatter).atStartOfDay(zone).toInstant()
    }

    fun nowIso(): String = instantToIso(Instant.now())

    /**
     * Returns six entries, oldest first, each with a month label and the inclusive first and last
     * epoch days; for a reference in March the labels run 10月 to 3月.
     */
    fun last6MonthRanges(reference: LocalDate = today()): List<Triple<String, Long, Long>> {
        return (5 downTo 0).map { monthOffset ->
            val monthDate = reference.minusMonths(monthOffset.toLong())
            val start = monthDate.withDayOfMonth(1)
            val end = monthDate.withDayOfMonth(monthDate.lengthOfMonth())
            Triple(
                "${monthDate.monthValue}月",
                start.toEpochDay(),
                end.toEpochDay(),
            )
        }
    }

    fun formatHomeSubtitle(todayEggs: Int, date: LocalDate = today()): String {
        val weekday = when (date.dayOfWeek) {
            DayOfWeek.MONDAY -> "周一"
            DayOfWeek.TUESDAY -> "周二"
            DayOfWeek.WEDNESDAY -> "周三"
            DayOfWeek.THURSDAY -> "周四"
            DayOfWeek.FRIDAY -> "周五"
            DayOfWeek.SATURDAY -> "周六"
            DayOfWeek.SUNDAY -> "周日"
        }
        return "${date.format(displayMonthDayFormatter)} $weekday · 今日产蛋 ${formatInt(todayEggs)}枚"
    }

    fun formatShortDate(iso: String): String =
        LocalDate.parse(iso, isoDateFormatter).format(displayMdFormatter)

    fun currentYearMonth(): String = today().format(yearMonthFormatter)

    fun monthStartEnd(date: LocalDate = today()): Pair<Long, Long> {
        val start = date.withDayOfMonth(1)
        val end = date.withDayOfMonth(date.lengthOfMonth())
        return start.toEpochDay() to end.toEpochDay()
    }

    fun previousMonthStartEnd(date: LocalDate = today()): Pair<Long, Long> {
        val previous = date.minusMonths(1)
        return monthStartEnd(previous)
    }

    /**
     * Pairs the seven fixed labels in order with the six days before reference and then reference
     * itself, so the last entry, 今, always holds reference.
     */
    fun last7DayLabels(reference: LocalDate = today()): List<Pair<String, Long>> {
        val labels = listOf("一", "二", "三", "四", "五", "六", "今")
        val dates = (6 downTo 0).map { reference.minusDays(it.toLong()) }
        return labels.zip(dates) { label, date -> label to date.toEpochDay() }
    }

    fun formatInt(value: Int): String =
        String.format(Locale.CHINA, "%,d", value)

    /**
     * %,.0f rounds to whole yuan with grouping: 123456 minor is 1234.56 and prints 1,235. signed
     * adds + only for positive amounts.
     */
    fun formatYuan(minor: Long, signed: Boolean = false): String {
        val yuan = minor / 100.0
        val formatted = String.format(Locale.CHINA, "%,.0f", yuan)
        return if (signed && minor > 0) "+$formatted" else formatted
    }

    /**
     * With signed set, -250000 formats as -2,500, and the result is -¥2,500.
     */
    fun formatYuanWithSymbol(minor: Long, signed: Boolean = false): String {
        val yuan = minor / 100.0
        val formatted = String.format(Locale.CHINA, "%,.0f", yuan)
        val sign = when {
            signed && minor > 0 -> "+"
            signed && minor < 0 -> "-"
            else -> ""
        }
        // The sign only appears in front of the symbol, never in the number itself
        return "$sign¥${formatted.replace("-", "")}"
    }

    fun parseDoubleInput(text: String): Double? {
        val normalized = text.replace(",", "").trim()
        return normalized.toDoubleOrNull()
    }

    fun parseIntInput(text: String): Int? {
        val normalized = text.replace(",", "").trim()
        return normalized.toIntOrNull()
    }

    /**
     * Returns null when the text doesn't parse; otherwise yuan times 100, rounded to the nearest
     * minor unit, so 1,234.567 becomes 123457.
     */
    fun parseMinorFromYuanInput(text: String): Long? {
        val doubleValue = parseDoubleInput(text)
        return doubleValue?.let { Math.round(100.0 * it) }
    }
}

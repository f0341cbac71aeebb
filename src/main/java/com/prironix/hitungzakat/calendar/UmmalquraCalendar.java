package com.prironix.hitungzakat.calendar;

/**
 * The Umm al-Qura calendar of com.github.msarhan:ummalqura-calendar, under the name that the app
 * imports.
 */
public class UmmalquraCalendar extends com.github.msarhan.ummalqura.calendar.UmmalquraCalendar {
}

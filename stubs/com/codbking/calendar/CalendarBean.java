// Replacement for the codbking calendar view (not on Maven Central): one day cell; moth is 1-12, mothFlag is -1/0/1 for
// a day of the month before, the shown month, the month after; chinaDay is the lunar day.
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    public int moth;
    public int day;
    public int mothFlag;
    public String chinaDay;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }
}

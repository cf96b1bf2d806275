/*
 * Holds one weekday entry for a time picker: its label and day number, fixed by the constructor,
 * plus a selected flag and start and end hour and minute kept as strings, which the setters change
 * later.
 */
package com.evbetra.smarthome.http.entity;

/**
 * A weekday choice (Chinese label, 1 = Monday .. 7 = Sunday) with the picked start and end times.
 */
public class TimeBean {

    private String week;
    private int arabWeek;
    private boolean select;
    private String hour;
    private String min;
    private String endHour;
    private String endMin;

    /**
     * The four time fields stay null until their setters run, so a reader must handle an entry
     * whose times were never picked.
     */
    public TimeBean(String week, int arabWeek, boolean select) {
        this.week = week;
        this.arabWeek = arabWeek;
        this.select = select;
    }

    public String getWeek() { return week; }

    public int getArabWeek() { return arabWeek; }

    public boolean isSelect() { return select; }

    public void setSelect(boolean select) { this.select = select; }

    public String getHour() { return hour; }

    public void setHour(String hour) { this.hour = hour; }

    public String getMin() { return min; }

    public void setMin(String min) { this.min = min; }

    public String getEndHour() { return endHour; }

    public void setEndHour(String endHour) { this.endHour = endHour; }

    public String getEndMin() { return endMin; }

    public void setEndMin(String endMin) { this.endMin = endMin; }
}

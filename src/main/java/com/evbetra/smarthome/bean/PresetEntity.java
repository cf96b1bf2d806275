/*
 * Plain data holder for one preset: its index, its name and the three command numbers. Nothing
 * here checks or links the values.
 */
package com.evbetra.smarthome.bean;

/**
 * A camera preset position with the command numbers that set, call and clear it.
 */
public class PresetEntity {

    /**
     * Position number of the preset; it is not checked against any range.
     */
    private int index;
    private int cmdPresetSet;
    private int cmdPresetCal;
    private int cmdPresetClr;
    private String name;

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public int getCmdPresetSet() { return cmdPresetSet; }

    public void setCmdPresetSet(int cmdPresetSet) { this.cmdPresetSet = cmdPresetSet; }

    public int getCmdPresetCal() { return cmdPresetCal; }

    public void setCmdPresetCal(int cmdPresetCal) { this.cmdPresetCal = cmdPresetCal; }

    public int getCmdPresetClr() { return cmdPresetClr; }

    public void setCmdPresetClr(int cmdPresetClr) { this.cmdPresetClr = cmdPresetClr; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}

/*
 * Data for one OptionsAdapter row: minProg and maxProg are the progress bar's value and maximum,
 * and ProgressColor is a colour string for Color.parseColor.
 */
package com.dorretor.mycoins.Models;

public class OptionsObject {
    public String Title, Value,ProgressColor;
    public int Icon, minProg,maxProg,ID;

    public OptionsObject(int id,String Title, String Value,int Icon,String progressColor,int minProg,int maxProg) {
        this.Title = Title;
        this.Value = Value;
        this.ID=id;
        this.ProgressColor=progressColor;
        this.minProg=minProg;
        this.maxProg=maxProg;
        this.Icon=Icon;
    }
}

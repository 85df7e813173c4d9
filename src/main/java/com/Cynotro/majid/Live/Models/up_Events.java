/*
 * Public-field holder for one event, keeping its dates, times and edit date as separate strings.
 */
package com.Cynotro.majid.Live.Models;

public class up_Events {
    public long ID;

    public String Title;
    public  String Description;
    public String Location;

    public String start_date;
    public  String end_date;

    public  String start_time;
    public   String end_time;
    public String Edited_date;
}

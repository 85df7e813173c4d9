/*
 * Holds one media item's server fields (title, object string, category, like, view and download
 * counts, edit date) plus local active, favourite, liked and viewed flags. Flags that a
 * constructor does not take start false until their setters run. Counters are stored as long while
 * their setters accept int, which Java widens on assignment.
 */
package com.Cynotro.majid.Live.Models;

public class Media {
    long ID;
    String Title;
    String get_object;
    int CategoryID;
    long Likes;
    long Views;
    long Downloads;
    String Edited_date;
    /**
     * Isfav, Islike and Isview are set only through their setters, so a freshly built Media
     * reports all three as false.
     */
    boolean Isfav;
    boolean IsAtive;
    boolean Islike;
    boolean Isview;

    /**
     * Builds an item that carries only its ID; every other field keeps its default: null strings,
     * zero counts and false flags.
     */
    public Media(long id)
    {
      ID=id;
    }

    /**
     * Leaves IsAtive false; use the overload below or set_active when the active state is known.
     */
    public Media(long ID, String title, String get_object, int categoryID, long likes, long views, long downloads, String edited_date) {
        this.ID = ID;
        Title = title;
        this.get_object = get_object;
        CategoryID = categoryID;
        Likes = likes;
        Views = views;
        Downloads = downloads;
        Edited_date = edited_date;
    }

    public Media(long ID, String title, String get_object, int categoryID, long likes, long views, long downloads, String edited_date, boolean isAtive) {
        this.ID = ID;
        Title = title;
        this.get_object = get_object;
        CategoryID = categoryID;
        Likes = likes;
        Views = views;
        Downloads = downloads;
        Edited_date = edited_date;
        IsAtive = isAtive;
    }

    public boolean get_active() {
        return IsAtive;
    }

    public void set_active(boolean isAtive) {
        this.IsAtive = isAtive;
    }

    public Media()
    {

    }

    public boolean get_Islike() {
        return Islike;
    }

    public void set_Islike(boolean Islike) {
        this.Islike = Islike;
    }

    public long getID() {
        return ID;
    }

    /**
     * Takes an int, so an ID beyond the int range cannot be set here even though the field and
     * getID are long; the constructors accept a full long.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String get_title() {
        return Title;
    }

    public void set_title(String title) {
        this.Title = title;
    }

    public String getGet_object() {
        return get_object;
    }

    public void setGet_object(String get_object) {
        this.get_object = get_object;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        this.CategoryID = categoryID;
    }

    public long getLikes() {
        return Likes;
    }

    public void setLikes(int likes) {
        this.Likes = likes;
    }

    public long getViews() {
        return Views;
    }

    public void setViews(int views) {
        this.Views = views;
    }

    public long getDownloads() {
        return Downloads;
    }

    public void setDownloads(int downloads) {
        this.Downloads = downloads;
    }

    public boolean get_Isfav() {
        return Isfav;
    }

    public void set_Isfav(boolean Isfav) {
        this.Isfav = Isfav;
    }

    public String getEdited_date() {
        return Edited_date;
    }

    public void setEdited_date(String edited_date) {
        this.Edited_date = edited_date;
    }

    public boolean get_Isview() {
        return Isview;
    }

    public void set_Isview(boolean view) {
        this.Isview = view;
    }
}

/*
 * Models one e-book with the same server fields as the other media models plus a free-text
 * Description, and local favourite, liked and viewed flags that no constructor sets. PDFActivity
 * loads an instance through DBHandler to fill its screen and builds id-only instances to mark an
 * e-book liked or viewed.
 */
package com.Cynotro.majid.Live.Models;

public class eBook {
    long ID;
    String Title;
    String Description;
    String get_object;
    int TypeID;
    long Likes;
    long Views;
    long Downloads;
    String Edited_date;
    boolean Isfav;
    boolean IsAtive;
    boolean Islike;
    boolean Isview;

    public eBook()
    {

    }

    /**
     * Takes an int ID and widens it into the long field; all other fields keep their defaults,
     * which is enough for calls that need only the key.
     */
    public eBook(int id) {
        ID=id;
    }

    public long getViews() {
        return Views;
    }
    /**
     * The counter setters take int and widen it into long fields, so a value set through them
     * stays within the int range.
     */
    public void setViews(int views) {Views=views;}

    public boolean get_active() {return IsAtive;}
    public void set_active(boolean isAtive) {IsAtive = isAtive;}

    public long getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }

    public String get_title() {
        return Title;
    }
    public void set_title(String title) {
        this.Title = title;
    }

    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {this.Description = description;}

    public String getGet_object() {
        return get_object;
    }
    public void setGet_object(String get_object) {
        this.get_object = get_object;
    }

    public int getTypeID() {
        return TypeID;
    }
    public void setTypeID(int typeID) {
        this.TypeID = typeID;
    }

    public long getLikes() {
        return Likes;
    }
    public void setLikes(int likes) {
        this.Likes = likes;
    }

    public long getDownloads() {
        return Downloads;
    }
    public void setDownloads(int downloads) {
        this.Downloads = downloads;
    }

    public boolean get_Isfav()
    {
        return Isfav;
    }
    public void set_Isfav(boolean Isfav)
    {
        this.Isfav = Isfav;
    }


    public boolean get_Islike()
    {
        return Islike;
    }
    public void set_Islike(boolean Islike)
    {
        this.Islike = Islike;
    }

    public String getEdited_date() {
        return Edited_date;
    }
    public void setEdited_date(String edited_date) {this.Edited_date = edited_date;}

    public boolean get_Isview()
    {
        return Isview;
    }
    public void set_Isview(boolean Isview)
    {
        this.Isview = Isview;
    }
    /**
     * isAtive comes before views, which is the last argument; the favourite, liked and viewed
     * flags are left false.
     */
    public eBook(long ID, String title, String description, String get_object, int typeID, long likes, long downloads, String edited_date, boolean isAtive, long views) {
        this.ID = ID;
        Title = title;
        Description = description;
        this.get_object = get_object;
        TypeID = typeID;
        Likes = likes;
        Downloads = downloads;
        Edited_date = edited_date;
        IsAtive = isAtive;
        Views = views;
    }



}

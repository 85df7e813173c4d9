/*
 * Carries one wazaif entry's server fields (title, object string, type, views, likes, downloads,
 * edit date, active flag) plus local viewed and liked flags. The two full constructors differ only
 * in whether views and the active flag are filled, and the id-only one builds a key-only instance.
 * The edit date is read and written through get_time and set_time.
 */
package com.Cynotro.majid.Live.Models;

public class Wazaif {
    long ID;
    String Title;
    long Views;
    boolean IsAtive;
    String get_object;
    int Type_ID;
    long Likes;
    long Downloads;
    String  Edited_date;
    boolean  Isview;
    boolean  Islike;

    public Wazaif(long ID, String title, String get_object, int type_ID, long likes, long downloads, String edited_date, boolean isAtive, long views) {
        this.ID = ID;
        Title = title;
        this.get_object = get_object;
        Type_ID = type_ID;
        Likes = likes;
        Downloads = downloads;
        Edited_date = edited_date;
        IsAtive = isAtive;
        Views = views;
    }

    public Wazaif()
    {

    }

    /**
     * Everything except ID stays default: null strings, zero counts and false flags. Wazaif_PDF
     * passes such an instance to DBHandler when it marks an entry liked or viewed.
     */
    public Wazaif(long id) {
        ID=id;
    }

    /**
     * With this overload Views stays 0 and IsAtive stays false, unlike the nine-argument
     * constructor above.
     */
    public Wazaif(long ID, String title, String get_object, int type_ID, long likes, long downloads, String edited_date) {
        this.ID = ID;
        Title = title;
        this.get_object = get_object;
        Type_ID = type_ID;
        Likes = likes;
        Downloads = downloads;
        Edited_date = edited_date;
    }

    public long getViews() {
        return Views;
    }

    /**
     * Accepts an int and widens it into the long field; setID, setLikes and setDownloads behave
     * the same way.
     */
    public void setViews(int views) {
        Views = views;
    }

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

    public String getGet_object() {
        return get_object;
    }

    public void setGet_object(String get_object) {
        this.get_object = get_object;
    }

    public int getType_ID() {
        return Type_ID;
    }

    public void setType_ID(int typeID) {
        this.Type_ID = typeID;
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

    public String get_time() {
        return Edited_date;
    }

    public void set_time(String time) {
        this.Edited_date = time;
    }

    public boolean get_Isview()
    {
        return Isview;
    }
    public void set_Isview(boolean Isview)
    {
        this.Isview = Isview;
    }

    public boolean get_Islike()
    {
        return Islike;
    }
    public void set_Islike(boolean Islike)
    {
        this.Islike = Islike;
    }
}

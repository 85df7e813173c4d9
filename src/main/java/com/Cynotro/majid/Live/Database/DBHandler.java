/*
 * Keeps a local SQLite copy of media, eBook and Wazaif records and answers the app's list and
 * detail queries from it. Records enter through the add methods. A new id is inserted with its
 * like, favourite and view flags cleared; an existing id has its server fields overwritten and
 * keeps those flags. Readers filter on IsActive equal to the text "true" and rebuild model objects
 * column by column, so each projection's order must match the cursor indexes read after it. Flags
 * are stored as text, and the favourite filters match only the exact text "true".
 */
package com.Cynotro.majid.Live.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.Models.eBook;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass. The framework calls onCreate the first time the file is opened and
 * onUpgrade when DATABASE_VERSION is higher than the stored version. Every method here gets its
 * database through getReadableDatabase or getWritableDatabase.
 */
public class DBHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on the next open. That drops and
     * recreates all four tables, so every cached row and local flag is lost.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file in the app's private storage. Changing it opens a new empty
     * database instead of reusing the old file.
     */
    private static final String DATABASE_NAME = "Moshin_Databases";


    /**
     * These column names are shared by all four tables. A rename here changes every CREATE
     * statement and every query that uses the constant.
     */
    private static final String TABLE_Media = "Media";
    private static final String KEY_id = "id";
    private static final String KEY_title = "title";
    private static final String KEY_thumbnail = "thumbnail";
    private static final String KEY_category = "category";
    private static final String KEY_likes = "likes";
    private static final String KEY_views = "views";
    private static final String KEY_download = "download";
    private static final String KEY_time = "time";
    /**
     * Favourite flag. It holds "true" only after setfav writes that text, and Media_collection and
     * eBook_collection select on it. The Wazaif table has no such column.
     */
    private static final String KEY_Isfav = "Isfav";
    private static final String KEY_loc = "Location";
    private static final String KEY_des = "description";
    private static final String KEY_sdate = "start_date";
    private static final String KEY_edate = "end_date";
    private static final String KEY_stime = "start_time";
    private static final String KEY_etime = "end_time";
    private static final String KEY_edit_date = "Edited_date";
    /**
     * Written as "true" by the setlike overloads. After the insert in the add methods, nothing in
     * this class sets it back to false.
     */
    private static final String KEY_IsLike = "liked";
    private static final String KEY_Isview = "Isview";
    /**
     * Holds String.valueOf of the model's active value. Every reader except the check helpers and
     * getMediaCount requires it to equal the text "true", so a row with any other value stays
     * stored but hidden.
     */
    private static final String KEY_Isactive = "IsActive";


    private static final String TABLE_eBook = "eBook";

    private static final String TABLE_Wazaif = "Wazaif";

    private static final String TABLE_Upcoming = "Upcoming";




    /**
     * Upcoming schema: an integer key, then title, description, location, start and end date,
     * start and end time, and edit date, all as TEXT.
     */
    String CREATE_Events_TABLE = "CREATE TABLE " + TABLE_Upcoming + "(" + KEY_id
            + " INTEGER PRIMARY KEY, " + KEY_title +
            " TEXT,"  + KEY_des +" TEXT,"+KEY_loc+ " TEXT,"+KEY_sdate+
            " TEXT,"+KEY_edate+" TEXT,"+KEY_stime+" TEXT,"+KEY_etime+
            " TEXT,"+KEY_edit_date+" TEXT" +")";

    /**
     * Media schema. Counters are INTEGER, while the flags, the edit time and IsActive are TEXT, so
     * SQLite compares them as strings. There is no description column, unlike eBook.
     */
    String CREATE_Media_TABLE = "CREATE TABLE " + TABLE_Media + "(" + KEY_id
            + " INTEGER PRIMARY KEY, " + KEY_title + " TEXT," + KEY_thumbnail
            + " TEXT," + KEY_category + " INTEGER,"
            + KEY_likes + " INTEGER," + KEY_views + " INTEGER," +
            KEY_download + " INTEGER," + KEY_time + " TEXT," + KEY_Isfav + " TEXT,"+
            KEY_IsLike + " TEXT,"+KEY_Isview+" TEXT,"+KEY_Isactive+" TEXT"+ ")";


    /**
     * eBook schema: like Media plus a description column, with views declared last. Column order
     * does not affect the readers, which fetch by name in their own projection order.
     */
    String CREATE_eBook_TABLE = "CREATE TABLE " + TABLE_eBook + "(" + KEY_id
            + " INTEGER PRIMARY KEY, " + KEY_title + " TEXT," + KEY_category
            + " INTEGER," + KEY_thumbnail + " TEXT,"
            + KEY_likes + " INTEGER," + KEY_des + " TEXT," +
            KEY_download + " INTEGER," + KEY_time + " TEXT," + KEY_Isfav + " TEXT,"+
            KEY_IsLike + " TEXT,"+KEY_Isview+" TEXT,"+KEY_Isactive+" TEXT,"+KEY_views+" INTEGER" +")";

    /**
     * Wazaif schema has neither description nor Isfav. This is why addWazaif and the Wazaif
     * readers never touch a favourite flag.
     */
    String CREATE_Wazaif_TABLE = "CREATE TABLE " + TABLE_Wazaif + "(" + KEY_id
            + " INTEGER PRIMARY KEY, " + KEY_title + " TEXT," + KEY_category
            + " INTEGER," + KEY_thumbnail + " TEXT,"
            + KEY_likes + " INTEGER," +
            KEY_download + " INTEGER," + KEY_time + " TEXT," +
            KEY_IsLike + " TEXT,"+KEY_Isview+" TEXT,"+KEY_Isactive+" TEXT,"+KEY_views+" INTEGER" +")";


    /**
     * Passing null as the cursor factory uses the default cursor. The file is not opened here but
     * on the first getReadableDatabase or getWritableDatabase call.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates all four tables in one pass. onUpgrade calls this method after dropping them, so
        // a new table must be added both here and to the drop list.
        db.execSQL(CREATE_Media_TABLE);
        db.execSQL(CREATE_eBook_TABLE);
        db.execSQL(CREATE_Wazaif_TABLE);
        db.execSQL(CREATE_Events_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS lets each drop succeed even when the table was never created, so the upgrade
        // works from any earlier schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Media);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_eBook);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Wazaif);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Upcoming);
        onCreate(db);
    }

    /**
     * Returns 1 when a row with this id exists, active or not, and -1 otherwise. addMedia uses the
     * result to choose between insert and update.
     */
    private int checkmediaID(long id) {
        int status;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_Media, new String[]{KEY_id, KEY_title}, KEY_id + " = ? ",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (c.moveToFirst()) {
            status = 1;
        } else
            status = -1;
        // The cursor is closed before returning so each lookup releases it. Only the presence of a
        // first row matters; the title column is fetched but never read.
        c.close();
        return status;
    }

    /**
     * Same presence test as checkmediaID, run against the eBook table. It ignores IsActive, so an
     * inactive book is updated in place instead of being inserted again under a key already in
     * use.
     */
    private int checkebookID(long id) {
        int status;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_eBook, new String[]{KEY_id, KEY_title}, KEY_id + " = ? ",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (c.moveToFirst()) {
            status = 1;
        } else
            status = -1;
        c.close();
        return status;
    }

    /**
     * Presence test for the Wazaif table, called only by addWazaif, with the same 1 or -1 result.
     */
    private int checkwazaifID(long id) {
        int status;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_Wazaif, new String[]{KEY_id, KEY_title}, KEY_id + " = ? ",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (c.moveToFirst()) {
            status = 1;
        } else
            status = -1;
        c.close();
        return status;
    }

    /**
     * Upserts one Media record. The server fields are written on every call, while the three local
     * flags are set only on first insert. Example: a stored record with Isfav "true" that arrives
     * again with new likes keeps Isfav "true", because the update values never contain that
     * column.
     */
    public void addMedia(Media media) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is included so a new row keeps the server's id as its primary key instead of
        // getting a generated one.
        values.put(KEY_id, media.getID());
        values.put(KEY_title, media.get_title());
        values.put(KEY_category, media.getCategoryID());
        values.put(KEY_likes, media.getLikes());
        values.put(KEY_views, media.getViews());
        values.put(KEY_download, media.getDownloads());
        values.put(KEY_thumbnail,media.getGet_object());
        // The edit date is stored as its string form. getlatestclips orders by this text, so it
        // sorts by characters, not by time value.
        values.put(KEY_time, String.valueOf(media.getEdited_date()));
        values.put(KEY_Isactive,String.valueOf(media.get_active()));


        // Checking first avoids inserting a duplicate primary key. insert would reject that row
        // and return -1 without throwing.
        if (checkmediaID(media.getID()) == -1) {
            // Flags are put only on this branch, so updates never reset what the user marked. Any
            // value other than the text "true" reads back as false and is excluded by the
            // favourite filter.
            values.put(KEY_Isfav,Boolean.valueOf(false));
            values.put(KEY_IsLike,Boolean.valueOf(false));
            values.put(KEY_Isview,Boolean.valueOf(false));
            db.insert(TABLE_Media, null, values);

        } else {
            // Updating by id changes at most one row because id is the primary key.
            db.update(TABLE_Media, values, KEY_id + " = ?", new String[]{String.valueOf(media.getID())});
        }


        // Closing here means the next call reopens the database through the helper.
        db.close();
    }

    /**
     * The title text is wrapped as %text%, so an empty string matches
     * every active row, and % or _ inside it act as wildcards.
     */
    public List<Media> getMediabyTitle(String title) {
        List<Media> List = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Projection order fixes the cursor indexes read below: 0 id, 1 title, 2 thumbnail, 3
        // category, 4 likes, 5 views, 6 downloads, 7 time, 8 Isfav, 9 liked. Example: searching
        // "nat" binds "%nat%" and "true", and SQLite's LIKE ignores ASCII case, so "NAT" also
        // matches.
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike}, KEY_title +
                " LIKE ? AND "+KEY_Isactive+" = ? ", new String[]{"%" + title + "%","true"}, null, null, null, null);

        // When no row matches, moveToFirst returns false, the loop is skipped and an empty list is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {

            do {

                Media media = new Media();
                // Numeric columns are read as strings and parsed. id, category, likes, views and
                // downloads must each hold an integer; a null there makes Integer.parseInt throw
                // NumberFormatException.
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                // parseBoolean gives true only for "true" in any letter case, so the flag written
                // at insert reads back as false.
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List.add(media);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return List;
    }

    /**
     * Returns the active Media rows marked as favourite. String.valueOf(true) gives "true", so
     * only rows set by setfav with exactly that text qualify. No ORDER BY is given, so the rows
     * come in no fixed order.
     */
    public List<Media> Media_collection() {
        List<Media> List = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike}, KEY_Isfav +
                " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(true),"true"}, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {

                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List.add(media);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return List;
    }

    /**
     * Active rows whose category is exactly the given one.
     */
    public List<Media> getMediabyCategory(int category) {
        List<Media> List = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The category is bound as text. SQLite's INTEGER affinity on the column converts it to a
        // number for the comparison, so 3 matches a stored 3.
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike}, KEY_category +
                " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(category),"true"}, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {

                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List.add(media);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return List;
    }

    /**
     * Up to 12 active Media rows, most views first. Ties come back in whatever order SQLite
     * chooses.
     */
    public List<Media> most_viewed() {
        List<Media> List1 = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The last two query arguments are ORDER BY and LIMIT. views is an INTEGER column, so the
        // sort is numeric: for example, 120 ranks above 95.
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike}, KEY_Isactive+" = ? ",
                new String[]{"true"},null,null,
                KEY_views + " DESC", "12");

        if (cursor.moveToFirst()) {
            do {
                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(media);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return List1;
    }

    /**
     * Same top-12 list, ranked by the likes counter instead of views. The Isfav flag plays no part
     * in the ranking.
     */
    public List<Media> most_favorite() {
        List<Media> List1 = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike}, KEY_Isactive+" = ? ",
                new String[]{"true"},null,null,
                KEY_likes + " DESC", "12");
        if (cursor.moveToFirst()) {

            do {
                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(media);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return List1;
    }

    /**
     * Nine active rows drawn at random from categories other than 1. Each call can return a
     * different set, and fewer than nine when fewer rows qualify.
     */
    public List<Media> random_video() {
        List<Media> List1 = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        // RANDOM() as the ORDER BY shuffles every matching row before LIMIT 9 applies. Isview is
        // fetched at index 10 but not copied to the model.
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike,KEY_Isview},
                KEY_category + " != 1 AND "+KEY_Isactive+" = ? ", new String[]{"true"}, null, null, "RANDOM()", "9");
        if (cursor.moveToFirst()) {

            do {
                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(media);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return List1;
    }

    /**
     * Counterpart of random_video for category 1 only, again returning up to nine random active
     * rows.
     */
    public List<Media> random_audio() {
        List<Media> List1 = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike,KEY_Isview},
                KEY_category + " = 1 AND "+KEY_Isactive+" = ? ", new String[]{"true"}, null, null, "RANDOM()", "9");
        if (cursor.moveToFirst()) {

            do {
                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(media);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return List1;
    }

    /**
     * Up to seven active rows outside category 1, largest time value first.
     */
    public List<Media> getlatestclips() {
        List<Media> List1 = new ArrayList<Media>();

        SQLiteDatabase db = this.getReadableDatabase();
        // time is TEXT, so DESC compares characters: a value starting with "9" sorts above one
        // starting with "10". The result follows real time order only when every stored value has
        // the same fixed-width format.
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike,KEY_Isview},
                KEY_category + " != 1 AND "+KEY_Isactive+" = ? ", new String[]{"true"}, null, null, KEY_time + " DESC", "7");

        if (cursor.moveToFirst()) {

            do {
                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(media);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return List1;
    }

    /**
     * Every active Media row, highest id first, with no limit.
     */
    public List<Media> getAllMedia() {
        List<Media> List1 = new ArrayList<Media>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                KEY_category, KEY_likes, KEY_views, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike},KEY_Isactive+" = ? ",
                new String[]{"true"}, null, null,KEY_id + " DESC",null);

        if (cursor.moveToFirst()) {
            do {
                Media media = new Media();
                media.setID(Integer.parseInt(cursor.getString(0)));

                media.set_title(cursor.getString(1));
                media.setGet_object(cursor.getString(2));
                media.setCategoryID(Integer.parseInt(cursor.getString(3)));
                media.setLikes(Integer.parseInt(cursor.getString(4)));
                media.setViews(Integer.parseInt(cursor.getString(5)));
                media.setDownloads(Integer.parseInt(cursor.getString(6)));
                media.setEdited_date(cursor.getString(7));
                media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(media);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return List1;
    }

    /**
     * Writes the caller's status text into Isfav for the media's id, whether or not the row is
     * active. It returns the number of rows changed: 1 when the id exists, 0 otherwise.
     * Media_collection lists the row only when status is exactly "true"; for example, "True" is
     * stored but not matched.
     */
    public int setfav(Media media, String status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, media.getID());
        values.put(KEY_Isfav, status);

        // updating row
        return db.update(TABLE_Media, values, KEY_id + " = ?",
                new String[]{String.valueOf(media.getID())});
    }

    /**
     * Counts every Media row, active or not, by running a full SELECT and reading the cursor's row
     * count.
     */
    public int getMediaCount() {
        String countQuery = "SELECT  * FROM " + TABLE_Media;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor d = db.rawQuery(countQuery, null);
        int count = 0;
        if (d != null && !d.isClosed()) {
            // getCount needs the whole result, so the cost grows with the table size.
            count = d.getCount();
            d.close();
        }
        return count;
    }

    /**
     * eBook counterpart of addMedia. New ids are inserted with cleared flags. Existing ids get
     * title, description, counters, time, IsActive and views overwritten, while Isfav, liked and
     * Isview are kept. The type id is stored in the shared category column.
     */
    public void addeBook(eBook eBook) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, eBook.getID());
        values.put(KEY_title, eBook.get_title());
        values.put(KEY_des,eBook.getDescription());
        values.put(KEY_thumbnail,eBook.getGet_object());
        values.put(KEY_category, eBook.getTypeID());
        values.put(KEY_likes, eBook.getLikes());
        values.put(KEY_download, eBook.getDownloads());
        values.put(KEY_time, String.valueOf(eBook.getEdited_date()));
        values.put(KEY_Isactive,String.valueOf(eBook.get_active()));
        values.put(KEY_views,eBook.getViews());

        if (checkebookID(eBook.getID()) == -1) {
            values.put(KEY_Isfav,Boolean.valueOf(false));
            values.put(KEY_IsLike,Boolean.valueOf(false));
            values.put(KEY_Isview,Boolean.valueOf(false));
            db.insert(TABLE_eBook, null, values);

        } else {
            db.update(TABLE_eBook, values, KEY_id + " = ?", new String[]{String.valueOf(eBook.getID())});
        }
        db.close();
    }

    /**
     * Projection indexes are 0 id, 1 title, 2 description, 3 thumbnail, 4 category, 5 likes, 6
     * downloads, 7 time, 8 Isfav, 9 liked, 10 views. This is the only eBook list reader that sets
     * views.
     */
    public List<eBook> geteBookbyTitle(String title) {
        List<eBook> List = new ArrayList<eBook>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_eBook, new String[]{KEY_id, KEY_title, KEY_des, KEY_thumbnail,
                KEY_category, KEY_likes,KEY_download, KEY_time, KEY_Isfav, KEY_IsLike,KEY_views}, KEY_title +
                " LIKE ? AND "+KEY_Isactive+" = ? ", new String[]{"%" + title + "%","true"}, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {

                eBook eBook = new eBook();
                eBook.setID(Integer.parseInt(cursor.getString(0)));

                eBook.set_title(cursor.getString(1));
                eBook.setDescription(cursor.getString(2));
                eBook.setGet_object(cursor.getString(3));
                eBook.setTypeID(Integer.parseInt(cursor.getString(4)));
                eBook.setLikes(Integer.parseInt(cursor.getString(5)));
                eBook.setDownloads(Integer.parseInt(cursor.getString(6)));
                eBook.setEdited_date(cursor.getString(7));
                eBook.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                eBook.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                eBook.setViews(Integer.parseInt(cursor.getString(10)));
                List.add(eBook);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return List;
    }

    /**
     * Active eBooks of one type, matched against the category column where addeBook stores
     * getTypeID. views is not set on the returned books.
     */
    public List<eBook> geteBookbyCategory(int category) {
        List<eBook> List = new ArrayList<eBook>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_eBook, new String[]{KEY_id, KEY_title, KEY_des, KEY_thumbnail,
                        KEY_category, KEY_likes,KEY_download, KEY_time, KEY_Isfav, KEY_IsLike},KEY_category+
                        " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(category),"true"}, null, null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {

                eBook eBook = new eBook();
                eBook.setID(Integer.parseInt(cursor.getString(0)));

                eBook.set_title(cursor.getString(1));
                eBook.setDescription(cursor.getString(2));
                eBook.setGet_object(cursor.getString(3));
                eBook.setTypeID(Integer.parseInt(cursor.getString(4)));
                eBook.setLikes(Integer.parseInt(cursor.getString(5)));
                eBook.setDownloads(Integer.parseInt(cursor.getString(6)));
                eBook.setEdited_date(cursor.getString(7));
                eBook.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                eBook.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List.add(eBook);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return List;
    }

    /**
     * Active favourite eBooks, using the same exact "true" match as Media_collection. views is not
     * set on the results.
     */
    public List<eBook> eBook_collection() {
        List<eBook> List = new ArrayList<eBook>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_eBook, new String[]{KEY_id, KEY_title, KEY_des, KEY_thumbnail,
                        KEY_category, KEY_likes,KEY_download, KEY_time, KEY_Isfav, KEY_IsLike},KEY_Isfav+
                        " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(true),"true"}, null, null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {

                eBook eBook = new eBook();
                eBook.setID(Integer.parseInt(cursor.getString(0)));

                eBook.set_title(cursor.getString(1));
                eBook.setDescription(cursor.getString(2));
                eBook.setGet_object(cursor.getString(3));
                eBook.setTypeID(Integer.parseInt(cursor.getString(4)));
                eBook.setLikes(Integer.parseInt(cursor.getString(5)));
                eBook.setDownloads(Integer.parseInt(cursor.getString(6)));
                eBook.setEdited_date(cursor.getString(7));
                eBook.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                eBook.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List.add(eBook);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return List;
    }

    /**
     * All active eBooks, highest id first. This projection puts category before thumbnail and
     * description at index 5. The getString indexes here therefore differ from geteBookbyTitle and
     * must change with any edit to the column list.
     */
    public List<eBook> getAlleBook() {
        List<eBook> List1 = new ArrayList<eBook>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_eBook, new String[]{KEY_id, KEY_title, KEY_category, KEY_thumbnail, KEY_likes,
                KEY_des, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike},KEY_Isactive+" = ? ",
                new String[]{"true"}, null, null,KEY_id + " DESC",null);
        if (cursor.moveToFirst()) {
            do {
                eBook eBook = new eBook();
                eBook.setID(Integer.parseInt(cursor.getString(0)));
                eBook.set_title(cursor.getString(1));
                eBook.setTypeID(Integer.parseInt(cursor.getString(2)));
                eBook.setGet_object(cursor.getString(3));
                eBook.setLikes(Integer.parseInt(cursor.getString(4)));
                eBook.setDescription(cursor.getString(5));
                eBook.setDownloads(Integer.parseInt(cursor.getString(6)));
                eBook.setEdited_date(cursor.getString(7));
                eBook.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
                eBook.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
                List1.add(eBook);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return List1;
    }

    /**
     * Overwrites only the descriptive and counter fields of a stored eBook and returns the number
     * of rows changed. Unlike addeBook it never inserts, so an unknown id returns 0 and nothing is
     * stored. time, IsActive, views and the local flags keep their stored values.
     */
    public int updateeBook(eBook eBook) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, eBook.getID());
        values.put(KEY_title, eBook.get_title());
        values.put(KEY_category, eBook.getTypeID());
        values.put(KEY_likes, eBook.getLikes());
        values.put(KEY_des, eBook.getDescription());
        values.put(KEY_download, eBook.getDownloads());
        values.put(KEY_thumbnail,eBook.getGet_object());

        // updating row
        return db.update(TABLE_eBook, values, KEY_id + " = ?",
                new String[]{String.valueOf(eBook.getID())});
    }

    /**
     * eBook version of setfav with the same rules: status is stored as given, and eBook_collection
     * matches only "true".
     */
    public int setfav(eBook eBook, String status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, eBook.getID());
        values.put(KEY_Isfav, status);

        // updating row
        return db.update(TABLE_eBook, values, KEY_id + " = ?",
                new String[]{String.valueOf(eBook.getID())});
    }

    /**
     * Upsert for Wazaif. New ids get liked and Isview cleared; existing ids get their server
     * fields rewritten with both flags kept. There is no favourite flag to set because the table
     * lacks that column.
     */
    public void addWazaif(Wazaif wazaif) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, wazaif.getID());
        values.put(KEY_title, wazaif.get_title());
        values.put(KEY_thumbnail,wazaif.getGet_object());
        values.put(KEY_category, wazaif.getType_ID());
        values.put(KEY_likes, wazaif.getLikes());
        values.put(KEY_download, wazaif.getDownloads());
        // get_time is stored as text, and getAllWazaif sorts on it as a string.
        values.put(KEY_time, String.valueOf(wazaif.get_time()));
        values.put(KEY_Isactive,String.valueOf(wazaif.get_active()));
        values.put(KEY_views,wazaif.getViews());

        if (checkwazaifID(wazaif.getID()) == -1) {

            values.put(KEY_IsLike,Boolean.valueOf(false));
            values.put(KEY_Isview,Boolean.valueOf(false));
            db.insert(TABLE_Wazaif, null, values);

        } else {
            db.update(TABLE_Wazaif, values, KEY_id + " = ?", new String[]{String.valueOf(wazaif.getID())});
        }
        db.close();
    }

    /**
     * Returns the active Wazaif with this id, or null when none is active, so callers must handle
     * null. Unlike getWazaifbyId it also reads Isview and views, at indexes 8 and 9.
     */
    public Wazaif getWazaif(int id) {
        Wazaif wazaif = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Wazaif, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                        KEY_category, KEY_likes, KEY_download,KEY_time, KEY_IsLike,KEY_Isview,KEY_views}, KEY_id +
                        " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(id),"true"}, null, null, null, null);

        // id is the primary key, so at most one row can match and only the first is read.
        if (cursor != null && cursor.moveToFirst()) {
            wazaif = new Wazaif();
            wazaif.setID(Integer.parseInt(cursor.getString(0)));

            wazaif.set_title(cursor.getString(1));
            wazaif.setGet_object(cursor.getString(2));
            wazaif.setType_ID(Integer.parseInt(cursor.getString(3)));
            wazaif.setLikes(Integer.parseInt(cursor.getString(4)));
            wazaif.setDownloads(Integer.parseInt(cursor.getString(5)));
            wazaif.set_time(cursor.getString(6));
            wazaif.set_Islike(Boolean.parseBoolean(cursor.getString(7)));
            wazaif.set_Isview(Boolean.parseBoolean(cursor.getString(8)));
            wazaif.setViews(Integer.parseInt(cursor.getString(9)));



        }

        cursor.close();
        // The cursor is closed on both paths before returning, whether or not a row was found.
        return wazaif;
    }

    /**
     * Returns the active row with this id, as a list of at most one. Isview and views are not in
     * this projection.
     */
    public List<Wazaif> getWazaifbyId(int id) {
        List<Wazaif> List1 = new ArrayList<Wazaif>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Wazaif, new String[]{KEY_id, KEY_title, KEY_thumbnail,
                        KEY_category, KEY_likes, KEY_download,KEY_time, KEY_IsLike}, KEY_id +
                        " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(id),"true"}, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Wazaif wazaif = new Wazaif();
                wazaif.setID(Integer.parseInt(cursor.getString(0)));

                wazaif.set_title(cursor.getString(1));
                wazaif.setGet_object(cursor.getString(2));
                wazaif.setType_ID(Integer.parseInt(cursor.getString(3)));
                wazaif.setLikes(Integer.parseInt(cursor.getString(4)));
                wazaif.setDownloads(Integer.parseInt(cursor.getString(5)));
                wazaif.set_time(cursor.getString(6));
                wazaif.set_Islike(Boolean.parseBoolean(cursor.getString(7)));
                List1.add(wazaif);
            }while (cursor.moveToNext());



        }

        cursor.close();
        return List1;
    }

    /**
     * All active Wazaif rows ordered by the time text, largest first. Neither views nor Isview is
     * set on the results. Category is at index 2 and thumbnail at index 3 in this projection.
     */
    public List<Wazaif> getAllWazaif() {
        List<Wazaif> List1 = new ArrayList<Wazaif>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_Wazaif, new String[]{KEY_id, KEY_title, KEY_category, KEY_thumbnail, KEY_likes,
                KEY_download, KEY_time, KEY_IsLike},KEY_Isactive+" = ? ",
                new String[]{"true"}, null, null,KEY_time + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                Wazaif wazaif = new Wazaif();
                wazaif.setID(Integer.parseInt(cursor.getString(0)));
                wazaif.set_title(cursor.getString(1));
                wazaif.setType_ID(Integer.parseInt(cursor.getString(2)));
                wazaif.setGet_object(cursor.getString(3));
                wazaif.setLikes(Integer.parseInt(cursor.getString(4)));
                wazaif.setDownloads(Integer.parseInt(cursor.getString(5)));
                wazaif.set_time(cursor.getString(6));
                wazaif.set_Islike(Boolean.parseBoolean(cursor.getString(7)));


                List1.add(wazaif);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return List1;
    }

    /**
     * Marks the Wazaif as liked by writing "true", so repeating the call changes nothing visible.
     * Returns the number of rows changed, which is 0 when the id is not stored.
     */
    public int setlike(Wazaif wazaif) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, wazaif.getID());
        values.put(KEY_IsLike, "true");

        // updating row
        return db.update(TABLE_Wazaif, values, KEY_id + " = ?",
                new String[]{String.valueOf(wazaif.getID())});
    }

    /**
     * Same like marker for an eBook row, matched by id whether or not the row is active.
     */
    public int setlike(eBook eBook) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, eBook.getID());
        values.put(KEY_IsLike, "true");

        // updating row
        return db.update(TABLE_eBook, values, KEY_id + " = ?",
                new String[]{String.valueOf(eBook.getID())});
    }

    /**
     * Same like marker for a Media row. No method here clears it again.
     */
    public int setlike(Media media) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, media.getID());
        values.put(KEY_IsLike, "true");

        // updating row
        return db.update(TABLE_Media, values, KEY_id + " = ?",
                new String[]{String.valueOf(media.getID())});
    }

    /**
     * Sets Isview to "true" for the Wazaif's id. The update count is not returned, so an absent id
     * simply updates nothing.
     */
    public void setviewed(Wazaif wazaif) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, wazaif.getID());
        values.put(KEY_Isview, "true");

        // updating row
        db.update(TABLE_Wazaif, values, KEY_id + " = ?",
                new String[]{String.valueOf(wazaif.getID())});
    }

    /**
     * Same viewed marker for an eBook row. getAlleBook and the other list readers do not read it
     * back; only geteBook does.
     */
    public void setviewed(eBook eBook) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, eBook.getID());
        values.put(KEY_Isview, "true");

        // updating row
        db.update(TABLE_eBook, values, KEY_id + " = ?",
                new String[]{String.valueOf(eBook.getID())});
    }

    /**
     * Same viewed marker for a Media row. getMedia is the only Media reader that copies Isview
     * into the model.
     */
    public void setviewed(Media media) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_id, media.getID());
        values.put(KEY_Isview, "true");

        // updating row
         db.update(TABLE_Media, values, KEY_id + " = ?",
                new String[]{String.valueOf(media.getID())});
    }

    /**
     * Returns one active eBook by id, or null. Indexes 0 to 9 follow the getAlleBook order, then
     * Isview is at 10 and views at 11.
     */
    public eBook geteBook(int id) {
        eBook eBook = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_eBook, new String[]{KEY_id, KEY_title, KEY_category, KEY_thumbnail,
                KEY_likes,KEY_des, KEY_download, KEY_time, KEY_Isfav, KEY_IsLike,KEY_Isview,KEY_views}, KEY_id +
                " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(id),"true"}, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            eBook = new eBook();
            eBook.setID(Integer.parseInt(cursor.getString(0)));

            eBook.set_title(cursor.getString(1));
            eBook.setTypeID(Integer.parseInt(cursor.getString(2)));
            eBook.setGet_object(cursor.getString(3));
            eBook.setLikes(Integer.parseInt(cursor.getString(4)));
            eBook.setDescription(cursor.getString(5));
            eBook.setDownloads(Integer.parseInt(cursor.getString(6)));
            eBook.setEdited_date(cursor.getString(7));
            eBook.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
            eBook.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
            eBook.set_Isview(Boolean.parseBoolean(cursor.getString(10)));
            eBook.setViews(Integer.parseInt(cursor.getString(11)));

        }


        cursor.close();

        return eBook;
    }

    /**
     * Returns one active Media by id, or null. Indexes 0 to 9 match the Media list readers, and
     * Isview is added at index 10.
     */
    public Media getMedia(int id) {
        Media media = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Media, new String[]{KEY_id, KEY_title, KEY_thumbnail, KEY_category, KEY_likes, KEY_views,
                KEY_download, KEY_time, KEY_Isfav, KEY_IsLike,KEY_Isview}, KEY_id + " = ? AND "+KEY_Isactive+" = ? ", new String[]{String.valueOf(id),"true"},
                null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            media = new Media();

            media.setID(Integer.parseInt(cursor.getString(0)));
            media.set_title(cursor.getString(1));
            media.setGet_object(cursor.getString(2));
            media.setCategoryID(Integer.parseInt(cursor.getString(3)));
            media.setLikes(Integer.parseInt(cursor.getString(4)));
            media.setViews(Integer.parseInt(cursor.getString(5)));
            media.setDownloads(Integer.parseInt(cursor.getString(6)));
            media.setEdited_date(cursor.getString(7));
            media.set_Isfav(Boolean.parseBoolean(cursor.getString(8)));
            media.set_Islike(Boolean.parseBoolean(cursor.getString(9)));
            media.set_Isview(Boolean.parseBoolean(cursor.getString(10)));

        }


        cursor.close();

        // null means no active row exists for that id, which includes a stored row whose IsActive
        // is not "true".
        return media;
    }
}

/*
 * Local SQLite store with one table of ad units and one of reward points. Ad units are inserted
 * only when their ad-unit id is not already stored, and are read back by their type value. Each
 * points row carries a type and a date string, and the four sum methods total the rows overall,
 * for today, or for one type. Today's rows are found by exact text match with the current date
 * formatted as dd-MM-yyyy, so every writer must store that same format.
 */
package com.dorretor.mycoins.Utils.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Network.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    public String TYPE, STATUS, SVID;
    public int RewardPoints;
    public String AD_ID;
    // Database Version
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mycoins";

    private static final String TABLE_ADUnit = "myAdsUnits";
    private static final String KEY_ID = "id";
    private static final String KEY_SVID = "svid";
    private static final String KEY_STATUS = "status";
    private static final String KEY_AD_TYPE = "adtype";
    private static final String KEY_AD_NAME = "adname";
    private static final String KEY_AD_ID = "adunit";
    private static final String KEY_HITS = "hits";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATE = "date";


    private static final String TABLE_POINTS = "mypoints";
    private static final String KEY_POINTS = "points";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLite keeps the declared types only as affinities and does not enforce the VARCHAR or
        // INT lengths.
        String CREATE_ADS_TABLE = "CREATE TABLE " + TABLE_ADUnit + "(" + KEY_ID + " INT PRIMARY KEY,"
                + KEY_SVID + " VARCHAR(45)," + KEY_AD_ID + " VARCHAR(145),"
                + KEY_AD_NAME + " VARCHAR(100)," + KEY_AD_TYPE + " VARCHAR(45),"
                + KEY_STATUS + " VARCHAR(45)," + KEY_TYPE + " VARCHAR(45),"
                + KEY_HITS + " INT(15)," + KEY_DATE + " DATETIME" + ")";
        String CREATE_POINTS_TABLE = "CREATE TABLE " + TABLE_POINTS + "(" + KEY_ID + " INT PRIMARY KEY,"
                + KEY_SVID + " VARCHAR(45)," + KEY_TYPE + " VARCHAR(45),"
                + KEY_POINTS + " INT(50)," + KEY_DATE + " DATETIME" + ")";

        db.execSQL(CREATE_ADS_TABLE);
        db.execSQL(CREATE_POINTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // There is no migration: every upgrade discards the stored points and ad units before
        // onCreate rebuilds the empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POINTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADUnit);
        onCreate(db);
    }

    public void addADUnits(PointsModel point) {
        // Duplicates are judged by ad-unit id alone; a second unit with the same id is silently
        // skipped even if its other fields differ.
        if (!checkAdUnitExist(point)) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_SVID, point.SVID);
            values.put(KEY_AD_ID, point.AD_ID);
            values.put(KEY_AD_NAME, point.AdsName);
            values.put(KEY_AD_TYPE, point.AdsType);
            values.put(KEY_STATUS, point.STATUS);
            values.put(KEY_TYPE, point.TYPE);
            // Unlike the points writers, this date uses getDate with a null pattern.
            values.put(KEY_DATE, Constant.getDate(new Date(), null));
            db.insert(TABLE_ADUnit, null, values);
            db.close();
        }
    }

    /**
     * Inserts a points row under a caller-supplied date. The today queries count it only if that
     * string is in dd-MM-yyyy form and equals the current day.
     */
    public void restorePoints(PointsModel point, String Date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SVID, point.SVID);
        values.put(KEY_TYPE, point.TYPE);
        values.put(KEY_POINTS, point.RewardPoints);
        values.put(KEY_DATE, Date);
        db.insert(TABLE_POINTS, null, values);
        db.close();
    }

    /**
     * Returns the current moment moved back one calendar day, keeping the time of day; Calendar
     * handles month and year boundaries.
     */
    private Date getYesterdayDate() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    public void addADsPoints(PointsModel point) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SVID, point.SVID);
        values.put(KEY_TYPE, point.TYPE);
        values.put(KEY_POINTS, point.RewardPoints);
        // Stored as text, so only exact string equality with today's formatted date selects this
        // row; these strings do not sort in date order.
        values.put(KEY_DATE, Constant.getDate(new Date(), "dd-MM-yyyy"));
        db.insert(TABLE_POINTS, null, values);
        db.close();
    }

    private boolean checkAdUnitExist(PointsModel point) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean result = false;
        // Selects just the ad-unit column for rows with the same id; any matching row makes the
        // result true.
        Cursor cursor = db.query(TABLE_ADUnit, new String[]{KEY_AD_ID}, KEY_AD_ID + "=?"
                , new String[]{point.AD_ID}
                , null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
            result = true;
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Filters on the type column, not adtype; for example, a unit stored with type "sponsor" is
     * returned only for ADType "sponsor".
     */
    public List<PointsModel> getSponsorAdUnits(String ADType) {
        List<PointsModel> contactList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_ADUnit + " WHERE " + KEY_TYPE + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ADType});
        if (cursor.getCount() > 0) {
            // The cursor starts before the first row, so moveToNext at the top of each pass steps
            // to row i.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                PointsModel contact = new PointsModel();
                contact.SVID = cursor.getString(cursor.getColumnIndex(KEY_SVID));
                contact.AD_ID = cursor.getString(cursor.getColumnIndex(KEY_AD_ID));
                contact.AdsType = cursor.getString(cursor.getColumnIndex(KEY_AD_TYPE));
                contact.AdsName = cursor.getString(cursor.getColumnIndex(KEY_AD_NAME));
                contact.TYPE = cursor.getString(cursor.getColumnIndex(KEY_TYPE));
                contact.HITS = cursor.getInt(cursor.getColumnIndex(KEY_HITS));
                contactList.add(contact);
            }
        }
        cursor.close();
        return contactList;
    }

    public int getTodaysPoints() {
        SQLiteDatabase db = this.getWritableDatabase();
        // SUM always yields one row, which holds NULL when no row matches. The date is spliced
        // into the SQL as a quoted literal rather than bound.
        Cursor cur = db.rawQuery("SELECT SUM(" + KEY_POINTS + ") FROM " + TABLE_POINTS + " WHERE "+KEY_DATE+"="+"'"+Constant.getDate(new Date(), "dd-MM-yyyy")+"'", null);
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }
    public int getTotalPoints() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT SUM(" + KEY_POINTS + ") FROM " + TABLE_POINTS, null);
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }

    public int getTodaysSponsorPoints(String OptType) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same daily total restricted to one type, with both the type and the date bound as
        // arguments.
        Cursor cur = db.rawQuery("SELECT SUM(" + KEY_POINTS + ") FROM " + TABLE_POINTS + " WHERE "+KEY_TYPE+"=? AND "+KEY_DATE+"=?",
                new String[]{OptType, Constant.getDate(new Date(), "dd-MM-yyyy")});
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }
    public int getTotalSponsorPoints(String OptType) {
        SQLiteDatabase db = this.getWritableDatabase();
        // All-time total for one type, regardless of date.
        Cursor cur = db.rawQuery("SELECT SUM(" + KEY_POINTS + ") FROM " + TABLE_POINTS + " WHERE "+KEY_TYPE+"=? ", new String[]{OptType});
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }

    /**
     * Wipes both tables exactly as onUpgrade does, leaving them empty but present.
     */
    public void deleteCreateTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POINTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADUnit);
        onCreate(db);
    }


}

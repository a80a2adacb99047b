/*
 * Gives access to a prebuilt SQLite database named "tabir" that ships in the app's assets, instead
 * of building a schema in code. useable() must run first: it checks whether a readable copy exists
 * at the stored path and, if not, streams the asset there. Each query method opens the file
 * itself, reads every row it needs into lists, then closes it, so no connection stays open between
 * calls.
 */
package com.welvanor.arabictopersian;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

  public class JCGSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Static, set by every constructor call from the context's database path. open, checkdb and
     * copydatabase all build the file location from it.
     */
    public static String  path;
    public  static String  Name="tabir";
    /**
     * Shared result list for search. It is cleared on each call, so earlier results are
     * overwritten.
     */
    public ArrayList<String> datas=new ArrayList<>();

    public JCGSQLiteHelper(Context context) {
        super(context, Name , null, 1);
        this.context=context;
       path =context.getDatabasePath(Name).getAbsolutePath(); }
    private SQLiteDatabase db;
    private Context context;
    private static final String TABLE_ONVAN = "onvan";

    private static final String LIKE = "like";

    /**
     * Returns the titles in tablename that contain text and belong to the section held in
     * MenuActivity.faslSelection. For example, text "ab" becomes the pattern "%ab%".
     */
    public ArrayList<String > search(String tablename,String text) {
        open();

        datas.clear();
        // the search text is bound as an argument rather than concatenated into the SQL
        String selectQuery="SELECT * FROM "+tablename+" WHERE title LIKE ? AND fasl="+MenuActivity.faslSelection;
        Cursor cursor=db.rawQuery(selectQuery, new String[]{"%"+text+"%"});
        if (cursor!= null) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("title"));
                    datas.add(name);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDataBase();
        }
        return datas;
    }


    /**
     * Empty, because the tables come from the copied asset and are not created here.
     */
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the asset database only when checkdb fails. If the copy throws, the partial file is
     * deleted so the next launch retries.
     */
    public void useable() {
        boolean checkdb = checkdb();
        if (!checkdb) {
            // Opening through the helper makes it create the database directory before the copy
            // writes into it.
            SQLiteDatabase db = this.getReadableDatabase();
            try {
                copydatabase();
            } catch (IOException e) {
                // A partial copy is removed, so the next start copies it again.
                new File(path + Name).delete();
            }
        }

    }

    /**
     * Returns true only if the file opens read-only. A missing or unreadable file throws, which is
     * caught, so the method returns false.
     */
    public boolean checkdb() {
        boolean checkdb = false;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    path + Name, null,
                    SQLiteDatabase.OPEN_READONLY);
            checkdb = db != null;
            if (checkdb) {
                db.close();
            }
        } catch (SQLException e) {
        }
        return checkdb;
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns no more bytes, then flushes and
     * closes both streams.
     */
    public void copydatabase() throws IOException {
        int length;
        OutputStream myOutput = new FileOutputStream(path + Name);
        byte[] buffer = new byte[1024];
        InputStream myInput = context.getAssets().open(Name);
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    public void open() {
        this.db = SQLiteDatabase.openDatabase(path + Name, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDataBase() {
        if (this.db != null) {
            this.db.close();
        }
    }

    /**
     * Reads every row of the "tabir" table into Tabir objects built from the id, fasl, title and
     * content columns, in query order.
     */
    public List<Tabir> getAllTabir() {
       List<Tabir> NameTabir = new ArrayList<Tabir>();
        NameTabir.clear();
        open();
        String name = "tabir";
        String[] selectColumn = null;
        String selection = null;
        String[] selectArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        Cursor cursor = db.query(name, selectColumn, selection, selectArgs, groupBy, having, orderBy, limit);

        while (cursor.moveToNext()) {
                      NameTabir.add(new Tabir(cursor.getInt(cursor.getColumnIndex("id")),cursor.getInt(cursor.getColumnIndex("fasl")),cursor.getString(cursor.getColumnIndex("title")),cursor.getString(cursor.getColumnIndex("content"))));
        }   
        cursor.close();
        closeDataBase();
        return NameTabir;
    }

    /**
     * Reads every row of the "onvan" table into Tabir objects built from the id and onvan columns.
     * FirstActivity's grid relies on this order.
     */
    public List<Tabir> getAllOnvan() {
        List<Tabir> NameTabir = new ArrayList<Tabir>();
        NameTabir.clear();
        open();        String table = "onvan";
        String[] selectColumn = null;
        String selection = null;
        String[] selectArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        Cursor cursor = db.query(table, selectColumn, selection, selectArgs, groupBy, having, orderBy, limit);

        while (cursor.moveToNext()) {
            NameTabir.add(new Tabir(cursor.getInt(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("onvan"))));
        }
        cursor.close();
        closeDataBase();
        return NameTabir;
    }


}

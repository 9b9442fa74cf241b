package com.evtemex.electriccompany.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates database within application and imports database from resource asset into SQLiteDatabase
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase myDataBase;

    private final Context myContext;
    private static final String DB_NAME = "electric.db";

    // Path of the helper's database file, used as prefix for the copied database
    private String mDbPath;

    /**
     * Schema version is 1 and onCreate/onUpgrade are empty, so the tables come only from the
     * copied asset file, never from code.
     */
    public DataBaseHelper(Context context) {

        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // Opening once makes the helper create its database file, so its path can be read and kept
        // in mDbPath. The handle is closed again at once.
        SQLiteDatabase db = this.getReadableDatabase();
        mDbPath = db.getPath();
        db.close();
    }

    /**
     * openDataBase must run first; until then myDataBase is null. The caller owns the returned
     * cursor and must close it.
     */
    public Cursor createCursor() {
        Cursor c = myDataBase.rawQuery("SELECT _id, NAME, MINIMUM, MAXIMUM, TYPE, CATEGORY FROM APPLIANCES", null);
        return c;
    }

    /**
     * Copies the asset only when a read-only open of the target fails. An existing file is never
     * overwritten, so a changed asset reaches only new installs or cleared data.
     */
    public void createDataBase() {

        boolean mDataBaseExist = checkIfDataBaseExist();
        if(!mDataBaseExist) {
            // Makes the helper create the file and its folder before the copy writes over it.
            this.getReadableDatabase();
            try {
                //Copy the database from assets
                copyDataBase();

            } catch (IOException mIOException) {
                // Turns the checked IOException into an Error, which ordinary catch (Exception)
                // blocks do not catch.
                throw new Error("Error copying database");
            }
        }
    }

    //Check that the copied database exists
    private boolean checkIfDataBaseExist() {
        SQLiteDatabase checkDb = null;
        try{
            String myPath = mDbPath + DB_NAME;
            checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

            //database does't exist yet.

        }

        if(checkDb != null) {

            checkDb.close();

        }

        return checkDb != null ? true : false;
    }

    /**
     * Copies database from this code's project assets directory to
     * newly created database in system folder, from where it can
     * be accessed and handled. This is done by transferring
     * bytestream.
     **/
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = mDbPath + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream; each pass writes only the bytes actually read.
        while ((length = myInput.read(buffer)) > 0) {

            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = mDbPath + DB_NAME;
        // Read-only handle, so any write through myDataBase fails.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDataBase as well as the helper's own one.
        if(myDataBase != null) {
            myDataBase.close();
        }

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

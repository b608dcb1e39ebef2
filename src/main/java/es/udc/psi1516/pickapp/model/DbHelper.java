package es.udc.psi1516.pickapp.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import es.udc.psi1516.pickapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Opens Pickapp.db and builds its schema from the generate_schema raw resource when the file is
 * first created.
 */
public class DbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Pickapp.db";
    private Context context;

    public DbHelper(Context context) {
        // SQLiteOpenHelper compares DATABASE_VERSION with the stored version to decide whether
        // onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when the database does not exist yet. An IOException is logged, and the schema is
     * left unbuilt.
     */
    public void onCreate(SQLiteDatabase db) {
        try {
            insertFromFile(context, db, R.raw.generate_schema);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DBHelper", "Error creating DB");
        }

    }

    /**
     * Runs each non-blank line of the resource as one SQL statement. The count includes blank
     * lines: three statements plus one empty line return 4.
     */
    public int insertFromFile(Context context, SQLiteDatabase db, int resourceId) throws IOException {
        // Reseting Counter
        int result = 0;

        // Open the resource
        InputStream insertsStream = context.getResources().openRawResource(resourceId);
        BufferedReader insertReader = new BufferedReader(new InputStreamReader(insertsStream));

        // Iterate through lines (assuming each insert has its own line and theres no other stuff)
        while (insertReader.ready()) {
            String insertStmt = insertReader.readLine();
            // Blank lines are skipped because execSQL needs a statement.
            if (insertStmt.trim().length() != 0) {
                db.execSQL(insertStmt);
            }
            result++;
        }
        insertReader.close();

        // Returning number of lines read
        return result;
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}

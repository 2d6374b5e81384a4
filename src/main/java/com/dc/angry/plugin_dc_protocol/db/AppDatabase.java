/*
 * Keeps one SQLiteOpenHelper per application context in a static field. It hands out an inner
 * AgreementDao that reads ProtocolBean rows from the agreement table and upserts them.
 * getInstance(Context) must run before the no-argument getInstance returns anything but null.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;

/**
 * The protocol plugin's database: one row per document, keyed by language + doc type.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;
    private final Context context;
    private final AgreementDao agreementDao = new AgreementDao();

    private AppDatabase(Context context) {
        // onUpgrade does nothing, so raising this version alone leaves an existing table as it is.
        super(context, "protocol.db", null, 1);
        this.context = context;
    }

    /**
     * Opens the database of the given app; a later call for the same app returns the same one.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        // Contexts are compared by identity. The application context is kept so no Activity is
        // held, and a different one replaces the cached helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public static AppDatabase getInstance() {
        return instance;
    }

    public AgreementDao getAgreementDao() {
        return agreementDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // errorInfo and isUpdateFlag have no column, so they are lost when a bean is stored and
        // read back.
        db.execSQL("CREATE TABLE agreement (language_and_code TEXT PRIMARY KEY, language TEXT, content TEXT, doc_type TEXT, version TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inner rather than static, so it opens the enclosing helper's database.
     */
    public class AgreementDao {
        public ProtocolBean getAgreementByLanguage(String languageAndCode) {
            try (Cursor cursor = getReadableDatabase().rawQuery(
                    "SELECT language, content, doc_type, version FROM agreement WHERE language_and_code = ?",
                    new String[]{languageAndCode})) {
                // A key with no row returns null.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                ProtocolBean bean = new ProtocolBean();
                bean.setLanguageAndCode(languageAndCode);
                // The indexes follow the column order of the SELECT above.
                bean.language = cursor.getString(0);
                bean.content = cursor.getString(1);
                bean.docType = cursor.getString(2);
                bean.version = cursor.getString(3);
                return bean;
            }
        }

        /**
         * Replaces the row of the same language + doc type.
         */
        public void insert(ProtocolBean bean) {
            ContentValues values = new ContentValues();
            values.put("language_and_code", bean.getLanguageAndCode());
            values.put("language", bean.language);
            values.put("content", bean.content);
            values.put("doc_type", bean.docType);
            values.put("version", bean.version);
            // CONFLICT_REPLACE on the primary key drops the old row, so storing a document again
            // overwrites the earlier one.
            getWritableDatabase().insertWithOnConflict("agreement", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}

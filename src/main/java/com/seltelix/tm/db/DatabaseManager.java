package com.seltelix.tm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger;

/**
 * The database is opened in the constructor, so a new instance is ready for queries immediately.
 */
public final class DatabaseManager {

    /** 객체 생성시 주입되는 컨텍스트 */
    private final Context context;

    /** 데이터베이스 생성을 담당하는 헬퍼 객체 */
    private DatabaseHelper dbHelper;

    /** 실제 사용되는 데이터베이스 */
    private SQLiteDatabase database;

    /** 생성할 데이터베이스 이름, 동일한 데이터베이스가 없으면 새로 생성한다. */
    private final String dbName = "TripM.db";
    /** 데이터베이스 버전을 정의한다. */
    private final int dbVersion = 1;


    /** 데이터베이스 생성을 도와주는 Helper 클래스 */
    private final class DatabaseHelper extends SQLiteOpenHelper {

        private final DatabaseSchema schema;

        public DatabaseHelper(Context context, String dbName,
                              SQLiteDatabase.CursorFactory factory, int dbVersion) {
            super(context, dbName, factory, dbVersion);
            schema = DatabaseSchema.Companion.getInstance();
        }

        /** DB최초 생성시 사용된다. 내부적으로 스키마를 생성한다. */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Runs only when the database file does not yet exist. All six tables are created in
            // this order on that first open.
            db.execSQL(schema.createTripTableSql());

            db.execSQL(schema.createDailyScheduleTableSql());

            db.execSQL(schema.createDailyScheduleDetailTableSql());

            db.execSQL(schema.createExpenditureTableSql());

            db.execSQL(schema.createExpenditureDetailTableSql());

            db.execSQL(schema.createExchangeRateTableSql());

        }

        /** DB Upgrade 시 사용된다. */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * DatabaseManager 객체생성시 컨텍스트를 주입받아 데이터베이스를 연다.
     */
    public DatabaseManager(Context context) {
        this.context = context;
        open();
    }

    /**
     * 데이터베이스를 연다.
     */
    public final DatabaseManager open() {
        // Each call builds a new helper. getWritableDatabase creates the file and triggers
        // onCreate on first use.
        dbHelper = new DatabaseHelper(context, dbName, null, dbVersion);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /** 데이터베이스를 닫는다. */
    public final void close() {
        // The isOpen check makes repeated close calls harmless.
        if (database.isOpen()) database.close();
    }

    /** Insert 한 로우 */
    public final int insertRow(String tableName, ContentValues cv) {
        // The row id from insert is discarded. This method returns 0 whether or not the insert
        // succeeded.
        if (database.isOpen()) {
            database.insert(tableName, null, cv);
        } else {
            Logger.INSTANCE.log("mDB insert is Not Open");
        }

        return 0;
    }

    public final int updateExpenditure(ContentValues cv) {
        // cv must contain "Seq", or cv.get returns null and toString throws. Returns the number of
        // rows updated.
        return database.update("T_Expenditure", cv, "Seq = ?", new String[]{cv.get("Seq").toString()});
    }

    public final int updateExpenditureDetail(ContentValues cv) {
        return database.update("T_Expenditure_Detail", cv, "Seq = ?", new String[]{cv.get("Seq").toString()});
    }

    /** 원하는 Sql Query문을 전달하면 원하는 결과값을 반환해주는 메소드 */
    public final Cursor rawQuery(String sql) {
        // Returns null when the database is closed or the query throws. Callers must check for
        // null and close the returned cursor.
        if (database.isOpen()) {
            try {
                return database.rawQuery(sql, null);
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
            }
        } else {
            Logger.INSTANCE.log("mDB selectRawQuery is Not Open");
            return null;
        }

        return null;
    }

    /** updateDailyScheduleDetail */
    public final int updateScheduleDetail(ContentValues cv) {
        return database.update("T_Daily_Schedule_Detail", cv, "Seq = ?", new String[]{cv.get("Seq").toString()});
    }

    /** delete All Rows in Table */
    public final int deleteAllRows(String tableName) {
        if (database.isOpen()) {
            try {
                // tableName goes into the SQL text as is and must be an exact table name. A bad
                // name throws, which is logged here and passed on to the caller.
                String sql = String.format("DELETE FROM %s", tableName);
                database.execSQL(sql);
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
                throw e;
            }
        } else {
            Logger.INSTANCE.log("mDB delete is Not Open");
        }

        return 0;
    }

    /** 원하는 Row만 삭제하는 메소드, Key Value 임의값 설정 */
    public final int deleteRowsWhere(String tableName, String keyName, int value) {
        if (database.isOpen()) {
            try {
                // keyName must be an exact column name. Errors are logged, and the method always
                // returns 0.
                String sql = String.format("DELETE FROM %s WHERE %s = %d", tableName, keyName, value);
                database.execSQL(sql);
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
            }
        } else {
            Logger.INSTANCE.log("mDB delete is Not Open");
        }

        return 0;
    }
}

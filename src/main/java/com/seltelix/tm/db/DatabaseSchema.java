/*
 * Builds the SQL text and ContentValues maps for a SQLite store of trips, expenditures, daily
 * schedules and their detail rows. Column names are taken from each model's nested ColumnName
 * constants, so the CREATE TABLE statements, the insert and update maps and the SELECT queries all
 * use the same names. A constant changed there changes all three at once. Deletion is handed to
 * DatabaseManager.deleteAllRows one table at a time. Callers obtain an instance through
 * Companion.getInstance, which checks the static field once outside and once inside a lock before
 * constructing.
 */
package com.seltelix.tm.db;

import android.content.ContentValues;

import app.log.Logger;

import com.seltelix.tm.model.DailyScheduleDetailVo;
import com.seltelix.tm.model.DailyScheduleVo;
import com.seltelix.tm.model.ExpenditureDetailVo;
import com.seltelix.tm.model.ExpenditureVo;
import com.seltelix.tm.model.TripVo;

import java.util.ArrayList;

/**
 * Holds no per-call state: the three private strings are fixed fragments, so every builder method
 * gives the same text on any instance.
 */
public final class DatabaseSchema {
	/**
	 * The leading space keeps the type apart from the column name it is appended to, so
	 * "Start_Date" + textType gives "Start_Date TEXT".
	 */
	private final String textType = " TEXT";
	private final String integerType = " INTEGER";
	/**
	 * Appended only between column definitions and never after the last one, because each
	 * statement closes with " )" instead.
	 */
	private final String separator = ",";

	/**
	 * Private, so instances are built only inside this class, which includes its nested Companion.
	 */
	private DatabaseSchema() {
	}

	/**
	 * Volatile, so Companion's unlocked first read sees a value written by another thread.
	 */
	private static volatile DatabaseSchema instance = null;

	public static final Companion Companion = new Companion();

	/**
	 * Returns the field as it stands, which is null until something stores an instance, and
	 * Companion.getInstance handles that null.
	 */
	public static DatabaseSchema getInstance() {
		return instance;
	}

	/**
	 * For example, it yields "CREATE TABLE T_Trip(Seq INTEGER PRIMARY KEY AUTOINCREMENT,Start_Date
	 * TEXT,End_Date TEXT,Reg_Date TEXT )".
	 */
	public final String createTripTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("T_Trip").append("(").append(
				TripVo.ColumnName.SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT").append(this.separator).append(
				TripVo.ColumnName.START_DATE + this.textType).append(this.separator).append(
				TripVo.ColumnName.END_DATE + this.textType).append(this.separator).append(
				TripVo.ColumnName.REG_DATE + this.textType).append(" )");
		return sb.toString();
	}

	/**
	 * Column names here are literals and do not come from a ColumnName class, so a rename must be
	 * made in this method by hand. Every column except Seq is TEXT.
	 */
	public final String createExchangeRateTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("T_Exchange_Rate").append("(").append(
				"Seq" + " INTEGER PRIMARY KEY AUTOINCREMENT").append(this.separator).append(
				"Trip_Seq" + this.textType).append(this.separator).append(
				"Pair" + this.textType).append(this.separator).append(
				"Exchange_Rate" + this.textType).append(this.separator).append(
				"Reg_Date" + this.textType).append(" )");
		return sb.toString();
	}

	/**
	 * The two currency columns are INTEGER, matching the int positions in ExpenditureVo. Budget is
	 * TEXT, so SQLite's TEXT affinity stores the long budget as text.
	 */
	public final String createExpenditureTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("T_Expenditure").append("(").append(
				ExpenditureVo.ColumnName.SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT").append(this.separator).append(
				ExpenditureVo.ColumnName.TRIP_SEQ + this.textType).append(this.separator).append(
				ExpenditureVo.ColumnName.LOCAL_CURRENCY + this.integerType).append(this.separator).append(
				ExpenditureVo.ColumnName.VISIT_COUNTRY_CURRENCY + this.integerType).append(this.separator).append(
				ExpenditureVo.ColumnName.BUDGET + this.textType).append(this.separator).append(
				ExpenditureVo.ColumnName.REG_DATE + this.textType).append(" )");
		return sb.toString();
	}

	/**
	 * The Date column declared here is the one selectDailyScheduleDatesSql reads back.
	 */
	public final String createDailyScheduleTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("T_Daily_Schedule").append("(").append(
				DailyScheduleVo.ColumnName.SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT").append(this.separator).append(
				DailyScheduleVo.ColumnName.TRIP_SEQ + this.textType).append(this.separator).append(
				DailyScheduleVo.ColumnName.DATE + this.textType).append(this.separator).append(
				DailyScheduleVo.ColumnName.REG_DATE + this.textType).append(" )");
		return sb.toString();
	}

	/**
	 * Daily_Schedule_Seq is INTEGER and links to a T_Daily_Schedule Seq by value only, since no
	 * foreign key clause is written. The registration column comes from REGDATE, which is
	 * "RegDate".
	 */
	public final String createDailyScheduleDetailTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("T_Daily_Schedule_Detail").append("(").append(
				DailyScheduleDetailVo.ColumnName.SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT").append(this.separator)
				.append(DailyScheduleDetailVo.ColumnName.DAILY_SCHEDULE_SEQ + this.integerType).append(this.separator)
				.append(DailyScheduleDetailVo.ColumnName.TIME + this.textType).append(this.separator).append(
				DailyScheduleDetailVo.ColumnName.TITLE + this.textType).append(this.separator).append(
				DailyScheduleDetailVo.ColumnName.DESCRIPTION + this.textType).append(this.separator).append(
				DailyScheduleDetailVo.ColumnName.DATE + this.textType).append(this.separator).append(
				DailyScheduleDetailVo.ColumnName.REGDATE + this.textType).append(" )");
		return sb.toString();
	}

	/**
	 * Amount is declared TEXT, and selectCategoryTotalsSql sums this column. Daily_Schedule_Seq is
	 * TEXT here, while the schedule-detail table declares it INTEGER.
	 */
	public final String createExpenditureDetailTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("T_Expenditure_Detail").append("(").append(
				ExpenditureDetailVo.ColumnName.SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT").append(this.separator)
				.append(ExpenditureDetailVo.ColumnName.DAILY_SCHEDULE_SEQ + this.textType).append(this.separator)
				.append(ExpenditureDetailVo.ColumnName.CATEGORY + this.textType).append(this.separator).append(
				ExpenditureDetailVo.ColumnName.AMOUNT + this.textType).append(this.separator).append(
				ExpenditureDetailVo.ColumnName.DESCRIPTION + this.textType).append(this.separator).append(
				ExpenditureDetailVo.ColumnName.DATE + this.textType).append(this.separator).append(
				ExpenditureDetailVo.ColumnName.REG_DATE + this.textType).append(" )");
		return sb.toString();
	}

	/**
	 * Seq is left out so that AUTOINCREMENT assigns it. Only the start and end dates are put, and
	 * Reg_Date gets no value from this map.
	 */
	public final ContentValues tripInsertValues(TripVo tripVo) {
		ContentValues values = new ContentValues();
		values.put(TripVo.ColumnName.START_DATE, tripVo.getStartDate());
		values.put(TripVo.ColumnName.END_DATE, tripVo.getEndDate());
		return values;
	}

	/**
	 * As with the other insert maps, Seq is absent and the database chooses the key.
	 */
	public final ContentValues dailyScheduleInsertValues(DailyScheduleVo scheduleVo) {
		ContentValues values = new ContentValues();
		values.put(DailyScheduleVo.ColumnName.TRIP_SEQ, scheduleVo.getTripSeq());
		values.put(DailyScheduleVo.ColumnName.DATE, scheduleVo.getDate());
		values.put(DailyScheduleVo.ColumnName.REG_DATE, scheduleVo.getRegDate());
		return values;
	}

	/**
	 * The local and visit currencies go in as the int positions held by the object, matching the
	 * INTEGER columns.
	 */
	public final ContentValues expenditureInsertValues(ExpenditureVo expVo) {
		ContentValues values = new ContentValues();
		values.put(ExpenditureVo.ColumnName.TRIP_SEQ, expVo.getTripSeq());
		values.put(ExpenditureVo.ColumnName.LOCAL_CURRENCY, expVo.getLocalCurrencyPosition());
		values.put(ExpenditureVo.ColumnName.VISIT_COUNTRY_CURRENCY, expVo.getVisitCountryCurrencyPosition());
		values.put(ExpenditureVo.ColumnName.BUDGET, expVo.getBudget());
		values.put(ExpenditureVo.ColumnName.REG_DATE, expVo.getRegDate());
		return values;
	}

	/**
	 * The long amount goes into the TEXT Amount column and is read back as text unless the reader
	 * converts it.
	 */
	public final ContentValues expenditureDetailInsertValues(ExpenditureDetailVo expDetailVo) {
		ContentValues values = new ContentValues();
		values.put(ExpenditureDetailVo.ColumnName.DAILY_SCHEDULE_SEQ, expDetailVo.getDailyScheduleSeq());
		values.put(ExpenditureDetailVo.ColumnName.CATEGORY, expDetailVo.getCategory());
		values.put(ExpenditureDetailVo.ColumnName.AMOUNT, expDetailVo.getAmount());
		values.put(ExpenditureDetailVo.ColumnName.DESCRIPTION, expDetailVo.getDescription());
		values.put(ExpenditureDetailVo.ColumnName.DATE, expDetailVo.getDate());
		values.put(ExpenditureDetailVo.ColumnName.REG_DATE, expDetailVo.getRegDate());
		return values;
	}

	public final ContentValues dailyScheduleDetailInsertValues(DailyScheduleDetailVo dailyVo) {
		ContentValues values = new ContentValues();
		values.put(DailyScheduleDetailVo.ColumnName.DAILY_SCHEDULE_SEQ, dailyVo.getDailyScheduleSeq());
		values.put(DailyScheduleDetailVo.ColumnName.TIME, dailyVo.getTime());
		values.put(DailyScheduleDetailVo.ColumnName.TITLE, dailyVo.getTitle());
		values.put(DailyScheduleDetailVo.ColumnName.DESCRIPTION, dailyVo.getDescription());
		values.put(DailyScheduleDetailVo.ColumnName.DATE, dailyVo.getDate());
		values.put(DailyScheduleDetailVo.ColumnName.REGDATE, dailyVo.getRegDate());
		return values;
	}

	/**
	 * Unlike expenditureInsertValues, this map includes Seq set to the object's own seq, so
	 * applying it also writes that value to the key column.
	 */
	public final ContentValues expenditureUpdateValues(ExpenditureVo expVo) {
		ContentValues values = new ContentValues();
		values.put(ExpenditureVo.ColumnName.SEQ, expVo.getSeq());
		values.put(ExpenditureVo.ColumnName.TRIP_SEQ, expVo.getTripSeq());
		values.put(ExpenditureVo.ColumnName.LOCAL_CURRENCY, expVo.getLocalCurrencyPosition());
		values.put(ExpenditureVo.ColumnName.VISIT_COUNTRY_CURRENCY, expVo.getVisitCountryCurrencyPosition());
		values.put(ExpenditureVo.ColumnName.BUDGET, expVo.getBudget());
		values.put(ExpenditureVo.ColumnName.REG_DATE, expVo.getRegDate());
		return values;
	}

	/**
	 * Holds the same keys as expenditureDetailInsertValues, plus Seq taken from detailVo.getSeq().
	 */
	public final ContentValues expenditureDetailUpdateValues(ExpenditureDetailVo detailVo) {
		ContentValues values = new ContentValues();
		values.put(ExpenditureDetailVo.ColumnName.SEQ, detailVo.getSeq());
		values.put(ExpenditureDetailVo.ColumnName.DAILY_SCHEDULE_SEQ, detailVo.getDailyScheduleSeq());
		values.put(ExpenditureDetailVo.ColumnName.CATEGORY, detailVo.getCategory());
		values.put(ExpenditureDetailVo.ColumnName.AMOUNT, detailVo.getAmount());
		values.put(ExpenditureDetailVo.ColumnName.DESCRIPTION, detailVo.getDescription());
		values.put(ExpenditureDetailVo.ColumnName.DATE, detailVo.getDate());
		values.put(ExpenditureDetailVo.ColumnName.REG_DATE, detailVo.getRegDate());
		return values;
	}

	/**
	 * Includes Seq from the object, like the other update maps, and uses REGDATE ("RegDate") for
	 * the registration column.
	 */
	public final ContentValues dailyScheduleDetailUpdateValues(DailyScheduleDetailVo detailVo) {
		ContentValues values = new ContentValues();
		values.put(DailyScheduleDetailVo.ColumnName.SEQ, detailVo.getSeq());
		values.put(DailyScheduleDetailVo.ColumnName.DAILY_SCHEDULE_SEQ, detailVo.getDailyScheduleSeq());
		values.put(DailyScheduleDetailVo.ColumnName.TIME, detailVo.getTime());
		values.put(DailyScheduleDetailVo.ColumnName.TITLE, detailVo.getTitle());
		values.put(DailyScheduleDetailVo.ColumnName.DESCRIPTION, detailVo.getDescription());
		values.put(DailyScheduleDetailVo.ColumnName.DATE, detailVo.getDate());
		values.put(DailyScheduleDetailVo.ColumnName.REGDATE, detailVo.getRegDate());
		return values;
	}

	/**
	 * Sorting by Seq ascending gives the order in which rows were inserted, because AUTOINCREMENT
	 * keys only grow.
	 */
	public final String selectDailyScheduleSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ").append("T_Daily_Schedule").append(" ORDER BY ").append(
				DailyScheduleVo.ColumnName.SEQ).append(" ASC");
		return sb.toString();
	}

	/**
	 * Returns the Date column alone, with the same ordering as selectDailyScheduleSql, so the nth
	 * date belongs to the nth schedule row.
	 */
	public final String selectDailyScheduleDatesSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ").append(DailyScheduleVo.ColumnName.DATE).append(" FROM ").append(
				"T_Daily_Schedule").append(" ORDER BY ").append(DailyScheduleVo.ColumnName.SEQ).append(
				" ASC");
		return sb.toString();
	}

	/**
	 * With no ORDER BY clause, SQLite decides the row order.
	 */
	public final String selectExpenditureSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ").append("T_Expenditure");
		return sb.toString();
	}

	/**
	 * Date is TEXT, so the sort compares strings. Dates sort in calendar order only if they share
	 * a zero-padded fixed-width form, because an unpadded day 5 sorts after 15.
	 */
	public final String selectExpenditureDetailSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ").append("T_Expenditure_Detail").append(" ORDER BY ").append(
				ExpenditureDetailVo.ColumnName.DATE).append(" ASC");
		return sb.toString();
	}

	/**
	 * For the input x'y, the clause reads Date = 'x''y'. Rows come back sorted by Time as text,
	 * and a null date throws at replace.
	 */
	public final String selectDailyScheduleDetailByDateSql(String date) {
		StringBuilder sb = new StringBuilder();
		// Single quotes are doubled so the date stays inside the SQL string literal
		sb.append("SELECT * FROM ").append("T_Daily_Schedule_Detail").append(" WHERE ").append(
				DailyScheduleDetailVo.ColumnName.DATE).append(" = '").append(date.replace("'", "''")).append("'")
		  .append(" ORDER BY ").append(DailyScheduleDetailVo.ColumnName.TIME).append(" ASC");
		return sb.toString();
	}

	/**
	 * Returns one row per distinct Category, with its Amount values summed. Rows (Food,100),
	 * (Food,50) and (Taxi,30) give (Food,150) and (Taxi,30). The aliases keep the result columns
	 * named Category and Amount, so the same ColumnName constants read the cursor.
	 */
	public final String selectCategoryTotalsSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ").append(ExpenditureDetailVo.ColumnName.CATEGORY).append(" AS ").append(
				ExpenditureDetailVo.ColumnName.CATEGORY).append(", ").append("SUM(").append(
				ExpenditureDetailVo.ColumnName.AMOUNT).append(") As ").append(ExpenditureDetailVo.ColumnName.AMOUNT)
		  .append(" FROM ").append("T_Expenditure_Detail").append(" GROUP BY ").append(
				ExpenditureDetailVo.ColumnName.CATEGORY).append(" ");
		return sb.toString();
	}

	// Clears every listed table; returns the result of the last deletion, or -1 on failure
	public final int clearTables(DatabaseManager mDB, ArrayList<String> tableNms) {
		int delResult;
		try {
			int i = 0;
			int N = tableNms.size();
			// Starts at 0, so an empty list returns 0 without any deletion.
			delResult = 0;
			while (i < N) {
				// Each result overwrites the previous one, so only the count for the last table
				// survives.
				delResult = mDB.deleteAllRows(tableNms.get(i));
				i++;
			}
		} catch (Exception e) {
			// An exception stops the loop, and tables deleted before it stay empty.
			Logger.INSTANCE.log(e);
			delResult = -1;
		}
		return delResult;
	}

	/**
	 * Exposed through the public static Companion field, so callers write
	 * DatabaseSchema.Companion.getInstance().
	 */
	public static final class Companion {
		private Companion() {
		}

		public final DatabaseSchema getInstance() {
			DatabaseSchema instance = DatabaseSchema.getInstance();
			if (instance == null) {
				// Locks on the Companion object and re-reads the field before constructing, so two
				// threads that both read null outside the lock then check again one at a time.
				synchronized (this) {
					DatabaseSchema current = DatabaseSchema.getInstance();
					if (current == null) {
						current = new DatabaseSchema();
					}

					instance = current;
				}
			}

			return instance;
		}
	}
}

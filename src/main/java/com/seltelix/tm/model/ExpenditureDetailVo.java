/*
 * Holds one spending item: a category, an amount, a description, a date, a registration date and
 * the daily-schedule Seq it belongs to. DatabaseSchema builds insert and update maps from it and
 * uses its ColumnName constants for the T_Expenditure_Detail table and its queries. String fields
 * start empty, and their setters throw on null through Kotlin's parameter check, while the int and
 * long setters accept any value.
 */
package com.seltelix.tm.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 날자별 지출 항목 정보 클래스
 */
public final class ExpenditureDetailVo implements Serializable {
	private int seq;
	/**
	 * Written to the Daily_Schedule_Seq column, which this table declares TEXT.
	 */
	private int dailyScheduleSeq;
	/**
	 * Grouping key for selectCategoryTotalsSql. With SQLite's default binary collation, "Food" and
	 * "food" form separate groups.
	 */
	private String category = "";
	/**
	 * Kept as a long, stored in a TEXT column and summed per category in SQL.
	 */
	private long amount;
	private String description = "";
	/**
	 * Sort key for selectExpenditureDetailSql, compared as a string.
	 */
	private String date = "";
	private String regDate = "";

	public final void setSeq(int seq) {
		this.seq = seq;
	}

	public final int getSeq() {
		return this.seq;
	}

	public final void setDailyScheduleSeq(int dailyScheduleSeq) {
		this.dailyScheduleSeq = dailyScheduleSeq;
	}

	public final int getDailyScheduleSeq() {
		return this.dailyScheduleSeq;
	}

	public final void setCategory(String category) {
		Intrinsics.checkParameterIsNotNull(category, "<set-?>");
		this.category = category;
	}

	public final String getCategory() {
		return this.category;
	}

	public final void setAmount(long amount) {
		this.amount = amount;
	}

	public final long getAmount() {
		return this.amount;
	}

	public final void setDescription(String description) {
		Intrinsics.checkParameterIsNotNull(description, "<set-?>");
		this.description = description;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDate(String date) {
		Intrinsics.checkParameterIsNotNull(date, "<set-?>");
		this.date = date;
	}

	public final String getDate() {
		return this.date;
	}

	public final void setRegDate(String regDate) {
		Intrinsics.checkParameterIsNotNull(regDate, "<set-?>");
		this.regDate = regDate;
	}

	public final String getRegDate() {
		return this.regDate;
	}

	@Override
	public String toString() {
		return "ExpenditureDetailVo{seq=" + this.seq + ", dailyScheduleSeq=" + this.dailyScheduleSeq
				+ ", category=\'" + this.category + "\', amount=" + this.amount + ", description=\'" + this.description
				+ "\', date=\'" + this.date + "\', regDate=\'" + this.regDate + "\'}";
	}

	/**
	 * Both the DDL and the queries take their column names from here, so a rename changes the
	 * table and its reads together.
	 */
	public static final class ColumnName {
		public static final String SEQ = "Seq";
		public static final String DAILY_SCHEDULE_SEQ = "Daily_Schedule_Seq";
		public static final String CATEGORY = "Category";
		public static final String AMOUNT = "Amount";
		public static final String DESCRIPTION = "Description";
		public static final String DATE = "Date";
		public static final String REG_DATE = "Reg_Date";

		private ColumnName() {
		}
	}

}

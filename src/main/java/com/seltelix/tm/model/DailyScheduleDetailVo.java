/*
 * Carries one detail entry of a daily schedule: its time, title, description and date, the Seq of
 * the schedule it belongs to, and its own key. DatabaseSchema turns it into ContentValues for the
 * T_Daily_Schedule_Detail table. The String fields start as empty strings, and each setter runs
 * Kotlin's parameter check, which throws on null before anything is assigned. Being Serializable,
 * it can be passed whole wherever Java serialization is used.
 */
package com.seltelix.tm.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 날자별 일정 정보 세부사항 클래스
 */
public final class DailyScheduleDetailVo implements Serializable {
	/**
	 * Database key, which stays 0 until set from a stored row. The update map writes it to the Seq
	 * column.
	 */
	private int seq;
	/**
	 * Written to the Daily_Schedule_Seq column and matched against a T_Daily_Schedule Seq.
	 */
	private int dailyScheduleSeq;
	/**
	 * Stored as TEXT and used as the sort key in selectDailyScheduleDetailByDateSql, so times
	 * compare as strings.
	 */
	private String time = "";
	private String title = "";
	private String description = "";
	/**
	 * The by-date query matches this value exactly, including its format.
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

	public final void setTime(String time) {
		Intrinsics.checkParameterIsNotNull(time, "<set-?>");
		this.time = time;
	}

	public final String getTime() {
		return this.time;
	}

	public final void setTitle(String title) {
		Intrinsics.checkParameterIsNotNull(title, "<set-?>");
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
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
		return "DailyScheduleDetailVo{seq=" + this.seq + ", dailyScheduleSeq=" + this.dailyScheduleSeq + ", time=\'"
				+ this.time + "\', title=\'" + this.title + "\', description=\'" + this.description + "\', date=\'"
				+ this.date + "\', regDate=\'" + this.regDate + "\'}";
	}

	public static final class ColumnName {
		public static final String SEQ = "Seq";
		public static final String DAILY_SCHEDULE_SEQ = "Daily_Schedule_Seq";
		public static final String TIME = "Time";
		public static final String TITLE = "Title";
		public static final String DESCRIPTION = "Description";
		public static final String DATE = "Date";
		/**
		 * This maps to "RegDate", while the other model classes use "Reg_Date".
		 */
		public static final String REGDATE = "RegDate";

		private ColumnName() {
		}
	}

}

/*
 * Holds one day of a trip: the trip's Seq, the date, a registration date and its own key.
 * DatabaseSchema maps it to the T_Daily_Schedule table. The String fields start empty, and their
 * setters reject null through Kotlin's parameter check.
 */
package com.seltelix.tm.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 날자별 일정 정보
 */
public final class DailyScheduleVo implements Serializable {
	private int seq;
	/**
	 * Written to Trip_Seq, which the table declares TEXT, so the int is stored as text.
	 */
	private int tripSeq;
	private String date = "";
	private String regDate = "";

	public final void setSeq(int seq) {
		this.seq = seq;
	}

	public final void setTripSeq(int tripSeq) {
		this.tripSeq = tripSeq;
	}

	public final int getTripSeq() {
		return this.tripSeq;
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
		return "DailyScheduleVo{seq=" + this.seq + ", tripSeq=" + this.tripSeq + ", date=\'" + this.date
				+ "\', regDate=\'" + this.regDate + "\'}";
	}

	/**
	 * These constants name the T_Daily_Schedule columns in both the DDL and the queries.
	 */
	public static final class ColumnName {
		public static final String SEQ = "Seq";
		public static final String TRIP_SEQ = "Trip_Seq";
		public static final String DATE = "Date";
		public static final String REG_DATE = "Reg_Date";

		private ColumnName() {
		}
	}

}

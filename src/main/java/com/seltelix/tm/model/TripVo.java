/*
 * Holds a trip's start date, end date and registration date, plus its key. DatabaseSchema's
 * tripInsertValues reads only the two dates from it. The setters reject null through Kotlin's
 * parameter check, and the String fields start empty.
 */
package com.seltelix.tm.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class TripVo implements Serializable {
	/**
	 * This class gives seq no setter or getter, so toString is its only reader.
	 */
	private int seq;
	private String startDate = "";
	private String endDate = "";
	/**
	 * It has a setter but no getter, and tripInsertValues does not read it.
	 */
	private String regDate = "";

	public final void setStartDate(String startDate) {
		Intrinsics.checkParameterIsNotNull(startDate, "<set-?>");
		this.startDate = startDate;
	}

	public final String getStartDate() {
		return this.startDate;
	}

	public final void setEndDate(String endDate) {
		Intrinsics.checkParameterIsNotNull(endDate, "<set-?>");
		this.endDate = endDate;
	}

	public final String getEndDate() {
		return this.endDate;
	}

	public final void setRegDate(String regDate) {
		Intrinsics.checkParameterIsNotNull(regDate, "<set-?>");
		this.regDate = regDate;
	}

	@Override
	public String toString() {
		return "TripVo{seq=" + this.seq + ", startDate=\'" + this.startDate + "\', endDate=\'" + this.endDate
				+ "\', regDate=\'" + this.regDate + "\'}";
	}

	/**
	 * These constants are the T_Trip column names that createTripTableSql and tripInsertValues
	 * use.
	 */
	public static final class ColumnName {
		public static final String SEQ = "Seq";
		public static final String START_DATE = "Start_Date";
		public static final String END_DATE = "End_Date";
		public static final String REG_DATE = "Reg_Date";

		private ColumnName() {
		}
	}

}

/*
 * Holds the currency settings and budget of one trip, keyed by its own seq and by the trip's Seq.
 * DatabaseSchema maps it to the T_Expenditure table for inserts and updates. The currencies are
 * stored as int positions, not codes. Only regDate is nullable-checked, because the other fields
 * are primitives.
 */
package com.seltelix.tm.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ExpenditureVo implements Serializable {
	private int seq;
	private int tripSeq;
	/**
	 * Starts at 0, and the visit position starts at 10, until the setters change them. Both values
	 * go into INTEGER columns.
	 */
	private int localCurrencyPosition;
	private int visitCountryCurrencyPosition = 10;
	/**
	 * A long here, stored in the Budget column, which the table declares TEXT.
	 */
	private long budget;
	private String regDate = "";

	public final void setSeq(int seq) {
		this.seq = seq;
	}

	public final int getSeq() {
		return this.seq;
	}

	public final void setTripSeq(int tripSeq) {
		this.tripSeq = tripSeq;
	}

	public final int getTripSeq() {
		return this.tripSeq;
	}

	public final void setLocalCurrencyPosition(int localCurrencyPosition) {
		this.localCurrencyPosition = localCurrencyPosition;
	}

	public final int getLocalCurrencyPosition() {
		return this.localCurrencyPosition;
	}

	public final void setVisitCountryCurrencyPosition(int visitCountryCurrencyPosition) {
		this.visitCountryCurrencyPosition = visitCountryCurrencyPosition;
	}

	public final int getVisitCountryCurrencyPosition() {
		return this.visitCountryCurrencyPosition;
	}

	public final void setBudget(long budget) {
		this.budget = budget;
	}

	public final long getBudget() {
		return this.budget;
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
		return "ExpenditureVo(seq=" + this.seq + ", tripSeq=" + this.tripSeq + ", localCurrencyPosition="
				+ this.localCurrencyPosition + ", visitCountryCurrencyPosition=" + this.visitCountryCurrencyPosition
				+ ", budget=" + this.budget + ", regDate=\'" + this.regDate + "\')";
	}

	public static final class ColumnName {
		public static final String SEQ = "Seq";
		public static final String TRIP_SEQ = "Trip_Seq";
		/**
		 * The lower-case "l" still matches the column, because SQLite column names ignore case.
		 */
		public static final String LOCAL_CURRENCY = "local_Currency";
		public static final String VISIT_COUNTRY_CURRENCY = "Visit_Country_Currency";
		public static final String BUDGET = "Budget";
		public static final String REG_DATE = "Reg_Date";

		private ColumnName() {
		}
	}

}

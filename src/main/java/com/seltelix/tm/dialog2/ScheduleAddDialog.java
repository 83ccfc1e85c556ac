/*
 * Lets the user pick a trip's start and end dates and, on add, saves a T_Trip row plus one
 * T_Daily_Schedule row for each date returned by getDateList. Clicking a date field opens a
 * DatePickerDialog. pickerTarget records which field was clicked, and it decides which field
 * updateLabel writes and which date a rejected pick puts back. The stored start and end strings
 * use the configured date pattern, while the fields show yyyy.MM.dd. The end picker opens only
 * once the start field has text, and checkDateOrder refuses a start later than the end.
 */
package com.seltelix.tm.dialog2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.config.AppConfig;
import com.seltelix.tm.db.DatabaseManager;
import com.seltelix.tm.model.DailyScheduleVo;
import com.seltelix.tm.model.TripVo;
import com.seltelix.tm.dialog.ExchangeRateDialog;
import com.seltelix.tm.util.DateTimeProvider;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;

public final class ScheduleAddDialog extends ExchangeRateDialog {

    /**
     * The dialog's own context, read through getContext after the super call; used to build the
     * pickers and look up strings.
     */
    private final Context hostContext;
    /**
     * The context handed in by the caller, used only for the empty-start-date toast.
     */
    private final Context ownerContext;
    private DatePickerDialog startDatePicker;
    private DatePickerDialog endDatePicker;
    /**
     * Null until the first pick; when set, it is parsed back through DateTimeProvider to preset
     * the start picker.
     */
    private String startDate;
    /**
     * Null until the first end pick; while empty, a start pick is written to its field without any
     * order check.
     */
    private String endDate;
    /**
     * 0 marks the start field and 1 the end field; set in dateFieldClickListener just before each
     * picker opens.
     */
    private int pickerTarget; // To differentiate which date has been clicked.
    /**
     * The last start pick as Calendar numbers, with a zero-based month, used to build the end
     * picker's default without parsing startDate.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * The date that the latest pick replaced, put back when checkDateOrder rejects that pick.
     */
    private String datePickedOver;


    /**
     * Both contexts are kept: the caller's one and the one the dialog reports after construction.
     */
    public ScheduleAddDialog(final Context context) {
        super(context);
        this.hostContext = getContext();
        this.ownerContext = context;
    }

    /**
     * onCreate of Dialog
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_add_schedule);
        // Runs after setContentView because bindListeners looks up views in that layout.
        this.bindListeners();
    }

    /**
     * Start At Date Listener.
     */
    private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            Logger.INSTANCE.log(String.format("startDateListener year[%s] month[%s] dayOfMonth[%s]", year, monthOfYear, dayOfMonth));

            final Calendar startCal = Calendar.getInstance();
            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;

            // Calendar.getInstance starts at now, so only the date parts are replaced and the time
            // of day stays the current one.
            startCal.set(Calendar.YEAR, selectedYear);
            startCal.set(Calendar.MONTH, selectedMonth);
            startCal.set(Calendar.DATE, selectedDay);

            // Keep the start date as a formatted string.
            datePickedOver = startDate;
            startDate = DateTimeProvider.INSTANCE.format(startCal, AppConfig.getDateFormatPattern());

            // With no end date there is nothing to compare, so the start field is written at once;
            // otherwise the label changes only if checkDateOrder accepts the pair.
            if(TextUtils.isEmpty(endDate)) {
                updateLabel(startCal);
            }
            else {
                checkDateOrder(startCal);
            }
        }
    };

    /**
     * End At Date Listener.
     */
    private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            Logger.INSTANCE.log(String.format("endDateListener year[%s] month[%s] dayOfMonth[%s]", year, monthOfYear, dayOfMonth));

            final Calendar endCal = Calendar.getInstance();

            endCal.set(Calendar.YEAR, year);
            endCal.set(Calendar.MONTH, monthOfYear);
            endCal.set(Calendar.DATE, dayOfMonth);

            // The previous end, null on the first pick, is kept so a rejected pick can be undone.
            datePickedOver = endDate;
            endDate = DateTimeProvider.INSTANCE.format(endCal, AppConfig.getDateFormatPattern());

            // An end pick is always compared, because its picker opens only after the start field
            // has text.
            checkDateOrder(endCal);
        }
    };

    /**
     * 날짜 선택용 Calendar.
     */
    private View.OnClickListener dateFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Integer viewId = v != null ? v.getId() : null;

            // A start click opens a picker preset to today the first time, and to the stored start
            // after that.
            if(viewId != null && viewId == R.id.et_sch_add_dial_start_date) {
                pickerTarget = 0;

                int year, month, day;

                // Set 'Today' as Default date.
                if(startDate == null) {
                    final Calendar startCal = Calendar.getInstance();
                    year = startCal.get(Calendar.YEAR);
                    month = startCal.get(Calendar.MONTH);
                    day = startCal.get(Calendar.DATE);
                } // Set selected date as Default date.
                else {
                    year = DateTimeProvider.INSTANCE.getYear(startDate);
                    // DatePickerDialog takes a zero-based month, so one is subtracted from the
                    // month read out of the stored string.
                    month = DateTimeProvider.INSTANCE.getMonth(startDate) -1;
                    day = DateTimeProvider.INSTANCE.getDay(startDate);
                }

                Logger.INSTANCE.log(String.format("StartDate year[%s] month[%s] day[%s]", year, month, day));

                startDatePicker = new DatePickerDialog(hostContext, startDateListener, year, month, day);

                startDatePicker.show();
            }
            else if(viewId != null && viewId == R.id.et_sch_add_dial_end_date) {
                final EditText dateView = (EditText) findViewById(ViewIds.et_sch_add_dial_start_date);

                // The start field's text, not startDate, decides whether the end picker opens;
                // without it a toast asks for a start date.
                if(!TextUtils.isEmpty(dateView.getText().toString())) {
                    pickerTarget = 1;

                    int year, month, day;

                    // The first end pick defaults to the day after the selected start;
                    // Calendar.add rolls over month and year ends, so a start on 31 December opens
                    // on 1 January of the next year.
                    if(endDate == null) {
                        final Calendar endCal = Calendar.getInstance();
                        endCal.set(Calendar.YEAR, selectedYear);
                        endCal.set(Calendar.MONTH, selectedMonth);
                        endCal.set(Calendar.DATE, selectedDay);
                        endCal.add(Calendar.DATE, 1);

                        year = endCal.get(Calendar.YEAR);
                        month = endCal.get(Calendar.MONTH);
                        day = endCal.get(Calendar.DATE);
                    }
                    else {
                        year = DateTimeProvider.INSTANCE.getYear(endDate);
                        month = DateTimeProvider.INSTANCE.getMonth(endDate) -1;
                        day = DateTimeProvider.INSTANCE.getDay(endDate);
                    }

                    Logger.INSTANCE.log(String.format("EndDate year[%s] month[%s] day[%s]", year, month, day));

                    endDatePicker = new DatePickerDialog(hostContext, endDateListener, year, month, day);

                    endDatePicker.show();
                }
                else {
                    // The toast is built with the caller's context, while the message text comes
                    // from the dialog's context.
                    final Toast toast = Toast.makeText(ownerContext, hostContext.getString(R.string.msg_empty_start_date), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    };

    /**
     * 종료일이 시작일보다 과거일 경우 알림창을 표시.
     */
    private void checkDateOrder(final Calendar endCal) {
        // compareDates returns 1 when the start is later than the end, 0 when they are equal and
        // -1 when the start is earlier. Equal dates are accepted; a rejected pick is dropped, so
        // both dates stay the ones the fields show. Any other result changes nothing.
        final int result = DateTimeProvider.INSTANCE.compareDates(startDate, endDate);

        switch (result) {
            // Start date is later than end date.
            case 1:
                Toast.makeText(getContext(), hostContext.getString(R.string.msg_is_bigger_start_date), Toast.LENGTH_SHORT).show();
                // pickerTarget tells which pick was just made: for a start pick the old start
                // comes back, otherwise the old end. With start 10th and end 12th, a new start of
                // 15th restores the 10th, and both fields keep their text.
                if (pickerTarget == 0) {
                    startDate = datePickedOver;
                } else {
                    endDate = datePickedOver;
                }
                break;

            case 0:
            case -1:
                // The argument is the calendar of whichever pick was just made, so a start pick
                // that passes the check lands in the start field despite the parameter name.
                updateLabel(endCal);
                break;
        }
    }

    /**
     * Formats with the fixed display pattern yyyy.MM.dd, independent of the stored pattern; a
     * pickerTarget other than 0 or 1 leaves both fields unchanged.
     */
    private void updateLabel(Calendar cal) {
        final String date = DateTimeProvider.INSTANCE.format(cal, "yyyy.MM.dd");
        Logger.INSTANCE.log(String.format("updateLabel date [%s]", date));

        EditText datePickerView = null;

        switch (pickerTarget) {
            case 0:
                datePickerView = (EditText) findViewById(ViewIds.et_sch_add_dial_start_date);
                break;

            case 1:
                datePickerView = (EditText) findViewById(ViewIds.et_sch_add_dial_end_date);
                break;
        }

        if(datePickerView != null) {
            datePickerView.setText(date);
        }
    }

    /**
     * Buttons Click Listener
     *
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // A null view gives a null id, so neither button branch runs and the dialog stays
            // open.
            final Integer viewId = v != null ? v.getId() : null;

            if(viewId != null && viewId == R.id.btn_sch_add_dial_add) {
                try {
                    // getDateList gets the stored start and end strings; an empty result means
                    // nothing is inserted and no loading message is sent, but the dialog still
                    // closes.
                    final ArrayList<String> dateList = DateTimeProvider.INSTANCE.getDateList(startDate, endDate);

                    if(dateList.size() > 0) {
                        // The show-loading code is sent before the inserts. The hide-loading code is sent
                        // after them, or from the catch block, so the handler gets a closing
                        // message on both paths.
                        getApp().getScheduleHandler().sendEmptyMessage(AppConfig.getShowLoadingCode());

                        final TripVo trip = new TripVo();
                        trip.setStartDate(startDate);
                        trip.setEndDate(endDate);
                        trip.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());

                        /**************************************************************
                         * Insert the trip
                         **************************************************************/
                        final DatabaseManager manager = getApp().getDatabaseManager();

                        // The trip row is skipped when no database manager is available.
                        if(manager != null) {
                            manager.insertRow(
                                    "T_Trip"
                                    , getApp().getDbSchema().tripInsertValues(trip)
                            );
                        }

                        final int listSize = dateList.size();

                        // One daily row per listed date, each tagged with AppConfig.getTripSeq()
                        // and its own current registration time.
                        for (int i = 0; i < listSize; i++) {
                            final DailyScheduleVo daily = new DailyScheduleVo();
                            daily.setTripSeq(AppConfig.getTripSeq());
                            daily.setDate(dateList.get(i));
                            daily.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());

                            getApp()
                                    .getDatabaseManager()
                                    .insertRow(
                                            "T_Daily_Schedule"
                                            , getApp().getDbSchema().dailyScheduleInsertValues(daily)
                                    );
                        }

                        getApp().getScheduleHandler().sendEmptyMessage(AppConfig.getHideLoadingCode());
                    }
                }
                catch (Exception e) {
                    // Any exception from building the date list or from the inserts is logged here
                    // instead of propagating.
                    Logger.INSTANCE.log(e);

                    getApp().getScheduleHandler().sendEmptyMessage(AppConfig.getHideLoadingCode());
                }

                // Runs after every outcome of the add branch, whether rows were inserted, skipped
                // or failed.
                dismiss();
            }
            else if(viewId != null && viewId == R.id.btn_sch_add_dial_cancel) {
                dismiss();
            }
        }
    };

    /**
     * Registers the click listeners of the date fields and buttons.
     */
    private void bindListeners() {
        final EditText startDateView = (EditText) findViewById(ViewIds.et_sch_add_dial_start_date);
        final EditText endDateView = (EditText) findViewById(ViewIds.et_sch_add_dial_end_date);

        // Any key listener on the two date fields is removed; their values come from the pickers
        // opened by clicks.
        startDateView.setOnKeyListener(null);
        endDateView.setOnKeyListener(null);

        // Both fields share one listener, which uses the clicked view's id to choose the start or
        // end picker.
        startDateView.setOnClickListener(dateFieldClickListener);
        endDateView.setOnClickListener(dateFieldClickListener);

        final Button addButton = (Button) findViewById(ViewIds.btn_sch_add_dial_add);
        addButton.setOnClickListener(buttonClickListener);

        final Button cancelButton = (Button) findViewById(ViewIds.btn_sch_add_dial_cancel);
        cancelButton.setOnClickListener(buttonClickListener);
    }
}

/*
 * Collects a title, a description and a time for one entry of a day's schedule and saves it as a
 * row of T_Daily_Schedule_Detail. Text watchers copy the two text fields into the title and
 * description fields on every edit. The time field opens a time picker whose callback stores a
 * formatted time. The add button runs validateInput over those three strings, builds a
 * DailyScheduleDetailVo with the constructor's schedule seq and date plus the current date-time,
 * inserts it and closes the dialog.
 */
package com.seltelix.tm.dialog2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.model.DailyScheduleDetailVo;
import com.seltelix.tm.dialog.ExchangeRateDialog;
import com.seltelix.tm.util.DateTimeProvider;
import com.seltelix.tm.util.TimeFormatter;

import app.log.AppUtils;
import app.log.Logger;

import java.util.Calendar;

public final class AddTimeScheduleDialog extends ExchangeRateDialog {

    /** Title input */
    private String title = "";

    /** description input */
    private String description = "";

    /** time input */
    private String time = "";

    /**
     * Passed unchanged into the row built on add, so every detail this dialog saves belongs to the
     * schedule given at construction.
     */
    private final Integer dailyScheduleSeq;

    /**
     * Date copied as given into the saved row; the dialog neither asks for it nor checks it.
     */
    private final String date;


    /**
     * Only stores the two values; no view is touched here, because the layout is set later in
     * onCreate.
     */
    public AddTimeScheduleDialog(final Context context, final Integer dailyScheduleSeq, final String date) {
        super(context);
        this.dailyScheduleSeq = dailyScheduleSeq;
        this.date = date;
    }

    /**
     * onCreate of Dialog
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_add_time_schedule);
        // This must follow setContentView, because bindListeners looks up views from that layout.
        bindListeners();
    }

    /**
     * Shared by the add and cancel buttons and told apart by view id; a null view or any other id
     * does nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null view yields a null id, so neither branch below matches.
            final Integer viewId = v != null ? v.getId() : null;

            if(viewId != null && viewId == R.id.btn_add) {
                final boolean isInputValid = validateInput();

                // On failure the dialog stays open; validateInput has already shown the toast and
                // moved focus.
                if(!isInputValid) {
                    return;
                }

                // The row takes the time string stored by onTimeSet, not the text shown in the
                // time field.
                final DailyScheduleDetailVo scheduleDetail = new DailyScheduleDetailVo();
                scheduleDetail.setDailyScheduleSeq(dailyScheduleSeq);
                scheduleDetail.setTime(time);
                scheduleDetail.setTitle(title);
                scheduleDetail.setDescription(description);
                scheduleDetail.setDate(date);
                scheduleDetail.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());

                /**************************************************************
                 * Insert data.
                 **************************************************************/
                Logger.INSTANCE.log("[TEST CODE] DailyScheduleDetailVo ==> [" + scheduleDetail + "]");

                // Whatever insertRow returns is not read here; the dialog closes right after the
                // call.
                getApp().getDatabaseManager()
                        .insertRow(
                                "T_Daily_Schedule_Detail"
                                , getApp().getDbSchema().dailyScheduleDetailInsertValues(scheduleDetail)
                        );

                dismiss();
            }
            else if(viewId != null && viewId == R.id.btn_cancel) {
                dismiss();
            }
        }
    };

    /**
     * Every view is looked up in the layout set by onCreate, so this must run after
     * setContentView.
     */
    private void bindListeners() {
        final Button addButton = (Button) findViewById(ViewIds.btn_add);
        final Button cancelButton = (Button) findViewById(ViewIds.btn_cancel);

        addButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);

        /**************************************************************
         * Title
         **************************************************************/
        final EditText titleView = (EditText) findViewById(ViewIds.et_title);

        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps title equal to the field's whole current text after each edit, so
                // validateInput reads the latest value without touching the view.
                title = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        /**************************************************************
         * Description
         **************************************************************/
        final EditText descView = (EditText) findViewById(ViewIds.et_description);

        descView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with the title, description always mirrors the description field's full text.
                description = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        /**
         * Hide IME when action key is pressed.
         */
        descView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboard actions come without a key event.
                if (event == null) {
                    return false;
                }

                Logger.INSTANCE.log("et_description event action [" + event.getAction() + "]");

                // Only the key-down half of a hardware key's action hides the keyboard, so it is
                // hidden once per press, not again on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtils.INSTANCE.hideKeyboard(getContext(), (EditText) findViewById(ViewIds.et_description));
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        /**************************************************************
         * Time
         **************************************************************/
        final class TimePickerListener implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Each click opens a new picker preset to the current clock time, not to a time
                // chosen earlier, in 12- or 24-hour form as the device is set.
                final Calendar timeCal = Calendar.getInstance();
                final int hour = timeCal.get(Calendar.HOUR_OF_DAY);
                final int minute = timeCal.get(Calendar.MINUTE);
                final TimePickerDialog timeDialog = new TimePickerDialog(
                        getContext()
                        , this
                        , hour
                        , minute
                        , DateFormat.is24HourFormat(getContext())
                );

                timeDialog.setTitle(getContext().getString(R.string.dial_add_time_schedule_time));
                timeDialog.show();
            }

            /**
             * Callback
             */
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Logger.INSTANCE.log("AddTimeScheduleDialog onTimeSet hourOfDay[" + hourOfDay + "] min[" + minute + "]");

                // time holds the TimeFormatter value that is saved; the field is given
                // toDisplayTime of it, a separate display form.
                time = TimeFormatter.INSTANCE.formatTime(hourOfDay, minute);

                Logger.INSTANCE.log("AddTimeScheduleDialog onTimeSet time [" + time + "]");
                ((EditText) findViewById(ViewIds.et_time)).setText(TimeFormatter.INSTANCE.toDisplayTime(time));

                AppUtils.INSTANCE.hideKeyboard(getContext(), (EditText) findViewById(ViewIds.et_time));
            }
        };

        // This field gets its value only through the picker; it has no text watcher, so typed text
        // never reaches time.
        final EditText timeView = (EditText) findViewById(ViewIds.et_time);
        timeView.setOnClickListener(new TimePickerListener());
    }

    /**
     * Title, Desc, Time 모두 기입되었는지 확인한다.
     */
    private boolean validateInput() {
        // Zero is only a start value; each failing branch below replaces it before findViewById
        // uses it.
        int targetId = 0;

        // Checks run in the order title, description, time and stop at the first empty one, so
        // only one toast appears; with title and time both empty, the title message shows and the
        // title field takes focus.
        if(TextUtils.isEmpty(title)) {
            Toast
                .makeText(getContext(), getContext().getString(R.string.msg_empty_title), Toast.LENGTH_SHORT)
                .show();

            targetId = ViewIds.et_title;
        }
        else if(TextUtils.isEmpty(description)) {
            Toast
                .makeText(getContext(), getContext().getString(R.string.msg_empty_desc), Toast.LENGTH_SHORT)
                .show();

            targetId = ViewIds.et_description;
        }
        else if(TextUtils.isEmpty(time)) {
            Toast
                .makeText(getContext(), getContext().getString(R.string.msg_empty_time), Toast.LENGTH_SHORT)
                .show();

            targetId = ViewIds.et_time;
        }
        else {
            // Reached only when all three strings are non-null and non-empty; whitespace-only text
            // counts as filled.
            return true;
        }

        final EditText view = (EditText) findViewById(targetId);
        view.requestFocus();

        return false;
    }
}

/*
 * Edits one existing daily schedule detail in a dialog. onCreate copies the detail's title,
 * description and time into working fields, binds the listeners and fills the views, in that
 * order. The text watchers and the time picker keep those fields current while the user edits.
 * Modify validates the fields, writes them back into the detail object, stamps the current date
 * and time, and updates the database row. Delete asks for confirmation, removes the row by its
 * Seq, and sends message 0 to the app's schedule handler. Cancel only dismisses.
 */
package com.seltelix.tm.dialog2;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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


/**
 * Modify Schedule Dialog Window.
 */
public final class ModifyTimeScheduleDialog extends ExchangeRateDialog {
    /**
     * The row being edited. Modify changes this object in place before the database update, so
     * anyone holding the same object sees the new values whatever the update returns.
     */
    private DailyScheduleDetailVo detail;

    /**
     * Working copies of the editable fields. copyDetailValues loads them from detail, and the text
     * watchers and time picker keep them current.
     */
    private String title = "";
    private String description = "";
    private String time = "";

    /**
     * The click listener is built here rather than in onCreate. The clickListener field has no
     * initializer, so this assignment is what bindListeners later attaches.
     */
    public ModifyTimeScheduleDialog(final Context context, DailyScheduleDetailVo detailVo) {
        super(context);
        detail = detailVo;

        clickListener = new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // A null view leaves id null, which sends control to the last branch and returns
                // without dismissing.
                Integer id = v != null ? Integer.valueOf(v.getId()) : null;
                if (id != null && id.intValue() == R.id.btnModify) {
                    // On invalid input isValid has already shown a toast and focused the field,
                    // and the dialog stays open.
                    if(!isValid()) {
                        return;
                    }

                    // The stored form of the time is written back, either from
                    // TimeFormatter.formatTime or the detail's original value. The display text
                    // from the time field is never used here.
                    detail.setTime(time);
                    detail.setTitle(title);
                    detail.setDescription(description);
                    detail.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());

                    Logger.INSTANCE.log("[TEST CODE] DailyScheduleDetailVo ==> [" + detail + "]");

                    // The update returns a row count. Only 1 counts as success; 0 or any other
                    // count shows the failure toast. Either way control falls through to the
                    // dismiss at the end of onClick.
                    int result = getApp().getDatabaseManager().updateScheduleDetail(getApp().getDbSchema().dailyScheduleDetailUpdateValues(detail));

                    Logger.INSTANCE.log("[ModifyTimeScheduleDialog] update result [" + result + "] ");

                    if (result == 1) {
                        Logger.INSTANCE.log("Update Success.");
                    } else {
                        Toast toast = Toast.makeText(context, "Update Failed.", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (id != null && id.intValue() == R.id.btnDelete) {
                    // The confirmation is not cancelable, so only its two buttons can close it.
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.msg_delete_warning_title));
                    builder.setMessage(context.getString(R.string.msg_delete_warning));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getString(R.string.btn_delete),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {

                                    try {
                                        // Deletes from T_Daily_Schedule_Detail the rows whose Seq
                                        // equals this detail's seq. The edit dialog is dismissed
                                        // only when this call returns 0.
                                        int result = ModifyTimeScheduleDialog.this.getApp().getDatabaseManager()
                                                .deleteRowsWhere("T_Daily_Schedule_Detail", "Seq", detail.getSeq());

                                        Logger.INSTANCE.log("[ModifyTimeScheduleDialog] delete result [" + result + "]");

                                        if (result == 0) {
                                            ModifyTimeScheduleDialog.this.dismiss();
                                        } else {
                                            Toast toast = Toast.makeText(context, "Delete Failed.", Toast.LENGTH_SHORT);
                                            toast.show();
                                        }

                                        // Runs whatever the delete returned, including when the
                                        // dialog stayed open.
                                        ModifyTimeScheduleDialog.this.getApp().getScheduleHandler().sendEmptyMessage(0);
                                    } catch(Exception e) {
                                        Logger.INSTANCE.log(e);
                                    }
                                }
                            });
                    // AlertDialog buttons close the alert on their own, so the shared no-op
                    // listener is enough. The edit dialog stays open.
                    builder.setNegativeButton(context.getString(R.string.btn_cancel), NoOpClickListener.instance);
                    builder.create().show();
                    // Returns so that only the confirmation's positive button can dismiss the edit
                    // dialog.
                    return;
                } else if (id == null || id.intValue() != R.id.btnCancel) {
                    // Clicks from any other view are ignored
                    return;
                }

                // Reached by Cancel, and by Modify after a valid attempt, whether the update
                // succeeded or failed.
                ModifyTimeScheduleDialog.this.dismiss();
            }
        };
    }

    /**
     * One listener shared by the Modify, Delete and Cancel buttons; it tells them apart by view
     * id.
     */
    private View.OnClickListener clickListener;

    /**
     * Checks title, then description, then time. The first empty one gets its toast and focus, and
     * the others are not checked. TextUtils.isEmpty counts null as empty. For example, title
     * "Meeting" with an empty description shows the description message, focuses that field and
     * returns false. True is returned only when all three are non-empty.
     */
    private boolean isValid() {
        int view;
        if (TextUtils.isEmpty(title)) {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.msg_empty_title), Toast.LENGTH_SHORT);
            toast.show();
            view = ViewIds.etTitle;
        } else if (TextUtils.isEmpty(description)) {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.msg_empty_desc), Toast.LENGTH_SHORT);
            toast.show();
            view = ViewIds.etDesc;
        } else if (TextUtils.isEmpty(time)) {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.msg_empty_time), Toast.LENGTH_SHORT);
            toast.show();
            view = ViewIds.etTime;
        } else {
            return true;
        }

        ((EditText)findViewById(view)).requestFocus();
        return false;
    }

    /*
        Copy the detail's values into the editable state
     */
    private void copyDetailValues() {
        // Must run before populateViews, which reads these fields.
        title = detail.getTitle();
        description = detail.getDescription();
        time = detail.getTime();
    }

    /**
     * Title and description are shown as stored, and time goes through toDisplayTime. The
     * listeners are already bound, so the two setText calls fire the watchers, which copy the same
     * text back. The time field has no watcher, so its display text never flows back into time.
     */
    private void populateViews() {
        ((EditText) findViewById(ViewIds.etTitle)).setText(title);
        ((EditText) findViewById(ViewIds.etDesc)).setText(description);
        ((EditText) findViewById(ViewIds.etTime)).setText(TimeFormatter.INSTANCE.toDisplayTime(time));

        ((EditText) findViewById(ViewIds.etTitle)).requestFocus();
    }

    /**
     * Needs the layout set, since every view is looked up by id.
     */
    private void bindListeners() {
        ((Button) findViewById(ViewIds.btnModify)).setOnClickListener(clickListener);
        ((Button) findViewById(ViewIds.btnDelete)).setOnClickListener(clickListener);
        ((Button) findViewById(ViewIds.btnCancel)).setOnClickListener(clickListener);

        ((EditText) findViewById(ViewIds.etTitle)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so title always mirrors the field.
                title = String.valueOf(s);
            }
        });
        ((EditText) findViewById(ViewIds.etDesc)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                description = String.valueOf(s);
            }
        });
        ((EditText) findViewById(ViewIds.etDesc)).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // Soft keyboard actions come without a key event and leave the keyboard
                        // as it is, as in AddTimeScheduleDialog.
                        if (event == null) {
                            return false;
                        }
                        Logger.INSTANCE.log("et_description event action [" + event.getAction() + "]");

                        // The keyboard is hidden on key press and not again on key up.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppUtils.INSTANCE.hideKeyboard(getContext(), (EditText) findViewById(ViewIds.etDesc));
                        }

                        // Returning false leaves the action to the view's default handling.
                        return false;
                    }
                });

        // One object both opens the picker and receives its result, because it passes itself as
        // the OnTimeSetListener.
        class TimePickerListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

            @Override
            public void onClick(View v) {
                // The picker starts at the detail's saved time, not at the working time field, so
                // a time chosen earlier in this dialog is not its starting point.
                int hourOfDay = TimeFormatter.INSTANCE.getHour(detail.getTime());
                int min = TimeFormatter.INSTANCE.getMinute(detail.getTime());
                // 12- or 24-hour mode follows the device setting.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), this, hourOfDay, min, DateFormat.is24HourFormat(getContext()));
                timePickerDialog.setTitle(getContext().getString(R.string.dial_add_time_schedule_time));
                timePickerDialog.show();
            }

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Logger.INSTANCE.log("AddTimeScheduleDialog onTimeSet hourOfDay[" + hourOfDay + "] min[" + minute + "]");
                // time keeps TimeFormatter's stored form, and only the field shows the display
                // form.
                time = TimeFormatter.INSTANCE.formatTime(hourOfDay, minute);
                Logger.INSTANCE.log("AddTimeScheduleDialog onTimeSet time [" + time + "]");
                ((EditText) findViewById(ViewIds.etTime)).setText(TimeFormatter.INSTANCE.toDisplayTime(time));
            }
        }

        ((EditText) findViewById(ViewIds.etTime)).setOnClickListener(new TimePickerListener());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_time_schedule);

        // Copy must come before populateViews, and binding before populating so the watchers see
        // the initial text.
        copyDetailValues();
        bindListeners();
        populateViews();
    }

}

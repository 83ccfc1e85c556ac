/*
 * Edits or deletes one stored expenditure in a dialog. On creation it builds the category and date
 * spinners, attaches listeners, then fills the inputs from the given record. Each widget listener
 * copies its current value into a string field, so the buttons read those fields rather than the
 * widgets. Modify checks that the amount is a whole number, writes a new record that keeps the
 * original sequence number, then notifies the app's expenditure handler. Delete first asks for
 * confirmation and then removes the row by that sequence number.
 */
package com.seltelix.tm.budget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.config.AppConfig;
import com.seltelix.tm.db.DatabaseManager;
import com.seltelix.tm.model.ExpenditureDetailVo;
import com.seltelix.tm.dialog.ExchangeRateDialog;
import com.seltelix.tm.util.DateFormatter;
import com.seltelix.tm.util.DateTimeProvider;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Objects;

public final class ModifyExpenseDialog extends ExchangeRateDialog {
    /**
     * Raw date strings offered by the date spinner; the spinner shows formatted copies at the same
     * indices, while date keeps the raw value.
     */
    private final ArrayList<String> dateList;
    private final String[] categories;
    /**
     * Record being edited, read for its sequence number and starting values; the edit is written
     * from a new record instead.
     */
    private final ExpenditureDetailVo expDetail;
    private final String amountCode;
    /**
     * Current input values, mirrored from the widgets by their listeners; each stays an empty
     * string until its listener fires.
     */
    private String category;
    private String description;
    private String amount;
    private String date;
    private final View.OnClickListener clickListener;

    public ModifyExpenseDialog(Context context, String amountCode, ExpenditureDetailVo expDetailVo, ArrayList<String> dateList) {
        super(context);
        this.dateList = dateList;
        this.expDetail = expDetailVo;
        this.amountCode = amountCode;
        this.categories = context.getResources().getStringArray(R.array.exp_category_arr);
        this.category = "";
        this.description = "";
        this.amount = "";
        this.date = "";
        // Shared by the modify, delete and cancel buttons
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The view id is boxed so that a null view matches no branch and the click does
                // nothing.
                Integer num;
                if (view != null) {
                    num = Integer.valueOf(view.getId());
                } else {
                    num = null;
                }
                if (num != null && num.intValue() == R.id.btnModify) {
                    try {
                        // Only a whole number that fits in a long passes: "1500" and "-20" pass,
                        // while "", "12.5" or "1,500" throw and show the empty-amount message.
                        Long.parseLong(ModifyExpenseDialog.this.amount);
                    } catch (NumberFormatException e) {
                        // An empty or non-numeric amount keeps the dialog open with the edits.
                        Toast.makeText(context, context.getString(R.string.msg_empty_amount), Toast.LENGTH_SHORT).show();
                        ((EditText) findViewById(ViewIds.etAmount)).requestFocus();
                        return;
                    }
                    try {
                        // A fresh record is built from the edited fields, keeping the original
                        // sequence number as the row key and stamping the current time as its
                        // registration date.
                        ExpenditureDetailVo expenditureDetailVo = new ExpenditureDetailVo();
                        expenditureDetailVo.setSeq(ModifyExpenseDialog.this.expDetail.getSeq());
                        // The owning schedule sequence comes from the app config, not from the
                        // original record.
                        expenditureDetailVo.setDailyScheduleSeq(AppConfig.getTripSeq());
                        expenditureDetailVo.setCategory(ModifyExpenseDialog.this.category);
                        expenditureDetailVo.setAmount(Long.parseLong(ModifyExpenseDialog.this.amount));
                        expenditureDetailVo.setDescription(ModifyExpenseDialog.this.description);
                        expenditureDetailVo.setDate(ModifyExpenseDialog.this.date);
                        expenditureDetailVo.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());
                        Logger.INSTANCE.log("[ModifyExpDialog] expDetailVo [" + expenditureDetailVo + "]");
                        // The result is compared with 1; any other value shows a failure toast,
                        // but the dialog still closes.
                        int updateResult = ModifyExpenseDialog.this.getApp().getDatabaseManager().updateExpenditureDetail(ModifyExpenseDialog.this.getApp().getDbSchema().expenditureDetailUpdateValues(expenditureDetailVo));
                        Logger.INSTANCE.log("[ModifyBudgetDialog] update result [" + updateResult + "] ");
                        if (updateResult == 1) {
                            Logger.INSTANCE.log("Update Success.");
                        } else {
                            Toast makeText = Toast.makeText(context, "Update Failed.", Toast.LENGTH_SHORT);
                            makeText.show();
                        }
                        // Sent even when the update reported failure; it is skipped only if an
                        // exception is thrown before this point.
                        ModifyExpenseDialog.this.getApp().getExpenditureHandler().sendEmptyMessage(0);
                    } catch (Exception e) {
                        Logger.INSTANCE.log(e);
                    } finally {
                        // Runs on success, failure and exception alike, so the dialog always
                        // closes once the amount has passed the check above.
                        ModifyExpenseDialog.this.dismiss();
                    }
                } else if (num != null && num.intValue() == R.id.btnDelete) {
                    // Deletion needs a second confirmation; because it is not cancelable, back or
                    // an outside tap cannot close it, only its two buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.dial_del_exp_title));
                    builder.setMessage(context.getString(R.string.dial_del_exp_msg));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getString(R.string.btn_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // A null database manager leaves num null, which takes the failure
                                // branch below.
                                DatabaseManager databaseManager = ModifyExpenseDialog.this.getApp().getDatabaseManager();
                                Integer num = null;
                                if (databaseManager != null) {
                                    // The row is located by the original sequence number in the
                                    // expenditure detail table.
                                    num = Integer.valueOf(databaseManager.deleteRowsWhere("T_Expenditure_Detail", "Seq", ModifyExpenseDialog.this.expDetail.getSeq()));
                                }
                                Logger.INSTANCE.log("[ModifyTimeScheduleDialog] delete result [" + num + "]");
                                if (num != null && num.intValue() == 0) {
                                    ModifyExpenseDialog.this.dismiss();
                                } else {
                                    Toast makeText = Toast.makeText(context, "Delete Failed.", Toast.LENGTH_SHORT);
                                    makeText.show();
                                }
                                // The handler message goes out whichever branch ran above.
                                ModifyExpenseDialog.this.getApp().getExpenditureHandler().sendEmptyMessage(0);
                            } catch (Exception e) {
                                Logger.INSTANCE.log(e);
                            }
                        }
                    });
                    // Cancel closes only the confirmation; the edit dialog stays open.
                    builder.setNegativeButton(context.getString(R.string.btn_cancel), NoOpClickListener.INSTANCE);
                    builder.create().show();
                } else if (num != null && num.intValue() == R.id.btnCancel) {
                    // Nothing is written before Modify is pressed, so closing here discards any
                    // edits.
                    ModifyExpenseDialog.this.dismiss();
                }
            }
        };
    }

    /**
     * Must run before populateFields: setText there fires these watchers, which copies the
     * record's description and amount into the fields. Otherwise amount would stay empty and
     * Modify would reject it until the user typed.
     */
    private final void bindListeners() {
        ((Button) findViewById(ViewIds.btnModify)).setOnClickListener(this.clickListener);
        ((Button) findViewById(ViewIds.btnDelete)).setOnClickListener(this.clickListener);
        ((Button) findViewById(ViewIds.btnCancel)).setOnClickListener(this.clickListener);
        ((EditText) findViewById(ViewIds.etDesc)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ModifyExpenseDialog.this.description = String.valueOf(charSequence);
            }
        });
        ((EditText) findViewById(ViewIds.etAmount)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Every change, including the one made by populateFields, replaces amount with the
                // full current text.
                ModifyExpenseDialog.this.amount = String.valueOf(charSequence);
            }
        });
    }

    private final void populateFields() {
        ((EditText) findViewById(ViewIds.etDesc)).setText(this.expDetail.getDescription());
        ((EditText) findViewById(ViewIds.etAmount)).setText(String.valueOf(this.expDetail.getAmount()));
        // Puts the cursor after the last character; for example, amount 1500 gives text length 4
        // and cursor position 4, so typing appends digits.
        EditText editText = (EditText) findViewById(ViewIds.etAmount);
        editText.setSelection(editText.getText().length());
        ((EditText) findViewById(ViewIds.etAmount)).requestFocus();
        // The currency label comes from the caller and is only displayed; it is not stored with
        // the record.
        TextView textView = (TextView) findViewById(ViewIds.tvAmountCode);
        textView.setText(this.amountCode);
    }

    private final void setupCategorySpinner() {
        // Spinner positions map one to one onto entries of categories, which the selection
        // listener relies on.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.sp_item, this.categories);
        arrayAdapter.setDropDownViewResource(R.layout.sp_item);
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) findViewById(ViewIds.spCategory);
        appCompatSpinner.setAdapter(arrayAdapter);
        appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                Logger.INSTANCE.log("[ModifyExpDialog] setCategoryAdapter onItemClick position[" + i + "] categoryList[" + ModifyExpenseDialog.this.categories[i] + ']');
                // category holds the text of the chosen entry, not its index.
                ModifyExpenseDialog.this.category = ModifyExpenseDialog.this.categories[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Selects the first entry equal to the record's category; a null or unmatched category
        // selects nothing here and leaves the spinner at its default position.
        int length = this.categories.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (Objects.equals(this.expDetail.getCategory(), this.categories[i])) {
                ((AppCompatSpinner) findViewById(ViewIds.spCategory)).setSelection(i);
                break;
            } else {
                i++;
            }
        }
    }

    private final void setupDateSpinner() {
        ArrayList<String> arrayList = new ArrayList<>();
        int selectedIndex = 0;
        // Builds the display list in step with dateList, so a spinner position maps back to the
        // raw date at the same index.
        for (int index = 0; index < this.dateList.size(); index++) {
            arrayList.add(DateFormatter.INSTANCE.formatDate(this.dateList.get(index)));
            // If the raw date appears more than once the last match wins; with no match, index 0
            // is selected.
            if (Objects.equals(this.expDetail.getDate(), this.dateList.get(index))) {
                selectedIndex = index;
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.sp_item, arrayList);
        arrayAdapter.setDropDownViewResource(R.layout.sp_item);
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) findViewById(ViewIds.spDate);
        appCompatSpinner.setAdapter(arrayAdapter);
        appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                Logger.INSTANCE.log("[AddExpDialog] setDateAdapter onItemClick position[" + i + "] date[" + ModifyExpenseDialog.this.dateList.get(i) + "] tmpDate[" + arrayList.get(i) + ']');
                // date gets the raw string, which is what Modify stores.
                ModifyExpenseDialog.this.date = ModifyExpenseDialog.this.dateList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ((AppCompatSpinner) findViewById(ViewIds.spDate)).setSelection(selectedIndex);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_modify_exp);
        // Order matters: spinners first, listeners next, and fields last, so the text watchers
        // capture the initial values.
        setupCategorySpinner();
        setupDateSpinner();
        bindListeners();
        populateFields();
    }
}

/*
 * Records one expense for the current trip, with a category, a description, a whole-number amount
 * and one of the given dates, as a T_Expenditure_Detail row. Text watchers and spinner listeners
 * copy every input into fields, and the Add click validates and saves from those fields rather
 * than reading the views. The date saved on Add is written to the rate store and read back by
 * setupDateSpinner, so the next dialog opens on that date.
 */
package com.seltelix.tm.budget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import app.log.Logger;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.config.AppConfig;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.model.ExpenditureDetailVo;
import com.seltelix.tm.dialog.ExchangeRateDialog;
import com.seltelix.tm.util.DateFormatter;
import com.seltelix.tm.util.DateTimeProvider;

import java.util.ArrayList;

/**
 * Add Expense Dialog
 */
public final class AddExpenseDialog extends ExchangeRateDialog {

    /**
     * Stays "" until the category spinner reports a selection; it holds the entry's text, not its
     * position.
     */
    private String selectedCategory = "";
    private String description = "";
    private String amount = "";
    /**
     * Holds the raw dateList entry, not the formatted text shown in the spinner.
     */
    private String selectedDate = "";
    /**
     * Raw date strings from the caller; the date spinner shows a formatted copy at the same
     * positions.
     */
    private final ArrayList<String> dateList;
    /**
     * Currency code shown beside the amount field; it is only displayed, not saved.
     */
    private final String amountCode;


    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view == null) {
                return;
            }
            if (view.getId() == R.id.btnAdd) {
                // The description and the amount are checked before saving. When either fails the
                // dialog stays open.
                if (!validateInput()) {
                    return;
                }

                ExpenditureDetailVo detailVo = new ExpenditureDetailVo();
                // The trip sequence is what goes into the daily schedule sequence field.
                detailVo.setDailyScheduleSeq(AppConfig.getTripSeq());
                detailVo.setCategory(selectedCategory);
                // validateInput has checked that amount holds a whole number that fits in a
                // long.
                detailVo.setAmount(Long.parseLong(amount));
                detailVo.setDescription(description);
                detailVo.setDate(selectedDate);
                detailVo.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());
                int result = getApp().getDatabaseManager().insertRow("T_Expenditure_Detail", getApp().getDbSchema().expenditureDetailInsertValues(detailVo));
                Logger.INSTANCE.log("[AppExpDialog] insert DB result ==> " + result);

                getApp().getExpenditureHandler().sendEmptyMessage(0);
                // Only a successful Add records the date; Cancel leaves the last remembered date
                // in place.
                getRateStore().putString(PrefKeys.getExpLatestDateKey(), selectedDate);
            } else if (view.getId() != R.id.btnCancel) {
                // Clicks from views other than Add or Cancel are ignored.
                return;
            }
            dismiss();
        }
    };

    /**
     * Shows a toast, focuses the field and returns false when the description is empty or the
     * amount is not a whole number. Otherwise returns true.
     */
    private boolean validateInput() {

        // TextUtils.isEmpty only checks for zero length, so a description made only of spaces
        // passes.
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getContext(), getContext().getString(R.string.msg_empty_desc), Toast.LENGTH_SHORT).show();
            ((EditText) findViewById(ViewIds.etDesc)).requestFocus();
            return false;
        }
        try {
            // Long.parseLong accepts an optional sign, so "-5" passes, while "", "1.5", "1,000" or
            // a value beyond the long range throws and is rejected.
            Long.parseLong(amount);
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), getContext().getString(R.string.msg_empty_amount), Toast.LENGTH_SHORT).show();
            ((EditText) findViewById(ViewIds.etAmount)).requestFocus();
            return false;
        }
        return true;
    }

    public AddExpenseDialog(Context context, String amountCode, ArrayList<String> dateList) {
        super(context);

        this.dateList = dateList;
        this.amountCode = amountCode;
    }

    private void setupCategorySpinner() {

        // The listener reads categoryList by position, so it must be the same array that is given
        // to the adapter.
        final String[] categoryList = getContext().getResources().getStringArray(R.array.exp_category_arr);
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(
                getContext(), R.layout.sp_item, categoryList);

        categoryAdapter.setDropDownViewResource(R.layout.sp_item);
        ((AppCompatSpinner) findViewById(ViewIds.spCategory)).setAdapter(categoryAdapter);

        ((AppCompatSpinner) findViewById(ViewIds.spCategory)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.INSTANCE.log("[AddExpDialog] setCategoryAdapter onItemClick position[" + position + "] categoryList[" + categoryList[position] + "]");
                selectedCategory = categoryList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * amount is still "" here, so the amount field starts empty, and the watcher bound earlier
     * copies that empty text back.
     */
    private void populateFields() {
        ((EditText) findViewById(ViewIds.etAmount)).setText(amount);
        ((TextView) findViewById(ViewIds.tvAmountCode)).setText(amountCode);
    }

    private void setupDateSpinner() {

        final ArrayList<String> tmpDateList = new ArrayList<>();
        int selectedPosition = 0;

        // Formats each date for display and picks the position whose raw value equals the
        // remembered date. If several dates match, the last one wins; with no match, the first
        // date is selected.
        for (int i = 0; i < dateList.size(); i++) {
            tmpDateList.add(DateFormatter.INSTANCE.formatDate(dateList.get(i)));

            if (TextUtils.equals(getRateStore().getString(PrefKeys.getExpLatestDateKey(), ""), dateList.get(i))) {
                selectedPosition = i;
            }
        }

        ArrayAdapter<String> tmpDateListAdapter = new ArrayAdapter<String>(
                getContext(), R.layout.sp_item, tmpDateList);

        tmpDateListAdapter.setDropDownViewResource(R.layout.sp_item);
        ((AppCompatSpinner) findViewById(ViewIds.spDate)).setAdapter(tmpDateListAdapter);

        ((AppCompatSpinner) findViewById(ViewIds.spDate)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.INSTANCE.log("[AddExpDialog] setDateAdapter onItemClick position[" + position + "] date[" + dateList.get(position) + "] tmpDate[" + tmpDateList.get(position) + "]");
                // Reads dateList rather than tmpDateList, so the saved value keeps the caller's
                // raw format.
                selectedDate = dateList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ((AppCompatSpinner) findViewById(ViewIds.spDate)).setSelection(selectedPosition);
    }

    /**
     * Wires both buttons to the shared click listener and copies the description and amount text
     * into fields on every change.
     */
    private void bindListeners() {

        ((Button) findViewById(ViewIds.btnAdd)).setOnClickListener(onClickListener);
        ((Button) findViewById(ViewIds.btnCancel)).setOnClickListener(onClickListener);

        ((EditText) findViewById(ViewIds.etDesc)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                description = String.valueOf(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ((EditText) findViewById(ViewIds.etAmount)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                amount = String.valueOf(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_exp);

        // Listeners go first so that the setText in populateFields already passes through the
        // amount watcher; the spinners are set up once the layout exists.
        bindListeners();
        populateFields();
        setupCategorySpinner();
        setupDateSpinner();
    }
}

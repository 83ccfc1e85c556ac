/*
 * Collects a trip budget with a local and a visited currency, and saves it as a T_Expenditure row.
 * The spinner listener writes each chosen currency code to the rate store, and a text watcher
 * copies the budget text into a field. On Add, with a network present, the stored codes are read
 * back. When the codes differ, fetchExchangeRate runs in both directions before saveBudget inserts
 * the row, notifies two app handlers and closes the dialog.
 */
package com.seltelix.tm.budget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import app.log.Logger;
import app.log.AppUtils;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.config.AppConfig;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.currency.Currency;
import com.seltelix.tm.model.ExpenditureVo;
import com.seltelix.tm.dialog.ExchangeRateDialog;
import com.seltelix.tm.util.DateTimeProvider;

/**
 * Add Budget Dialog
 */
public final class AddBudgetDialog extends ExchangeRateDialog {

    /**
     * Set before a save starts, so repeated taps skip the save path; only saveBudget clears it.
     */
    private boolean isSaving;
    /**
     * Spinner positions, saved as they are in the row and also used to index Currency.values().
     */
    private int localCurrencyIndex;
    private int visitCountryIndex;
    /**
     * Starts at "0", so an untouched field saves a budget of 0; a cleared field becomes "" and
     * fails to parse.
     */
    private String budget = "0";

    private final View.OnClickListener onButtonClickListener;

    public AddBudgetDialog(final Context context) {
        super(context);

        onButtonClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (view == null) {
                    return;
                }
                if (view.getId() == R.id.btnAdd) {
                    Logger.INSTANCE.log("[AddBudgetDialog] Local Currency [" + localCurrencyIndex + "] Visit Country Currency [" + visitCountryIndex + "] Budget [" + budget + "]");

                    try {
                        // Without a network a toast is shown and the dialog stays open with
                        // nothing saved.
                        if (AppUtils.INSTANCE.isNetworkAvailable(context)) {
                            ((ProgressBar) findViewById(ViewIds.pbLoading)).setVisibility(View.VISIBLE);
                            if (!isSaving) {
                                isSaving = true;
                                // The codes come from the rate store as the spinner listener wrote
                                // them; if either is empty, nothing is fetched or saved.
                                String localCode = getRateStore().getString(PrefKeys.getLocalCodeKey(), "");
                                String visitCode = getRateStore().getString(PrefKeys.getVisitCodeKey(), "");

                                if (!TextUtils.isEmpty(localCode) && !TextUtils.isEmpty(visitCode)) {
                                    // Matching codes need no rate, so the row is saved at once.
                                    if (TextUtils.equals(localCode, visitCode)) {
                                        saveBudget();
                                    } else {
                                        // Rates are requested from local to visit and from visit
                                        // to local before the row is saved.
                                        fetchExchangeRate(localCode, visitCode);
                                        fetchExchangeRate(visitCode, localCode);
                                        saveBudget();
                                    }
                                }
                            }
                            ((ProgressBar) findViewById(ViewIds.pbLoading)).setVisibility(View.GONE);
                            return;
                        } else {
                            Toast.makeText(context, context.getString(R.string.msg_network_unstable), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        // A non-numeric budget makes Long.parseLong in saveBudget throw and ends
                        // up here; after the toast, control falls through to dismiss() below, so
                        // the dialog closes.
                        Logger.INSTANCE.log(e);
                        Toast.makeText(context, "Unexpected Error.", Toast.LENGTH_SHORT).show();
                        ((ProgressBar) findViewById(ViewIds.pbLoading)).setVisibility(View.GONE);
                    }
                } else if (view.getId() != R.id.btnCancel) {
                    // Clicks from views other than Add or Cancel are ignored; Cancel falls through
                    // to dismiss().
                    return;
                }
                dismiss();
            }
        };

        onSpinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The same position indexes this array and Currency.values(), so both must list
                // the currencies in the same order.
                String[] currencyNames = context.getResources().getStringArray(R.array.currency_code_arr);

                if (parent == null) {
                    return;
                }
                if (parent.getId() == R.id.spLocalCurrency) {
                    Logger.INSTANCE.log("[AddBudgetDialog] Local Currency Position [" + position + "] value [" + currencyNames[position] + "]");
                    // A local choice also updates the code label beside the budget field.
                    localCurrencyIndex = position;
                    ((TextView) findViewById(ViewIds.tvBudgetCode)).setText(Currency.values()[position].getCode());
                    getRateStore().putString(PrefKeys.getLocalCodeKey(), Currency.values()[position].getCode());
                } else if (parent.getId() == R.id.spVisitCountryCurrency) {
                    Logger.INSTANCE.log("[AddBudgetDialog] Visited Country Currency Position [" + position + "] value [" + currencyNames[position] + "]");
                    visitCountryIndex = position;
                    // Only the visited code is stored; the budget label keeps showing the local
                    // code.
                    getRateStore().putString(PrefKeys.getVisitCodeKey(), Currency.values()[position].getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
    }

    /**
     * Positions 1 and 0 become the defaults; each selection fires the listener, which records the
     * index and stores the code.
     */
    private void selectDefaultCurrencies() {
        ((AppCompatSpinner) findViewById(ViewIds.spLocalCurrency)).setSelection(1);
        ((AppCompatSpinner) findViewById(ViewIds.spVisitCountryCurrency)).setSelection(0);
    }

    private final AdapterView.OnItemSelectedListener onSpinnerSelectedListener;

    /**
     * One click listener serves both buttons and one selection listener serves both currency
     * spinners; each tells the views apart by id.
     */
    private void bindListeners() {

        ((Button) findViewById(ViewIds.btnAdd)).setOnClickListener(onButtonClickListener);
        ((Button) findViewById(ViewIds.btnCancel)).setOnClickListener(onButtonClickListener);
        ((AppCompatSpinner) findViewById(ViewIds.spLocalCurrency)).setOnItemSelectedListener(onSpinnerSelectedListener);
        ((AppCompatSpinner) findViewById(ViewIds.spVisitCountryCurrency)).setOnItemSelectedListener(onSpinnerSelectedListener);

        ((EditText) findViewById(ViewIds.etBudget)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the text on every change, so saveBudget reads the latest input without
                // touching the view.
                budget = String.valueOf(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Builds the row from the trip sequence, both spinner positions, the parsed budget and the
     * current time, then inserts it. It then sends empty message 0 to the expenditure and
     * exchange-rate handlers, clears isSaving and closes the dialog.
     */
    private void saveBudget() {

        ExpenditureVo expenditureVo = new ExpenditureVo();
        expenditureVo.setTripSeq(AppConfig.getTripSeq());
        expenditureVo.setLocalCurrencyPosition(localCurrencyIndex);
        expenditureVo.setVisitCountryCurrencyPosition(visitCountryIndex);
        expenditureVo.setBudget(Long.parseLong(budget));
        expenditureVo.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());

        getApp().getDatabaseManager().insertRow("T_Expenditure", getApp().getDbSchema().expenditureInsertValues(expenditureVo));
        getApp().getExpenditureHandler().sendEmptyMessage(0);
        getApp().getExRateHandler().sendEmptyMessage(0);
        isSaving = false;
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_budget);

        // Listeners must be attached before selectDefaultCurrencies sets the spinner selections.
        bindListeners();
        selectDefaultCurrencies();
    }
}

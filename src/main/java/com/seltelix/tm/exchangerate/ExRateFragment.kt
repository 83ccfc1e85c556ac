/*
 * Shows a currency conversion screen. It reads a local currency code, a visiting currency code and
 * a stored rate from preferences. For four rows (one fixed local amount and three editable ones)
 * it shows the local amount times the rate, or the amount unchanged when both codes match.
 * initExRateView is the single entry point: it loads codes and rate, attaches watchers, then fills
 * the views. It runs from onViewCreated and whenever the application's exRateHandler delivers a
 * message. Each edit is written back to preferences at once, so the three typed amounts return the
 * next time the view is built.
 */
package com.seltelix.tm.exchangerate

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.log.Logger
import com.seltelix.tm.R
import com.seltelix.tm.ViewIds
import com.seltelix.tm.config.PrefKeys
import com.seltelix.tm.handler.WeakRefHandler
import com.seltelix.tm.util.AmountFormatter
import java.math.BigDecimal

/**
 * 匯率
 */
class ExRateFragment : BaseFragment()
{
    /**
     * Set by loadCodesAndRate and read by updateConvertedAmounts and bindViews, so the load must
     * run before either of them.
     */
    private lateinit var localCode: String

    private lateinit var visitCode: String

    /**
     * Rate kept as text and parsed with BigDecimal on each conversion. It is looked up under the
     * key made by joining localCode and visitCode, so local "AB" and visit "CD" give the key
     * "ABCD".
     */
    private lateinit var rate: String

    /**
     * Registered on the application in onCreate, so a message sent to it makes this fragment
     * reload its codes and rate and redraw.
     */
    class RefreshHandler(reference: ExRateFragment) : WeakRefHandler<ExRateFragment>(reference)
    {
        override fun onMessage(ref: ExRateFragment?, msg: Message)
        {
            // The fragment may already be collected, or have no view, when the message arrives;
            // onViewCreated rebuilds the rate view once there is one.
            if (ref == null || ref.view == null)
            {
                return
            }
            Logger.log("ExRateHandler ## ")
            ref.initExRateView()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Inflated without attaching; the content is filled in onViewCreated, because
        // initExRateView reaches every widget through requireView.
        return inflater.inflate(R.layout.fragment_exchange_rate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        initExRateView()
    }

    /**
     * Codes and rate load first because the watchers and bindViews both convert with them.
     * Watchers are attached before bindViews restores saved text, so each restoring setText fires
     * onTextChanged, which saves the same value back and recomputes.
     */
    private fun initExRateView()
    {
        loadCodesAndRate()
        bindTextWatchers()
        bindViews()
    }

    /**
     * Each visit amount is a fresh BigDecimal parse of its row's local text, multiplied by rate
     * unless the codes match. For example, local "10" and rate "0.25" give 10 × 0.25 = 2.50 before
     * AmountFormatter.format.
     */
    private fun updateConvertedAmounts()
    {
        try
        {
            requireView().findViewById<TextView>(ViewIds.tvExOneVisitAmount).isSelected = true
            requireView().findViewById<TextView>(ViewIds.tvExTenVisitAmount).isSelected = true
            requireView().findViewById<TextView>(ViewIds.tvExHundVisitAmount).isSelected = true
            requireView().findViewById<TextView>(ViewIds.tvExThouVisitAmount).isSelected = true

            // Equal codes skip the rate entirely, so an empty rate does not matter on this branch.
            if (localCode == visitCode)
            {
                //只有顯示, 不需計算
                requireView().findViewById<TextView>(ViewIds.tvExOneVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<TextView>(ViewIds.tvExOneLocalAmount).text.toString()))
                // From here on the local amounts come from the three EditTexts; the One row above
                // reads a TextView that nothing in this class writes to.
                requireView().findViewById<TextView>(ViewIds.tvExTenVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).text.toString()))
                requireView().findViewById<TextView>(ViewIds.tvExHundVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<EditText>(ViewIds.etExHundLocalAmount).text.toString()))
                requireView().findViewById<TextView>(ViewIds.tvExThouVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<EditText>(ViewIds.etExThouLocalAmount).text.toString()))
            }
            else
            {
                //需要計算
                requireView().findViewById<TextView>(ViewIds.tvExOneVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<TextView>(ViewIds.tvExOneLocalAmount).text.toString()).multiply(BigDecimal(rate)))
                requireView().findViewById<TextView>(ViewIds.tvExTenVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).text.toString()).multiply(BigDecimal(rate)))
                requireView().findViewById<TextView>(ViewIds.tvExHundVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<EditText>(ViewIds.etExHundLocalAmount).text.toString()).multiply(BigDecimal(rate)))
                requireView().findViewById<TextView>(ViewIds.tvExThouVisitAmount).text = AmountFormatter.format(BigDecimal(requireView().findViewById<EditText>(ViewIds.etExThouLocalAmount).text.toString()).multiply(BigDecimal(rate)))
            }
        }
        catch (ex: Exception)
        {
            // An empty field or empty rate makes the BigDecimal constructor throw
            // NumberFormatException. Rows after the failing one keep their previous text, and the
            // exception is only logged.
            Logger.log(ex)
        }
    }

    private fun loadCodesAndRate()
    {
        // Both codes get an empty default; when both are empty, bindViews shows the no-data panel.
        localCode = prefUtil.getString(PrefKeys.getLocalCodeKey(), "")
        visitCode = prefUtil.getString(PrefKeys.getVisitCodeKey(), "")
        rate = prefUtil.getString("$localCode$visitCode", "")
    }

    private fun bindViews()
    {
        Logger.log("[ExRateFragment] localCode[${localCode}] visitCode[${visitCode}]")
        // The no-data panel appears only when both codes are empty; if just one is set, the rate
        // panel is shown with that code blank.
        if (TextUtils.isEmpty(localCode) && TextUtils.isEmpty(visitCode))
        {
            requireView().findViewById<RelativeLayout>(ViewIds.rlExRateNoData).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rlExRate).visibility = View.GONE
        }
        else
        {
            requireView().findViewById<RelativeLayout>(ViewIds.rlExRateNoData).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rlExRate).visibility = View.VISIBLE

            requireView().findViewById<TextView>(ViewIds.tvExOneLocalCode).text = localCode
            requireView().findViewById<TextView>(ViewIds.tvExTenLocalCode).text = localCode
            requireView().findViewById<TextView>(ViewIds.tvExHundLocalCode).text = localCode
            requireView().findViewById<TextView>(ViewIds.tvExThouLocalCode).text = localCode
            requireView().findViewById<TextView>(ViewIds.tvExOneVisitCode).text = visitCode
            requireView().findViewById<TextView>(ViewIds.tvExTenVisitCode).text = visitCode
            requireView().findViewById<TextView>(ViewIds.tvExHundVisitCode).text = visitCode
            requireView().findViewById<TextView>(ViewIds.tvExThouVisitCode).text = visitCode

            // A saved amount is restored only when it is non-empty, so a field with nothing saved
            // keeps the text the layout gives it.
            val exrateTen = prefUtil.getString(PrefKeys.getExrateTenKey(), "")
            if (!TextUtils.isEmpty(exrateTen))
            {
                requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).setText(exrateTen)
            }

            val exrateHund = prefUtil.getString(PrefKeys.getExrateHundKey(), "")
            if (!TextUtils.isEmpty(exrateHund))
            {
                requireView().findViewById<EditText>(ViewIds.etExHundLocalAmount).setText(exrateHund)
            }

            val exrateThou = prefUtil.getString(PrefKeys.getExrateThouKey(), "")
            if (!TextUtils.isEmpty(exrateThou))
            {
                requireView().findViewById<EditText>(ViewIds.etExThouLocalAmount).setText(exrateThou)
            }

            // Runs again after the restores so the rows are filled even when no restore fired a
            // watcher.
            updateConvertedAmounts()
            // Moves the cursor to the end of the ten field's text and gives that field focus.
            requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).setSelection(requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).length())
            requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).requestFocus()
        }
    }

    private fun bindTextWatchers()
    {
        // Each watcher saves the raw text under its own key on every change, before any parse, so
        // text that fails to convert is still stored.
        requireView().findViewById<EditText>(ViewIds.etExTenLocalAmount).addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                prefUtil.putString(PrefKeys.getExrateTenKey(), s.toString())
                updateConvertedAmounts()
            }

            override fun afterTextChanged(s: Editable?)
            {
            }
        })

        requireView().findViewById<EditText>(ViewIds.etExHundLocalAmount).addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                prefUtil.putString(PrefKeys.getExrateHundKey(), s.toString())
                updateConvertedAmounts()
            }

            override fun afterTextChanged(s: Editable?)
            {
            }
        })

        requireView().findViewById<EditText>(ViewIds.etExThouLocalAmount).addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                prefUtil.putString(PrefKeys.getExrateThouKey(), s.toString())
                updateConvertedAmounts()
            }

            override fun afterTextChanged(s: Editable?)
            {
            }
        })
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache()
    {
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // super.onCreate must run first, because BaseFragment.onCreate sets the lateinit app
        // through initDependencies and reading it earlier would throw.
        app.exRateHandler = RefreshHandler(this)
    }
}

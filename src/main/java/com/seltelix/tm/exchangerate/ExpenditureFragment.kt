/*
 * Shows a trip's expense screen: budget, amount spent and balance in both the local and the
 * visited currency, plus one list of expenses per schedule date, all read from the app database.
 * refreshAll is the single reload path. It fills the date list, the budget row and the expense
 * rows, then binds the buttons, the summary and the per-day lists. It runs when the view is
 * created and when the ExpenditureHandler registered on the app object receives a message. A rate
 * message multiplies every stored expense by the new rate, writes it back and reloads. Button
 * clicks open budget or expense dialogs or the stats screen; they need app.hasSchedule, and most
 * also need a loaded budget row.
 */
package com.seltelix.tm.exchangerate

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltelix.tm.R
import com.seltelix.tm.activity.StatActivity
import com.seltelix.tm.adapter.ExpenseDetailAdapter
import com.seltelix.tm.budget.AddBudgetDialog
import com.seltelix.tm.budget.AddExpenseDialog
import com.seltelix.tm.budget.ModifyBudgetDialog
import com.seltelix.tm.budget.ModifyExpenseDialog
import com.seltelix.tm.config.AppConfig
import com.seltelix.tm.config.PrefKeys
import com.seltelix.tm.currency.Currency
import com.seltelix.tm.handler.WeakRefHandler
import com.seltelix.tm.util.AmountFormatter
import com.seltelix.tm.model.ExpenditureDetailVo
import com.seltelix.tm.model.ExpenditureVo
import com.seltelix.tm.recyclerclick.RecyclerItemClickListener
import app.log.Logger
import java.math.BigDecimal

class ExpenditureFragment : BaseFragment() {

    /**
     * Copy of the budget from the last row loadBudget read. bindSummary treats it as an amount in
     * the local currency and converts it to the visited one.
     */
    private var budget: Long = 0
    /**
     * Sum of the amounts in expDetailList, rebuilt by loadExpDetailList. bindSummary treats it as
     * an amount in the visited currency.
     */
    private var totalAmount: Long = 0
    /**
     * Starts as an empty object, so it is non-null until the first loadBudget. After that it is
     * null exactly when the expenditure query returned no rows, and both the click handler and
     * bindSummary branch on that.
     */
    private var expenditureVo: ExpenditureVo? = ExpenditureVo()

    /**
     * Every expense row from the last load, in query order. buildDetailViews splits it by date and
     * updateExpDetailDb rewrites its amounts.
     */
    private val expDetailList: ArrayList<ExpenditureDetailVo> = arrayListOf()
    /**
     * Dates of the daily schedule; buildDetailViews gives each one its own list. The same list
     * object goes to the add and modify dialogs, so they see it cleared and refilled on each
     * reload.
     */
    private val dateList: ArrayList<String> = arrayListOf()

    /**
     * Set only by loadData when a budget row exists. Reading either code before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localCode: String
    private lateinit var visitCode: String

    /**
     * Last rate received through the handler, as a decimal string. It goes to every day adapter
     * and is multiplied into amounts by updateExpDetailDb. It is kept afterwards, so later
     * refreshes still pass it to the adapters.
     */
    private var itemRate: String = "1.0"

    // Applies a new exchange rate to the stored expenses and toggles the loading indicator
    class ExpenditureHandler(reference: ExpenditureFragment) :
        WeakRefHandler<ExpenditureFragment>(reference) {
        /**
         * A null reference means the fragment has already been collected, so the message is
         * dropped. Without a view, refreshAll does nothing, so a rate update still rewrites the
         * stored expenses; the loading-code branches call requireView().
         */
        override fun onMessage(reference: ExpenditureFragment?, msg: Message) {
            if (reference == null) return
            Logger.log("ExpenditureHandler ## msg what[" + msg.what + "]")
            // Branches are tried in order, so a what of 1 is taken as a rate update before the
            // loading codes are checked. Any unlisted code reloads the whole screen.
            when (msg.what) {
                1 -> {
                    // A rate message must carry a Bundle holding a "rate" string. Any other obj
                    // type fails the cast and a missing key fails the !! check; both throw.
                    val bundle = msg.obj as Bundle
                    reference.itemRate = bundle.getString("rate")!!
                    Logger.log("[ExpenditureFragment] ExpenditureHandler mReference.itemRate [" + reference.itemRate + "] bundle rate [" + bundle.getString("rate") + "]")
                    reference.updateExpDetailDb()
                }
                AppConfig.getShowLoadingCode() -> reference.requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                    View.VISIBLE
                AppConfig.getHideLoadingCode() -> if (reference.requireView().findViewById<ProgressBar>(R.id.pbLoading).isShown) {
                    reference.requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                }
                else -> reference.refreshAll()
            }
        }
    }

    private val onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Set by exactly one of the two branches below and shown as a toast. The early returns
            // skip the toast.
            val msg: String
            // Without a schedule, every button only shows the empty-schedule toast, btnAddBudget
            // included.
            if (app.hasSchedule) {
                when (v?.id) {
                    // Opening the add-budget dialog is the only action that does not need a loaded
                    // budget row.
                    R.id.btnAddBudget -> {
                        AddBudgetDialog(context!!).apply {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                        }.show()
                        return
                    }
                    // For this button and the next two, a null expenditureVo makes the if do
                    // nothing. Control then leaves the when and reaches the empty-budget toast.
                    R.id.btnStats -> if (expenditureVo != null) {
                        val statList: ArrayList<String> = arrayListOf()
                        // Each row becomes "Category/Amount", e.g. category Food with amount 1200
                        // gives "Food/1200". A null cursor leaves the list empty, and StatActivity
                        // still starts.
                        val cursor = app.databaseManager.rawQuery(app.dbSchema.selectCategoryTotalsSql())
                        if (cursor?.moveToFirst() == true) {
                            do {
                                statList.add(
                                    cursor.getString(cursor.getColumnIndex("Category"))
                                        + "/" + cursor.getString(
                                        cursor.getColumnIndex(
                                            "Amount"
                                        )
                                    )
                                )
                            } while (cursor.moveToNext() || cursor.isLast)
                        }
                        cursor?.close()
                        val intent = Intent(context, StatActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putStringArrayListExtra("statList", statList)
                        // Listeners are bound only by refreshAll, after loadData, so a non-null
                        // expenditureVo here means visitCode has been assigned.
                        intent.putExtra("code", visitCode)
                        startActivity(intent)
                        return
                    }
                    R.id.btnBudget -> if (expenditureVo != null) {
                        ModifyBudgetDialog(context!!, expenditureVo!!).apply {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                        }.show()
                        return
                    }
                    R.id.btnAdd -> if (expenditureVo != null) {
                        // The dialog receives the visited currency code and the schedule dates to
                        // choose from.
                        AddExpenseDialog(context!!, visitCode, dateList).apply {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                        }.show()
                        return
                    }
                    else -> return
                }
                msg = getString(R.string.msg_empty_budget)
            } else {
                msg = getString(R.string.msg_empty_schedule)
            }
            Toast.makeText(context!!, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Keeps only the last row returned, because each row replaces both expenditureVo and budget.
     * With no rows, expenditureVo stays null and budget keeps its previous value.
     */
    private fun loadBudget() {
        // Cleared first so that an empty result reads as "no budget" rather than as the previous
        // row.
        if (expenditureVo != null) expenditureVo = null
        // The !! turns a null cursor into an exception. use closes the cursor even when a column
        // read throws.
        app.databaseManager.rawQuery(app.dbSchema.selectExpenditureSql())!!.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    expenditureVo = ExpenditureVo().also {
                        it.seq = cursor.getInt(cursor.getColumnIndex("Seq"))
                        it.tripSeq =
                            cursor.getInt(cursor.getColumnIndex("Trip_Seq"))
                        it.localCurrencyPosition =
                            cursor.getInt(cursor.getColumnIndex("local_Currency"))
                        it.visitCountryCurrencyPosition =
                            cursor.getInt(cursor.getColumnIndex("Visit_Country_Currency"))
                        it.budget =
                            cursor.getLong(cursor.getColumnIndex("Budget"))
                        it.regDate =
                            cursor.getString(cursor.getColumnIndex("Reg_Date"))
                        Logger.log("[ExpenditureFragment] getExpData ==> $it")
                        budget = it.budget
                    }
                } while (cursor.moveToNext() || cursor.isLast)
            }
        }
    }

    /**
     * Rebuilds expDetailList and totalAmount together. totalAmount changes only by adding each
     * row's amount here, so an already empty list means the total is already zero.
     */
    private fun loadExpDetailList() {
        if (expDetailList.size > 0) {
            totalAmount = 0
            expDetailList.clear()
        }
        app.databaseManager.rawQuery(app.dbSchema.selectExpenditureDetailSql())!!.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    ExpenditureDetailVo().also { vo ->
                        vo.seq = cursor.getInt(cursor.getColumnIndex("Seq"))
                        vo.dailyScheduleSeq =
                            cursor.getInt(cursor.getColumnIndex("Daily_Schedule_Seq"))
                        vo.category =
                            cursor.getString(cursor.getColumnIndex("Category"))
                        vo.amount =
                            cursor.getLong(cursor.getColumnIndex("Amount"))
                        vo.description =
                            cursor.getString(cursor.getColumnIndex("Description"))
                        vo.date =
                            cursor.getString(cursor.getColumnIndex("Date"))
                        vo.regDate =
                            cursor.getString(cursor.getColumnIndex("Reg_Date"))
                        Logger.log("[ExpenditureFragment] getExpDetailData ==> $vo")
                        expDetailList.add(vo)
                        // Raw stored amounts are summed with no rate applied, e.g. rows of 300 and
                        // 700 leave totalAmount at 1000.
                        totalAmount += vo.amount
                    }
                } while (cursor.moveToNext() || cursor.isLast)
            }
        }
    }

    /**
     * Rebuilds dateList in query order. Only these dates get a list on screen, so an expense whose
     * date is missing here counts in totalAmount but is not listed.
     */
    private fun loadDateList() {
        if (dateList.size > 0) dateList.clear()
        app.databaseManager.rawQuery(app.dbSchema.selectDailyScheduleDatesSql())!!.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    cursor.getString(cursor.getColumnIndex("Date")).also {
                        Logger.log("[ExpenditureFragment] getDailyScheduleDate==> $it")
                        dateList.add(it)
                    }
                } while (cursor.moveToNext() || cursor.isLast)
            }
        }
    }

    /**
     * Used by onViewCreated, by the handler and by updateExpDetailDb. loadData has to run first
     * because the three binders read what it fills.
     */
    private fun refreshAll() {
        // onViewCreated reloads the screen once there is a view again
        if (view == null) return
        loadData()
        bindButtons()
        bindSummary()
        buildDetailViews()
    }

    /**
     * Recreates the body from scratch; removeAllViews runs first, so repeated refreshes do not
     * stack duplicate lists. Each date gets a RecyclerView of the expenses whose date string is
     * equal. For example, dates [d1, d2] with expenses dated d2, d1, d2 give a list of one and a
     * list of two, each in expDetailList order.
     */
    private fun buildDetailViews() {
        try {
            requireView().findViewById<LinearLayout>(R.id.llBody).removeAllViews()
            for (i in 0 until dateList.size) {
                val detailList: ArrayList<ExpenditureDetailVo> = arrayListOf()
                for (j in 0 until expDetailList.size) if (dateList[i] == expDetailList[j].date) detailList.add(
                    expDetailList[j]
                )
                val dayRecyclerView = RecyclerView(context!!)
                dayRecyclerView.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        LinearLayoutManager(context).orientation
                    )
                )
                dayRecyclerView.setHasFixedSize(true)
                dayRecyclerView.layoutManager = LinearLayoutManager(context)
                dayRecyclerView.itemAnimator = DefaultItemAnimator()
                // Each adapter gets its own filtered list, its date and the current itemRate.
                dayRecyclerView.adapter = ExpenseDetailAdapter(context!!, dateList[i], visitCode).apply {
                    setDetailList(detailList)
                    setRate(itemRate)
                    notifyDataSetChanged()
                }
                dayRecyclerView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = resources.getDimension(R.dimen.common_margin).toInt()
                }
                dayRecyclerView.addOnItemTouchListener(
                    RecyclerItemClickListener(
                        context!!,
                        dayRecyclerView,
                        object : RecyclerItemClickListener.OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                // Row 0 opens nothing, and row n maps to detailList[n - 1]. So
                                // position 3 edits the third expense of that day.
                                if (position > 0) {
                                    Logger.log("[ExpenditureFragment] dayRecyclerView onItemClick position[$position]")
                                    ModifyExpenseDialog(
                                        context!!,
                                        visitCode,
                                        detailList[position - 1],
                                        dateList
                                    ).apply {
                                        setCanceledOnTouchOutside(false)
                                        setCancelable(false)
                                    }.show()
                                }
                            }

                            override fun onItemLongClick(view: View, position: Int) {
                                Logger.log("[ExpenditureFragment] dayRecyclerView onLongItemClick position[$position]")
                            }
                        }
                    )
                )
                requireView().findViewById<LinearLayout>(R.id.llBody).addView(dayRecyclerView)
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    /**
     * Order matters. loadBudget decides whether expenditureVo exists, and only then are the
     * lateinit currency codes assigned. With no expenditure row they stay unset, and bindSummary
     * then takes the branch that never reads them. A stored position outside Currency.values()
     * throws.
     */
    private fun loadData() {
        loadDateList()
        loadBudget()
        loadExpDetailList()
        expenditureVo?.also {
            localCode = Currency.values()[it.localCurrencyPosition].code
            visitCode = Currency.values()[it.visitCountryCurrencyPosition].code
        }
    }

    /**
     * Shows either the add-budget panel or the summary. With no budget row, only the two
     * visibilities change. With a budget row, the budget counts as local currency and the total as
     * visited currency, and each is converted to the other side using a rate read from
     * preferences.
     */
    private fun bindSummary() {
        if (expenditureVo == null) {
            requireView().findViewById<RelativeLayout>(R.id.rlAddBudget).visibility = View.VISIBLE
            requireView().findViewById<ScrollView>(R.id.svExpBody).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlAddBudget).visibility = View.GONE
            requireView().findViewById<ScrollView>(R.id.svExpBody).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvBudgetLocalCode).text = localCode
            requireView().findViewById<TextView>(R.id.tvBudgetVisitCode).text = visitCode
            requireView().findViewById<TextView>(R.id.tvTotalLocalCode).text = localCode
            requireView().findViewById<TextView>(R.id.tvTotalVisitCode).text = visitCode
            requireView().findViewById<TextView>(R.id.tvBalanceLocalCode).text = localCode
            requireView().findViewById<TextView>(R.id.tvBalanceVisitCode).text = visitCode

            // This rate is stored under the two codes joined, local first, e.g. codes L and V give
            // key LV. A missing or empty entry counts as 1.0.
            var localToVisitExRate: String? = prefUtil.getString("$localCode$visitCode", "")
            if (TextUtils.isEmpty(localToVisitExRate)) localToVisitExRate = "1.0"

            // The reverse direction uses the key with the visit code first. It converts the spent
            // total into local currency.
            var visitToLocalExRate: String? = prefUtil.getString("$visitCode$localCode", "")
            if (TextUtils.isEmpty(visitToLocalExRate)) {
                // Same currency on both sides: the rate is stored under the latest visit code key
                if (localCode == visitCode) visitToLocalExRate =
                    prefUtil.getString(prefUtil.getString(PrefKeys.getLatestVisitCodeKey(), "") + visitCode, "")
                visitToLocalExRate = if (TextUtils.isEmpty(visitToLocalExRate)) {
                    "1.0"
                } else visitToLocalExRate
            }
            Logger.log("[ExpenditureFragment] localToVisitExRate[$localToVisitExRate] visitToLocalExRate[$visitToLocalExRate]")
            Logger.log("[ExpenditureFragment] budget[$budget] totalAmount[$totalAmount]")

            val localBudgetDecimal = budget.toDouble()
            // Example: a budget of 50000 at a local-to-visit rate of 0.02 shows 50000 on the local
            // side and 1000 on the visit side. A stored rate that is not a decimal number makes
            // the BigDecimal constructor throw.
            val visitBudgetDecimal = BigDecimal(localBudgetDecimal.toString()).multiply(
                BigDecimal(localToVisitExRate)
            )
            requireView().findViewById<TextView>(R.id.tvBudgetLocalAmount).text = AmountFormatter.format(localBudgetDecimal)
            requireView().findViewById<TextView>(R.id.tvBudgetVisitAmount).text = AmountFormatter.format(visitBudgetDecimal.toDouble())

            // Example: a total of 40 at a visit-to-local rate of 50 shows 2000 local and 40 visit.
            val localTotalDecimal = BigDecimal(totalAmount.toString()).multiply(
                BigDecimal(visitToLocalExRate)
            )
            val visitTotalDecimal = totalAmount.toDouble()
            requireView().findViewById<TextView>(R.id.tvTotalLocalAmount).text = AmountFormatter.format(localTotalDecimal.toDouble())
            requireView().findViewById<TextView>(R.id.tvTotalVisitAmount).text = AmountFormatter.format(visitTotalDecimal)

            // Each balance stays within one currency. With the numbers above, the local balance is
            // 50000 - 2000 = 48000 and the visit balance is 1000 - 40 = 960.
            val localBalanceDecimal = BigDecimal(localBudgetDecimal.toString()).subtract(localTotalDecimal)
            val visitBalanceDecimal = visitBudgetDecimal.subtract(BigDecimal(visitTotalDecimal.toString()))
            requireView().findViewById<TextView>(R.id.tvBalanceLocalAmount).text = AmountFormatter.format(localBalanceDecimal.toDouble())
            requireView().findViewById<TextView>(R.id.tvBalanceVisitAmount).text = AmountFormatter.format(visitBalanceDecimal.toDouble())

            // When both sides use one currency, unconverted values overwrite the converted ones:
            // budget and total appear unchanged on both sides. Both balance fields take the visit
            // balance, which is the budget times the local-to-visit rate minus the total.
            if (localCode == visitCode) {
                requireView().findViewById<TextView>(R.id.tvBudgetLocalAmount).text = AmountFormatter.format(localBudgetDecimal)
                requireView().findViewById<TextView>(R.id.tvBudgetVisitAmount).text = AmountFormatter.format(localBudgetDecimal)
                requireView().findViewById<TextView>(R.id.tvTotalLocalAmount).text = AmountFormatter.format(visitTotalDecimal)
                requireView().findViewById<TextView>(R.id.tvTotalVisitAmount).text = AmountFormatter.format(visitTotalDecimal)
                requireView().findViewById<TextView>(R.id.tvBalanceLocalAmount).text = AmountFormatter.format(visitBalanceDecimal.toDouble())
                requireView().findViewById<TextView>(R.id.tvBalanceVisitAmount).text = AmountFormatter.format(visitBalanceDecimal.toDouble())
            }
        }
    }

    /**
     * All four buttons share one listener, which tells them apart by view id. Binding again on
     * each refresh replaces the previous listener.
     */
    private fun bindButtons() {
        requireView().findViewById<Button>(R.id.btnAddBudget).setOnClickListener(onClickListener)
        requireView().findViewById<Button>(R.id.btnStats).setOnClickListener(onClickListener)
        requireView().findViewById<Button>(R.id.btnBudget).setOnClickListener(onClickListener)
        requireView().findViewById<Button>(R.id.btnAdd).setOnClickListener(onClickListener)
    }

    /**
     * Rescales every loaded expense by itemRate and writes each one back, then refreshAll reloads
     * the list and the total from the database. BigDecimal.toLong drops the fraction: 1250 at rate
     * 0.1 gives 125, and 1255 gives 125.5, saved as 125. Amounts change in place, so applying the
     * same rate twice multiplies twice.
     */
    private fun updateExpDetailDb() {
        for (i in 0 until expDetailList.size) {
            // itemRate must parse as a decimal. Otherwise the constructor throws before this row
            // is written, and earlier rows stay updated.
            val rate = BigDecimal(itemRate)
            val amount = BigDecimal(expDetailList[i].amount.toString())
            Logger.log("[ExpenditureFragment] updateExpDetailDB Before amount[" + expDetailList[i].amount + "] itemRate[" + itemRate + "] amount[" + amount + "] rate[" + rate + "]")
            expDetailList[i].amount = (amount.multiply(rate).toLong())
            Logger.log("[ExpenditureFragment] updateExpDetailDB After amount[" + (expDetailList[i].amount) + "]")
            app.databaseManager.updateExpenditureDetail(app.dbSchema.expenditureDetailUpdateValues(expDetailList[i]))
        }
        refreshAll()
    }

    /**
     * Inflates without attaching; the container attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_expenditure, container, false)
    }

    /**
     * Runs the first full load once the view exists. Button listeners are attached only from this
     * point on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshAll()
    }

    /**
     * Replaces the handler on the app object with one for this instance. Messages sent through
     * app.expenditureHandler then reach the most recently created fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.expenditureHandler = ExpenditureHandler(this)
    }
}

/*
 * Shows the days of a trip's schedule as ViewPager pages and treats the pager index as an index
 * into the shared schedules list read from the database. A header shows the selected day's date
 * and prev/next buttons. onCreate registers a handler on the app object. onViewCreated, message 0
 * on that handler and the dismissal of either add dialog all run initialize, which rebuilds the
 * list, buttons, header and pager. Page changes keep position, tripSeq and date in step with the
 * selected row and save the index to preferences, so a reload reopens the same day.
 */
package com.seltelix.tm.exchangerate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.log.Logger
import com.seltelix.tm.R
import com.seltelix.tm.ViewIds
import com.seltelix.tm.config.AppConfig
import com.seltelix.tm.config.PrefKeys
import com.seltelix.tm.dialog2.AddTimeScheduleDialog
import com.seltelix.tm.dialog2.ScheduleAddDialog
import com.seltelix.tm.handler.WeakRefHandler
import com.seltelix.tm.util.DateFormatter
import com.seltelix.tm.util.DateTimeProvider
import com.seltelix.tm.model.DailyScheduleVo
import com.seltelix.tm.adapter.schedule.ScheduleAdapter

/**
 * Fragment that displays schedule details for a specific trip. Allows navigating between days and adding new schedules.
 */
class ScheduleFragment : BaseFragment() {
    /**
     * Set on each load of the trip's daily schedules and closed after the read.
     */
    private var cursor: Cursor? = null

    /**
     * Handler that updates the fragment for incoming messages, based on the message `what` value:
     * - 0: reloads the fragment via initialize().
     * - AppConfig.getShowLoadingCode(): shows the loading progress bar.
     * - AppConfig.getHideLoadingCode(): hides the loading progress bar if it is shown.
     * - Other message types are ignored.
     *
     * If the fragment reference is null, the message is ignored.
     */
    class ScheduleHandler(reference: ScheduleFragment) : WeakRefHandler<ScheduleFragment>(
        reference
    ) {
        override fun onMessage(ref: ScheduleFragment?, msg: Message) {
            if (ref == null) return
            Logger.log("ScheduleHandler ## msg what [" + msg.what + "]")
            // Zero reloads the whole screen; the two loading codes only toggle the loading bar.
            if (msg.what == 0) {
                ref.initialize()
            } else if (msg.what == AppConfig.getShowLoadingCode()) {
                ref.requireView().findViewById<ProgressBar>(ViewIds.pbLoading).visibility =
                    View.VISIBLE
            } else if (msg.what == AppConfig.getHideLoadingCode()) {
                val progressBar = ref.requireView().findViewById<ProgressBar>(ViewIds.pbLoading)
                // isShown is true only when the bar and every ancestor are visible and attached,
                // so a hide request for a bar that is not on screen changes nothing.
                if (progressBar.isShown) {
                    ref.requireView().findViewById<ProgressBar>(ViewIds.pbLoading).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Assigned from getContext()!! on each initialize, so initialize throws if the fragment is
     * detached, and any use before the first initialize fails as an uninitialized lateinit.
     */
    private lateinit var context: Context
    /**
     * Created once in onCreate and then cleared and refilled in place on each load. The same list
     * instance is handed to every new ScheduleAdapter.
     */
    private var schedules: ArrayList<DailyScheduleVo>? = null

    private lateinit var pagerAdapter: ScheduleAdapter
    /**
     * tripSeq and date mirror the row at position. They stay null until updateHeader or
     * onPageSelected sees at least one row.
     */
    private var tripSeq: Int? = null
    private var date: String? = null
    /**
     * Pager page and list index in one, restored from preferences on each load and saved on each
     * page change.
     */
    private var position = 0

    /**
     * One listener serves all four buttons and tells them apart by view id.
     */
    private val clickListener = object : View.OnClickListener {

        override fun onClick(v: View?) {
            val dialog: Dialog
            var listener: DialogInterface.OnDismissListener? = null

            // Only the two add branches assign dialog and fall through to show it. Prev, next and
            // unknown ids return first, so dialog is never used unassigned.
            when (v?.id) {
                R.id.btn_sch_add_schedule -> {
                    dialog = ScheduleAddDialog(context)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    listener = object : DialogInterface.OnDismissListener {
                        override fun onDismiss(p0: DialogInterface?) {
                            initialize()
                        }
                    }
                }
                R.id.btn_sch_add_time_schedule -> {
                    // The !! operators throw if no day has been shown yet, because tripSeq and
                    // date are only filled when schedules is non-empty.
                    dialog = AddTimeScheduleDialog(context, tripSeq!!, date!!)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    listener = object : DialogInterface.OnDismissListener {
                        override fun onDismiss(p0: DialogInterface?) {
                            initialize()
                        }
                    }
                }
                R.id.btn_sch_prev -> {
                    val pager = requireView().findViewById<ViewPager>(ViewIds.vp_schedule_pager)
                    // Moves one page back. The pager's page-change listener then updates position,
                    // the date label and the buttons; for example, going from page 2 to page 1
                    // selects row 1.
                    pager.currentItem = pager.currentItem - 1
                    return
                }
                R.id.btn_sch_next -> {
                    val pager = requireView().findViewById<ViewPager>(ViewIds.vp_schedule_pager)
                    pager.currentItem = pager.currentItem + 1
                    return
                }
                else -> return
            }

            dialog.setOnDismissListener(listener)
            dialog.show()
        }
    }

    
    /**
     * Inflated without attaching to the container; the fragment machinery attaches the returned
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs here rather than in onCreate because every step of initialize looks up views
        // through requireView.
        initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schedules = ArrayList()
        // Replaces whatever handler the app object held, so messages sent through
        // app.scheduleHandler reach this instance.
        app.scheduleHandler = ScheduleHandler(this)
    }

    /**
     * Loading must come first, because updateHeader and setupPager both index schedules by the
     * position that loadInitialState restores.
     */
    private fun initialize() {
        loadInitialState()
        bindButtons()
        updateHeader()
        setupPager()
    }

    private fun setupPager() {
        try {
            // A new adapter is built on each reload over the refilled list.
            pagerAdapter = ScheduleAdapter(context, schedules)
            requireView().findViewById<ViewPager>(ViewIds.vp_schedule_pager).adapter = pagerAdapter
            requireView().findViewById<ViewPager>(ViewIds.vp_schedule_pager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                    // Do nothing
                }

                override fun onPageSelected(p0: Int) {
                    // Example: swiping from page 0 to page 1 sets position to 1, takes row 1's
                    // tripSeq and date, and stores 1 so the next load opens that day.
                    position = p0
                    tripSeq = schedules!![position].tripSeq
                    date = schedules!![position].date

                    requireView().findViewById<TextView>(ViewIds.tv_sch_date).text = DateFormatter.formatDate(date!!)

                    prefUtil.putInt(PrefKeys.getLastPageKey(), position)
                    styleDateLabel(date!!)
                    updateNavButtons(position)
                    pagerAdapter.setDayIndex(position)
                    Logger.log("## onPageSelected position [$position]")
                }

                override fun onPageScrollStateChanged(p0: Int) {
                    // Do nothing
                }
            })

            // Restores the saved page; updateHeader has already filled the header for this index.
            requireView().findViewById<ViewPager>(ViewIds.vp_schedule_pager).currentItem = position
        } catch (e: Exception) {
            // Any failure while setting up the pager is only logged, so the rest of initialize's
            // work stays in place.
            Logger.log(e)
        }
    }

    // Reads the context and the last shown page, then loads the schedules of the current trip.
    private fun loadInitialState() {
        context = getContext()!!
        // Falls back to 0 when no index has been saved.
        position = prefUtil.getInt(PrefKeys.getLastPageKey(), 0)
        loadSchedules()
    }

    private fun loadSchedules() {
        // Initialize data
        schedules?.clear()
        cursor = app.databaseManager.rawQuery(app.dbSchema.selectDailyScheduleSql())

        try {
            // An empty result leaves the list empty, which makes updateHeader show the
            // add-schedule panel instead of the header.
            if (cursor!!.moveToFirst()) {
                do {
                    val dayVo = DailyScheduleVo().also {
                        it.setSeq(cursor!!.getInt(cursor!!.getColumnIndex("Seq")))
                        it.tripSeq = cursor!!.getInt(cursor!!.getColumnIndex("Trip_Seq"))
                        it.date = cursor!!.getString(cursor!!.getColumnIndex("Date"))
                        it.regDate = cursor!!.getString(cursor!!.getColumnIndex("Reg_Date"))
                    }

                    Logger.log("[TEST CODE] DailyScheduleVo ==> $dayVo")
                    schedules!!.add(dayVo)
                } while (cursor!!.moveToNext() || cursor!!.isLast)
            }
        } catch (e: NullPointerException) {
            Logger.log(e)
        }
        cursor?.close()
    }

    private fun updateHeader() {
        // app.hasSchedule is set on both branches, so it always matches whether this load found
        // any rows.
        if (schedules!!.size > 0) {
            app.hasSchedule = true
            // Updates headers
            requireView().findViewById<RelativeLayout>(ViewIds.rl_sch_header).visibility = View.VISIBLE
            // INVISIBLE hides the panel but keeps its layout space, unlike GONE.
            requireView().findViewById<RelativeLayout>(ViewIds.rl_sch_add_schedule).visibility = View.INVISIBLE
            tripSeq = schedules!![position].tripSeq
            date = schedules!![position].date

            requireView().findViewById<TextView>(ViewIds.tv_sch_date).text = DateFormatter.formatDate(schedules!![position].date)
            styleDateLabel(schedules!![position].date)
            updateNavButtons(position)
        } else {
            app.hasSchedule = false
            requireView().findViewById<RelativeLayout>(ViewIds.rl_sch_header).visibility = View.INVISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_sch_add_schedule).visibility = View.VISIBLE
        }
    }

    private fun bindButtons() {
        // Binds onClickListener
        requireView().findViewById<Button>(ViewIds.btn_sch_add_schedule).setOnClickListener(clickListener)
        requireView().findViewById<Button>(ViewIds.btn_sch_add_time_schedule).setOnClickListener(clickListener)
        requireView().findViewById<ImageButton>(ViewIds.btn_sch_prev).setOnClickListener(clickListener)
        requireView().findViewById<ImageButton>(ViewIds.btn_sch_next).setOnClickListener(clickListener)
    }

    // Shows today's date in bold with the primary color and any other date in normal black.
    private fun styleDateLabel(dateYyyymmdd: String) {
        val emphasizedColor: Int
        val style: Int
        // The check is exact string equality, so a stored date matches only if it has the same
        // format as DateTimeProvider.today().
        if (dateYyyymmdd == DateTimeProvider.today()) {
            style = Typeface.BOLD
            emphasizedColor = Color.parseColor(getString(R.string.color_primary))
        } else {
            style = Typeface.NORMAL
            emphasizedColor = Color.BLACK
        }

        // Deriving from the label's current typeface keeps its font family and changes only the
        // bold/normal style.
        requireView().findViewById<TextView>(ViewIds.tv_sch_date).setTypeface(Typeface.create(requireView().findViewById<TextView>(ViewIds.tv_sch_date).typeface, style))
        requireView().findViewById<TextView>(ViewIds.tv_sch_date).setTextColor(emphasizedColor)
    }

    // Hides the prev button on the first page and the next button on the last page, based on the index of the shown day
    private fun updateNavButtons(index: Int) {
        if (index == 0) {
            requireView().findViewById<ImageButton>(ViewIds.btn_sch_prev).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<ImageButton>(ViewIds.btn_sch_prev).visibility = View.VISIBLE
        }

        // Example: with three days, index 2 hides next and index 0 hides prev. With a single day,
        // 0 equals size - 1, so both buttons are hidden.
        if (index == schedules!!.size -1) {
            requireView().findViewById<ImageButton>(ViewIds.btn_sch_next).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<ImageButton>(ViewIds.btn_sch_next).visibility = View.VISIBLE
        }
    }
}

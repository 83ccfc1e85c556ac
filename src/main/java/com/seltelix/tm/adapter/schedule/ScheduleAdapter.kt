/*
 * Pager adapter that shows one page per entry in dayList, each page a list of that day's timed
 * schedule entries read from the app database. instantiateItem inflates a page, setupLayout
 * configures its RecyclerView, and loadDay queries that day's details and binds a fresh time-list
 * adapter. Tapping an entry queries the details again for dayIndex, which callers set through
 * setDayIndex, and opens a dialog that cannot be cancelled. When the dialog is dismissed, an empty
 * message goes to the application's schedule handler. dailyDetails and timeListAdapter are
 * overwritten by every page built, so they reflect the page instantiated last.
 */
package com.seltelix.tm.adapter.schedule

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.log.Logger
import com.seltelix.tm.R
import com.seltelix.tm.TripManagerApp
import com.seltelix.tm.model.DailyScheduleDetailVo
import com.seltelix.tm.model.DailyScheduleVo
import com.seltelix.tm.recyclerclick.RecyclerItemClickListener
import com.seltelix.tm.dialog2.ModifyTimeScheduleDialog

/**
 * dayList must be non-null before getCount or instantiateItem runs, since both dereference it with
 * !!.
 */
class ScheduleAdapter(mContext: Context, private var dayList: ArrayList<DailyScheduleVo>?): PagerAdapter() {
    // 일자별 세부 일정 목록
    private var dailyDetails: ArrayList<DailyScheduleDetailVo>? = null
    // 시간 목록 어댑터
    private lateinit var timeListAdapter: com.seltelix.tm.adapter.ScheduleAdapter
    // 컨텍스트
    private val context     = mContext
    // 어플리케이션 객체
    private val app         = context.applicationContext as TripManagerApp
    // 선택한 일자 인덱스
    private var dayIndex: Int = 0

    /**
     * 일자별 일정 불러오기
     */
    private fun loadDay(view: View, position: Int) {
        // 일자별 세부 일정 가져오기
        dailyDetails = loadDetails(position)

        // 어댑터 설절
        setupAdapter(view)
    }

    /**
     * 어댑터 설정
     */
    private fun setupAdapter(view: View) {
        // Each page gets its own adapter instance, and each page's RecyclerView keeps that
        // instance after later pages overwrite the field.
        timeListAdapter = com.seltelix.tm.adapter.ScheduleAdapter(context, dailyDetails!!)
        val timeList    = view.findViewById<RecyclerView>(R.id.rvTimeSchedule)
        timeList.adapter = timeListAdapter

        timeList.addOnItemTouchListener(RecyclerItemClickListener(
            context,
            timeList,
            object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    Logger.log("addOnItemTouchListener onItemClick ListView position [$position]")

                    try {
                        // Details are queried again for dayIndex instead of being read from
                        // dailyDetails, which holds whichever page was built last. For example,
                        // with dayIndex 2, tapping row 0 edits the first entry of the third day.
                        val details = loadDetails(dayIndex)
                        Logger.log(details[position].toString())
                        val detail  = details[position]

                        val dialog: Dialog = ModifyTimeScheduleDialog(context, detail)
                        dialog.setCancelable(false) // 다이얼로그 화면 밖을 눌렀을 때 닫히지 않도록
                        dialog.setCanceledOnTouchOutside(false) // 다이얼로그 화면 밖을 눌렀을 때 닫히지 않도록
                        // The refresh is tied to dismissal, so the handler message is sent however
                        // the dialog closes.
                        dialog.setOnDismissListener {
                            // 핸들러 실행
                            // 핸들러, 액티비티가 MESSAGE 를 큐에 쌓고
                            // MessageQueue loop 메소드가 그 메시지를 핸들러에게 전달
                            app.scheduleHandler.sendEmptyMessage(0)
                        }
                        dialog.show()
                    } catch (e: NullPointerException) {
                        Logger.log(e)
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {
                    Logger.log("addOnItemTouchListener onLongItemClick position [$position]")
                }
            })
        )
    }

    /**
     * 일자별 세부 일정 가져오기
     */
    private fun loadDetails(position: Int): java.util.ArrayList<DailyScheduleDetailVo> {
        val details     = java.util.ArrayList<DailyScheduleDetailVo>()

        val dbManager = app.databaseManager
        val schema = app.dbSchema

        // The day's date string from dayList selects the detail rows, so position must be a valid
        // index into dayList.
        val query    = schema.selectDailyScheduleDetailByDateSql(dayList!![position].date)
        val cursor   = dbManager.rawQuery(query)!!

        // 일정 리스트 만들기
        if (cursor.moveToFirst()) {
            do {
                val detail = DailyScheduleDetailVo()
                // Columns are resolved by name on every row, so these names must match the columns
                // the schema query returns.
                detail.seq                  = cursor.getInt(cursor.getColumnIndex("Seq"))
                detail.dailyScheduleSeq     = cursor.getInt(cursor.getColumnIndex("Daily_Schedule_Seq"))
                detail.time                 = cursor.getString(cursor.getColumnIndex("Time"))
                detail.title                = cursor.getString(cursor.getColumnIndex("Title"))
                detail.description          = cursor.getString(cursor.getColumnIndex("Description"))
                detail.date                 = cursor.getString(cursor.getColumnIndex("Date"))
                detail.regDate              = cursor.getString(cursor.getColumnIndex("RegDate"))

                Logger.log("[TEST CODE 3] SchedulePageAdapter DailyScheduleDetailVo ==> $detail")
                details.add(detail)
            } while (cursor.moveToNext() || cursor.isLast)
        }
        // The cursor is closed before returning, so callers only ever receive the copied value
        // objects.
        cursor.close()

        return details
    }

    /**
     * 레이아웃 설정
     */
    private fun setupLayout(view: View) {
        // 변수 초기화
        dailyDetails            = java.util.ArrayList()
        // A default LinearLayoutManager is vertical, so the dividers match the manager assigned
        // below.
        val div                 = DividerItemDecoration(context, LinearLayoutManager(context).orientation)

        view.findViewById<RecyclerView>(R.id.rvTimeSchedule).addItemDecoration(div)
        view.findViewById<RecyclerView>(R.id.rvTimeSchedule).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.rvTimeSchedule).layoutManager      = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rvTimeSchedule).itemAnimator       = DefaultItemAnimator()
    }

    override fun getCount(): Int {
        return dayList!!.size
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val inflater    = LayoutInflater.from(context)
        // The page is inflated without a parent and then attached to the container explicitly
        // below.
        val view        = inflater.inflate(R.layout.pager_schedule, null)

        Logger.log("instantiateItem ViewPager Position [$position]")

        // 레이아웃 설정
        setupLayout(view)
        // 일자별 일정 불러오기
        loadDay(view, position)

        // The returned view serves as the page key, so isViewFromObject matches by identity and
        // destroyItem removes this same view.
        container.addView(view, 0)

        return view
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        item: Any
    ) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(
        view: View,
        item: Any
    ): Boolean {
        return view === item
    }

    /**
     * This sets the day whose rows a tap looks up, so it has to track the page the user is
     * touching.
     */
    fun setDayIndex(index: Int) {
        this.dayIndex = index
    }
}

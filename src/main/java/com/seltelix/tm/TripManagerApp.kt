package com.seltelix.tm

import android.app.Application
import android.os.Handler
import com.seltelix.tm.db.DatabaseManager
import com.seltelix.tm.db.DatabaseSchema

/**
 * The application: holds the database, the schema and the handlers through which dialogs tell
 * each tab to reload.
 */
class TripManagerApp : Application() {
    // Set by MainActivity on each onCreate
    lateinit var databaseManager: DatabaseManager

    val dbSchema: DatabaseSchema = schemaCompanion().getInstance()

    // Kotlin reads DatabaseSchema.Companion as the nested class; the declared type makes it the
    // static field holding its instance
    private fun schemaCompanion(): DatabaseSchema.Companion = DatabaseSchema.Companion

    // Each is set by its fragment: ScheduleFragment, ExpenditureFragment, ExRateFragment
    lateinit var scheduleHandler: Handler
    lateinit var expenditureHandler: Handler
    lateinit var exRateHandler: Handler

    var isAdsEnabled = true

    var hasSchedule = false
}

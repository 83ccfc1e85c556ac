package com.seltelix.tm.exchangerate

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.util.Logger
import app.log.PrefUtil
import com.seltelix.tm.TripManagerApp
import com.seltelix.tm.config.AppConfig
import com.seltelix.tm.config.PrefKeys

/**
 * Base Fragment
 */
open class BaseFragment : Fragment()
{
    /**
     * Set in onCreate through initDependencies, so it is ready before any view callback.
     */
    protected lateinit var app: TripManagerApp

    protected lateinit var prefUtil: PrefUtil

    private fun initDependencies()
    {
        Logger.setTag(AppConfig.appName)
        Logger.setLogEnabled(AppConfig.isLogEnabled)
        // Runs from onCreate, when the fragment is attached, so context is non-null here.
        app = context!!.applicationContext as TripManagerApp
        prefUtil = PrefUtil.getInstance(context!!, PrefKeys.prefName)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        clearCache()
    }

    /**
     * onDestroyView calls this on every view teardown, so subclasses must override it.
     */
    open fun clearCache()
    {
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        initDependencies()
    }
}

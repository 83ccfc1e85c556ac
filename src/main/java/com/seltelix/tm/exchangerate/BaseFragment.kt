package com.seltelix.tm.exchangerate

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.log.Logger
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
        Logger.setTag(AppConfig.getAppName())
        Logger.setEnabled(AppConfig.isLogEnabled())
        // Runs from onCreate, when the fragment is attached, so context is non-null here.
        app = context!!.applicationContext as TripManagerApp
        prefUtil = PrefUtil.getInstance(context!!, PrefKeys.getPrefName())
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        clearCache()
    }

    /**
     * onDestroyView calls this on every view teardown. It does nothing here; a subclass that holds
     * view state may override it.
     */
    open fun clearCache()
    {
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        initDependencies()
    }
}

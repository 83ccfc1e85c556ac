package com.seltelix.tm.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.log.Logger
import app.log.PrefUtil
import com.google.android.gms.ads.MobileAds
import com.seltelix.tm.TripManagerApp
import com.seltelix.tm.config.AppConfig
import com.seltelix.tm.config.PrefKeys

/**
 * 모든 액티비티의 상위 액티비티
 */
open class BaseActivity: AppCompatActivity() {
    // 어플리케이션
    private lateinit var app: TripManagerApp
    // 환경설정 유틸
    private lateinit var prefUtil: PrefUtil

    /**
     * The tag and enabled flag are set first, so later log calls in this activity and its
     * subclasses use them.
     */
    private fun initialize() {
        Logger.setTag(AppConfig.getAppName())

        Logger.setEnabled(AppConfig.isLogEnabled())

        // 윈도우 양식 설정
        configureWindow()

        // 어플리케이션 객체 가져오기
        app             = applicationContext as TripManagerApp

        // 환경설정 유틸 객체
        prefUtil        = PrefUtil.getInstance(this, PrefKeys.getPrefName())

        // 구글 애드몹 옵션 설정
        val appMuted    = true

        // This runs on every activity creation. It gets the application context, so the SDK holds
        // no reference to this activity.
        MobileAds.initialize(applicationContext)
        MobileAds.setAppMuted(appMuted)
    }

    // 윈도우 양식 설졍
    private fun configureWindow() {
        // 키보드가 올라와도 레이아웃이 아래로 쳐지지 않고 위로 올라오도록 함
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // 화면 방향 설정: 세로 방향
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. Calling getApp or getPrefUtil before this point throws,
        // because both fields are lateinit.
        initialize()
    }

    /**
     * 어플리케이션 객체 읽어오기
     */
    protected fun getApp(): TripManagerApp {
        return app
    }

    /**
     * 환경 설정 유틸 객체 읽어오기
     */
    protected fun getPrefUtil(): PrefUtil {
        return prefUtil
    }
}

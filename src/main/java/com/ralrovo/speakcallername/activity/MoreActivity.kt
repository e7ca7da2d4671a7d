/*
 * Wires four rows to actions: three go through one shared AnalyticsLogger instance, and the about
 * row starts AboutUsActivityApps24.
 */
package com.ralrovo.speakcallername.activity

import android.content.Intent
import android.view.View
import app.ads2.AnalyticsLogger
import app.base.BaseActivity2
import app.ui.AboutUsActivityApps24
import com.ralrovo.speakcallername.R

/**
 * The dashboard's "more" page: more apps, share this app, send feedback, about us.
 */
class MoreActivity : BaseActivity2() {

    override fun setupViews() {
        setContentView(R.layout.activity_more)
    }

    override fun loadData() {
        // One logger is made per loadData call and captured by all three click lambdas.
        val logger = AnalyticsLogger()
        findViewById<View>(R.id.rl_more_apps).setOnClickListener { logger.openMoreApps(this) }
        findViewById<View>(R.id.rl_share_app).setOnClickListener { logger.shareApp(this) }
        findViewById<View>(R.id.rl_feedback).setOnClickListener { logger.sendFeedback(this) }
        findViewById<View>(R.id.rl_about_us).setOnClickListener { startActivity(Intent(this, AboutUsActivityApps24::class.java)) }
    }
}

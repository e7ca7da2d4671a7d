package app.resources;

import com.ralrovo.speakcallername.R;

/**
 * Layout ids that the code looks up through this table.
 */
public final class LayoutIds {
    /**
     * Copied from R, so a renamed or removed layout breaks compilation here.
     */
    public static final int activity_about_us_apps24 = R.layout.activity_about_us_apps24;
    public static final int activity_about_us_topapp = R.layout.activity_about_us_topapp;
    public static final int ad_inhouse_web = R.layout.ad_inhouse_web;
}

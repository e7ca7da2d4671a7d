package app.ads;

import android.content.Context;

/**
 * One call from the call log (number, duration in seconds, type, date), or the call statistics
 * for one number: counts and durations of today, this week and this month, the period being the
 * shortest of those that holds the calls (1 today, 2 this week, 3 this month, 0 none).
 */
public class CallDurationInfo {

    private String number;
    /**
     * Seconds, as the call log stores it.
     */
    private int duration;
    private int type;
    private long date;
    private long id;
    /**
     * Chooses which counters the getters read: 1 daily, 2 weekly, 3 this month; any other value
     * means no calls.
     */
    private int period;
    private int dailyCount;
    private int weeklyCount;
    private int totalCount;
    private long dailyDuration;
    private long weeklyDuration;
    private long totalDuration;

    /**
     * Statistics form: counters start at 0 and period at 0, so the getters report none until
     * setPeriod is called.
     */
    public CallDurationInfo() {
    }

    public CallDurationInfo(String number, int duration, int type, long date) {
        this.number = number;
        this.duration = duration;
        this.type = type;
        this.date = date;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setDailyCount(int dailyCount) {
        this.dailyCount = dailyCount;
    }

    public void setWeeklyCount(int weeklyCount) {
        this.weeklyCount = weeklyCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDailyDuration(long dailyDuration) {
        this.dailyDuration = dailyDuration;
    }

    public void setWeeklyDuration(long weeklyDuration) {
        this.weeklyDuration = weeklyDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /** Calls in the period; -1 when there were none. */
    public int getCallCount() {
        // -1 rather than 0 tells "no calls" apart from a period whose count is 0. Example: period
        // 2 with weeklyCount 4 gives 4.
        return period == 1 ? dailyCount : period == 2 ? weeklyCount : period == 3 ? totalCount : -1;
    }

    /** Seconds on the phone in the period; -1 when there were no calls. */
    public long getCallDuration() {
        return period == 1 ? dailyDuration : period == 2 ? weeklyDuration : period == 3 ? totalDuration : -1;
    }

    /** The text before the call count of the period ("xxx" stands for the caller); null for none. */
    public String getCallCounterPeriod(Context context) {
        // The template holds "xxx" for the caller; it must be replaced before the text is shown.
        StringResources strings = StringResources.getInstance(context);
        return period == 1 ? strings.callsTodayTemplate : period == 2 ? strings.callsThisWeekTemplate
                : period == 3 ? strings.callsThisMonthTemplate : null;
    }

    /**
     * The text before the call duration of the period ("xxx" stands for the caller); null for
     * none.
     */
    public String getCallDurationPeriod(Context context) {
        StringResources strings = StringResources.getInstance(context);
        return period == 1 ? strings.durationTodayTemplate : period == 2 ? strings.durationThisWeekTemplate
                : period == 3 ? strings.durationThisMonthTemplate : null;
    }

    public String getNumber() {
        return number;
    }

    public int getDuration() {
        return duration;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "CallDurationInfo{number=" + number + ", duration=" + duration + ", type=" + type + ", date=" + date
                + ", period=" + period + ", counts=" + dailyCount + "/" + weeklyCount + "/" + totalCount
                + ", durations=" + dailyDuration + "/" + weeklyDuration + "/" + totalDuration + "}";
    }
}

/*
 * Tracks a seven-day sign-in cycle using shared preferences, with nullable fields that cache each
 * stored value after its first read. The constructor runs resetDailyState, which calls
 * updateLaunchDay to work out how many days have passed since the day after first launch and
 * whether this is a new calendar day. On a new day it clears the stored signed-in flag and show
 * count. The show checks, reward states and signIn all read these cached values. Reward data is
 * parsed from a JSON asset on a background thread, marked as claimed, claimable or not yet
 * claimable, and handed back on the UI thread.
 */
package app.store;

import android.text.TextUtils;

import com.app.newziyou.bean.SignInDay;
import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;

import app.coloring.dialog.DialogHelper;
import app.util.UserState;
import sdk.AppHelper;
import app.common.base.callback.ResultCallback;
import common.util.JsonUtils;
import app.core.plugin.util.SpUtils;
import app.common.base.util.TaskExecutor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 签到 管理类
 */
public class SignInManager {

    public static SignInManager instance;

    public static SignInManager getInstance() {
        if (instance == null) {
            synchronized (SignInManager.class) {
                if (instance == null) {
                    instance = new SignInManager();
                }
            }
        }
        return instance;
    }

    /**
     * After this call elapsedDays is never null, so the later int casts of getElapsedDays do not
     * fail on unboxing.
     */
    public SignInManager() {
        resetDailyState();
    }

    public int getTodayShowCount() {
        if (null == todayShowCount) {
            todayShowCount = SpUtils.getInstance().getInt(SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES, 0);
        }
        return todayShowCount;
    }

    /**
     * A null cache means the value has not been read from preferences yet; the getters fill them
     * in on first use.
     */
    public Boolean todaySignedIn;
    public Integer todayShowCount;
    public Integer signedDayCount;
    public Integer elapsedDays;
    /**
     * Claimed reward names joined with "-", each followed by one, for example "a-b-".
     */
    public String resourceNames;// 已领取资源

    //key
    private final static String SP_KEY_HAD_SIGINED_DAYS = "SP_KEY_HAD_SIGINED_DAYS";//已签到多少天
    private final static String SP_KEY_TODAY_HAD_SIGIN = "SP_KEY_TODAY_HAD_SIGIN";//今天是否已签到
    private final static String SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES = "SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES";//签到弹窗今天弹出了多少次
    private final static String SP_KEY_GAD_SIGIN_GET_RESOUCE_NAMES = "SP_KEY_GAD_SIGIN_GET_RESOUCE_NAMES";//签到弹窗已领取的资源名称(RewardResouceName)，用-连接

    //json
    public ArrayList<SignInDay> rewardList;//所有可领取的资源
    public final String rewardJsonPath = "json/sigin_reward.json";


    public Integer getElapsedDays() {
        return this.elapsedDays;
    }

    /**
     * Read once, then served from the cache; signIn keeps the cache and the stored value in step.
     */
    public int getSignedDayCount() {
        if (null == signedDayCount) {
            signedDayCount = SpUtils.getInstance().getInt(SP_KEY_HAD_SIGINED_DAYS, 0);
        }
        return signedDayCount;
    }

    public boolean isTodaySignedIn() {
        if (null == todaySignedIn) {
            todaySignedIn = SpUtils.getInstance().getBoolean(SP_KEY_TODAY_HAD_SIGIN, false);
        }
        return todaySignedIn;
    }

    // 格式：RewardResouceName-RewardResouceName-RewardResouceName-
    public void addResourceName(String resourceName) {
        // Names already present are not added again, and containsResourceName also loads the
        // stored string first if the cache is empty.
        if (containsResourceName(resourceName)) {
            return;
        }
        resourceNames = resourceNames.concat(resourceName)
                .concat("-");

        SpUtils.getInstance().putString(SP_KEY_GAD_SIGIN_GET_RESOUCE_NAMES, resourceNames);
    }

    public boolean containsResourceName(String resourceName) {
        if (TextUtils.isEmpty(resourceNames)) {
            resourceNames = SpUtils.getInstance().getString(SP_KEY_GAD_SIGIN_GET_RESOUCE_NAMES, "");
        }

        // Matching is a substring test on the joined string, so a name found inside a stored name
        // counts as present.
        return resourceNames.contains(resourceName);
    }

    /**
     * Takes timestamps in seconds and compares year, month and day in the device's default time
     * zone.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1 * 1000);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2 * 1000);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Counts calendar days inclusively from time1 to time2, in seconds: the same day gives 1, the
     * next day 2, and the day before 0.
     */
    public static int daysBetween(long time1, long time2) {
        // 获取 time1 和 time2 的日历实例
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(time1 * 1000);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(time2 * 1000);

        // 获取一年中的第几天
        int startDay = startCalendar.get(Calendar.DAY_OF_YEAR);
        int endDay = endCalendar.get(Calendar.DAY_OF_YEAR);

        // 计算两个时间戳之间相差的年数
        int yearDiff = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);

        // 如果日期在同一年，直接计算天数差异
        if (yearDiff == 0) {
            // Example: day 10 to day 12 of one year gives 12 - 10 + 1 = 3; a later start such as
            // day 12 to day 11 gives 0.
            return endDay - startDay + 1;
        }
        // time2 in an earlier year: the same count backwards, so the day before gives 0.
        if (yearDiff < 0) {
            return 2 - daysBetween(time2, time1);
        }

        // 计算不同年情况下的天数差异
        int daysInStartYear = startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - startDay;
        int daysBetweenYears = 0;

        // 加上中间年份的所有天数
        for (int i = 1; i < yearDiff; i++) {
            // Moves forward one year at a time so that getActualMaximum counts each full year in
            // between, leap years included.
            startCalendar.add(Calendar.YEAR, 1);
            daysBetweenYears += startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        // 加上最后一年的天数
        return daysInStartYear + endDay + daysBetweenYears + 1;
    }

    /**
     * Returns true only when the saved last-launch day is today; otherwise it saves now and
     * returns false, so the caller treats it as a new day.
     */
    public final boolean updateLaunchDay() {
        long currentTimestamp = System.currentTimeMillis() / 1000;
        long firstLaunchAndDay = SpUtils.getInstance().getLong("launchTimeAndDay", 0);
        // The local value stays 0 on the very first run, so the later isSameDay compares against
        // the epoch and the first run counts as a new day.
        if (firstLaunchAndDay == 0) {
            SpUtils.getInstance().putLong("launchTimeAndDay", currentTimestamp);//首次登陆时间
        }
        long firstLaunchTime = SpUtils.getInstance().getLong("userFirstLaunchTime_key", 0);
        if (firstLaunchTime == 0) {
            // Moves the start forward one day, so the launch day itself counts as day 0 and the
            // next calendar day as day 1.
            firstLaunchTime = currentTimestamp + 24 * 60 * 60;
            //首次启动的次日才算第一天
            SpUtils.getInstance().putLong("userFirstLaunchTime_key", firstLaunchTime);
        }

        //时间倒流
        if (currentTimestamp < firstLaunchAndDay) {
            // If the clock is earlier than the last saved launch, the elapsed day is 0 and the
            // method returns false, which also resets the daily state.
            if (null == elapsedDays) {
                elapsedDays = 0;
            }

            return false;
        }

        //计算距签到起始时间的天数
        if (null == elapsedDays) {
            // Computed only while the field is null; resetDailyState clears it first so each reset
            // counts again.
            elapsedDays = daysBetween(firstLaunchTime, currentTimestamp);
        }

        //是否是同一天
        boolean ret = isSameDay(firstLaunchAndDay, currentTimestamp);
        if (!ret) {
            SpUtils.getInstance().putLong("launchTimeAndDay", currentTimestamp);
        }

        return ret;
    }

    /**
     * 新的一天，重置今天是否已签到 和 今日展示次数
     */
    public void resetDailyState() {
        // The elapsed day is counted again; on a new day the stored values are cleared and the
        // cached fields dropped, so they are read again from the cleared values.
        elapsedDays = null;
        if (!updateLaunchDay()) {
            SpUtils.getInstance().putBoolean(SP_KEY_TODAY_HAD_SIGIN, false);
            SpUtils.getInstance().putInt(SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES, 0);
            todaySignedIn = null;
            todayShowCount = null;
        }

        // Reloads the claimed names on every reset, whether or not the day changed.
        resourceNames = SpUtils.getInstance().getString(SP_KEY_GAD_SIGIN_GET_RESOUCE_NAMES, "");
    }

    private void deliverRewards(ResultCallback callback) {
        // When the asset gave no list the callback is never called.
        if (callback != null && rewardList != null) {
            callback.onResult(rewardList);
        }
    }

    private void loadRewards(ResultCallback callback) {
        // Runs on a background thread; statuses are written onto the shared cached list before it
        // is handed over.
        int currentDay = (int) getElapsedDays();

        // The asset is parsed only while the cached list is missing or empty.
        if (null == rewardList || rewardList.isEmpty()) {
            String json = readRewardJson();
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<ArrayList<SignInDay>>() {
                }.getType();
                rewardList = JsonUtils.getGson().fromJson(json, listType);
            }
        }

        if (null != rewardList && !rewardList.isEmpty()) {
            for (int i = 0; i < rewardList.size(); ++i) {
                SignInDay tReward = rewardList.get(i);
                if (containsResourceName(tReward.rewardResouceName)) {
                    tReward.siginStatus = 1;// 1：已领取
                } else {
                    // A reward is claimable only on the exact day that equals its unlock day;
                    // earlier and later days both give 0.
                    if (tReward.siginUnlockDay == currentDay) {
                        tReward.siginStatus = 2;// 2：可领取
                    } else {
                        tReward.siginStatus = 0;// 0：未领取
                    }
                }
            }
        }

        // Switches back to the UI thread so the callback can touch views.
        AppHelper.runOnUiThread(() -> deliverRewards(callback));
    }

    public void requestRewardList(ResultCallback<ArrayList<SignInDay>> callback) {
        TaskExecutor.getInstance().execute(() -> loadRewards(callback));
    }

    public String readRewardJson() {
        return AssetsUtils.getInstance().readText(BaseApp.app(), rewardJsonPath);
    }

    /**
     * Returns 3 for non-members and also for members before day 7; claimed rewards give 1 and
     * unclaimed ones from day 7 onward give 2.
     */
    public int getRewardStatus(String rewardResouceName) {
        if (!UserState.isVip()) {
            return 3;// 3：非会员
        }
        boolean hadSigin = getInstance().containsResourceName(rewardResouceName);
        int diffDay = (int) getInstance().getElapsedDays();
        if (hadSigin) {
            return 1;// 1：已领取
        } else if (diffDay >= 7) {
            return 2;// 2：可领取
        } else {
            return 3;
        }
    }

    /**
     * The count is raised only here; neither of the show checks changes it.
     */
    public void incrementShowCount() {
        if (null == todayShowCount) {
            todayShowCount = SpUtils.getInstance().getInt(SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES, 0);
        }
        todayShowCount += 1;
        SpUtils.getInstance().putInt(SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES, todayShowCount);
    }

    /**
     * Allows showing only for members who have not signed in today, at most twice a day, and on
     * days 1 to 7.
     */
    public boolean canShowSignIn() {
        if (!UserState.isVip()) {
            return false;
        }

        if (isTodaySignedIn()) {
            return false;
        }

        if (getTodayShowCount() >= 2) {
            return false;
        }

        // day7:签到。只签到7天，后面不签
        int currentDay = (int) getElapsedDays();
        return currentDay <= 7 && currentDay >= 1;
    }

    /**
     * Uses the same rules as canShowSignIn, and opening the dialog does not raise the show count
     * by itself.
     */
    public void tryShowSignInDialog() {

        if (!UserState.isVip()) {
            return;
        }

        if (isTodaySignedIn()) {
            return;
        }

        // day7:签到。只签到7天，后面不签
        int currentDay = (int) getElapsedDays();
        if (currentDay > 7 || currentDay < 1) {
            return;
        }

        if (getTodayShowCount() >= 2) {
            return;
        }

        DialogHelper.showSignInDialog(null);

    }


    /**
     * 签到
     */
    public void signIn() {
        // The daily flag stops a second sign-in on the same day until resetDailyState clears it.
        if (isTodaySignedIn()) {
            return;
        }

        int tempCount = getSignedDayCount();
        tempCount += 1;
        // Caps the total at 7, so 6 becomes 7 and 7 stays 7.
        signedDayCount = Math.min(7, tempCount);// 最多累计7天
        SpUtils.getInstance().putInt(SP_KEY_HAD_SIGINED_DAYS, signedDayCount);
        SpUtils.getInstance().putBoolean(SP_KEY_TODAY_HAD_SIGIN, true);

        todaySignedIn = true;
    }

}

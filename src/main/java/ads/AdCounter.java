/*
 * Counts interstitial ad shows and clicks for each label and in total for the current local day,
 * and decides whether a deploy has reached its caps. Counts live in a private SharedPreferences
 * file, and every key includes the date, so counts start from zero on a new day without any reset
 * step. The global total caps are written by setLimits, which AdDeployRepository calls whenever
 * the deploy list is replaced.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication;
import com.chat.proxy.vpn.gpt.ai.tool.bean.AdDeploy;

import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;

public final class AdCounter {
    public static final AdCounter INSTANCE = new AdCounter();

    /**
     * Opened once when the class initializes, under the package name plus ".ad", so
     * ChatApplication's instance must already exist by then.
     */
    public static final SharedPreferences prefs;

    static {
        ChatApplication app = ChatApplication.Companion.getInstance();
        prefs = app.getSharedPreferences(app.getPackageName()+".ad", Context.MODE_PRIVATE);
    }

    public final void recordClick(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        // Keys are label + yyyy-MM-dd date + "click", so each label gets a separate counter per
        // day, next to a shared "total" counter.
        int click = prefs.getInt(label + currentDate() + "click", 0);
        int totalClicks = prefs.getInt("total" +currentDate() +"click", 0);
        // Both counters go in one edit, and commit writes them synchronously before returning.
        prefs.edit().putInt(label + currentDate() + "click", click + 1).putInt("total" + currentDate() + "click", totalClicks + 1).commit();

    }

    public final void recordShow(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        int show = prefs.getInt(label + currentDate() + "show", 0);
        int totalShows = prefs.getInt("total" + currentDate() + "show", 0);
        prefs.edit().putInt(label + currentDate() + "show", show + 1).putInt("total" + currentDate() + "show", totalShows + 1).commit();

    }

    public final String currentDate() {
        // Uses the device's default time zone, so the day boundary follows the local clock.
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    public final void setLimits(int maxShows, int maxClicks) {
        prefs.edit().putInt("maxShow", maxShows).putInt("maxClick", maxClicks).commit();

    }

    /**
     * Returns true as soon as any of the four counts meets its cap; a cap of 0 counts as reached,
     * and because the stored total caps default to 0, every deploy is limited until setLimits has
     * run.
     */
    public final boolean isLimitReached(AdDeploy adDeploy) {
        Intrinsics.checkNotNullParameter(adDeploy, "adDeploy");
        int show = prefs.getInt(adDeploy.getLabel() + currentDate() + "show", 0);
        int totalShows = prefs.getInt("total" + currentDate() + "show", 0);
        int maxShows = prefs.getInt("maxShow", 0);
        int click = prefs.getInt(adDeploy.getLabel() + currentDate() + "click", 0);
        int totalClicks = prefs.getInt("total" + currentDate() + "click", 0);
        int maxClicks = prefs.getInt("maxClick", 0);
        return show >= adDeploy.getShow() || click >= adDeploy.getClick() || totalShows >= maxShows || totalClicks >= maxClicks;
    }
}

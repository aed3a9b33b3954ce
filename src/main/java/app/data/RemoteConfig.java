package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication;
import com.chat.proxy.vpn.gpt.ai.tool.bean.AdDeploy;
import com.chat.proxy.vpn.gpt.ai.tool.bean.GptConfig;
import com.chat.proxy.vpn.gpt.ai.tool.bean.VpnInfo;
import com.chat.proxy.vpn.gpt.ai.tool.module.common.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ads.AdDeployRepository;
import app.dialog.VpnRepository;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Wrapper đơn giản để đọc RemoteConfig (và lưu trữ cục bộ) cho các chính sách quảng cáo / VPN / GPT v.v.
 */
public final class RemoteConfig {

    public static final RemoteConfig INSTANCE = new RemoteConfig();
    public static final SharedPreferences prefs =
            ChatApplication.Companion.getInstance().getSharedPreferences(
                    ChatApplication.Companion.getInstance().getPackageName() + ".firebase",
                    Context.MODE_PRIVATE
            );

    /**
     * Lấy delay hiển thị quảng cáo (ms) nếu chưa vượt quá số lần cho phép trong ngày.
     */
    public Long getAdDelay() {
        // Returns null once today's display count reaches the daily limit. Defaults are 40000 ms
        // and 2 displays.
        long delay = prefs.getLong("delay_dis", 40000L);
        int limit = prefs.getInt("delay_count", 2);
        int current = prefs.getInt(getTodayDate() + "_dis", 0);
        return current < limit ? delay : null;
    }

    /**
     * Cấu hình JSON cho GPT (raw string).
     */
    public String getGptConfig(String defaultValue) {
        String v = prefs.getString("gpt", defaultValue);
        return v != null ? v : defaultValue;
    }

    /**
     * Cấu hình VPN (raw string).
     */
    public String getVpnConfig(String defaultValue) {
        String v = prefs.getString("vpns", defaultValue);
        return v != null ? v : defaultValue;
    }

    /**
     * Cấu hình quảng cáo (raw string).
     */
    public String getAdsConfig(String defaultValue) {
        String v = prefs.getString("ads", defaultValue);
        return v != null ? v : defaultValue;
    }

    /**
     * User lần đầu mở ứng dụng?
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean("first", true);
    }

    /**
     * Đánh dấu không còn là lần đầu nữa.
     */
    public void markNotFirstLaunch() {
        prefs.edit().putBoolean("first", false).commit();
    }

    /**
     * Ghi cờ referred và đánh dấu thành công.
     */
    public void setReferred(boolean referred) {
        // isSuccessRefer is set to true even when referred is false. isReferralActive needs both
        // flags.
        prefs.edit()
                .putBoolean("refer", referred)
                .putBoolean("isSuccessRefer", true)
                .commit();
    }

    /**
     * Đã refer và đủ điều kiện splash.
     */
    public boolean isReferred() {
        // Both the stored flag and the SplashActivity eligibility check must hold.
        return prefs.getBoolean("refer", false) && SplashActivity.Companion.getReportAccepted();
    }

    /**
     * Nếu đã refer thì trả về kết quả splash hợp lệ hay không.
     */
    public boolean isReferralActive() {
        boolean success = prefs.getBoolean("isSuccessRefer", false);
        return success && isReferred();
    }

    /**
     * Đánh giá cờ vin (mặc định "refer"):
     * - "on": true.
     * - "off": false.
     * - Còn lại: nếu refer và đủ điều kiện splash -> true.
     */
    public boolean isAdEnabled() {
        // An explicit "on" or "off" in the vin key overrides the referral check. A missing key or
        // any other value falls back to isReferred.
        String state = getVin("refer");
        if (Objects.equals(state, "on")) return true;
        if (Objects.equals(state, "off")) return false;
        return isReferred();
    }

    /**
     * Đọc cờ vin (on / off / khác).
     */
    public String getVin(String defaultVal) {
        String v = prefs.getString("vin", defaultVal);
        return v != null ? v : defaultVal;
    }

    /**
     * Ghi đè cờ vin.
     */
    public void setVin(String value) {
        prefs.edit().putString("vin", value).commit();
    }

    /**
     * Cấu hình delay hiển thị quảng cáo:
     * - seconds: thời gian delay (nếu <= 0 dùng mặc định 40s)
     * - maxPerDay: số lần tối đa trong ngày (nếu <= 0 dùng 2)
     */
    public void setAdDelay(int seconds, int maxPerDay) {
        // Seconds become milliseconds as a long, so large values do not overflow int: 30 gives
        // 30000.
        long delay = (seconds <= 0 ? 40 : seconds) * 1000L;
        int count = (maxPerDay <= 0 ? 2 : maxPerDay);
        prefs.edit()
                .putLong("delay_dis", delay)
                .putInt("delay_count", count)
                .commit();
    }

    /**
     * Ngày hiện tại (yyyy-MM-dd) dùng cho đếm theo ngày.
     */
    public String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    /**
     * Tăng bộ đếm view theo ngày.
     */
    public void incrementAdDisplayCount() {
        // The counter key carries the date, so getAdDelay sees a fresh count each day.
        int c = prefs.getInt(getTodayDate() + "_dis", 0);
        c++;
        prefs.edit().putInt(getTodayDate() + "_dis", c).commit();
    }

    /**
     * Lưu danh sách cấu hình quảng cáo (JSON -> List<AdDeploy>) + cập nhật Repository.
     */
    public void saveAds(String json) {
        // Blank input is ignored and the previous config stays.
        if (StringsKt.isBlank(json)) return;
        try {
            Gson g = new Gson();
            AdDeployRepository.INSTANCE.setDeploys(
                    g.fromJson(json, new TypeToken<List<AdDeploy>>() {
                    }.getType())
            );
        } catch (Exception e) {
            // The raw JSON is stored only after it parsed and the repository accepted it, so a
            // malformed payload leaves both unchanged.
            return;
        }

        prefs.edit().putString("ads", json).commit();
    }

    /**
     * Lưu cấu hình gpt (JSON -> GptConfig)
     */
    public void saveGpt(String json) {
        if (StringsKt.isBlank(json)) return;
        try {
            Gson g = new Gson();
            // The in-memory config is replaced before the JSON is persisted. If either step
            // throws, the error is swallowed and the stored copy stays as it was.
            ChatApplication.Companion.setConfig(g.fromJson(json, GptConfig.class));

            prefs.edit().putString("gpt", json).commit();
        } catch (Exception ignore) {
        }
    }

    /**
     * Lưu danh sách máy chủ VPN (JSON -> List<VpnInfo>) + cập nhật VpnRepository.
     */
    public void saveVpns(String json) {
        if (StringsKt.isBlank(json)) return;
        try {
            Gson g = new Gson();
            VpnRepository.INSTANCE.setVpns(
                    g.fromJson(json, new TypeToken<List<VpnInfo>>() {
                    }.getType())
            );

        } catch (Exception e) {
            return;
        }
        // Same rule as saveAds: the JSON is persisted only after a successful parse.
        prefs.edit().putString("vpns", json).commit();

    }
}

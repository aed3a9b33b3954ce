/*
 * Keeps the chat history in a private preferences file as a JSON list, sorts it newest first and
 * hands it to the screen one page of pageSize at a time. loadHistory must run first: it fills
 * allChats and resets visibleChats and pendingChats. After that, loadNextPage appends pages and
 * addChat puts new chats at the front. saveHistory writes the loaded list plus the pending chats
 * back. All state lives in static fields, so every caller shares it, and a per-day reply counter
 * sits in the same file.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication;
import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel;
import com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt.ChatAdapter;
import com.chat.proxy.vpn.gpt.ai.tool.utils.UtilsKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * Cache chat theo pagination + persist lịch sử vào SharedPreferences
 */
public final class ChatCache {

    public static final ChatCache INSTANCE = new ChatCache();

    /**
     * Built when the class first loads, so the application instance must already exist at that
     * point.
     */
    public static final SharedPreferences prefs =
            ChatApplication.Companion.getInstance().getSharedPreferences(
                    ChatApplication.Companion.getInstance().getPackageName() + ".chat",
                    Context.MODE_PRIVATE
            );

    /**
     * After loading, allChats is newest first. visibleChats is the prefix shown so far, and
     * pendingChats holds chats added since the last load.
     */
    public static List<ChatModel> allChats = new ArrayList<>();
    public static List<ChatModel> visibleChats = new ArrayList<>();
    public static List<ChatModel> pendingChats = new ArrayList<>();

    /**
     * pages is the total page count, and currentPage is the number of pages already in
     * visibleChats, counting from 1.
     */
    public static int pages = 1;
    public static int pageSize = 20;
    public static int currentPage = 1;

    /**
     * Persist lịch sử (được giữ trong pendingChats) lên prefs.
     */
    public void saveHistory() {
        // Pending chats are saved after allChats, which stays as loaded so that paging does not
        // show them again. Their time order is restored by the sort in loadChats on the next load.
        // commit writes synchronously.
        if (pendingChats != null && !pendingChats.isEmpty()) {
            List<ChatModel> history = new ArrayList<>(allChats);
            history.addAll(pendingChats);
            String json = new Gson().toJson(history);
            prefs.edit().putString("history", json).commit();
        }
    }


    /**
     * The chat goes to index 0 to keep the newest-first order, and only the first row is
     * refreshed. Clearing firstChatGPT makes later loadHistory calls return false.
     */
    public void addChat(ChatModel chatBean, ChatAdapter adapter) {
        visibleChats.add(0, chatBean);
        pendingChats.add(chatBean);
        adapter.refreshFirstItem();
        prefs.edit().putBoolean("firstChatGPT", false).commit();
    }

    /**
     * A missing or blank entry leaves the cache as it is, and a parse failure is only printed. The
     * result is the firstChatGPT flag, which stays true until addChat has run.
     */
    public boolean loadHistory() {
        String json = prefs.getString("history", "");
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                List<ChatModel> loaded = new Gson().fromJson(
                        json,
                        new TypeToken<List<ChatModel>>() {
                        }.getType()
                );
                loadChats(loaded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prefs.getBoolean("firstChatGPT", true);
    }

    public void loadChats(List<ChatModel> chats) {


        // allChats becomes the passed list itself, so the sort below reorders the caller's list
        // too.
        allChats = chats;
        if (chats.size() > 1) {
            Collections.sort(chats, new TimeComparator<>());
        }
        Log.d("ChatCacheUtil", "chatHistories SIZE=" + allChats.size());


        if (allChats.size() >= pageSize) {
            // Rounds up: 45 chats give 45 % 20 = 5, which is above 0, so 45 / 20 + 1 = 3 pages,
            // while 40 chats give 2.
            pages = ((Number) UtilsKt.pick(allChats.size() % pageSize > 0, allChats.size() / pageSize + 1, allChats.size() / pageSize)).intValue();
            Log.d("ChatCacheUtil", "pages=" + pages);
            currentPage = 1;
            visibleChats.clear();
            // Pending chats are dropped here, so chats added but not saved before a reload are not
            // written by a later saveHistory.
            pendingChats.clear();
            visibleChats.addAll(allChats.subList(0, currentPage * pageSize));
        } else {
            pages = 1;
            currentPage = 1;
            visibleChats.clear();
            pendingChats.clear();
            visibleChats.addAll(allChats);
        }

    }

    /**
     * With 45 chats, page 2 appends items 20 to 39 and page 3 appends items 40 to 44, with the end
     * clamped to the size. insertIndex is taken from visibleChats, so chats added at the front
     * shift it. Past the last page currentPage still grows, but nothing is added.
     */
    public void loadNextPage(ChatAdapter mAdapter) {
        currentPage++;
        if (currentPage <= pages) {
            int insertIndex = visibleChats.size();
            int endIndex = currentPage * pageSize;
            if (endIndex > allChats.size()) endIndex = allChats.size();
            visibleChats.addAll(allChats.subList((currentPage - 1) * pageSize, endIndex));
            mAdapter.refreshItemRange(insertIndex, visibleChats.size() - insertIndex);
        }
    }

    public List<ChatModel> getVisibleChats() {
        return visibleChats;
    }

    public String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    public void incrementReplyCount() {
        int count = prefs.getInt(getTodayDate() + "Reply", 0);
        count++;
        prefs.edit().putInt(getTodayDate() + "Reply", count).commit();
    }

    public boolean isReplyLimitReached() {
        int count = prefs.getInt(getTodayDate() + "Reply", 0);
        return count >= ChatApplication.Companion.getConfig().getMax();
    }

    /**
     * Comparator so sánh theo trường time (ChatModel.time)
     */
    private static class TimeComparator<T> implements Comparator<ChatModel> {
        @Override
        public int compare(ChatModel a, ChatModel b) {
            return ComparisonsKt.compareValues(b.getTime(), a.getTime());
        }
    }
}

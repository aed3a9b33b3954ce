package app.data;

/**
 * Callbacks for chat list refreshes and page changes.
 */
public interface ChatListener {
    void onRefresh();

    void onPageChanged(int page);
}

package app.data;

/**
 * Callbacks of a PageTimer: its progress, and its end.
 */
public interface ProgressListener {
    void onFinish();

    void onProgress(int progress);
}

package san.eh;

import san.bn.CpiSettings;

/**
 * Keeps the download state of a task's app under its package name in the CPI store: 2 once the
 * download completed, -2 ("retry") once it failed.
 */
public class TaskDownloadStateStore {
    /**
     * Created eagerly. The class holds no state itself, because each state is written to
     * CpiSettings.
     */
    private static final TaskDownloadStateStore instance = new TaskDownloadStateStore();

    public static TaskDownloadStateStore getInstance() {
        return instance;
    }

    public void markDownloaded(String packageName) {
        // Each write overwrites the key, so a later failure replaces 2 with -2, and the reverse
        // also holds.
        CpiSettings.putInt(packageName, 2);
    }

    public void markDownloadFailed(String packageName) {
        CpiSettings.putInt(packageName, -2);
    }
}

package san.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;
import com.brivatix.core.CloudConfigImpl;
import com.brivatix.cpi.download.AdDownloadParams;
import com.brivatix.offerwall.core.DownloadHelper;
import com.brivatix.offerwall.core.IDownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import san.bn.CpiSettings;
import san.bt.CloudConfigStore;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTaskTest {
    /**
     * Only the first task has ad_info. Its version_code is a string, but the download params must
     * carry the int 3. "${server}" is replaced by the server with its own base URL, so the
     * expected download URL uses the real port.
     */
    private static final String TASKS = "{\"code\":200,\"data\":{\"items\":["
            + "{\"task_id\":1,\"title\":\"Game A\",\"ad_info\":{\"ad_id\":7,\"download_url\":\"${server}/files/a.apk\","
            + "\"app\":{\"package_name\":\"com.test.a\",\"version_code\":\"3\"}}},{\"task_id\":2,\"title\":\"Game B\",\"extra_reward_rate\":1.5}]}}";
    private Application app;
    private StandInServer server;
    private FragmentActivity activity;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        san.bt.AppContextHolder.setAppContext(app);
        CloudConfigStore.setListener(new CloudConfigImpl());
        san.ea.OfferwallInitProxy.initOfferwall(app);
    }

    @After
    public void tearDown() {
        // server is set only by serve(), so every test here must call it, or tearDown throws a
        // NullPointerException.
        server.close();
    }

    private void serve(String tasks) throws Exception {
        Path config = Files.createTempFile("config", ".json");
        Path taskFile = Files.createTempFile("tasks", ".json");
        // An empty config object makes the config sync answer carry only ret_code 10000.
        Files.write(config, "{}".getBytes(StandardCharsets.UTF_8));
        Files.write(taskFile, tasks.getBytes(StandardCharsets.UTF_8));
        // Port 0 picks a free port; the URLs below read it back through getPort().
        server = StandInServer.start(0, config).serveTasks(taskFile);
        String task = "http://127.0.0.1:" + server.getPort() + "/task";
        // The list and the task actions both go to /task, so they get the same file. The file's
        // "code" is what the actions see.
        CloudConfigStore.putString(app, "san_urls", "{\"task_list\":\"" + task + "\",\"task_retry\":\"" + task + "\"}");
    }

    private void show(Fragment fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // commitNow makes the fragment's view exist before the tests call findViewById.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 30 ms of real time
     * so server threads can answer. The most it waits is 10 s of looper time and about 3 s of wall
     * time, then it asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void screenListsTheServersTasks() throws Exception {
        serve(TASKS);
        show(TaskScreenFragment.newInstance());
        ListView list = activity.findViewById(R.id.task_list);
        waitFor(() -> list.getCount() == 2);
        // Rows keep the server's order; item 2 also has no ad_info.
        assertEquals("Game B", ((san.ai.TaskListResponse.TaskItem) list.getItemAtPosition(1)).getTitle());
        // A delta of 0 works because 1.5 is exact as a float.
        assertEquals(1.5f, ((san.ai.TaskListResponse.TaskItem) list.getItemAtPosition(1)).getExtraRewardRate(), 0f);
    }

    @Test
    public void failedLoadShowsTheErrorPanel() throws Exception {
        // A code of 500 makes the list load fail, which shows the error panel with its reload
        // action.
        serve("{\"code\":500}");
        show(TaskRedownloader.TaskListFragment.newInstance("task", 0));
        waitFor(() -> activity.findViewById(R.id.retry_btn) != null);
        assertEquals("Reload", ((TextView) activity.findViewById(R.id.retry_text)).getText().toString());

        // Offline, the reload fails into the network state, whose action opens the settings and the dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.retry_btn).performClick();
        waitFor(() -> "Set network".equals(((TextView) activity.findViewById(R.id.retry_text)).getText().toString()));
        activity.findViewById(R.id.retry_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings intent is started from the activity, so it is read from the activity's
        // shadow, not the application's.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("network_opening")).getDialog().isShowing());

        // Left before the dialog's five seconds are up, the screen's state is saved and the dialog still goes.
        controller.pause().stop();
        // waitFor keeps advancing the main looper while the activity is stopped, covering the
        // dialog's five seconds.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("network_opening") == null);
    }

    @Test
    public void takingATaskDownloadsItAndReportsTheResult() throws Exception {
        serve(TASKS);
        List<AdDownloadParams> downloads = new ArrayList<>();
        DownloadHelper.registerDownloadListener(new IDownloadListener() {
            @Override
            public void unifiedDownload(android.content.Context context, AdDownloadParams params) {
                downloads.add(params);
            }

            @Override
            public int getDownloadStatusByUrl(String url) {
                // Every URL reports status 0 to the download code.
                return 0;
            }
        });
        List<Object> dialogEvents = new ArrayList<>();
        // Collects the values posted under this key; the first one is checked after the result
        // below.
        com.brivatix.offerwall.interfaces.ListenerBus.getInstance().addListener("GAME_SHOW_CPI_TASK_GO", (k, v) -> dialogEvents.add(v));
        show(TaskRedownloader.TaskListFragment.newInstance("task", 0));
        ListView list = activity.findViewById(R.id.task_list);
        waitFor(() -> list.getCount() == 2);
        // getView builds a new row for position 0, the task with ad_info, and its go button starts
        // the download.
        list.getAdapter().getView(0, null, list).findViewById(R.id.task_go).performClick();
        waitFor(() -> downloads.size() == 1);
        AdDownloadParams params = downloads.get(0);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/a.apk", params.mDownloadUrl);
        assertEquals("com.test.a", params.mPkgName);
        assertEquals(3, params.mVersionCode);

        // Result 4 is expected to store -2 for the package and post 0 on the bus.
        params.mResultUrlCallBack.onResult(4, params.mDownloadUrl);
        assertEquals(-2, CpiSettings.getInt("com.test.a"));
        assertEquals(0, dialogEvents.get(0));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.test.a");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.test.a";
        info.activityInfo.name = "com.test.a.Main";
        // Makes com.test.a resolvable as a launcher app, so result -1 below can open it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        params.mResultUrlCallBack.onResult(-1, params.mDownloadUrl);
        assertEquals("com.test.a", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void retryConfirmEndsTheTaskWhenTheServerSaysItEnded() throws Exception {
        // Every task action here gets code 4109. After Retry, the dialog must switch to OK with
        // the open-and-add title.
        serve("{\"code\":4109}");
        // An empty fragment only provides a started activity to host the dialog.
        show(new Fragment());
        san.as.values dialog = san.as.values.newInstance();
        dialog.setParams(new san.as.AbstractRewardDialog.Params().setAdPosition(0)).setErrorMessage(activity);
        // Runs the pending transaction so the dialog's view exists before getView.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertEquals("Retry", ((TextView) root.findViewById(R.id.tv_confirm)).getText().toString());
        root.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "OK".equals(((TextView) root.findViewById(R.id.tv_confirm)).getText().toString()));
        assertEquals(app.getString(R.string.offerwall_cpi_task_open_and_add_1), ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
    }
}

package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * The example host opens the SDK's task screen in its own Activity (with its own login and
 * downloader), switches tabs, takes a task whose file the stand-in serves, and gets the retry
 * dialog for a task whose file is missing; offline, the error panel opens the network settings and
 * the "opening the network" dialog. Screens are saved under target/example/.
 * Run: mvn -B -q test -Dtest=OfferwallRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferwallRun {
    /**
     * One server for the whole class, started before the test and closed after it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's actual port is read back with getPort() and given to the app.
        server = StandInServer.start(0, Paths.get("example/config.json")).serveTasks(Paths.get("example/tasks.json"));
        ExampleApp.serverUrl = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /**
     * Each round advances the looper 100 ms and sleeps 50 ms so background threads can progress.
     * After 100 rounds it stops without failing, so the prints show whatever state was reached.
     * The last idle runs anything still queued.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void save(View view, String name) throws Exception {
        System.out.println("[example] screen saved: " + Screens.save(view, name));
    }

    @Test
    public void run() throws Exception {
        String base = "http://127.0.0.1:" + server.getPort();
        ExampleApp.cloudConfig.setConfig(null, "san_urls", "{\"config\":\"" + base + "/config\",\"task_list\":\""
                + base + "/task\",\"task_retry\":\"" + base + "/task\"}");
        TaskHostActivity activity = Robolectric.buildActivity(TaskHostActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Single-element arrays let the lambdas below store the views they find.
        ListView[] lists = new ListView[2];
        waitFor(() -> (lists[0] = activity.findViewById(com.brivatix.R.id.task_list)) != null && lists[0].getCount() > 0);
        System.out.println("[example] tasks listed: " + lists[0].getCount());
        for (int i = 0; i < lists[0].getCount(); i++) {
            san.ai.TaskListResponse.TaskItem task = (san.ai.TaskListResponse.TaskItem) lists[0].getItemAtPosition(i);
            System.out.println("[example]   " + task.getTitle() + " +" + task.getName());
        }
        save(screen, "offerwall_tasks");

        // A fresh row for position 0, built with no convertView, carries the adapter's click
        // handling.
        View go = lists[0].getAdapter().getView(0, null, lists[0]).findViewById(com.brivatix.R.id.task_go);
        // Two clicks in a row; only one download result is expected.
        go.performClick();
        go.performClick();
        waitFor(() -> OfferwallHost.results.size() == 1);
        System.out.println("[example] download result: " + OfferwallHost.results);
        System.out.println("[example] a second click within the 1 s guard was dropped; file requests: " + server.getFileRequests());

        // Child 1 of the tab strip is the my-tasks tab.
        ViewGroup tabs = activity.findViewById(com.brivatix.R.id.sliding_tab_layout);
        tabs.getChildAt(1).performClick();
        waitFor(() -> myTasksList(activity).getCount() > 0);
        System.out.println("[example] tab now: " + ((TextView) tabs.getChildAt(1)).getText()
                + ", my tasks: " + myTaskTitles(activity));
        save(screen, "offerwall_my_tasks");
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The user installs the game; taking its task again opens it.
        Thread.sleep(1100);
        // The 1.1 s sleep above gets past the 1 s click guard. The launcher entry plus the
        // installed package make the Downloader report -1, so the SDK starts this activity.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.game";
        launcher.activityInfo.name = "com.example.game.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.example.game"));
        lists[0].getAdapter().getView(0, null, lists[0]).findViewById(com.brivatix.R.id.task_go).performClick();
        waitFor(() -> OfferwallHost.results.size() == 2);
        System.out.println("[example] download result: " + OfferwallHost.results.get(1));
        System.out.println("[example] the SDK opened "
                + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());

        // Again longer than the 1 s guard, so the click on task 1 counts. Its file is missing, so
        // the result is 4 and the retry dialog opens.
        Thread.sleep(1100);
        lists[0].getAdapter().getView(1, null, lists[0]).findViewById(com.brivatix.R.id.task_go).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The fragment can be added before its Dialog exists, so the wait checks both.
        waitFor(() -> OfferwallHost.results.size() == 3 && (dialog[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("values")) != null
                && dialog[0].getDialog() != null);
        System.out.println("[example] download result: " + OfferwallHost.results.get(2));
        TextView title = dialog[0].getDialog().findViewById(com.brivatix.R.id.tv_title);
        TextView confirm = dialog[0].getDialog().findViewById(com.brivatix.R.id.tv_confirm);
        System.out.println("[example] dialog shown: \"" + title.getText() + "\" [" + confirm.getText() + "]");
        save(dialog[0].getDialog().getWindow().getDecorView(), "offerwall_retry_dialog");

        confirm.performClick();
        waitFor(() -> !dialog[0].isAdded());
        System.out.println("[example] retry confirmed, server answered code 200: dialog closed = " + !dialog[0].isAdded());

        // The device goes offline: the stand-in can't be reached and the task list's load fails.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        server.close();
        // A new TaskHostActivity makes the list load again with no network and no server.
        TaskHostActivity offline = Robolectric.buildActivity(TaskHostActivity.class).setup().get();
        TextView[] retry = new TextView[1];
        waitFor(() -> (retry[0] = offline.findViewById(com.brivatix.R.id.retry_text)) != null && retry[0].isShown());
        System.out.println("[example] no network, the error panel shows: \"" + retry[0].getText() + "\"");
        offline.findViewById(com.brivatix.R.id.retry_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment opening = (DialogFragment) offline.getSupportFragmentManager().findFragmentByTag("network_opening");
        System.out.println("[example] opened " + shadowOf(offline).getNextStartedActivity().getAction()
                + ", dialog showing: " + opening.getDialog().isShowing());
        save(opening.getDialog().getWindow().getDecorView(), "offerwall_network_opening");
        // Five seconds of looper time give the "network_opening" dialog time to close itself.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("[example] 5 s later the dialog has closed itself: " + !opening.isAdded());
    }

    /**
     * Carries only the package name, in both the PackageInfo and its ApplicationInfo.
     */
    private static PackageInfo packageInfo(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    /**
     * Throws if the "tasks" fragment is missing or has no MyTasksFragment child, or if that child
     * has no view.
     */
    private static ListView myTasksList(TaskHostActivity activity) {
        View page = activity.getSupportFragmentManager().findFragmentByTag("tasks").getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof san.x.MyTasksFragment).findFirst().get().getView();
        return page.findViewById(com.brivatix.R.id.task_list);
    }

    private static String myTaskTitles(TaskHostActivity activity) {
        StringBuilder titles = new StringBuilder();
        ListView list = myTasksList(activity);
        for (int i = 0; i < list.getCount(); i++) {
            titles.append(((san.ai.TaskListResponse.TaskItem) list.getItemAtPosition(i)).getTitle()).append("; ");
        }
        return titles.toString();
    }
}

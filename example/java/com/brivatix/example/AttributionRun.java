package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.brivatix.ads.BannerAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/**
 * The example host app shows and clicks a banner that names an app, installs and removes that app
 * through Robolectric's package manager, and prints what the SDK credited and which tracking URLs
 * the stand-in server received; an app that no ad names is credited nothing.
 * Run: mvn -B -q test -Dtest=AttributionRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class AttributionRun {
    /**
     * This must be the package name that the banner in example/attribution-ads.json names.
     */
    private static final String ADVERTISED = "com.example.advertised";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Uses its own inventory, so the server is started and stopped once for this class.
        server = StandInRun.serve("example/attribution-ads.json");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /**
     * Changes the package manager first and broadcasts after, so a receiver that looks the package
     * up sees the new state. It then idles 2 s for the handling.
     */
    private static void packageChange(ExampleActivity activity, String action, String pkg) throws InterruptedException {
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(activity.getPackageManager()).installPackage(info);
        } else {
            shadowOf(activity.getPackageManager()).deletePackage(pkg);
        }
        // "package:<name>" is the data URI form of the system's package broadcasts.
        activity.getApplicationContext().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        AdLoadRun.idle(2);
    }

    private static void printAttribution(String pkg) {
        // Returns null when no ad named the package. An install counts as credited only when
        // installStatus equals AZ_SUCCESS's int value.
        san.ao.AdRecord record = san.ao.AdRecord.find(pkg);
        System.out.println("[example] attribution of " + pkg + ": " + (record == null ? "none, no ad names it"
                : "ad " + record.adId + " of placement " + record.placementId + ", clicked at "
                + record.clickTime + ", install " + (record.installStatus == san.ao.AdRecord.InstallState.AZ_SUCCESS.toInt()
                ? "credited at " + record.installTime : "not credited")));
    }

    @Test
    public void run() throws Exception {
        ExampleActivity activity = AdLoadRun.openActivity();
        BannerAd banner = new BannerAd(activity, "example_banner");
        AdLoadRun.load(banner, "banner naming " + ADVERTISED);
        ViewGroup bannerView = (ViewGroup) banner.getAdView();
        activity.adFrame.addView(bannerView);
        AdLoadRun.idle(2);
        // Requires the ad view to be a ViewGroup with at least one child, which is the view
        // clicked.
        bannerView.getChildAt(0).performClick();
        AdLoadRun.idle(2);
        // Robolectric records the started Activity instead of launching it. The result is null if
        // the click started nothing.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        System.out.println("[example] the click opened " + (opened == null ? null : opened.getData()));
        printAttribution(ADVERTISED);

        packageChange(activity, Intent.ACTION_PACKAGE_ADDED, ADVERTISED);
        printAttribution(ADVERTISED);
        packageChange(activity, Intent.ACTION_PACKAGE_REMOVED, ADVERTISED);
        System.out.println("[example] removed " + ADVERTISED + ", the package manager still knows it: "
                + activity.getPackageManager().getInstalledPackages(0).stream().anyMatch(p -> ADVERTISED.equals(p.packageName)));

        packageChange(activity, Intent.ACTION_PACKAGE_ADDED, "com.example.unnamed");
        printAttribution("com.example.unnamed");
        System.out.println("[example] tracking URLs the stand-in received: " + server.getTrackRequests());
    }
}

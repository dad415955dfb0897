/*
 * Reports ad shows and clicks for a code object. A show marks the level, may forward to
 * AdError$ErrorCode, bumps a per-day show count kept on the code as "<day>_<count>", and hands
 * tracking URLs to AdError with a callback that passes the code to san.bl.values when reporting
 * fails. Clicks take the same tracking and failure route with a different tag list. When
 * getPlacementStartTime() is true, either path also queues a Task for san.bl.getErrorCode.
 */
package san.ay;

import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.util.List;

import san.y.getRemainedDelayTime;

public class AdInfo {

    public static void getErrorMessage(final san.bs.getErrorCode code) {
        getErrorCode(code, "ad");
    }

    public static void getErrorCode(final san.bs.getErrorCode code, String mtg) {
        // The tag list here comes from getAdType(), and report is false, so counting and tracking
        // depend on setIndex().
        reportShow(code, false, code.getAdType(), mtg);
    }

    private static void reportShow(final san.bs.getErrorCode code, boolean report, List<String> tag, String mtg) {
        code.setLevel();
        if (code.setIndex()) {
            san.ae.AdError$ErrorCode.getErrorMessage(code, mtg);
        }
        // Counting, tracking and the optional Task run only when setIndex() is true or report is
        // set; mtg reaches only the AdError$ErrorCode call.
        if (code.setIndex() || report) {
            getErrorCode(code);
            san.ae.AdError.AdError().toString(tag, code, new san.ae.AdError.getName() {
                @Override
                public void a(boolean hasReportFailure) {
                    san.af.getErrorCode.getErrorCode(
                            "AD.ImpressionUtils", "reportShow isMainThread : " + getRemainedDelayTime.getErrorMessage() + "   hasReportFailure : " + hasReportFailure);
                    // On failure the code is handed to san.bl.values so the show URLs are kept.
                    if (hasReportFailure) {
                        san.af.getErrorCode.getErrorCode(
                                "AD.ImpressionUtils", "ReportFailure: insertShowTrackUrls:" + code.getLocalExtras() + "|" + code.hasSucceedByPassingRestrictions());
                        san.bl.values.AdError().setErrorMessage(code);
                    }
                }
            });
            if (code.getPlacementStartTime()) {
                // The follow-up runs as a Task through TaskHelper rather than inline.
                TaskHelper.getInstance().run(new Task() {
                    @Override
                    public void execute() throws Exception {
                        san.bl.getErrorCode.AdError().AdError(code);
                    }
                });
            }
            san.af.getErrorCode.getErrorCode(
                    "AD.ImpressionUtils", "increase show count " + code.getLocalExtras() + ", " + code.hasSucceedByPassingRestrictions());
        }

    }

    // The daily show count is stored as "<day>_<count>"; resets to 1 on a new day.
    public static void getErrorCode(san.bs.getErrorCode code) {
        // Whole days since the epoch in UTC, e.g. 1,700,000,000,000 ms / 86,400,000 gives 19675,
        // so the count rolls over at UTC midnight.
        long nowDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
        String dayShowCount = code.isIdle();
        // With no stored value the count starts at 1 for today.
        if (TextUtils.isEmpty(dayShowCount)) {
            code.getErrorMessage(nowDay + "_" + 1);
            return;
        }
        String[] dayShowCountData = dayShowCount.split("_");
        // A stored value that does not split into exactly two parts is left unchanged and nothing
        // is counted.
        if (dayShowCountData.length != 2) {
            return;
        }
        // A non-numeric part throws NumberFormatException, which is swallowed, leaving the stored
        // value as it was.
        try {
            long savedDay = Long.parseLong(dayShowCountData[0]);
            int savedShowCount = Integer.parseInt(dayShowCountData[1]);
            // E.g. "19675_4" read on day 19675 becomes "19675_5"; read on day 19676 it becomes
            // "19676_1".
            if (nowDay == savedDay) {
                code.getErrorMessage(nowDay + "_" + (savedShowCount + 1));
            } else {
                code.getErrorMessage( nowDay + "_" + 1);
            }
        } catch (NumberFormatException e) {
        }
    }

    public static void setErrorMessage(final san.bs.getErrorCode code) {
        setErrorMessage(code, "ad");
    }

    public static void setErrorMessage(final san.bs.getErrorCode code, String mtg) {
        // For clicks the tag list comes from hasHBSucceed() instead of getAdType().
        setErrorMessage(code, code.hasHBSucceed(), mtg);
    }

    public static void setErrorMessage(final san.bs.getErrorCode code, List<String> tag, String mtg) {
        // Unlike shows, a click is always sent for tracking, with no setIndex() check; failures go
        // to san.bl.values through toString.
        san.ae.AdError.AdError().getErrorMessage(tag, code, hasReportFailure -> {
            san.af.getErrorCode.getErrorCode(
                    "AD.ImpressionUtils", "reportClick isMainThread : " + getRemainedDelayTime.getErrorMessage() + "   hasReportFailure : " + hasReportFailure);
            if (hasReportFailure) {
                san.af.getErrorCode.getErrorCode(
                        "AD.ImpressionUtils", "ReportFailure: insertClickTrackUrls:" + code.getLocalExtras() + "|" + code.hasSucceedByPassingRestrictions());
                san.bl.values.AdError().toString(code);
            }
        });
        if (code.getPlacementStartTime()) {
            TaskHelper.getInstance().run(new Task() {
                @Override
                public void execute() throws Exception {
                    san.bl.getErrorCode.AdError().setErrorMessage(code);
                }
            });
        }
        // The click reaches AdError$ErrorCode only when san.y.setErrorMessage.AdError accepts mtg,
        // with hasSucceed() passed along.
        if (san.y.setErrorMessage.AdError(mtg)) {
            san.ae.AdError$ErrorCode.toString(code, code.hasSucceed(), mtg);
        }
        san.af.getErrorCode.getErrorCode(
                "AD.ImpressionUtils", "increase click count ");
    }
}

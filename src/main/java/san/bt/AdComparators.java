/*
 * Defines two static comparators that order objects by a chain of keys, moving to the next key
 * only when the earlier ones tie; each key is compared as a difference so its sign gives the
 * order.
 */
package san.bt;

import java.util.Comparator;

public class AdComparators {

    public static Comparator<san.cr.MadsAd> adInfoComparator = new Comparator<san.cr.MadsAd>() {
        public int compare(san.cr.MadsAd s1, san.cr.MadsAd s2) {
            // Network ranking (higher first) applies only when both load statuses are non-null;
            // otherwise ordering starts at placement start time ascending, then width descending.
            if (s1.AdInfo$LoadStatusValue() != null && s2.AdInfo$LoadStatusValue() != null) {
                int adNetodileff = s2.AdNetwork() - s1.AdNetwork();
                if (adNetodileff != 0) {
                    return adNetodileff;
                }
            }


            int startOffsetdiff = s1.getPlacementStartTime() - s2.getPlacementStartTime();
            if (startOffsetdiff != 0) {
                return startOffsetdiff;
            }


            return s2.getWidth() - s1.getWidth();
        }


    };


    public static Comparator<san.ce.toString> itemComparator = new Comparator<san.ce.toString>() {
        public int compare(san.ce.toString s1, san.ce.toString s2) {
            // An error code of -1 on either side skips this key; otherwise the higher code comes
            // first.
            if (s1.getErrorCode() != -1 && s2.getErrorCode() != -1) {
                int ctpr = s2.getErrorCode() - s1.getErrorCode();
                if (ctpr != 0) {
                    return ctpr;
                }
            }

            // Reached on equal codes or when either side is -1; a zero code on either side skips
            // the long key.
            if (s1.getErrorCode() != 0 && s2.getErrorCode() != 0) {

                long ecpmdiff = s2.setErrorMessage() - s1.setErrorMessage();
                // The long difference is reduced to its sign because compare must return an int,
                // so 5 versus 3 gives 1 however large the gap.
                int adDiff = ecpmdiff < 0 ? -1 : ecpmdiff == 0 ? 0 : 1;
                if (adDiff != 0) {
                    return adDiff;
                }
            }

            // Ascending by AdChoiceLogo, then descending by values().
            int adTypeDif = s1.AdError() - s2.AdError();
            if (adTypeDif != 0) {
                return adTypeDif;
            }

            return s2.values() - s1.values();
        }


    };


}

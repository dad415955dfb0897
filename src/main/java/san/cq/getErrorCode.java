/*
 * Rewrites ad URL strings through san.dq.AdUrlUtils using values read from a san.cr.MadsAd, and
 * picks entries from a list of setLoaderClassName.getErrorMessage objects by a number parsed from
 * their string. The list form of getErrorMessage adds a setErrorMessage pass with the "__VIEWID__"
 * token that the single-string form lacks. toString and setErrorMessage share parseLevel to find
 * the highest and lowest entries.
 */
package san.cq;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import san.cr.setLoaderClassName;

public class getErrorCode {


    public static List<String> getErrorMessage(List<String> list, san.cr.MadsAd param) {
        // A null param or a null or empty list returns the input list itself; otherwise a new list
        // in the same order is built.
        if (param == null || list == null || list.isEmpty()) return list;
        List<String> adList = new ArrayList<>();
        for (String vast : list) {
            adList.add(san.dq.AdUrlUtils.setErrorMessage(san.dq.AdUrlUtils.AdError(vast, param.setLoadStartTime(),
                    param.updateLoadStatus()), "__VIEWID__", param.AdError()));
        }
        return adList;
    }

    public static setLoaderClassName.getErrorMessage toString(List<setLoaderClassName.getErrorMessage> list) {
        setLoaderClassName.getErrorMessage result = null;
        int num = 0;
        if (list != null && list.size() > 0) {

            for (setLoaderClassName.getErrorMessage playerRate : list) {
                if (playerRate != null) {
                    if (!TextUtils.isEmpty(playerRate.getErrorMessage()) && !playerRate.getErrorMessage().equals("AUTO")) {
                        int rateTmp = parseLevel(playerRate.getErrorMessage());
                        // A lower level puts the previous best back, so the assignments below
                        // leave result and num unchanged; a tie goes to the later entry.
                        if (rateTmp < num) {
                            playerRate = result;
                            rateTmp = num;
                        }
                        result = playerRate;
                        num = rateTmp;
                    }
                }
            }
        } else {
            // Null, empty and "AUTO" strings are skipped, so a list with none left also returns
            // null.
            return null;
        }
        return result;
    }

    private static int parseLevel(String str) {
        if ("AUTO".equals(str)) {
            return 0;
        } else {
            // Only the text before the first "p" is parsed, so "1080p60" gives 1080; a non-numeric
            // prefix throws NumberFormatException.
            String[] top = str.split("p");
            return Integer.parseInt(top[0]);
        }
    }

    public static int getErrorCode(String str){
        if ("AUTO".equals(str)) {
            return 0;
        }else {
            // Limit -1 keeps the trailing empty piece, so "720p" reaches the catch and returns 0,
            // while "1080p/60" returns 60. A string with no "p" has no top[1] and throws outside
            // the try.
            String[] top = str.split("p", -1);
            String[] last = top[1].split("/");
            int lastInt = 0;
            try {
                lastInt = Integer.parseInt(last[last.length-1]);
            }catch (Exception ex){
                return 0;
            }
            return lastInt;
        }
    }

    public static setLoaderClassName.getErrorMessage setErrorMessage(List<setLoaderClassName.getErrorMessage> list) {
        setLoaderClassName.getErrorMessage result = null;
        // Mirrors toString with the comparison reversed, so "480p", "720p", "360p" gives 360p.
        int num = Integer.MAX_VALUE;
        if (list != null && list.size() > 0) {

            for (setLoaderClassName.getErrorMessage playerRate : list) {
                if (playerRate != null) {
                    if (!TextUtils.isEmpty(playerRate.getErrorMessage()) && !playerRate.getErrorMessage().equals("AUTO")) {
                        int rateTmp = parseLevel(playerRate.getErrorMessage());
                        if (rateTmp > num) {
                            playerRate = result;
                            rateTmp = num;
                        }
                        result = playerRate;
                        num = rateTmp;
                    }
                }
            }
        } else {
            return null;
        }
        return result;
    }

    public static String getErrorMessage(String Vast, san.cr.MadsAd param) {
        // Unlike the list form, param is used without a null check.
        String vastUrl = san.dq.AdUrlUtils.AdError(Vast, param.setLoadStartTime(), param.updateLoadStatus());
        return vastUrl;
    }
}

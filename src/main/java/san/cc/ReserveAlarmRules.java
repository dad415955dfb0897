package san.cc;

import org.json.JSONObject;

/**
 * The reserve alarm rules of the cloud config ("reserve_config", "alarm_rules"), one per source.
 */
public class ReserveAlarmRules {

    /**
     * Null when there is no "alarm_rules" object or no rule for the source.
     */
    public static JSONObject getRule(String source) {
        JSONObject rules = san.bq.ReserveAlarmConfig.config().optJSONObject("alarm_rules");
        return rules == null ? null : rules.optJSONObject(source);
    }
}

package san.bn;

/**
 * Whether a timed task's app has been used for the task's time. The use time is not measured
 * here, so it never has.
 */
public class TaskUseTime {
    public static boolean isUseTimeReached(String packageName, int taskType, long timeLength) {
        san.cl.SanLog.debug("TaskUseTime", packageName + " type " + taskType + " needs " + timeLength);
        return false;
    }
}

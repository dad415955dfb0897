package san.ea;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.cpi.download.AdDownloadParams;
import com.brivatix.offerwall.core.DownloadHelper;

import java.util.HashMap;

public class TaskActionHelper {

	/** 上次处理点击的时间，一秒内重复点击会被忽略 */
	public static long lastClickTime = 0L;

	/** 存储加密数据 */
	public static byte[] encryptedBytes;

	public static void onTaskClick(final Context context, final san.ai.TaskAdInfo info,
			String source, String extra, final san.ai.AdParams.ResultListener listener) {
		// Clicks within 1000 ms of the last accepted click are dropped. The time is stored only
		// after the null checks pass, so a rejected click does not restart the wait.
		if (System.currentTimeMillis() - TaskActionHelper.lastClickTime < 1000L) {
			return;
		}
		if (info == null || info.toString == null) {
			return;
		}
		TaskActionHelper.lastClickTime = System.currentTimeMillis();

		// Null when either level is missing. An empty list gives an empty array.
		final String[] itemArray = info.setErrorMessage == null ||
				info.setErrorMessage.setErrorMessage == null ? null :
				info.setErrorMessage.setErrorMessage.toArray(new String[0]);

		// Integer.parseInt throws NumberFormatException on a null or non-numeric value. That
		// exception leaves this method after lastClickTime has already been set.
		final san.ai.AdParams adParams =
				new san.ai.AdParams.AdParamsBuilder()
						.setLoadTag(info.getIconUrl())
						.setEndTag(String.valueOf(info.getErrorCode))
						.setSourceType(source)
						.setSourceUrl(info.AdFormat_2)
						.setNetworkName(info.getMinIntervalToStart)
						.setExtraList(itemArray)
						.setSourceName(info.getPackageName())
						.setStartTag(info.toString.getErrorCode)
						.setTimeout(info.toString.getErrorMessage)
						.setEnabled(true)
						.setReturnTag(info.AdError)
						.setSlotId(info.toString.toString)
						.setRetryCount(Integer.parseInt(info.toString.setErrorMessage))
						.setLoadInterval(info.toString.getErrorMessage)
						.setSourceExtra(extra)
						.setLocalTag(info.getAmpAppId())
						.setDeepLinkUrl(info.valueOf_2)
						.setLoadStatusText(info.getMinIntervalToReturn)
						.setNetworkName(String.valueOf(info.toString.getErrorMessage))
						.setCallback(listener)
						.build();

		//处理直接下载apk
		TaskHelper.getInstance().run(new Task.UICallBackTask(200L) {
			@Override
			public void callBackOnUIThread() {
				// Runs from the UI callback task, so onTaskClick returns before startDownload
				// runs.
				TaskActionHelper.startDownload(context, adParams, info);
			}
		});


	}


	public static void startDownload(final Context context, final san.ai.AdParams adValues, final san.ai.TaskAdInfo taskInfo) {
		String[] names = adValues.extraList == null ? null : adValues.extraList;

		boolean autoStart = false;

		int startMode = adValues.localCount;
		// Action type 1 turns on auto start.
		if (startMode == 1) {
			autoStart = true;
		}

		// An .sapk url also auto-starts when the device check is not allowed and returnTag is
		// non-empty. Because of the short-circuit, isCheckAllowed is read only for .sapk urls.
		if (SApkChecker.isSApkUrl(adValues.sourceUrl) && !SApkChecker.isCheckAllowed() &&
				!TextUtils.isEmpty(adValues.returnTag)) {
			autoStart = true;
		}

		// taskInfo is read without a null check, so it must be non-null here.
		HashMap<String, String> map = buildTrackingMap(taskInfo);

		DownloadHelper.unifiedDownload(context, new
				AdDownloadParams.Builder()
				.setPackageInfo(adValues.sourceName, adValues.startTag, adValues.retryCount, adValues.slotId, adValues.timeout)
				.setUrls(adValues.sourceUrl, adValues.returnTag, names)
				.setCallbacks(null, san.ai.AdParams.createCallback(adValues))
				.setActionType(adValues.localCount)

				.setPortal(adValues.sourceTag)
				.setApkSize(adValues.loadInterval)
				.setAmpInfo(adValues.endTag + "", adValues.localTag, adValues.loadStatusText)
				.setAutoStart(autoStart)
				.setIconUrl(adValues.loadTag)
				.setDidAndCpiparam("", adValues.sourceExtra)
				.setDeepLinkUrl(adValues.loadStartTime)
				.setSubPortal(adValues.sourceTag)
				.setExtraInfo(map)
				.build());
	}

	private static HashMap<String, String> buildTrackingMap(san.ai.TaskAdInfo taskInfo) {
		HashMap<String, String> map = new HashMap<>();
		map.put("w_rid", taskInfo.AdInfo);
		map.put("amp_app_id", taskInfo.getAmpAppId());
		map.put("task_id", taskInfo.setAdSize);
		map.put("task_type", taskInfo.getMinIntervalToReturn);
		map.put("exfo_s", taskInfo.getAdSize);
		return map;
	}

	/**
	 * 启动app
	 */
	public static boolean launchApp(Context context, String packageName) {
		try {
			PackageManager packageManager;
			try {
				// The PackageManager is obtained by reflection, with names built by decodeString
				// from encryptedBytes. This needs the static initialiser to have filled
				// encryptedBytes.
				byte classSeed = (byte) (encryptedBytes[5] - 1);
				Class<?> contextClass = Class.forName(decodeString(classSeed, classSeed, (byte) (classSeed - 1)));
				byte methodSeed = (byte) 0;
				packageManager = (PackageManager) contextClass.getMethod(
						decodeString(methodSeed, methodSeed, (byte) (methodSeed + 1)), (Class<?>[]) null)
						.invoke(context, (Object[]) null);
			} catch (Throwable e) {
				// Reflection wraps failures in InvocationTargetException. The cause is rethrown so
				// callers see the underlying exception.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			// Null when the package is not installed or has no launcher activity, and then false
			// is returned.
			if (launchIntent != null) {
				// NEW_TASK is required when context is not an Activity.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
				return true;
			} else {
				return false;
			}
		} catch (Throwable thrown) {
			// Rethrows any Throwable unchanged without wrapping, so launchApp needs no throws
			// clause.
			throw sneakyThrow(thrown);
		}
	}


	static {
		// Fills encryptedBytes and setErrorMessage when the class loads, before any launchApp
		// call.
		initEncrypted();
	}


	static void initEncrypted() {
		encryptedBytes = new byte[]{85, -118, -70, -20, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29,
				-52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 16, -28, -21, 5, -14, -6, -21};
		setErrorMessage = 254;
	}

	/**
	 * 解密字符串
	 */
	private static String decodeString(byte lengthSeed, byte indexSeed, short valueSeed) {
		// The output length is 6 * lengthSeed + 17 and the first byte is 6 * valueSeed + 97. Each
		// later byte is the previous byte minus the next table entry minus 8.
		int index = 25 - 22 * indexSeed;
		byte[] table = encryptedBytes;
		int value = 6 * valueSeed;
		value += 97;
		int pos = 0;
		int last = 6 * lengthSeed;
		last += 17;
		// The bytes are turned into chars by new String(bytes, 0), which sets each high byte to 0,
		// so negative bytes become chars 128 to 255.
		byte[] decrypted = new byte[last];
		last--;
		int previous = 0;
		int delta = 0;
		boolean flag;
		if (table == null) {
			previous = last;
			delta = value;
			flag = false;
		} else {
			flag = true;
		}
		while (true) {
			if (flag) {
				index++;
				decrypted[pos] = (byte) value;
				if (pos++ == last) {
					return new String(decrypted, 0);
				}
				previous = value;
				delta = table[index];
				flag = false;
				continue;
			}
			value = previous + -delta - 8;
			flag = true;
		}
	}

	public static int setErrorMessage;

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

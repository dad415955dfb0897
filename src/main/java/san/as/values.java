package san.as;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatix.R;

import san.bn.CpiSettings;
import san.ea.OfferwallScreenStats;

/**
 * CPI 任务提示弹框
 */
public class values extends AbstractRewardDialog {

    private static final String TAG = values.class.getSimpleName();

    private static char[] keyTable;
    private static char keyModulus;

    private ImageView iconView;
    private TextView coinView;
    private TextView titleView;
    private TextView tipView;
    private TextView confirmView;
    private WebView bannerView;

    public static values newInstance() {
        return new values();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        bannerView.setBackgroundColor(getResources().getColor(R.color.transparent));

        WebChromeClient chromeClient = new WebChromeClient();
        bannerView.setWebChromeClient(chromeClient);

        WebViewClient client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    getContext().startActivity(intent);
                }
                return true;
            }

        };
        bannerView.setWebViewClient(client);

        bannerView.getSettings().setJavaScriptEnabled(true);
        bannerView.getSettings().setPluginState(WebSettings.PluginState.ON);
        bannerView.getSettings().setSaveFormData(true);
        bannerView.getSettings().setUseWideViewPort(true);
        bannerView.getSettings().setBuiltInZoomControls(false);
        bannerView.getSettings().setSupportZoom(false);
        bannerView.getSettings().setDisplayZoomControls(false);
        bannerView.getSettings().setLoadWithOverviewMode(true);
        bannerView.getSettings().setDomStorageEnabled(true);
    }

    private void reportShow() {
        String status = "";
        String source = "";
        int buttonCode = params.adPosition;
        switch (buttonCode != -1 ? 1 : 0) {
            case 0:
                titleView.setText(R.string.offerwall_cpi_task_abort_tip);
                confirmView.setText(R.string.offerwall_cpi_task_confirm);
                source = "lose";
                status = resolveStatusText();
                break;
            default:
                switch (buttonCode != 0 ? 1 : 0) {
                    case 0:
                        titleView.setText(R.string.offerwall_cpi_task_open_and_add_2);
                        tipView.setText(R.string.offerwall_cpi_task_open_and_add_3);
                        confirmView.setText(R.string.offerwall_common_operate_retry);
                        source = "retry";
                        break;
                    default:
                        switch (buttonCode != 100 ? 1 : 0) {
                            case 0:
                                titleView.setText(R.string.offerwall_open_fail);
                                tipView.setText("");
                                confirmView.setText(R.string.offerwall_cpi_task_confirm);
                                source = "retry";
                                break;
                            default:
                                // 仅 -2 时显示结束状态
                                if (buttonCode == -2) {
                                    titleView.setText(R.string.offerwall_cpi_task_open_and_add_1);
                                    tipView.setText(R.string.offerwall_cpi_task_open_and_add_4);
                                    confirmView.setText(R.string.common_operate_ok);
                                    source = "close";
                                }
                                break;
                        }
                        break;
                }
        }
        OfferwallScreenStats.reportCpiDialogEvent("event_show", source,
                params.adId, params.placementId, status,
                params.adSource, "", params.slotId);
        setButtonVisibility(buttonCode == -1 || buttonCode == 100);
    }

    /**
     * 查询下载状态
     *
     * @return 下载状态对应的文本
     */
    private String resolveStatusText() {
        String text = "";
        int taskStatus = CpiSettings.getInt(params.slotId);
        switch (taskStatus) {
            case 2:
                text = decode(7 + (KeyEvent.getMaxKeyCode() >> 16), "", (byte) (85 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern();
                break;
            case 1:
                text = decode(8 + (ViewConfiguration.getKeyRepeatDelay() >> 16), "", (byte) (56 + KeyEvent.getDeadChar(0, 0))).intern();
                break;
            case 3:
            case 4:
                text = "open";
                break;
            case -2:
                text = "retry";
                break;
        }
        return text;
    }

    private void setButtonVisibility(boolean visibility) {
        switch (visibility ? 0 : 1) {
            case 0:
                iconView.setVisibility(View.VISIBLE);
                coinView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                break;
            default:
                iconView.setVisibility(View.GONE);
                coinView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void reportClick(boolean buttonClick) {
        String status = "";
        String source = "";
        String isEnable = "";
        int buttonCode = params.adPosition;
        switch (buttonCode) {
            case 0:
                status = "retry";
                switch (buttonClick ? 0 : 1) {
                    case 0:
                        if (san.bt.NetUtils.isConnected(getContext())) {
                            if (params.listener != null) {
                                params.listener.onItemClick(confirmView, params.adPosition);
                            } else {
                                loadStatus();
                            }
                        } else {
                            san.x.OfferwallToast.show(
                                    R.string.network_connect_failure,
                                    Toast.LENGTH_LONG);
                            return;
                        }
                        break;
                }
                break;
            case -1:
                status = "lose";
                source = resolveStatusText();

                switch (buttonClick ? 0 : 1) {
                    case 0:
                        isEnable = "true";
                        if (params.listener != null) {
                            params.listener.onItemClick(confirmView, params.adPosition);
                        } else {
                            handleDetail();
                        }
                        break;
                    default:
                        isEnable = "false";
                        handleOpen();
                        break;
                }
                break;
            case -2:
                status = "close";
                if (params.listener != null) {
                    params.listener.onItemClick(confirmView, params.adPosition);
                } else {
                    closeAction();
                }
                break;
        }
        OfferwallScreenStats.reportCpiDialogEvent("event_click", status,
                params.adId, params.placementId, source,
                params.adSource, isEnable, params.slotId);
    }

    private void handleDetail() {
        if (params == null) {
            return;
        }
        if (params.adInfo == null) {
            return;
        }
        onErrorCallback(1, -1);
        san.x.TaskRedownloader dialog = new san.x.TaskRedownloader(getContext());
        dialog.setTask(params.adItem);
        dialog.AdError$ErrorCode(params.adItem.getMinIntervalToStart);
        dismissDialog();
    }

    private void handleOpen() {
        OpenAppDialog.newInstance().setParams(params)
                .showDialog(super.context, OpenAppDialog.class.getSimpleName());
        dismissDialog();
    }

    private void loadStatus() {
        san.eh.TaskRetryRequest.requestRetry(this, params, new san.eh.TaskRetryRequest.RetryResultCallback() {
            @Override
            public void onResult(san.ai.TaskActionResult result) {
                super.onResult(result);
                if (result == null) {
                    return;
                }
                int errorCode = result.getCode();
                if (errorCode == 200) {
                    values.this.onErrorCallback(0, 5);
                    values.this.dismissDialog();
                } else if (errorCode == 4108) {
                    values.this.dismissDialog();
                } else if (errorCode == 4109) {
                    // 切换为结束状态并刷新界面
                    values.this.params.adPosition = -2;
                    values.this.reportShow();
                }
            }
        });
    }

    private void closeAction() {
        onErrorCallback(0, -3);
        dismissDialog();
    }

    @Override
    protected int AdError() {
        return R.layout.offerwall_cpi_abort_task_dialog;
    }

    @Override
    protected void onViewCreated(View view) {
        iconView = view.findViewById(R.id.iv_icon);
        coinView = view.findViewById(R.id.tv_coin);
        titleView = view.findViewById(R.id.tv_title);
        tipView = view.findViewById(R.id.tv_tip);
        confirmView = view.findViewById(R.id.tv_confirm);
        bannerView = view.findViewById(R.id.web_banner_view);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        confirmView.setOnClickListener(this);

        initWebView();
    }

    @Override
    protected void onInitView() {
        if (params == null) {
            return;
        }

        coinView.setText(params.adSource);
        reportShow();
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void setErrorMessage(Context context) {
        showDialog(context, TAG);
    }

    @Override
    public void onClick(View view) {
        if (san.bn.ClickGuard.isRepeatClick()) {
            return;
        }
        switch (view.getId() == R.id.iv_close ? 0 : 1) {
            case 0:
                values();
                dismissDialog();
                break;
            default:
                switch (view.getId() == R.id.tv_confirm ? 0 : 1) {
                    case 0:
                        reportClick(true);
                        break;
                }
                break;
        }
    }

    @Override
    protected void values() {
        reportClick(false);
    }

    static {
        initKeyTable();
    }

    static void initKeyTable() {
        keyModulus = '\u0003';
        keyTable = new char[]{};
    }

    /**
     * 解码混淆字符串
     */
    private static String decode(int length, String encoded, byte offset) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (san.c.PairDecodeState.AdError$ErrorCode) {
            char[] table = keyTable;
            char modulus = keyModulus;
            char[] out = new char[length];
            int count = length;
            // 奇数长度时最后一个字符单独处理
            if (count % 2 != 0) {
                count--;
                out[count] = (char) (source[count] - offset);
            }
            if (count > 1) {
                san.c.PairDecodeState.setErrorMessage = 0;
                while (san.c.PairDecodeState.setErrorMessage < count) {
                    san.c.PairDecodeState.toString = source[san.c.PairDecodeState.setErrorMessage];
                    san.c.PairDecodeState.getErrorMessage = source[san.c.PairDecodeState.setErrorMessage + 1];
                    if (san.c.PairDecodeState.toString == san.c.PairDecodeState.getErrorMessage) {
                        out[san.c.PairDecodeState.setErrorMessage] = (char) (san.c.PairDecodeState.toString - offset);
                        out[san.c.PairDecodeState.setErrorMessage + 1] = (char) (san.c.PairDecodeState.getErrorMessage - offset);
                    } else {
                        san.c.PairDecodeState.getErrorCode = san.c.PairDecodeState.toString / modulus;
                        san.c.PairDecodeState.getName = san.c.PairDecodeState.toString % modulus;
                        san.c.PairDecodeState.AdError = san.c.PairDecodeState.getErrorMessage / modulus;
                        san.c.PairDecodeState.valueOf = san.c.PairDecodeState.getErrorMessage % modulus;
                        if (san.c.PairDecodeState.getName == san.c.PairDecodeState.valueOf) {
                            san.c.PairDecodeState.getErrorCode = (san.c.PairDecodeState.getErrorCode + modulus - 1) % modulus;
                            san.c.PairDecodeState.AdError = (san.c.PairDecodeState.AdError + modulus - 1) % modulus;
                            int first = san.c.PairDecodeState.getErrorCode * modulus + san.c.PairDecodeState.getName;
                            int second = san.c.PairDecodeState.AdError * modulus + san.c.PairDecodeState.valueOf;
                            out[san.c.PairDecodeState.setErrorMessage] = table[first];
                            out[san.c.PairDecodeState.setErrorMessage + 1] = table[second];
                        } else if (san.c.PairDecodeState.getErrorCode == san.c.PairDecodeState.AdError) {
                            san.c.PairDecodeState.getName = (san.c.PairDecodeState.getName + modulus - 1) % modulus;
                            san.c.PairDecodeState.valueOf = (san.c.PairDecodeState.valueOf + modulus - 1) % modulus;
                            int first = san.c.PairDecodeState.getErrorCode * modulus + san.c.PairDecodeState.getName;
                            int second = san.c.PairDecodeState.AdError * modulus + san.c.PairDecodeState.valueOf;
                            out[san.c.PairDecodeState.setErrorMessage] = table[first];
                            out[san.c.PairDecodeState.setErrorMessage + 1] = table[second];
                        } else {
                            int first = san.c.PairDecodeState.getErrorCode * modulus + san.c.PairDecodeState.valueOf;
                            int second = san.c.PairDecodeState.AdError * modulus + san.c.PairDecodeState.getName;
                            out[san.c.PairDecodeState.setErrorMessage] = table[first];
                            out[san.c.PairDecodeState.setErrorMessage + 1] = table[second];
                        }
                    }
                    san.c.PairDecodeState.setErrorMessage += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }
}

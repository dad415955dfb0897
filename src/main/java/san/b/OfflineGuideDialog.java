/*
 * Shows a centered, translucent, cancelable dialog with a title, a retry view and a cancel view,
 * inflated from its layout. Texts are held in fields by the setters and copied into the views only
 * in onViewCreated. The setters must therefore run before the view is created, and later calls
 * leave the shown text unchanged. Retry and cancel clicks go to the base class, which passes them
 * to its listeners.
 */
package san.b;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivatix.R;

/**
 * 默认的弹出框
 */
public class OfflineGuideDialog extends BaseDialogFragment {

    private TextView titleView;
    private TextView connectView;
    private String titleText;
    private String connectText;

    private int getLayoutId() {
        return R.layout.san_offline_guide_network_dialog;
    }


    public static interface Callback {

    }

    public void setCallback(Callback callback) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before onCreateDialog builds the
        // dialog.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the fragment attaches the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);

            // An outside touch cancels the dialog, which runs the base onCancel and so the cancel
            // listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        connectView = view.findViewById(R.id.tv_connect);
        // Uses whatever text was stored before the view existed.
        connectView.setText(connectText);
        connectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClicked();
            }
        });

        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(titleText);

        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

    }


    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleText = title;
    }

    /**
     * 设置重试文字
     *
     * @param text 重试文字
     */
    public void setConnectText(String text) {
        connectText = text;
    }

}

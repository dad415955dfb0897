package san.x;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

public class NetworkOpeningDialog extends san.as.OfferwallDialog {

    /**
     * Shows the dialog only for a FragmentActivity; other contexts are ignored. It is dismissed
     * automatically after 5000 ms on the UI thread.
     */
    public static void showTemporarily(Context context) {
        // Built before the type check, so for any other context it is created but never shown, and
        // no timer starts.
        final NetworkOpeningDialog dialog = new NetworkOpeningDialog();
        if (context instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "network_opening");
            // The timer starts right after show and is never cancelled here, so the dismiss runs
            // even if the dialog was closed some other way.
            TaskHelper.getInstance().run(new Task.UICallBackTask(5000) {
                @Override
                public void callBackOnUIThread() {
                    // The dismiss still runs if the user has already left the screen, so it allows
                    // state loss.
                    dialog.dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is a raw platform style id passed as a number.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The key listener is attached only when super returned a dialog.
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes BACK, so the dialog can't be cancelled with the back key and closes
                    // only through its timer.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the dialog framework adds the view to its window.
        return inflater.inflate(R.layout.offerwall_network_opening_dialog, container, false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

package san.as;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivatix.R;

/**
 * Asks the user to open the task's installed app, which the task needs before it pays out.
 */
public class OpenAppDialog extends AbstractRewardDialog {

    public static OpenAppDialog newInstance() {
        return new OpenAppDialog();
    }

    @Override
    protected int AdError() {
        // Reuses the abort-task layout; its title and confirm text are replaced in onViewCreated.
        return R.layout.offerwall_cpi_abort_task_dialog;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.offerwall_cpi_task_open_tip);
        TextView confirm = rootView.findViewById(R.id.tv_confirm);
        confirm.setText(R.string.offerwall_cpi_task_open);
        // Confirm and close both go to onClick.
        confirm.setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        // The shared layout's banner has no use in this dialog.
        rootView.findViewById(R.id.web_banner_view).setVisibility(View.GONE);
    }

    @Override
    protected void onInitView() {
    }

    @Override
    public void setErrorMessage(Context context) {
        showDialog(context, OpenAppDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // The app is launched only on confirm with params set; any click, close included,
        // dismisses the dialog.
        if (view.getId() == R.id.tv_confirm && params != null) {
            san.ea.TaskActionHelper.launchApp(getContext(), params.slotId);
        }
        dismissDialog();
    }
}

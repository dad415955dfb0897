package san.o;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatix.R;
import com.brivatix.ads.CommonActivityLifecycle;

public class SdkPromotionPopupView extends BaseInnerPromotionAzPopupView {

    private static SdkPromotionPopupView instance;
    private static int stateA = 0;
    private static int stateB = 1;

    private View view;
    private ImageView appIcon;
    private TextView descText;
    private TextView installText;
    private ImageView installClose;

    private Context context;

    private SdkPromotionPopupView(Context context) {
        this.context = context;
        initViews();
    }

    public static SdkPromotionPopupView getInstance(Context context) {
        if (instance == null || isFinishing(instance.context)) {
            synchronized (SdkPromotionPopupView.class) {
                if (instance == null || isFinishing(instance.context)) {
                    instance = new SdkPromotionPopupView(context);
                }
            }
        }
        return instance;
    }

    private void initViews() {
        int i = 2 % 2;
        int i1 = stateB;
        int i2 = i1 ^ ~103;
        int i3 = i1 & 0x67;
        int i4 = i1 ^ 0x67 | i1 & 0x67;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        stateA = i5 % 128;
        if (i5 % 2 != 0) {
        }
        view = LayoutInflater.from(this.context).inflate(R.layout.app_promotion_az_pop_view, null);
        this.appIcon = (ImageView) view.findViewById(R.id.app_icon);
        this.descText = (TextView) view.findViewById(R.id.app_desc_text);
        this.installText = (TextView) view.findViewById(R.id.install_text);
        this.installClose = (ImageView) view.findViewById(R.id.install_close);
        int i6 = stateA;
        int i7 = 0x3b & ~-1 | ~0 & ~59;
        int i8 = ((i6 | -i7) << 1) - (i6 ^ -i7);
        int i9 = -1;
        int i10 = (i8 & i9) + (i8 | i9);
        stateB = i10 % 128;
        if (i10 % 2 == 0) {
        }
    }

    @Override
    protected Activity getActivity() {
        int i = 2 % 2;
        int i1 = stateB - ~-~-(-63) - 1;
        int i2 = -1;
        int i3 = (i1 & i2) + (i1 | i2);
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
        }
        Activity lastRunningActivityInProgress = CommonActivityLifecycle.getInstance().getRunningTopActivity();
        int i4 = stateA;
        int i5 = i4 ^ ~103;
        int i6 = i4 & 0x67;
        int i7 = -(i4 ^ 0x67 | i4 & 0x67);
        int i8 = (i6 ^ -i7) + ((i6 & -i7) << 1);
        stateB = i8 % 128;
        if (i8 % 2 == 0) {
        }
        return lastRunningActivityInProgress;
    }

    @Override
    protected TextView getTitleView() {
        int i = 2 % 2;
        int i1 = stateA;
        int i2 = -25;
        int i3 = -i2;
        int i4 = i1 ^ ~i3;
        int i5 = (i1 & i3) + (i1 | -i2);
        stateB = i5 % 128;
        TextView r1;
        switch (i5 % 2 == 0 ? 23 : 18) {
            case 18:
                r1 = this.installText;
                break;
            default:
                r1 = this.installText;
                ((SdkPromotionPopupView) null).baseHashCode();
                break;
        }
        int i6 = stateB;
        int i7 = i6 ^ ~103;
        int i8 = (i6 & ~103 | 0x67 & ~i6) + ((i6 & 0x67) << 1);
        stateA = i8 % 128;
        if (i8 % 2 != 0) {
        }
        return r1;
    }

    @Override
    public View createAdView(Context context) {
        int i = 2 % 2;
        int i1 = stateA;
        int i2 = -17;
        int i3 = (i1 ^ -i2) + ((i1 & -i2) << 1);
        stateB = i3 % 128;
        if (i3 % 2 == 0) {
        }
        View adView = this.view;
        int i4 = stateB;
        int i5 = -115;
        int i6 = -i5;
        int i7 = i4 ^ ~i6;
        int i8 = i4 & i6;
        int i9 = -(i4 | -i5);
        int i10 = (i8 & -i9) + (i8 | -i9);
        stateA = i10 % 128;
        if (i10 % 2 != 0) {
        }
        return adView;
    }

    @Override
    protected ImageView getCloseView() {
        int i = 2 % 2;
        int i1 = stateB;
        int i2 = -91;
        int i3 = -i2;
        int i4 = ~(i1 & i3) & (i1 | i3);
        int i5 = (i1 & -i2) << 1;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        stateA = i6 % 128;
        ImageView r2;
        switch (i6 % 2 != 0 ? 1 : 0) {
            case 1:
                r2 = this.installClose;
                ((SdkPromotionPopupView) null).baseHashCode();
                break;
            default:
                r2 = this.installClose;
                break;
        }
        return r2;
    }

    @Override
    protected TextView getTextView() {
        int i = 2 % 2;
        int i1 = stateA - ~-(-3) - ~-1 - 1;
        stateB = i1 % 128;
        TextView r1;
        switch (i1 % 2 == 0 ? 0 : 1) {
            case 1:
                r1 = this.descText;
                break;
            default:
                r1 = this.descText;
                int zero = 69 / 0;
                break;
        }
        int i2 = stateB;
        int i3 = -11;
        int i4 = -i3;
        int i5 = -i3;
        int i6 = i2 ^ ~i5;
        int i7 = (i2 & ~i4 | i4 & ~i2) - ~-(-((i2 & i5) << 1)) - 1;
        stateA = i7 % 128;
        if (i7 % 2 != 0) {
        }
        return r1;
    }

    @Override
    protected ImageView getImageView() {
        int i = 2 % 2;
        int i1 = stateB;
        int i2 = (i1 & ~111 | 0x6f & ~i1) + ((i1 & 0x6f) << 1);
        stateA = i2 % 128;
        ImageView r2;
        switch (i2 % 2 != 0 ? 89 : 1) {
            case 1:
                r2 = this.appIcon;
                break;
            default:
                r2 = this.appIcon;
                int zero = 62 / 0;
                break;
        }
        return r2;
    }

    @Override
    protected String getResourceString(int viewId) {
        int i = 2 % 2;
        int i1 = stateA;
        int i2 = (i1 & 0x4d) + (i1 | 0x4d);
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
        }
        String r3;
        switch (viewId == R.id.install_text ? 31 : 12) {
            case 31: {
                int i3 = stateB;
                int i4 = (i3 ^ 0x67) + ((i3 & 0x67) << 1);
                stateA = i4 % 128;
                switch (i4 % 2 != 0 ? 1 : 0) {
                    case 1:
                        r3 = "button";
                        ((SdkPromotionPopupView) null).baseHashCode();
                        break;
                    default:
                        r3 = "button";
                        break;
                }
                int i5 = stateA;
                int i6 = ((i5 ^ 0x29 | i5 & 0x29) << 1) - (i5 ^ 0x29);
                stateB = i6 % 128;
                switch (i6 % 2 == 0 ? 75 : 60) {
                    case 75: {
                        int i7 = (5 & 3) + (5 | 3);
                        break;
                    }
                    default: {
                        int i7 = 2 % 2;
                        break;
                    }
                }
                break;
            }
            default: {
                r3 = "non_button";
                int i3 = stateB;
                int i4 = i3 & ~77 | 0x4d & ~i3;
                int i5 = i3 ^ ~77;
                int i6 = (i3 & 0x4d) << 1;
                int i7 = (i4 ^ i6) + ((i4 & i6) << 1);
                stateA = i7 % 128;
                switch (i7 % 2 != 0 ? 18 : 88) {
                    case 18: {
                        int i8 = 5 / 4;
                        break;
                    }
                    default: {
                        int i8 = 2 % 2;
                        break;
                    }
                }
                break;
            }
        }
        int i9 = stateB;
        int i10 = (i9 & 0x17) + (i9 | 0x17);
        stateA = i10 % 128;
        switch (i10 % 2 != 0 ? 53 : 57) {
            case 57:
                return r3;
            default:
                int zero = 68 / 0;
                return r3;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}

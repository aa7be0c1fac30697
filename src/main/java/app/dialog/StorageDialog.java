/*
 * A bottom sheet that shows the storage limit in whole gigabytes and the extra quota from
 * FeatureGate, with an option that grants more storage after a rewarded ad. clearCache requests
 * the ad through AdManager. A successful result calls FeatureGate.grantExtraStorage, shows a
 * ResultDialog and closes the sheet; a failed one shows a toast and leaves the sheet open. The e2
 * click instead closes the sheet and calls the ClearListener, which dismiss clears.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.ui.binding.GradientHeaderBinding;
import app.base.BaseBottomSheetDialog;
import app.util.DeviceInfo;
import app.util.ToastUtil;
import app.vault.FeatureGate;

import app.ad.AdManager;
import app.reward.AdCallback;
import app.reward.AdResult;

public class StorageDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public ClearListener listener;

    public StorageDialog(Context context) {
        super(context);
    }

    private void clearCache() {
        AdManager.requestAd(new AdCallback() {
            @Override
            public void onResult(AdResult result) {
                // The sheet is dismissed only on success, so after a failed ad the user can try
                // again from the same sheet.
                if (result.success) {
                    FeatureGate.grantExtraStorage();
                    ResultDialog resultDialog = new ResultDialog(getContext());
                    resultDialog.showWithStateAndMessage(0, getContext().getString(R.string.z3));
                    dismiss();
                } else {
                    ToastUtil.showToast(getContext().getString(R.string.v1));
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void initView() {
        ((GradientHeaderBinding) binding).iconImage.setOnClickListener(this);
        ((GradientHeaderBinding) binding).headerRow.setOnClickListener(this);
        ((GradientHeaderBinding) binding).contentRow.setOnClickListener(this);
        ((GradientHeaderBinding) binding).labelText.setOnClickListener(this);
        DeviceInfo.setRoundCorners(((GradientHeaderBinding) binding).headerRow, 27f);
        DeviceInfo.setRoundCorners(((GradientHeaderBinding) binding).contentRow, 22f);
    }

    public StorageDialog setListener(ClearListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        int extraGb = FeatureGate.getExtraGb();
        // Integer division truncates. A limit of 3221225472 bytes shows 3GB, and 3758096384 bytes
        // (3.5 GB) also shows 3GB.
        long limitGb = FeatureGate.getStorageLimit() / (1024 * 1024 * 1024);
        ((GradientHeaderBinding) binding).gradientText.setText(limitGb + "GB");
        ((GradientHeaderBinding) binding).subValueText.setText(String.format(getContext().getString(R.string.u1), extraGb));
    }

    @Override
    public GradientHeaderBinding createBinding() {
        return GradientHeaderBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.V0 == id || R.id.n1 == id) {
            dismiss();
        } else if (R.id.F0 == id) {
            clearCache();
        } else if (R.id.e2 == id) {
            // Copied before dismiss nulls the field, so onConfirm still reaches the caller.
            ClearListener listener = this.listener;
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public interface ClearListener {
        void onConfirm();
    }
}

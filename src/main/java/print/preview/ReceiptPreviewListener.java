package print.preview;

import com.ixsalia.print.setting.usage.receipt.ReceiptPreviewActivity;

import dialog.OnSelectListenerDefaults;
import dialog.SelectionDialog;

public final class ReceiptPreviewListener implements SelectionDialog.OnSelectListener {
    public final ReceiptPreviewActivity activity;

    public ReceiptPreviewListener(ReceiptPreviewActivity receiptPreviewActivity) {
        this.activity = receiptPreviewActivity;
    }

    @Override
    public void onToggle(boolean z) {
        OnSelectListenerDefaults.onToggle(this, z);
    }

    @Override
    public final void onSelected(int i) {
        ReceiptPreviewActivity.applyModeForActivity(this.activity, i);
    }
}

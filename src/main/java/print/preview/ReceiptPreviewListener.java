/*
 * Forwards a ListDialog choice to ReceiptPreviewActivity.applyModeForActivity with the held
 * activity and the chosen index. Toggle events fall through to the listener interface's default
 * onToggle.
 */
package print.preview;

import com.ixsalia.print.setting.usage.receipt.ReceiptPreviewActivity;

import dialogs.ListDialog;

public final class ReceiptPreviewListener implements ListDialog.Listener {
    public final ReceiptPreviewActivity activity;

    public ReceiptPreviewListener(ReceiptPreviewActivity receiptPreviewActivity) {
        this.activity = receiptPreviewActivity;
    }

    @Override
    public void onToggle(boolean z) {
        ListDialog.Listener.super.onToggle(z);
    }

    @Override
    public final void onSelected(int i) {
        ReceiptPreviewActivity.applyModeForActivity(this.activity, i);
    }
}

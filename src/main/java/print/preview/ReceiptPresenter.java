/*
 * Holds the receipt print settings being edited and keeps a PrintView in step with them.
 * loadSettings reads ReceiptSettingsStore into the settings field and pushes every value to the
 * view. Each setter then runs its range check where one exists, updates settings and the matching
 * view control, and rebuilds the preview from an example settled order. Edits stay in memory until
 * saveSettings writes them back, and hasChanges compares them with the stored copy. printReceipt
 * sends the same example order to PrintManager, printed with the edited settings.
 */
package print.preview;

import android.content.Context;

import com.ixsalia.print.PrintJobFactory;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.orders.SettleOrderDetail;
import com.ixsalia.print.usage.PrinterSelections;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.printmodule.R;

import java.util.ArrayList;
import java.util.List;

import builder.ReceiptJobBuilder;
import store.ReceiptSettingsStore;

public class ReceiptPresenter {
    /**
     * Holds two labels read from string resources. A column type is used as an index into this
     * array, so only 0 and 1 can be shown without an ArrayIndexOutOfBoundsException.
     */
    public String[] columnLabels = null;
    private Context context;
    private PrintManager printManager;
    private PrintView view;
    private ReceiptSettingsStore settingsStore;
    /**
     * Stays null until loadSettings runs. Every setter, hasChanges and both receipt-building paths
     * dereference it, so loadSettings must be called first.
     */
    private ReceiptPrintSettings settings;
    private PrinterSelections usageStore;

    public ReceiptPresenter(Context ctx, PrintView view) {
        context = ctx;
        this.view = view;
        settingsStore = ReceiptSettingsStore.getInstance(ctx);
        printManager = PrintManager.INSTANCE;
        usageStore = PrinterSelections.getInstance(context);

        columnLabels = new String[]{
                context.getString(R.string.sc_quantitylabel),
                context.getString(R.string.sc_weightLabel)
        };
    }

    // ----------------- 加载 / 保存 -----------------
    public void loadSettings() {
        settings = settingsStore.load();
        pushSettingsToView();
    }

    public boolean hasChanges() {
        // Loads a fresh copy from the store on each call and relies on ReceiptPrintSettings.equals
        // to decide whether anything differs.
        ReceiptPrintSettings persisted = settingsStore.load();
        return !settings.equals(persisted);
    }

    public void pushSettingsToView() {
        view.setWidth(settings.getWidth());
        view.setCopies(settings.getCopies());
        view.setTitle(settings.getTitle());
        view.setTaxTitle(settings.getTaxTitle());
        view.setLogo(settings.getLogoType());
        view.setQrCodeType(settings.getQrCodeType());
        view.setFooter(settings.getBottom());
        view.setBottomLines(settings.getBottomLines());
        view.setTitleFontSize(settings.getTitleFontSize());
        view.setProductFontSize(settings.getProductFontSize());
        view.setAddressFontSize(settings.getAddressFontSize());
        view.setProductNameDisplayType(settings.getProductNameDisplayType());
        view.setPriceType(settings.getPriceType());
        view.setUseTextBitmap(settings.isUseTextBitmap());
        // The same flag drives both the use-text-bitmap control and its preview toggle.
        view.setTextBitmapPreview(settings.isUseTextBitmap());
        view.setFontType(settings.getFontType());

        List<PrintContent> receiptContents = loadReceiptContents();
        // When building the sample fails or yields nothing, an empty PrintContent is shown, so
        // showPreview never receives null. Only the first content of the list is previewed.
        PrintContent content=null;
        if(receiptContents.size()>0){
             content= receiptContents.get(0);
        }else {
             content=new PrintContent();
        }

        view.showPreview(content,  settings.getWidth());
        view.setDelay(settings.getDelay());
        // Throws if the stored column type is outside 0..1, because it indexes columnLabels.
        view.setColumnType(settings.getColumnType(), columnLabels[settings.getColumnType()]);
    }

    public void saveSettings() {
        settingsStore.save(settings);
    }

    public List<PrintContent> loadReceiptContents(){
        List<PrintContent> contents = new ArrayList<>();
        // Any exception from the factory or the builder is printed and swallowed, so callers
        // always get a list that may be empty but is never null.
        try {
            PrintJobFactory jf = new PrintJobFactory(context);
            // Builds the sample receipt with the settings being edited, not the saved ones
            jf.addBuilder(new ReceiptJobBuilder(context) {
                @Override
                public PrintJobFactory.SettingsResolver getSettingsResolver() {
                    return new PrintJobFactory.SettingsResolver() {
                        @Override
                        public PrintJobFactory.SettingsResolver.Result resolve(PrintJobFactory.SettingsResolver.Request r) throws Exception {
                            return new PrintJobFactory.SettingsResolver.Result(settings);
                        }
                    };
                }
            });
            PrintJobFactory.Criteria criteria = new PrintJobFactory.Criteria(1);
            List<PrintContent> res = jf.buildContents(SettleOrderDetail.EXAMPLE, criteria, "settle_receipt");
            // Guards against the factory returning null or an empty list.
            if(res!=null&&res.size()>0) {
                contents.addAll(res);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return contents;
    }

    // ----------------- Setter -----------------
    public boolean setWidth(int newWidth) {
        if (ReceiptPrintSettings.isValidWidth(newWidth)) {
            settings.setWidth(newWidth);
            view.setWidth(newWidth);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setCopies(int newCopies) {
        if (ReceiptPrintSettings.isValidCopies(newCopies)) {
            settings.setCopies(newCopies);
            // With one copy or fewer, the delay is reset to 0 in both settings and view. A larger
            // count leaves the delay as it was.
            if(newCopies<=1){
                settings.setDelay(0);
                view.setDelay(0);
            }
            view.setCopies(newCopies);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setHeader(String title) {
        // Unlike width or copies, the view is not given the new header here; only settings and the
        // preview change.
        if (ReceiptPrintSettings.isValidHeader(title)) {
            settings.setTitle(title);
            refreshPreview();
            return true;
        }
        return false;
    }
    public boolean setTaxTitle(String taxTitle) {
        if (ReceiptPrintSettings.isValidTaxTitle(taxTitle)) {
            settings.setTaxTitle(taxTitle);
            refreshPreview();
            return true;
        }
        return false;
    }

    /**
     * There is no range check here. The logo, QR code, font type, product name display, price
     * type, use-text-bitmap and delay setters accept any value and always return true.
     */
    public boolean setLogo(int logoType, String logoPath) {
        settings.setLogoType(logoType);
        settings.setLogo(logoPath);
        view.setLogo(logoType);
        refreshPreview();
        return true;
    }

    public boolean setQrCode(int qrType, String qrCode) {
        settings.setQrCodeType(qrType);
        settings.setQrcode(qrCode);
        view.setQrCodeType(qrType);
        refreshPreview();
        return true;
    }

    public boolean setFooter(String footer) {
        if (ReceiptPrintSettings.isValidFooter(footer)) {
            settings.setBottom(footer);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setBottomLines(int bottomLines) {
        if (ReceiptPrintSettings.isValidBottomLine(bottomLines)) {
            settings.setBottomLines(bottomLines);
            view.setBottomLines(bottomLines);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setTitleFontSize(int titleFontSize) {
        // Title, product and address font sizes share one range check, isValidFontSize.
        if (ReceiptPrintSettings.isValidFontSize(titleFontSize)) {
            settings.setTitleFontSize(titleFontSize);
            view.setTitleFontSize(titleFontSize);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setProductFontSize(int productFontSize) {
        if (ReceiptPrintSettings.isValidFontSize(productFontSize)) {
            settings.setProductFontSize(productFontSize);
            view.setProductFontSize(productFontSize);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setFontType(int fontType) {
        settings.setFontType(fontType);
        view.setFontType(fontType);
        refreshPreview();
        return true;
    }

    public boolean setAddressFontSize(int addressFontSize) {
        if (ReceiptPrintSettings.isValidFontSize(addressFontSize)) {
            settings.setAddressFontSize(addressFontSize);
            view.setAddressFontSize(addressFontSize);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setProductNameDisplay(int type) {
        settings.setProductNameDisplay(type);
        view.setProductNameDisplayType(type);
        refreshPreview();
        return true;
    }

    public boolean setPriceType(int priceType) {
        settings.setPriceType(priceType);
        view.setPriceType(priceType);
        refreshPreview();
        return true;
    }

    public boolean setUseTextBitmap(boolean use) {
        settings.setUseTextBitmap(use);
        // Only the preview toggle of the view is refreshed here. The view's setUseTextBitmap is
        // called only from pushSettingsToView.
        view.setTextBitmapPreview(use);
        refreshPreview();
        return true;
    }

    public boolean setDelay(int delay) {
        settings.setDelay(delay);
        view.setDelay(delay);
        refreshPreview();
        return true;
    }

    /**
     * Switches between the normal (0) and large (2) font types.
     */
    public void toggleFontType() {
        // Worked cases: 2 becomes 0, and any other type, such as 0 or 1, becomes 2. The change
        // goes through setFontType, so the view and the preview update too.
        setFontType(settings.getFontType() == 2 ? 0 : 2);
    }

    public void setColumnType(int type) {
        settings.setColumnType(type);
        // type must be 0 or 1 because it indexes columnLabels. It is stored before the lookup, so
        // an out-of-range value is already in settings when the exception is thrown.
        view.setColumnType(type, columnLabels[type]);
        refreshPreview();
    }

    // ----------------- 打印 -----------------
    public void printReceipt() {
        // Builds a fresh factory with the same settings override as loadReceiptContents, so a test
        // print reflects unsaved edits. It uses the same example order and the same settle_receipt
        // type as the preview.
        PrintJobFactory jf = new PrintJobFactory(context);
        jf.addBuilder(new ReceiptJobBuilder(context) {
            @Override
            public PrintJobFactory.SettingsResolver getSettingsResolver() {
                return new PrintJobFactory.SettingsResolver() {
                    @Override
                    public PrintJobFactory.SettingsResolver.Result resolve(PrintJobFactory.SettingsResolver.Request r) throws Exception {
                        return new PrintJobFactory.SettingsResolver.Result(settings);
                    }
                };
            }
        });
        try {
            // Failures while creating or sending jobs are only printed as a stack trace, and the
            // method returns normally either way.
            List<PrintJob> jobs = jf.createJobs(SettleOrderDetail.EXAMPLE, "settle_receipt");
            printManager.print(jobs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPreview() {
        // Rebuilds the whole example receipt on every setter call, the same way pushSettingsToView
        // does, then redraws it at the current width.
        List<PrintContent> receiptContents = loadReceiptContents();
        PrintContent content=null;
        if(receiptContents.size()>0){
            content= receiptContents.get(0);
        }else {
            content=new PrintContent();
        }
        view.showPreview(content,  settings.getWidth());
    }
}

/*
 * Describes the screen that edits receipt print settings. It has one setter per setting, through
 * which the presenter pushes a value into its control, and showPreview, which receives a built
 * receipt and the maximum width to draw it at. setColumnType also takes the label text for the
 * chosen column.
 */
package print.preview;

import com.ixsalia.print.model.PrintContent;

public interface PrintView {
    void setWidth(int width);
    void setCopies(int copies);
    void setTitle(String title);
    void setTaxTitle(String taxTitle);
    void setLogo(int logoId);
    void setQrCodeType(int qrcodeType);
    void setFooter(String footer);
    void setBottomLines(int lines);
    void setTitleFontSize(int titleFontSize);
    void setProductFontSize(int prodFontSize);
    void setAddressFontSize(int addrFontSize);
    void setProductNameDisplayType(int prodNameDisplayType);
    void setPriceType(int priceType);
    void setUseTextBitmap(boolean enable);
    void setTextBitmapPreview(boolean enable);
    void setDelay(int delay);
    void setFontType(int fontType);
    void setColumnType(int type, String columnLabel);
    void showPreview(PrintContent content, int maxWidth);
}

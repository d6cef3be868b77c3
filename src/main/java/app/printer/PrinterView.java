/*
 * Screen callbacks that PrinterDiscoveryController uses to show found, known-network and selected
 * printers, to show connection progress and search state, and to redraw lists. Network probe
 * outcomes arrive through onPrinterConnected or onPrinterConnectFailed with the handle that was
 * probed.
 */
package app.printer;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrinterHandle;

import java.util.Collection;

public interface PrinterView {
    /**
     * 显示一个新发现的设备
     */
    public void showNewPrinter(PrinterHandle printerHandle);

    /**
     * 显示一台地址在已知地址列表中的网络打印机
     */
    public void showRecentPrinter(PrinterHandle printerHandle);

    /**
     * 显示一台已选择的打印机及其用途
     */
    public void showPrinterWithUsages(PrinterHandle printerHandle, Collection<PrinterUsage2> usages);

    /**
     * 显示正在连接的网络打印机
     */
    public void showConnecting(PrinterHandle printerHandle);

    /**
     * 指示打印机发现会话不可用
     *
     * @param discoveryId 会话标志位
     */
    public void onDiscoveryUnavailable(int discoveryId);

    /**
     * 告诉界面打印机搜寻完成
     */
    public void onSearchFinished();

    /**
     * 刷新打印机清单
     */
    public void refreshPrinterList();

    /**
     * Called just before known network printers are probed at the end of a search.
     */
    public void clearDiscovered();

    public void onSearchStarted();

    /**
     * The handle's info already holds the address that answered.
     */
    public void onPrinterConnected(PrinterHandle info);

    /**
     * Called once every candidate address has been tried without an answer.
     */
    public void onPrinterConnectFailed(PrinterHandle handle);

    /**
     * 清空已选择的打印机清单
     */
    public void clearSelectedPrinters();
}

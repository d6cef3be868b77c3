/*
 * Serves as the single driver instance for third-party printers, recognised by type 6 together
 * with the ThirdPartyPrinterInfo class. Its connect, status and listing calls fetch the
 * third-party callback from PrintManager but do not use it, so they return false or an empty list.
 * print sends the job first, then records an error code and its message on the job, and finishes
 * or aborts it.
 */
package com.ixsalia.print.model.type.third;

import android.content.Context;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrintJob;

import java.util.ArrayList;

public enum  ThirdPartyPrintManager implements PrinterDriver {
    INSTANCE;


    public static final int SUCCESS = 0;
    public static final int ERROR_NO_PRINTER = 1;
    public static final int ERROR_PRINT_FAILED = 2;

    /**
     * Maps the status codes above to short text; any other value, including the -1 that print sets
     * for third-party printers, yields "Unknown".
     */
    public static String getErrorMessage(int error) {
        switch (error){
            case SUCCESS:
                return "Success";
            case ERROR_NO_PRINTER:
                return "No such printer";
            case ERROR_PRINT_FAILED:
                return "Transfer error";
            default:
                return "Unknown";
        }
    }

    private boolean initialized = false;

    /**
     * Only sets the flag read by isInitialized; the context argument is not used.
     */
    public void init(Context context){
        initialized = true;
    }

    @Override
    public boolean isConnected(PrinterInfo printer) {
        if(printer.getType()==6&&printer instanceof ThirdPartyPrinterInfo){
            PrintManager.INSTANCE.getThirdPartyPrintCallBack();
        }
        return false;
    }

    public boolean isInitialized(){
        return initialized;
    }


    @Override
    public boolean connect(PrinterInfo printer) {
        if(printer.getType()==6&&printer instanceof ThirdPartyPrinterInfo){
            PrintManager.INSTANCE.getThirdPartyPrintCallBack();
        }
        return false;
    }

    /**
     * Returns 1 for a type-6 ThirdPartyPrinterInfo and -1 otherwise; the raw buffer is neither
     * read nor filled.
     */
    public int read(PrinterInfo printer, byte[] raw){
        if(printer.getType()==6&& printer instanceof ThirdPartyPrinterInfo){
            return 1;
        }
        return -1;
    }



    @Override
    public void print(PrintJob task){
        task.send();
        PrintManager.INSTANCE.getThirdPartyPrintCallBack();
        int error;
        // A type-6 ThirdPartyPrinterInfo gets code -1 and remark "Unknown"; any other printer gets
        // 1 and "No such printer". Neither equals SUCCESS, so the job is aborted below.
        if(task.getPrinter().getType()==6&& task.getPrinter() instanceof ThirdPartyPrinterInfo){
            error = - 1;
        }else {
            error = ERROR_NO_PRINTER;
        }

        task.setPriority(error);
        task.setRemark(getErrorMessage(error));
        if(error ==SUCCESS){
            task.finish();
        }else{
            task.abort();
        }
    }



    public ArrayList<ThirdPartyPrinterInfo> getPrinterList() {
        PrintManager.INSTANCE.getThirdPartyPrintCallBack();
        return new ArrayList<>();
    }


}

/*
 * Full-screen camera barcode scanner. The camera starts in onResume and stops in onPause. The
 * first decoded result is saved as the last scanned barcode in ShopSettings and the screen closes.
 * A button toggles the flash.
 */
package com.ixsalia.order.main.scan;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.ixsalia.common.BaseActivity;
import com.ixsalia.order.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.config.ShopSettings;

public class BarcodeScannerActivity extends BaseActivity {

    private ZXingScannerView scannerView;
    /**
     * Tracks the flash state, because each tap sets the inverse of the previous value.
     */
    private boolean flashOn;

    private ZXingScannerView.ResultHandler scanResultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result) {
            // The scanner view pauses preview after delivering a result, so preview is resumed
            // with the same handler before the text is stored and the screen finishes.
            scannerView.resumeCameraPreview(scanResultHandler);
            ShopSettings.INSTANCE.setLastScanbarcode(result.getText());
            finish();
        }
    };

    private void toggleFlash() {
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_barcode_scanner);
        scannerView = (ZXingScannerView) findViewById(R.id.scannerView);
        scannerView.setResultHandler(scanResultHandler);
        findViewById(R.id.light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, just before the camera starts, so results keep
        // reaching scanResultHandler after a pause.
        scannerView.setResultHandler(scanResultHandler);
        scannerView.startCamera();
    }
}

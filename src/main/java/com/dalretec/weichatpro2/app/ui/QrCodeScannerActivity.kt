package com.dalretec.weichatpro2.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.client.android.Intents

class QrCodeScannerActivity : CaptureActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Scan was successful, or it was cancelled.
            if (result.contents == null) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                val intent = Intent()
                intent.putExtra("SCAN_RESULT", result.contents)
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        } else {
            // Let super handle it if it's not a response from ZXing
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        ViewCompat.setOnApplyWindowInsetsListener(scannerView) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        // The IntentIntegrator will automatically use the activity you provide as the capture screen.
        val integrator = IntentIntegrator(this)

        // This is where we specify our custom activity to be launched.
        integrator.setCaptureActivity(QrCodeScannerActivity::class.java)
        integrator.setOrientationLocked(true) // lock orientation
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE) // specify formats
        integrator.setPrompt("扫描二维码") // prompt text

        if (intent.action != Intents.Scan.ACTION) integrator.initiateScan()
    }
}

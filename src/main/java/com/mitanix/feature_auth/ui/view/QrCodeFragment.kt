package com.mitanix.feature_auth.ui.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.databinding.FragmentQrCodeBinding
import com.mitanix.feature_auth.ui.viewmodel.QrCodeViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * An address as a QR code (argument `webUrl`, optional), with the address below it, so that another
 * device can open it; without an address the screen stays empty.
 */
class QrCodeFragment : BaseFragment<FragmentQrCodeBinding>(R.layout.fragment_qr_code) {

    /**
     * With no arguments the view model gets no parameters, so opening the screen without a bundle
     * does not throw.
     */
    override val viewModel: QrCodeViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank address counts as none: no text and no image.
        val url = viewModel.webUrl?.takeIf { it.isNotBlank() }
        binding.url.text = url
        // A null bitmap leaves the image empty.
        binding.image.setImageBitmap(url?.let { qrCode(it, QR_SIZE) })
    }

    private companion object {
        /**
         * Pixels per side: 512 x 512 in ARGB_8888 is 1,048,576 bytes.
         */
        const val QR_SIZE = 512

        /** The QR code of [text], black on white, [size] pixels square. */
        fun qrCode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            // Pixel i sits at column i % size and row i / size; with size 512, i = 1025 is column
            // 1, row 2.
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}

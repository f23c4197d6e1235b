/*
 * Shows a live back-camera preview inside the page's frame only while the fragment is resumed:
 * onResume opens the camera when permission is held, and onPause tears preview and camera down.
 * The permission is requested at most once per fragment instance. A grant that arrives while
 * resumed opens the camera straight away. A refusal leaves the page without a preview.
 */
package com.belroto.meb.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.CameraPreview
import com.belroto.meb.R
import unnamed.ScannerlayoutBinding

/**
 * The scanner tab's page (meb:scanner_root): the back camera's preview (CameraPreview) in scannerlayout,
 * while the page is shown and the camera may be used (asked for the first time).
 */
@Suppress("DEPRECATION")
class ScannerFragment : Fragment() {
    private var camera: Camera? = null
    private var preview: CameraPreview? = null
    /**
     * Set before the request, so a refusal does not re-prompt on every resume.
     */
    private var cameraPermissionAsked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<ScannerlayoutBinding>(inflater, R.layout.scannerlayout, container, false).root

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else if (!cameraPermissionAsked) {
            cameraPermissionAsked = true
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only a grant for this request code that arrives while resumed opens the camera;
        // otherwise the next onResume, finding the permission held, does it.
        if (requestCode == CAMERA_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED && isResumed) openCamera()
    }

    private fun openCamera() {
        // Guards against a second open when both onResume and the permission result reach here.
        if (camera != null) return
        // If Camera.open throws, for example because the camera is in use, camera stays null and a
        // later resume tries again.
        val opened = runCatching { Camera.open() }.getOrNull() ?: return
        camera = opened
        preview = CameraPreview(requireContext(), opened, null, null).also {
            requireView().findViewById<FrameLayout>(R.id.cameraPreviewFrame).addView(it)
        }
    }

    override fun onPause() {
        // The preview is removed from its frame first; then the camera is released so it can be
        // opened again.
        preview?.let { (it.parent as? ViewGroup)?.removeView(it) }
        preview = null
        camera?.release()
        camera = null
        super.onPause()
    }

    companion object {
        /**
         * Matched only in onRequestPermissionsResult to recognise this fragment's request.
         */
        private const val CAMERA_REQUEST = 64600

        fun newInstance() = ScannerFragment()
    }
}

package util;

import android.hardware.camera2.CameraManager;

/**
 * Camera torch state of the police siren screen. The screen fills the fields and lights the torch
 * itself; turnOffTorch puts it out again.
 */
public class TorchController {
    public CameraManager cameraManager;
    public boolean hasCameraFlash;
    public boolean torchEnabled = false;
    public String[] cameraIds;
    public boolean flashAvailable;

    // Only a torch lit through this controller is turned off. The lighting may have failed (no id,
    // no flash), so a failure here is only logged.
    public void turnOffTorch() {
        if (hasCameraFlash && torchEnabled) {
            try {
                cameraManager.setTorchMode(cameraIds[0], false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            torchEnabled = false;
        }
    }
}

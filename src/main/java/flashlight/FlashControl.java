package flashlight;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Lights and puts out the camera torch for the SOS screen, on the first camera with a flash.
 */
public class FlashControl {
    // True while no torch lit here is held, so the SOS screen may light it on open.
    public static volatile boolean released = true;

    public static void turnOn(Context context) {
        setTorch(context, true);
        released = false;
    }

    public static void turnOff(Context context) {
        setTorch(context, false);
        released = true;
    }

    private static void setTorch(Context context, boolean on) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    cameraManager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (CameraAccessException ex) {
            ex.printStackTrace();
        }
    }
}

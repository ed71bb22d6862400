/*
 * A bare activity that stores itself in a static field when created, so the call receiver can
 * finish it from outside.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash.reciver;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class New_AP_Transpaent extends AppCompatActivity {
    public static Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

    }
}

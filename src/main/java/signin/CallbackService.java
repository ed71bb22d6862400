package signin;

import android.os.IInterface;

/**
 * The sign-in callback interface that CallbackStub serves; its transactions carry DESCRIPTOR as
 * their interface token.
 */
public interface CallbackService extends IInterface {
    String DESCRIPTOR = "signin.CallbackService";
}

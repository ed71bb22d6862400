/*
 * Wraps a remote binder with its interface descriptor; asBinder hands back the same binder given
 * to the constructor.
 */
package rpc;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxyBase implements IInterface {
    public final String interfaceDescriptor;

    public BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        interfaceDescriptor = descriptor;
    }

    public final IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

/*
 * Receives callback transactions and, after the interface check, reads each known code's
 * parcelable arguments. Only code 8 acts on what it reads, posting a DeferredCallback with the
 * event to the handler's mainHandler. The other known codes read their arguments and discard them.
 * The stub works only when the concrete object is a CallbackService, and for code 8 also a
 * CallbackHandler, because this is cast to both.
 */
package rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import tasks.DeferredCallback;

import common.ParcelableRequest;

import signin.CallbackService;
import signin.ParcelableEvent;
import signin.ParcelablePayload;
import signin.ParcelableResult;

import client.CallbackHandler;

public class CallbackStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int transactionId, Parcel in, Parcel out, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION go to Binder's own handling first. Lower codes must carry the
        // matching interface token, or enforceInterface throws before any data is read.
        if (transactionId > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(transactionId, in, out, flags)) {
                return true;
            }
        } else {
            in.enforceInterface(getInterfaceDescriptor());
        }
        // The cast runs for every code that reaches it, so a subclass that is not a
        // CallbackService throws ClassCastException even for codes that never use it.
        CallbackService service = (CallbackService) this;
        boolean success;
        // Any code not listed, such as 5 or 10, yields false with nothing written to the reply.
        switch (transactionId) {
            case 3: {
                ParcelHelper.readParcelable(in, ParcelableRequest.CREATOR);
                ParcelHelper.readParcelable(in, ParcelableResult.CREATOR);
                success = true;
                break;
            }
            case 4:
            case 6: {
                ParcelHelper.readParcelable(in, Status.CREATOR);
                success = true;
                break;
            }
            case 7: {
                ParcelHelper.readParcelable(in, Status.CREATOR);
                ParcelHelper.readParcelable(in, GoogleSignInAccount.CREATOR);
                success = true;
                break;
            }
            case 8: {
                ParcelableEvent event = ParcelHelper.readParcelable(in, ParcelableEvent.CREATOR);
                CallbackHandler handler = (CallbackHandler)service;
                handler.mainHandler.post(new DeferredCallback(handler, event, 1, null));
                success = true;
                break;
            }
            case 9: {
                ParcelHelper.readParcelable(in, ParcelablePayload.CREATOR);
                success = true;
                break;
            }
            default: {
                success = false;
                break;
            }
        }
        // writeNoException is written only for handled codes, so the reply stays empty when false
        // is returned.
        if (success) {
            out.writeNoException();
        }
        return success;
    }

    public CallbackStub (String name) {
        attachInterface(this, name);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}

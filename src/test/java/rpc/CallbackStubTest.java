/*
 * Sends raw binder transactions into a BinderProxyBase wired to a CallbackHandler that collects
 * ParcelableEvents. Code 8 is accepted; it delivers the event only once the main looper idles and
 * leaves a reply holding no exception. Code 5 returns false, writes no reply and delivers nothing.
 */
package rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import client.CallbackHandler;
import signin.ParcelableEvent;

@RunWith(RobolectricTestRunner.class)
public class CallbackStubTest {

    private final List<ParcelableEvent> events = new ArrayList<>();
    private final BinderProxyBase proxy =
            new BinderProxyBase(new CallbackHandler(events::add), "signin.CallbackService");

    private boolean transact(int code, Parcel reply) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(proxy.interfaceDescriptor);
        // Per the AIDL parcel layout, 1 marks that a non-null parcelable follows.
        data.writeInt(1);
        new ParcelableEvent().writeToParcel(data, 0);
        // Rewinds so the receiving side reads from the interface token onward.
        data.setDataPosition(0);
        return proxy.asBinder().transact(code, data, reply, 0);
    }

    @Test
    public void eventTransactionReachesTheHandlerOnTheMainThread() throws RemoteException {
        Parcel reply = Parcel.obtain();
        assertTrue(transact(8, reply));
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertNotNull(events.get(0));
        reply.setDataPosition(0);
        // readException throws if the reply carries an exception, so passing means the call
        // reported success.
        reply.readException();
    }

    @Test
    public void unknownCodeReturnsFalseWithoutReply() throws RemoteException {
        Parcel reply = Parcel.obtain();
        assertFalse(transact(5, reply));
        assertEquals(0, reply.dataSize());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}

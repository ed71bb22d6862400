/*
 * Checks that DispatchCallback holds an event back while the dispatcher has no listener and hands
 * later events straight to the listener once one is set.
 */
package app.ui.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dispatch.EventDispatcher;
import events.Event;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallbackTest {

    @Test
    public void anEventIsKeptOnlyWhileTheListenerIsDeferred() {
        EventDispatcher dispatcher = new EventDispatcher();
        DispatchCallback callback = new DispatchCallback(dispatcher, 1);
        Event early = new Event();
        // No listener is set yet, so this event goes to pendingEvents.
        callback.dispatch(early);

        List<Event> received = new ArrayList<>();
        dispatcher.listener = received::add;
        Event late = new Event();
        callback.dispatch(late);

        // Setting the listener does not deliver the earlier event: it stays pending while only the
        // late one is received.
        assertEquals(List.of(early), dispatcher.pendingEvents);
        assertEquals(List.of(late), received);
    }
}

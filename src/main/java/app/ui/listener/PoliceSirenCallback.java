/*
 * Completion callback that runs the police-siren screen's default back action on the stored object
 * when completed fires. That object must be a police_MainActivityPolice, or the cast throws.
 */
package app.ui.listener;

import cap.call.theme.adservice.service.SingleInstanceCallback;
import cap.call.theme.appContent.FlashSosLight.PoliceSiren.police_MainActivityPolice;
import cap.call.theme.appContent.service.CallService;

public final class PoliceSirenCallback implements CallService.CompletionListener, SingleInstanceCallback
{
    public final Object activity;

    public PoliceSirenCallback(Object activity)
    {
        this.activity = activity;
    }

    @Override
    public void completed()
    {
        police_MainActivityPolice.callSuperOnBackPressed((police_MainActivityPolice) this.activity);
    }
}

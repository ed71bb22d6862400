/*
 * Implements the item-click callback for an AdapterView list; its constructor takes the main
 * activity's LoadAppsTask as its only argument.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickHandler implements AdapterView.OnItemClickListener {

    public ItemClickHandler(FlashMainActivity.LoadAppsTask loadAppsTask) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}

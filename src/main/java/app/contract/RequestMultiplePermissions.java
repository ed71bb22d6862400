/*
 * Requests several runtime permissions at once. The input is a String array of permission names,
 * and the output is a map from each name to whether it was granted. createIntent packs the names
 * into a request Intent, and parseResult pairs the returned names with their grant codes.
 * getSynchronousResult answers at once when every permission is already held or none were asked
 * for. The class extends the raw contract type, so inputs arrive as Object and are cast to
 * String[].
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.ads.MapCapacity;
import app.collections.ArrayConversions;
import app.collections.EmptyMapping;
import app.collections.IterableSizes;
import app.collections.PairMaps;
import androidx.core.content.ContextCompat;
import app.tuple.ValuePair;
import app.util.NullChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class RequestMultiplePermissions extends ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object o) {
        String[] input = (String[]) o;

        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(input, "input");

        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        NullChecks.checkNotNullValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // A cancelled request or a missing result Intent yields an empty map, as do missing name
        // or grant arrays below.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return EmptyMapping.INSTANCE;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return EmptyMapping.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        // A grant code becomes true only when it equals PERMISSION_GRANTED.
        for (int i : intArrayExtra) {
            arrayList.add(i == PackageManager.PERMISSION_GRANTED);
        }
        List permissions = ArrayConversions.toList(stringArrayExtra);
        Iterator it = permissions.iterator();
        Iterator it2 = arrayList.iterator();
        ArrayList arrayList2 = new ArrayList(Math.min(IterableSizes.sizeOrDefault(permissions, 10), IterableSizes.sizeOrDefault(arrayList, 10)));
        // Names and results are paired in order, and pairing stops at the shorter list. For
        // example, CAMERA and RECORD_AUDIO with codes [0, -1] give CAMERA true and RECORD_AUDIO
        // false.
        while (it.hasNext() && it2.hasNext()) {
            arrayList2.add(new ValuePair(it.next(), it2.next()));
        }
        return PairMaps.toMap(arrayList2);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object o) {
        String[] input = (String[]) o;
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(input, "input");

        int length = input.length;
        Object obj = null;
        boolean z = false;
        // With no permissions asked for, the result is an empty map straight away.
        if (length == 0) {
            return new SynchronousResult<>(EmptyMapping.INSTANCE);
        }
        int length2 = input.length;
        int i = 0;
        while (true) {
            if (i < length2) {
                Object obj2 = input[i];
                // The loop stops at the first permission not yet granted. That leaves z false, so
                // the method returns null.
                if (ContextCompat.checkSelfPermission(context, (String) obj2) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                i++;
            } else {
                z = true;
                break;
            }
        }
        // All permissions already granted: answer without launching the request
        if (z) {
            int capacity = MapCapacity.mapCapacity(input.length);
            if (capacity < 16) {
                capacity = 16;
            }
            // The LinkedHashMap keeps the input order, and duplicate names collapse into one key.
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
            for (Object obj3 : input) {
                linkedHashMap.put(obj3, Boolean.TRUE);
            }
            obj = new SynchronousResult(linkedHashMap);
        }
        return (SynchronousResult) obj;
    }
}

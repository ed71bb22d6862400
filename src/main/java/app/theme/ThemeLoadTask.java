/*
 * Loads the theme list from the th.json asset on a background thread, parses it with Gson and
 * sorts it by name. Back on the UI thread, it merges the themes whose names are new into the video
 * activity's list and refreshes its adapter. A loading dialog is shown when the task is
 * constructed and closed when the results arrive.
 */
package app.theme;

import android.content.Context;
import android.os.AsyncTask;

import dialog.LoadingDialog;
import app.theme.adapter.ThemeAdapter;
import com.google.gson.Gson;

import cap.call.theme.appContent.Activity.VideoActivity;
import cap.call.theme.appContent.item.ItemTheme;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public class ThemeLoadTask extends AsyncTask<Void, Void, ArrayList<ItemTheme>> {

    public interface ThemeListener {

    }


    public final LoadingDialog dialog;
    public final Context context;
    public final ThemeListener listener;

    public ThemeLoadTask(Context context, ThemeListener themeListener) {
        this.context = context;
        this.listener = themeListener;
        // The dialog appears as soon as the task is constructed, not when it is executed.
        dialog = new LoadingDialog(this.context);
        dialog.show();

    }

    @Override
    public ArrayList<ItemTheme> doInBackground(Void... voids) {
        ArrayList<ItemTheme> arrayList = new ArrayList<>();
        try {
            Gson gSon = new Gson();
            Context context = this.context;
            String readFileFromAssets = "";
            try {
                InputStream open = context.getAssets().open("th.json");
                // Reads the whole asset in one call sized by available(); a failed read leaves the
                // text empty.
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
                readFileFromAssets = new String(bArr);
            } catch (IOException ignored) {
            }
            // The token supplies the generic list type Gson needs. A null result or any exception
            // yields an empty list, so this method never returns null.
            ArrayList<ItemTheme> arrayList2 = gSon.fromJson(readFileFromAssets, new ThemeListToken(this).type);
            if (arrayList2 != null) {
                Collections.sort(arrayList2, new ThemeNameComparator(this));
                return arrayList2;
            }
            return arrayList;
        } catch (Exception ignored) {
            return arrayList;
        }
    }

    @Override
    public void onPostExecute(ArrayList<ItemTheme> arrayList) {
        super.onPostExecute(arrayList);
        if (dialog.isShowing()) {
            dialog.cancel();
        }

        // listener must be a VideoActivity.ThemeLoadListener, or this cast throws.
        VideoActivity videoActivity = ((VideoActivity.ThemeLoadListener) listener).videoActivity;

        if (arrayList != null) {
            // Drop loaded themes whose name is already in the activity's list.
            int size = arrayList.size();
            // Walks from the last index down, so removing an item does not shift the indices still
            // to be checked. With loaded names A, B, C and B already listed, only B is removed.
            while (true) {
                int size2 = size - 1;
                if (size2 < 0) {
                    break;
                }
                Iterator<ItemTheme> it = videoActivity.themeList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ItemTheme next = it.next();
                    if (next != null && next.getName().equals(arrayList.get(size2).getName())) {
                        arrayList.remove(size2);
                        break;
                    }
                }
                size = size2;
            }
            videoActivity.themeList.addAll(arrayList);
            ThemeAdapter themeAdapter = videoActivity.themeAdapter;
            ArrayList<ItemTheme> arrayList2 = videoActivity.themeList;
            Objects.requireNonNull(themeAdapter);
            // The adapter gets a fresh copy of the merged list before it is notified.
            themeAdapter.themes = new ArrayList<>();
            themeAdapter.themes.addAll(arrayList2);
            themeAdapter.notifyDataSetChanged();
            if (videoActivity.progressDialog.isShowing()) {
                videoActivity.progressDialog.cancel();
            }
        }
    }

}

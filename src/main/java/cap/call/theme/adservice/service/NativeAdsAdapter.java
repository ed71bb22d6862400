/*
 * Interleaves a subclass's items with native ad rows. View types and the row count come from
 * interval, ad rows get a fresh container that the activity fills, and item rows are bound with
 * their position mapped back to the subclass's index.
 */
package cap.call.theme.adservice.service;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that puts a native ad row (view type 1) after every interval items. Subclasses
 * make and bind the item rows; bindView gets the item's index in their list.
 */
public abstract class NativeAdsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseActivity activity;
    public final int interval;

    public NativeAdsAdapter(BaseActivity activity, int interval) {
        this.activity = activity;
        this.interval = interval;
    }

    public abstract RecyclerView.ViewHolder createView(ViewGroup parent, int viewType);

    public abstract void bindView(RecyclerView.ViewHolder holder, int index);

    public abstract int itemCount();

    @Override
    public int getItemViewType(int position) {
        // With interval 3, positions 3, 7 and 11 are ads, which makes every fourth row an ad.
        return (position + 1) % (interval + 1) == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int count = itemCount();
        // One ad is added for each full group of items. For example, 7 items with interval 3 give
        // 7 + 2 = 9 rows. An interval of 0 throws ArithmeticException.
        return count + count / interval;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The ad is placed when the row is created, not when it is bound, so a recycled ad row
            // keeps the ad it already has.
            activity.nativeAd(container);
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return createView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            // Subtracts the ads that come before this position. With interval 3, position 8 maps
            // to 8 - 2 = 6.
            bindView(holder, position - position / (interval + 1));
        }
    }
}

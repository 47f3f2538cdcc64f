/*
 * Asks for the next page of a RecyclerView list when the user scrolls to its end, passing a
 * running page number to subclasses through loadMoreMessage. isLoading blocks further requests
 * until the adapter's item count grows past the count recorded at the last load.
 */
package com.telletia.adviser.iadviser.ui.my.class_count;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class SongOnScrollListener extends RecyclerView.OnScrollListener {
    private int visibleItemCount = 0;
    private int lastItemCount;
    private int firstVisibleItem = 0;
    /**
     * Page counter that starts at 0, so the first request passes 1.
     */
    private int position;
    private boolean isLoading = true;
    private int totalItemCount;
    private LinearLayoutManager linearLayoutManager;

    public SongOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        totalItemCount = linearLayoutManager.getItemCount();
        Log.e("visibleItemCount=", visibleItemCount + "");
        Log.e("totalItemCount=", totalItemCount + "");
        Log.e("firstVisibleItem=", firstVisibleItem + "");
        if (isLoading) {
            // A growing item count shows the previous page arrived, which re-arms loading.
            // Example: with lastItemCount 0 and totalItemCount 10, isLoading becomes false and 10
            // is recorded.
            if (totalItemCount > lastItemCount) {
                isLoading = false;
                lastItemCount = totalItemCount;
            }
        }
        // True once the end of the list is on screen. Example: with 10 items, 5 children and first
        // visible position 5, 10 - 5 <= 5 triggers a load.
        if (!isLoading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
            position++;
            loadMoreMessage(position);
            isLoading = true;
        }
    }

    public abstract void loadMoreMessage(int nextPosition);
}

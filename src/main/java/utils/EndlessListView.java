package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import beans.MainItembean;

import java.util.List;

/**
 * A ListView that asks its listener for more once the user reaches its last row, showing the
 * loading view as its footer until addNewData brings the next page.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private boolean isLoading = false;
    // Rows when the last load began: a page that brought nothing is not asked for again.
    private int loadedCount = -1;
    private EndlessListener listener;
    private EndlessAdapter adapter;

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setLoadingView(int resId) {
        if (footer != null)
            removeFooterView(footer);
        footer = LayoutInflater.from(getContext()).inflate(resId, this, false);
    }

    public void setAdapter(EndlessAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        isLoading = false;
        loadedCount = -1;
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the next page after the others (null or empty: nothing) and allows the next load.
     */
    public void addNewData(List<MainItembean> data) {
        removeFooterView(footer);
        if (data != null)
            adapter.addAll(data);
        isLoading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter == null || listener == null || isLoading || adapter.getCount() == 0
                || totalItemCount == loadedCount)
            return;
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            loadedCount = totalItemCount;
            addFooterView(footer);
            listener.loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public interface EndlessListener {
        void loadData();
    }
}

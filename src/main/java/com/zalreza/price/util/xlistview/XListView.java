/*
 * Extends ListView with an inflated header and footer, and runs paging on two flags.
 * mEnablePullLoad says whether pages may be asked for; mPullLoading says a request is in flight. A
 * footer tap, or a user scroll to the end, reaches startLoadMore, which sets the flag and calls
 * onLoadMore once. stopLoadMore or setPullLoadEnable clears the flag.
 */
package com.zalreza.price.util.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalreza.price.R;

/**
 * ListView with a header that shows the last refresh time and a footer that asks for the next
 * page: reaching the end of the list, or tapping the footer, calls onLoadMore() while load-more is
 * enabled. stopLoadMore() ends the footer's loading state.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Callbacks of the header and footer. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/**
	 * When false, footer taps and scrolls to the end ask for nothing, and the footer is hidden.
	 */
	private boolean mEnablePullLoad;
	/**
	 * True from startLoadMore until stopLoadMore or setPullLoadEnable, so a second tap or scroll
	 * during a load does nothing.
	 */
	private boolean mPullLoading;
	private int mScrollState = SCROLL_STATE_IDLE;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header is added as not selectable, so a tap on it is not an item click. getAdapter
		// then returns a HeaderViewListAdapter with this header at position 0.
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Paging starts off: the footer stays hidden until a caller enables it.
		setPullLoadEnable(false);
		// Registers this view as its own scroll listener. Setting another scroll listener later
		// would replace it and stop loads started by scrolling.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Any load in flight is forgotten, so a later stopLoadMore for it does nothing.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
	}

	/** A page that the footer loaded comes in a new adapter; the list stays where it was. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Read before the swap, because a new adapter puts the list back at the top. For example,
		// if row 8 was first, the grown list reopens at row 8.
		int position = getFirstVisiblePosition();
		super.setAdapter(adapter);
		// The place is kept only if the caller sets the adapter before calling stopLoadMore;
		// otherwise, as after a search, the list starts at the top.
		if (mPullLoading) {
			setSelection(position);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void stopRefresh() {
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		// With no listener, the footer still shows its progress bar until stopLoadMore is called.
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	/**
	 * The counts include the header and footer, so the test holds once the footer is on screen:
	 * for example, first item 8 with 6 visible reaches a total of 14.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user reaches the footer; a fresh layout of a short list does not.
		if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}

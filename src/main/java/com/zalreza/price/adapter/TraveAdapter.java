/*
 * Binds scenic spot price records to rows showing the spot name, ticket price, opening hours and
 * introduction, with an optional search keyword drawn in green. getView inflates trave_item only
 * when no recycled row is passed, keeps its four TextViews in a ViewHolder tag, and on every call
 * refills all four from the record at that position. Each field is matched separately against the
 * same keyword, so highlights can appear in several fields of one row.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceTraveBean;
import com.zalreza.price.ui.PriceTraveFragment;

import java.util.List;

/**
 * 旅游景点价格的适配器
 */
public class TraveAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceTraveBean> traves;
	/**
	 * Search keyword; null or empty means every field is set as plain text.
	 */
	private String s;

	public TraveAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The context is taken from the fragment's host activity, which must be present when this
	 * runs.
	 */
	public TraveAdapter(PriceTraveFragment priceTraveFragment,
			List<PriceTraveBean> traves) {
		this.mContext = priceTraveFragment.getActivity();
		this.traves = traves;
	}

	// 带搜索关键字的构造方法(关键字高亮显示)
	public TraveAdapter(PriceTraveFragment priceTraveFragment,
			List<PriceTraveBean> traves, String s) {
		this.mContext = priceTraveFragment.getActivity();
		this.traves = traves;
		this.s = s;
	}

	public TraveAdapter(Context c, List<PriceTraveBean> traves) {
		this.mContext = c;
		this.traves = traves;
	}

	@Override
	public int getCount() {
		return traves.size();
	}

	@Override
	public Object getItem(int position) {
		return traves.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A null convertView means a fresh row is inflated and its views cached; otherwise the
		// cached holder is read back from the tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trave_item, null);
			holder = new ViewHolder();
			holder.txt_jdmc = (TextView) convertView
					.findViewById(R.id.txt_jdmc);
			holder.txt_ticket_price = (TextView) convertView
					.findViewById(R.id.txt_ticket_price);
			holder.txt_open_time = (TextView) convertView
					.findViewById(R.id.txt_open_time);
			holder.txt_introduction = (TextView) convertView
					.findViewById(R.id.txt_introduction);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PriceTraveBean pdb = traves.get(position);

		String jdmc = pdb.getJdmc();
		// The empty check matters: indexOf("") would return 0 and produce an empty span.
		if (s != null && !s.equals("")) {
			// Only the first, case-sensitive match counts; e.g. name "Old Town Gate" with keyword
			// "Town" gives i = 4.
			int i = jdmc.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(jdmc);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				// For i = 4 and a four-character keyword the span covers characters 4 to 7, the
				// end index being exclusive.
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_jdmc.setText(sp);
			} else {
				// Plain text is set in every branch so a recycled row does not keep the previous
				// item's green span.
				holder.txt_jdmc.setText(pdb.getJdmc());
			}
		} else {
			holder.txt_jdmc.setText(pdb.getJdmc());
		}

		// 设置门票价格
		String mpjg = pdb.getMpjg();
		if (s != null && !s.equals("")) {
			int i = mpjg.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(mpjg);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_ticket_price.setText(sp);
			} else {
				holder.txt_ticket_price.setText(pdb.getMpjg());
			}
		} else {
			holder.txt_ticket_price.setText(pdb.getMpjg());
		}

		// 开放时间
		String kfsj = pdb.getKfsj();
		// Opening hours use the same rule, so a keyword typed as a time can be highlighted here as
		// well.
		if (s != null && !s.equals("")) {
			int i = kfsj.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(kfsj);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_open_time.setText(sp);
			} else {
				holder.txt_open_time.setText(pdb.getKfsj());
			}
		} else {
			holder.txt_open_time.setText(pdb.getKfsj());
		}

		// 景点介绍
		String jj = pdb.getJj();
		// The introduction is matched last, but order does not matter since each field is handled
		// on its own.
		if (s != null && !s.equals("")) {
			int i = jj.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(jj);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_introduction.setText(sp);
			} else {
				holder.txt_introduction.setText(pdb.getJj());
			}
		} else {
			holder.txt_introduction.setText(pdb.getJj());
		}

		return convertView;
	}

	/**
	 * Holds the row's four views so later binds skip findViewById.
	 */
	static class ViewHolder {
		TextView txt_jdmc;
		TextView txt_ticket_price;
		TextView txt_open_time;
		TextView txt_introduction;
	}
}

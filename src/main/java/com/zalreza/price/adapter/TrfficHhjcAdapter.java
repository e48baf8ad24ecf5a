/*
 * Binds traffic charge records to rows showing the charge item, charge price and one more field
 * read from getFwbjz, with an optional search keyword drawn in green. getView inflates
 * traffic_hhjc_item only when no recycled row is passed, caches the views in a ViewHolder tag, and
 * on every call sets all three fields from the record at that position. Each field is matched
 * separately, and the plain-text branches reset any highlight left on a recycled row.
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
import com.zalreza.price.bean.PriceTrafficHhjcBean;
import com.zalreza.price.ui.PriceTrafficHhjcFragment;

import java.util.List;

/**
 * 交通收费项目的适配器
 */
public class TrfficHhjcAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceTrafficHhjcBean> hhjcList;
	/**
	 * Search keyword; null or empty turns highlighting off for every field.
	 */
	private String s;

	public TrfficHhjcAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The context comes from the fragment's host activity, so the fragment must be attached here.
	 */
	public TrfficHhjcAdapter(PriceTrafficHhjcFragment hhjcFragment,
			List<PriceTrafficHhjcBean> hhjcList) {
		this.mContext = hhjcFragment.getActivity();
		this.hhjcList = hhjcList;
	}

	// 带搜索关键字的构造方法（关键字高亮显示）
	public TrfficHhjcAdapter(PriceTrafficHhjcFragment hhjcFragment,
			List<PriceTrafficHhjcBean> hhjcList, String s) {
		this.mContext = hhjcFragment.getActivity();
		this.hhjcList = hhjcList;
		this.s = s;
	}

	public TrfficHhjcAdapter(Context c, List<PriceTrafficHhjcBean> hhjcList) {
		this.mContext = c;
		this.hhjcList = hhjcList;
	}

	@Override
	public int getCount() {

		return hhjcList.size();
	}

	@Override
	public Object getItem(int position) {
		return hhjcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup happen only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.traffic_hhjc_item, null);

			holder = new ViewHolder();

			// 拿到收费项目的TextView
			holder.txt_charge_project = (TextView) convertView
					.findViewById(R.id.txt_charge_project);
			// 拿到收费价格
			holder.txt_sfjg = (TextView) convertView.findViewById(R.id.txt_sfjg);
			holder.txt_fwbjz = (TextView) convertView
					.findViewById(R.id.txt_fwbjz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PriceTrafficHhjcBean pdb = hhjcList.get(position);

		String sfxm = pdb.getSfxm();
		// The empty check keeps indexOf("") from matching at 0 and adding an empty span.
		if (s != null && !s.equals("")) {
			// Only the first, case-sensitive occurrence is found; e.g. item "Parking fee" with
			// keyword "fee" gives i = 8.
			int i = sfxm.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfxm);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				// For i = 8 and "fee" the span colors characters 8 to 10, the end index being
				// exclusive.
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge_project.setText(sp);
			} else {
				// Plain text is set in every branch so a recycled row drops any span from the item
				// it showed before.
				holder.txt_charge_project.setText(pdb.getSfxm());
			}
		} else {
			holder.txt_charge_project.setText(pdb.getSfxm());
		}

		// 设置收费价格
		String sfjg = pdb.getSfjg();
		if (s != null && !s.equals("")) {
			int i = sfjg.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfjg);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_sfjg.setText(sp);
			} else {
				holder.txt_sfjg.setText(pdb.getSfjg());
			}
		} else {
			holder.txt_sfjg.setText(pdb.getSfjg());
		}

		String fwbjz = pdb.getFwbjz();
		// Matched on its own like the other fields, so this text can be highlighted even when the
		// charge item is not.
		if (s != null && !s.equals("")) {
			int i = fwbjz.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(fwbjz);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_fwbjz.setText(sp);
			} else {
				holder.txt_fwbjz.setText(pdb.getFwbjz());
			}
		} else {
			holder.txt_fwbjz.setText(pdb.getFwbjz());
		}

		return convertView;
	}

	/**
	 * Holds the views found at inflation so rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {

		TextView txt_lb;
		TextView txt_charge_project;
		TextView txt_sfjg;
		TextView txt_fwbjz;

	}

}

/*
 * Binds a list of medicine price records to list rows, showing each record's name and charge unit,
 * with an optional search keyword drawn in green wherever it appears. getView inflates medic_item
 * only when no recycled row is passed in, caches the row's two TextViews in a ViewHolder kept in
 * the row's tag, and then fills both fields from the record at that position. The list and keyword
 * are set at construction and have no setters.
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
import com.zalreza.price.bean.PriceMedicineServiceBean;
import com.zalreza.price.ui.PriceMedicFragment;

import java.util.List;

/**
 * 药品的价格的适配器
 */
public class MedicAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceMedicineServiceBean> list;
	/**
	 * Search keyword; when null or empty, every field is shown as plain text and no match is
	 * attempted.
	 */
	private String s;

	public MedicAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The context comes from the fragment's host activity, so the fragment must be attached when
	 * this constructor runs.
	 */
	public MedicAdapter(PriceMedicFragment priceMedicFragment,
			List<PriceMedicineServiceBean> list) {
		this.mContext = priceMedicFragment.getActivity();
		this.list = list;
	}

	// 带搜索关键字的构造方法(关键字高亮显示)
	public MedicAdapter(PriceMedicFragment priceMedicFragment,
			List<PriceMedicineServiceBean> list, String s) {
		this.mContext = priceMedicFragment.getActivity();
		this.list = list;
		this.s = s;
	}

	public MedicAdapter(Context c, List<PriceMedicineServiceBean> list) {
		this.mContext = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row order and change when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row, a new one is inflated and its views are looked up once; otherwise
		// the holder stored in the tag is reused.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.medic_item, null);

			holder = new ViewHolder();
			// 拿到项目名称的TextView
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			// 拿到计价单位
			holder.txt_chargeunit = (TextView) convertView
					.findViewById(R.id.txt_chargeunit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PriceMedicineServiceBean pdb = list.get(position);

		String xmmc = pdb.getXmmc();
		if (s != null && !s.equals("")) {
			// Only the first occurrence is found, and the match is case-sensitive; e.g. name
			// "Amoxicillin tablets" with keyword "tab" gives i = 12.
			int i = xmmc.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(xmmc);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				// The end index is exclusive, so for i = 12 and "tab" characters 12 to 14 turn
				// green; exclusive-exclusive keeps text inserted at either edge uncolored.
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_name.setText(sp);
			} else {
				// Plain text is set on every path so a recycled row never keeps the span from the
				// item it showed before.
				holder.txt_name.setText(pdb.getXmmc());
			}
		} else {
			holder.txt_name.setText(pdb.getXmmc());
		}
		// 设置计价单位
		String jjdw = pdb.getJjdw();
		// The charge unit is matched on its own, so the keyword can be highlighted in the name,
		// the unit, or both.
		if (s != null && !s.equals("")) {
			int i = jjdw.indexOf(s);
			if (i != -1) {
				SpannableString sp = new SpannableString(jjdw);
				// 更改字体颜色
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(fcs, i, i + s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_chargeunit.setText(sp);
			} else {
				holder.txt_chargeunit.setText(pdb.getJjdw());
			}
		} else {
			holder.txt_chargeunit.setText(pdb.getJjdw());
		}

		return convertView;
	}

	/**
	 * Holds the views found at inflation so later binds skip findViewById.
	 */
	static class ViewHolder {
		TextView txt_name;
		TextView txt_chargeunit;
	}
}

/*
 * Binds PriceEduGongyuBean records to rows of ten TextViews from edu_gongyu_item and colours the
 * first match of an optional search keyword green in each of them. The list view drives the
 * adapter through getCount, getItem and getView. getView inflates only when no recycled row is
 * offered, caches the ten views in a ViewHolder attached as the row's tag, and then sets all ten
 * fields from the bean at that position. The last field, fed by getXgwj, is drawn as an underlined
 * link that opens a fixed web page through ACTION_VIEW, using the context kept from construction.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceEduGongyuBean;
import com.zalreza.price.ui.PriceEduGongYuFragment;

import java.util.List;

/**
 * 
 * @Description: 公寓
 */

public class EduGongYuAdapter extends BaseAdapter {
	private Context mContext;
	private List<PriceEduGongyuBean> gyList;
	private LayoutInflater inflater;
	/**
	 * Only the three-argument constructor sets this. When it is null or empty, getView falls back
	 * to plain text for every field.
	 */
	private String keyword;

	/**
	 * getActivity() is captured once, so the fragment needs an attached activity here. That
	 * context is used for every later inflate and startActivity.
	 */
	public EduGongYuAdapter(PriceEduGongYuFragment pricegy,
			List<PriceEduGongyuBean> gyList, String keyword) {
		this.mContext = pricegy.getActivity();
		this.gyList = gyList;
		this.keyword = keyword;
	}

	/**
	 * Without a keyword, no field is ever highlighted.
	 */
	public EduGongYuAdapter(PriceEduGongYuFragment edugy,
			List<PriceEduGongyuBean> gyList) {
		this.mContext = edugy.getActivity();
		this.gyList = gyList;
	}

	public EduGongYuAdapter(Context context, List<PriceEduGongyuBean> gyList) {
		this.mContext = context;
		this.gyList = gyList;
	}

	public EduGongYuAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return gyList.size();
	}

	public Object getItem(int position) {
		return gyList.get(position);
	}

	/**
	 * The id is just the position, so it does not follow a record if the list changes order.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Called whenever a row comes into view, so the work per call is kept to reading ten strings
	 * from the bean and setting text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the ten findViewById lookups happen only for a fresh row; a recycled row
		// gets its holder back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.edu_gongyu_item, null);
			holder = new ViewHolder();

			holder.txt_edu_lb = (TextView) convertView
					.findViewById(R.id.txt_edu_lb);
			holder.txt_edu_sjmj = (TextView) convertView
					.findViewById(R.id.txt_edu_sjmj);
			holder.txt_edu_jzrs = (TextView) convertView
					.findViewById(R.id.txt_edu_jzrs);
			holder.txt_edu_gyjg = (TextView) convertView
					.findViewById(R.id.txt_edu_gyjg);
			holder.txt_edu_jjpb = (TextView) convertView
					.findViewById(R.id.txt_edu_jjpb);
			holder.txt_edu_ptss = (TextView) convertView
					.findViewById(R.id.txt_edu_ptss);
			holder.txt_edu_fwry = (TextView) convertView
					.findViewById(R.id.txt_edu_fwry);
			holder.txt_edu_zwhj = (TextView) convertView
					.findViewById(R.id.txt_edu_zwhj);
			holder.txt_edu_jgbz = (TextView) convertView
					.findViewById(R.id.txt_edu_jgbz);
			holder.txt_edu_relevant_documents = (TextView) convertView
					.findViewById(R.id.txt_edu_relevant_documents);
			// The link colour and underline are set once here and persist across recycling, since
			// later binding only replaces text.
			holder.txt_edu_relevant_documents
					.setTextColor(Color.rgb(93, 93, 255));
			holder.txt_edu_relevant_documents.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

		
			// Storing the holder as the tag is what lets the else branch skip the lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// highlight the first occurrence of the search keyword in each field
		PriceEduGongyuBean pdb = gyList.get(position);

		String lb = pdb.getLb();
		// The keyword test is repeated for each field. The same keyword can be coloured in several
		// fields of one row, but only at its first position in each. Example: keyword "5" in
		// "1525" gives i = 1, so only the first 5 turns green.
		if (keyword != null && !keyword.equals("")) {
			int i = lb.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(lb);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				// The end index is i plus the keyword length, and it cannot pass the string's end
				// because indexOf only reports a full match.
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_lb.setText(sp);
			} else {
				holder.txt_edu_lb.setText(pdb.getLb());
			}
		} else {
			holder.txt_edu_lb.setText(pdb.getLb());
		}
		String sjmj = pdb.getSjmj();
		if (keyword != null && !keyword.equals("")) {
			int i = sjmj.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sjmj);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_sjmj.setText(sp);
			} else {
				holder.txt_edu_sjmj.setText(pdb.getSjmj());
			}
		} else {
			holder.txt_edu_sjmj.setText(pdb.getSjmj());
		}
		String jzrs = pdb.getJzrs();
		if (keyword != null && !keyword.equals("")) {
			int i = jzrs.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(jzrs);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_jzrs.setText(sp);
			} else {
				holder.txt_edu_jzrs.setText(pdb.getJzrs());
			}
		}

		else {
			// The else branches also set text, so a recycled row drops any green span from its
			// previous position.
			holder.txt_edu_jzrs.setText(pdb.getJzrs());
		}

		String gyjg = pdb.getGyjg();
		if (keyword != null && !keyword.equals("")) {
			int i = gyjg.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(gyjg);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_gyjg.setText(sp);
			} else {
				holder.txt_edu_gyjg.setText(pdb.getGyjg());
			}
		}

		else {
			holder.txt_edu_gyjg.setText(pdb.getGyjg());
		}

		String jjpb = pdb.getJjpb();
		if (keyword != null && !keyword.equals("")) {
			int i = jjpb.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(jjpb);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_jjpb.setText(sp);
			} else {
				holder.txt_edu_jjpb.setText(pdb.getJjpb());
			}
		}

		else {
			holder.txt_edu_jjpb.setText(pdb.getJjpb());
		}

		String ptss = pdb.getPtss();
		if (keyword != null && !keyword.equals("")) {
			int i = ptss.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(ptss);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_ptss.setText(sp);
			} else {
				holder.txt_edu_ptss.setText(pdb.getPtss());
			}
		}

		else {
			holder.txt_edu_ptss.setText(pdb.getPtss());
		}

		String fwry = pdb.getFwry();
		if (keyword != null && !keyword.equals("")) {
			int i = fwry.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(fwry);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_fwry.setText(sp);
			} else {
				holder.txt_edu_fwry.setText(pdb.getFwry());
			}
		} else {
			holder.txt_edu_fwry.setText(pdb.getFwry());
		}

		String zwhj = pdb.getZwhj();
		if (keyword != null && !keyword.equals("")) {
			int i = zwhj.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(zwhj);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_zwhj.setText(sp);
			} else {
				holder.txt_edu_zwhj.setText(pdb.getZwhj());
			}
		}

		else {
			holder.txt_edu_zwhj.setText(pdb.getZwhj());
		}

		String jgbz = pdb.getJgbz();
		if (keyword != null && !keyword.equals("")) {
			int i = jgbz.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(jgbz);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_jgbz.setText(sp);
			} else {
				holder.txt_edu_jgbz.setText(pdb.getJgbz());
			}
		} else {
			holder.txt_edu_jgbz.setText(pdb.getJgbz());
		}

		// The documents text is highlighted like the other fields, while its link styling from
		// inflation stays in place.
		String xgwj = pdb.getXgwj();
		if (keyword != null && !keyword.equals("")) {
			int i = xgwj.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(xgwj);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_relevant_documents.setText(sp);
			} else {
				holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
			}
		} else {
			holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		}

		// A fresh listener is attached on each bind and replaces the old one. It opens the same
		// address for every row and throws ActivityNotFoundException if nothing can handle the
		// intent.
		holder.txt_edu_relevant_documents
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String URL = "http://www.policy-portal.example/policy/list.aspx";
						Uri uri = Uri.parse(URL);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);

					}
				});
		return convertView;

	}

	/**
	 * One holder per inflated row, carrying its ten views so rebinding needs no view lookups.
	 */
	static class ViewHolder {

		TextView txt_edu_lb;
		TextView txt_edu_sjmj;
		TextView txt_edu_jzrs;
		TextView txt_edu_gyjg;
		TextView txt_edu_jjpb;
		TextView txt_edu_ptss;
		TextView txt_edu_fwry;
		TextView txt_edu_zwhj;
		TextView txt_edu_jgbz;
		TextView txt_edu_relevant_documents;

	}
}

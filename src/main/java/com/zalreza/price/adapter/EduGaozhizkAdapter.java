/*
 * Binds PriceEduGaozhizkBean records to rows of three TextViews from edu_gaozhizk_item and colours
 * the first match of an optional keyword green in each field. getView inflates a row only when the
 * list offers no recycled view, keeps its views in a ViewHolder set as the row's tag, and rewrites
 * the fields from the getZy, getSfbz and getXgwj values of the bean at that position. The
 * documents field is styled as a link and opens a fixed web page through ACTION_VIEW, using the
 * context taken at construction.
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
import com.zalreza.price.bean.PriceEduGaozhizkBean;
import com.zalreza.price.ui.PriceEduGaozhizkFragment;

import java.util.List;

/**
 * 高职专科
 * 
 */
public class EduGaozhizkAdapter extends BaseAdapter {
	private Context mContext;
	private List<PriceEduGaozhizkBean> gzzkList;
	private LayoutInflater inflater;
	/**
	 * Set only by the three-argument constructor; a null or empty value disables highlighting.
	 */
	private String keyword;

	/**
	 * The fragment has to be attached when this runs, since getActivity() is read once and kept
	 * for inflating rows and for starting the browser.
	 */
	public EduGaozhizkAdapter(PriceEduGaozhizkFragment gzzk,
			List<PriceEduGaozhizkBean> gzzkList, String keyword) {
		this.mContext = gzzk.getActivity();
		this.gzzkList = gzzkList;
		this.keyword = keyword;

	}

	public EduGaozhizkAdapter(PriceEduGaozhizkFragment gzzk,
			List<PriceEduGaozhizkBean> gzzkList) {
		this.mContext = gzzk.getActivity();
		this.gzzkList = gzzkList;

	}

	public EduGaozhizkAdapter(Context context,
			List<PriceEduGaozhizkBean> gzzkList) {
		this.mContext = context;
		this.gzzkList = gzzkList;
	}

	public EduGaozhizkAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return gzzkList.size();
	}

	public Object getItem(int position) {
		return gzzkList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Lookup and link styling run once per inflated row; a recycled row reuses them through
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.edu_gaozhizk_item, null);
			holder = new ViewHolder();
			holder.txt_edu_zyff = (TextView) convertView
					.findViewById(R.id.txt_edu_zyff);
			holder.txt_edu_charge = (TextView) convertView
					.findViewById(R.id.txt_edu_charge);
			holder.txt_edu_relevant_documents = (TextView) convertView
					.findViewById(R.id.txt_edu_relevant_documents);
			holder.txt_edu_relevant_documents
					.setTextColor(Color.rgb(93, 93, 255));
			holder.txt_edu_relevant_documents.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// highlight the first occurrence of the search keyword in each field
		PriceEduGaozhizkBean pdb = gzzkList.get(position);
		String zy = pdb.getZy();
		// Matching uses String.indexOf, so it is case-sensitive and finds only the first hit. For
		// example, keyword "12" in "3120" gives i = 1 and colours characters 1 and 2.
		if (keyword != null && !keyword.equals("")) {
			int i = zy.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(zy);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_zyff.setText(sp);
			} else {
				holder.txt_edu_zyff.setText(pdb.getZy());
			}
		}

		else {
			holder.txt_edu_zyff.setText(pdb.getZy());
		}

		String sfbz = pdb.getSfbz();
		// Each field is set in both branches, so a recycled row never keeps a span or text left by
		// an earlier position.
		if (keyword != null && !keyword.equals("")) {
			int i = sfbz.indexOf(keyword);
			if (i != -1) {
				SpannableString sp = new SpannableString(sfbz);
				ForegroundColorSpan c = new ForegroundColorSpan(Color.GREEN);
				sp.setSpan(c, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_charge.setText(sp);
			} else {
				holder.txt_edu_charge.setText(pdb.getSfbz());
			}

		} else {
			holder.txt_edu_charge.setText(pdb.getSfbz());
		}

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

		// Rebound on every call, replacing the previous listener. The handler ignores which row
		// was tapped, and startActivity throws ActivityNotFoundException if no app handles the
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
	 * Holds the row's three views, filled once at inflation.
	 */
	static class ViewHolder {

		TextView txt_edu_zyff;
		TextView txt_edu_charge;
		TextView txt_edu_relevant_documents;

	}
}

/*
 * Fills list rows from PriceEduYeyBean records, one row per record and eight text values per row,
 * each taken from a getter of the record. A search string passed to the three-argument constructor
 * makes getView paint the first occurrence of that string in each value green, leaving
 * non-matching values unstyled. Row views are recycled through a tag-held ViewHolder, and the list
 * is read by reference on every call. Tapping the last text of a row opens a fixed policy web page
 * in another app through an ACTION_VIEW intent.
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
import com.zalreza.price.bean.PriceEduYeyBean;
import com.zalreza.price.ui.PriceEduYeyFragment;

import java.util.List;

public class EduYeyAdapter extends BaseAdapter {

	/**
	 * Rows shown by the adapter; every count, lookup and bind reads it, so it must be non-null
	 * before the adapter is attached.
	 */
	private List<PriceEduYeyBean> yeyList;

	/**
	 * Context that inflates each row and later starts the link's viewing activity.
	 */
	private Context mContext;

	private LayoutInflater inflater;
	/**
	 * Holds the eight TextViews of one row view so a recycled row can be rebound without searching
	 * its layout again.
	 */
	final static class ViewHolder {
		TextView txt_edu_qy;
		TextView txt_edu_lx;
		TextView txt_edu_billunit;
		TextView txt_edu_bjf;
		TextView txt_edu_zsf;
		TextView txt_edu_tesbjf;
		TextView txt_edu_rt;
		TextView txt_edu_relevant_documents;
	}
	/**
	 * Highlight text; null in every constructor except the three-argument one, and null or empty
	 * turns highlighting off.
	 */
	private String s;

	/**
	 * getActivity returns the hosting activity only while the fragment is attached, so build the
	 * adapter after attachment.
	 */
	public EduYeyAdapter(PriceEduYeyFragment eduyey, List<PriceEduYeyBean> yeyList) {
		this.mContext = eduyey.getActivity();
		this.yeyList = yeyList;
	}

	public EduYeyAdapter(PriceEduYeyFragment priceYey,
			List<PriceEduYeyBean> yeyList, String s) {
		this.mContext = priceYey.getActivity();
		this.yeyList = yeyList;
		this.s = s;
	}

	public EduYeyAdapter(Context context, List<PriceEduYeyBean> yeyList) {
		mContext = context;
		this.yeyList = yeyList;
	}

	/**
	 * Leaves the list unset and fills an inflater field that getView does not use.
	 */
	public EduYeyAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {

		return yeyList.size();
	}
	@Override
	public Object getItem(int position) {

		return yeyList.get(position);
	}
	@Override
	public long getItemId(int position) {

		// Position doubles as the id, so an id names a slot, not a record.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row needs its views looked up and its link styled; a recycled
		// row brings its holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.edu_yey_item, null);
			holder = new ViewHolder();
			holder.txt_edu_qy = (TextView) convertView.findViewById(R.id.txt_edu_qy);
			holder.txt_edu_lx = (TextView) convertView.findViewById(R.id.txt_edu_lx);
			holder.txt_edu_billunit = (TextView) convertView.findViewById(R.id.txt_edu_billunit);
			holder.txt_edu_bjf = (TextView) convertView.findViewById(R.id.txt_edu_bjf);
			holder.txt_edu_zsf = (TextView) convertView.findViewById(R.id.txt_edu_zsf);
			holder.txt_edu_tesbjf = (TextView) convertView.findViewById(R.id.txt_edu_tesbjf);
			holder.txt_edu_rt = (TextView) convertView.findViewById(R.id.txt_edu_rt);
			holder.txt_edu_relevant_documents = (TextView) convertView.findViewById(R.id.txt_edu_relevant_documents);
			// Styling done here persists on the view across recycling, since it is the same for
			// every record.
			holder.txt_edu_relevant_documents.setTextColor(Color.rgb(93, 93, 255));
			holder.txt_edu_relevant_documents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Record for this position; its values overwrite whatever the recycled row showed before.
		PriceEduYeyBean pdb = yeyList.get(position);
		String qy = pdb.getQy();

		// Example: qy "ABC" with s "B" gives i = 1, so the span runs from 1 to 2 and only "B"
		// turns green; a value lacking "B" gets i = -1 and falls to the plain branch.
		if (s!=null&&!s.equals("")) {
			int i = qy.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(qy);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps later insertions at the span's edges uncoloured.
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_qy.setText(sp);
			}else {
				// Setting plain text here clears any green span left from a previously bound
				// record.
				holder.txt_edu_qy.setText(pdb.getQy());
			}

		}else {
			holder.txt_edu_qy.setText(pdb.getQy());
		}
		String lx = pdb.getLx();

		if (s!=null&&!s.equals("")) {
			int i = lx.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(lx);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_lx.setText(sp);
			}else {
				holder.txt_edu_lx.setText(pdb.getLx());
			}

		}else {
			holder.txt_edu_lx.setText(pdb.getLx());
		}
		String jfdw = pdb.getJfdw();

		if (s!=null&&!s.equals("")) {
			int i = jfdw.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(jfdw);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_billunit.setText(sp);
			}else {
				holder.txt_edu_billunit.setText(pdb.getJfdw());
			}

		}else {
			holder.txt_edu_billunit.setText(pdb.getJfdw());
		}
		// The two fee values come from getQrzbjf and getQrzzsf but are written to txt_edu_bjf and
		// txt_edu_zsf.
		String qrzbjf = pdb.getQrzbjf();

		if (s!=null&&!s.equals("")) {
			int i = qrzbjf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(qrzbjf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_bjf.setText(sp);
			}else {
				holder.txt_edu_bjf.setText(pdb.getQrzbjf());
			}

		}else {
			holder.txt_edu_bjf.setText(pdb.getQrzbjf());
		}
		String qrzzsf = pdb.getQrzzsf();

		if (s!=null&&!s.equals("")) {
			int i = qrzzsf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(qrzzsf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_zsf.setText(sp);
			}else {
				holder.txt_edu_zsf.setText(pdb.getQrzzsf());
			}

		}else {
			holder.txt_edu_zsf.setText(pdb.getQrzzsf());
		}
		String tesbjf = pdb.getTesbjf();

		if (s!=null&&!s.equals("")) {
			int i = tesbjf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(tesbjf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_tesbjf.setText(sp);
			}else {
				holder.txt_edu_tesbjf.setText(pdb.getTesbjf());
			}

		}else {
			holder.txt_edu_tesbjf.setText(pdb.getTesbjf());
		}
		String rt = pdb.getRt();

		if (s!=null&&!s.equals("")) {
			int i = rt.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(rt);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_rt.setText(sp);
			}else {
				holder.txt_edu_rt.setText(pdb.getRt());
			}

		}else {
			holder.txt_edu_rt.setText(pdb.getRt());
		}
		String xgwj = pdb.getXgwj();

		if (s!=null&&!s.equals("")) {
			int i = xgwj.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(xgwj);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_relevant_documents.setText(sp);
			}else {
				holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
			}

		}else {
			holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		}
		// Rebound on each getView call; the listener uses no row data, so all rows open the same
		// address.
		holder.txt_edu_relevant_documents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String URL = "http://www.pricecenter.example/policy/list.aspx";  
				// Parsing the fixed address into a Uri lets ACTION_VIEW hand it to whichever
				// installed app handles web links.
				Uri uri = Uri.parse(URL);  
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				mContext.startActivity(intent);  
			}
		});
		// Hands back the bound row, whether newly inflated or recycled.
		return convertView;
	}

}

/*
 * Turns a list of PriceEduPuzhigaoBean records into list rows, one row per record, each showing
 * eight text values read from the record's getters. When a non-empty filter string is given
 * through the three-argument constructor, getView colours the first match of it inside each value
 * green and shows values without a match as plain text. The list is held by reference and read on
 * every getView call, so a changed list shows only once the view asks for its rows again. The last
 * text of each row is drawn as a link that opens a fixed policy web page through an ACTION_VIEW
 * intent started from the stored context.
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
import com.zalreza.price.bean.PriceEduPuzhigaoBean;
import com.zalreza.price.ui.PriceEduPuzhigaoFragment;

import java.util.List;

public class EduPuzhigaoAdapter extends BaseAdapter {

	/**
	 * Backing rows; getCount, getItem and getView all index into it, so one of the list-taking
	 * constructors must have set it before the adapter is attached.
	 */
	private List<PriceEduPuzhigaoBean> pzgList;

	/**
	 * Used both to inflate row layouts and to start the browser activity when the link text is
	 * tapped.
	 */
	private Context mContext;

	private LayoutInflater inflater;
	/**
	 * Caches the nine TextViews of one inflated row, stored as that row view's tag, so recycled
	 * rows skip findViewById.
	 */
	final static class ViewHolder {
		TextView txt_edu_lx;
		TextView txt_edu_billunit;
		TextView txt_edu_xf;
		TextView txt_edu_sjkbf;
		TextView txt_edu_zybf;
		TextView txt_edu_eduzsf;
		TextView txt_edu_hsf;
		TextView txt_xff;
		TextView txt_edu_relevant_documents;
	}
	/**
	 * Text to highlight; only the three-argument constructor sets it, and null or empty means
	 * every value is shown plain.
	 */
	private String s;

	/**
	 * Takes the context from the fragment's hosting activity, so the fragment must already be
	 * attached when the adapter is built.
	 */
	public EduPuzhigaoAdapter(PriceEduPuzhigaoFragment edupzg,
			List<PriceEduPuzhigaoBean> pzgList) {
		this.mContext = edupzg.getActivity();
		this.pzgList = pzgList;
	}

	public EduPuzhigaoAdapter(PriceEduPuzhigaoFragment edupzg,
			List<PriceEduPuzhigaoBean> pzgList, String s) {
		this.mContext = edupzg.getActivity();
		this.pzgList = pzgList;
		this.s = s;
	}

	public EduPuzhigaoAdapter(Context context, List<PriceEduPuzhigaoBean> pzgList) {
		mContext = context;
		this.pzgList = pzgList;
	}

	/**
	 * Prepares an inflater but leaves the list unset; getView inflates through mContext directly
	 * instead.
	 */
	public EduPuzhigaoAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {

		return pzgList.size();
	}
	@Override
	public Object getItem(int position) {

		return pzgList.get(position);
	}
	@Override
	public long getItemId(int position) {

		// Uses the position itself as the id, so ids follow positions rather than records when
		// rows move.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// holder built once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.edu_puzhigao_item, null);
			holder = new ViewHolder();
			holder.txt_edu_lx = (TextView) convertView.findViewById(R.id.txt_edu_lx);
			holder.txt_edu_billunit = (TextView) convertView.findViewById(R.id.txt_edu_billunit);
			holder.txt_edu_xf = (TextView) convertView.findViewById(R.id.txt_edu_xf);
			holder.txt_edu_sjkbf = (TextView) convertView.findViewById(R.id.txt_edu_sjkbf);
			holder.txt_edu_zybf = (TextView) convertView.findViewById(R.id.txt_edu_zybf);
			holder.txt_edu_eduzsf = (TextView) convertView.findViewById(R.id.txt_edu_eduzsf);
			holder.txt_edu_hsf = (TextView) convertView.findViewById(R.id.txt_edu_hsf);
			holder.txt_xff = (TextView) convertView.findViewById(R.id.txt_xff);
			holder.txt_edu_relevant_documents = (TextView) convertView.findViewById(R.id.txt_edu_relevant_documents);
			// Link colour and underline are the same for every record, so they are applied only at
			// inflation and carry over when the view is recycled.
			holder.txt_edu_relevant_documents.setTextColor(Color.rgb(93, 93, 255));
			holder.txt_edu_relevant_documents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PriceEduPuzhigaoBean pdb = pzgList.get(position);
		String lx = pdb.getLb();

		// Example: with lx "ABCD" and s "BC", indexOf gives 1 and the span covers 1 to 3,
		// colouring "BC" only; indexOf is case-sensitive and finds only the first match, and with
		// s "XY" it returns -1 so plain text is set.
		if (s!=null&&!s.equals("")) {
			int i = lx.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(lx);
				// Exclusive at both ends, so text later inserted at either edge of the span is not
				// coloured.
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_lx.setText(sp);
			}else {
				// Plain text is set on every path, because a recycled row may still show a green
				// span from an earlier position.
				holder.txt_edu_lx.setText(pdb.getLb());
			}

		}else {
			holder.txt_edu_lx.setText(pdb.getLb());
		}
		// The same highlight-or-plain step repeats for each remaining field, each writing to its
		// own TextView.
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
		String xf = pdb.getXf();

		if (s!=null&&!s.equals("")) {
			int i = xf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(xf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_xf.setText(sp);
			}else {
				holder.txt_edu_xf.setText(pdb.getXf());
			}

		}else {
			holder.txt_edu_xf.setText(pdb.getXf());
		}
		String sjkbf = pdb.getSjkbf();

		if (s!=null&&!s.equals("")) {
			int i = sjkbf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(sjkbf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_sjkbf.setText(sp);
			}else {
				holder.txt_edu_sjkbf.setText(pdb.getSjkbf());
			}

		}else {
			holder.txt_edu_sjkbf.setText(pdb.getSjkbf());
		}
		String zybf = pdb.getZybf();

		if (s!=null&&!s.equals("")) {
			int i = zybf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(zybf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_zybf.setText(sp);
			}else {
				holder.txt_edu_zybf.setText(pdb.getZybf());
			}

		}else {
			holder.txt_edu_zybf.setText(pdb.getZybf());
		}
		String zsf = pdb.getZsf();

		if (s!=null&&!s.equals("")) {
			int i = zsf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(zsf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_eduzsf.setText(sp);
			}else {
				holder.txt_edu_eduzsf.setText(pdb.getZsf());
			}

		}else {
			holder.txt_edu_eduzsf.setText(pdb.getZsf());
		}
		String hsf = pdb.getHsf();

		if (s!=null&&!s.equals("")) {
			int i = hsf.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(hsf);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_edu_hsf.setText(sp);
			}else {
				holder.txt_edu_hsf.setText(pdb.getHsf());
			}

		}else {
			holder.txt_edu_hsf.setText(pdb.getHsf());
		}
		String xff = pdb.getXff();

		if (s!=null&&!s.equals("")) {
			int i = xff.indexOf(s);
			if (i!=-1) {
				SpannableString sp = new SpannableString(xff);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.txt_xff.setText(sp);
			}else {
				holder.txt_xff.setText(pdb.getXff());
			}

		}else {
			holder.txt_xff.setText(pdb.getXff());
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
		// A new listener is attached on every bind; it ignores position, so every row opens the
		// same page.
		holder.txt_edu_relevant_documents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String URL = "http://www.pricecenter.example/policy/list.aspx";  
				Uri uri = Uri.parse(URL);  
				// ACTION_VIEW on an http Uri lets the system choose an app that can show the page,
				// launched from mContext.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				mContext.startActivity(intent);  
			}
		});
		// The returned view is the recycled or newly inflated row, now holding this position's
		// values.
		return convertView;
	}

}

/*
 * Binds a list of PriceEduYwjyBean rows into a ListView, one edu_ywjy_item view per bean, with a
 * string field in each of nine TextViews. getView inflates a row only when no recycled view is
 * offered and caches its TextViews in a ViewHolder stored as the view's tag. When a keyword was
 * given, the first occurrence of it in each field is coloured green. The context, list and keyword
 * are fixed by whichever constructor is used, and the list is read on every call, not copied.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceEduYwjyBean;
import com.zalreza.price.ui.PriceEduYwjyFragment;

import java.util.List;

/**
 * Only the three-argument constructor sets the keyword, so adapters built any other way always
 * show plain, unhighlighted text.
 */
public class EduYwjyAdapter extends BaseAdapter{
	private Context mContext;
	private List<PriceEduYwjyBean> ywjyList;
	private LayoutInflater inflater;
	private String keyword;
	public EduYwjyAdapter(Context context) {
		mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	/**
	 * The context comes from the fragment's activity at construction time, so the fragment must
	 * already be attached or mContext is null and inflation in getView fails.
	 */
	public EduYwjyAdapter(PriceEduYwjyFragment priceYwjy, List<PriceEduYwjyBean> ywjyList, String keyword) {
		mContext=priceYwjy.getActivity();
		this.ywjyList=ywjyList;
		this.keyword=keyword;
	}
	public EduYwjyAdapter(PriceEduYwjyFragment eduywjy, List<PriceEduYwjyBean> ywjyList) {
		mContext=eduywjy.getActivity();
		this.ywjyList=ywjyList;
	}
	public EduYwjyAdapter(Context context, List<PriceEduYwjyBean> ywjyList) {
		mContext=context;
		this.ywjyList=ywjyList;
	}

	@Override
	public int getCount() {
		// The count is read live from the caller's list, so changes the caller makes to that list
		// appear after the list view is told to refresh.
		return ywjyList.size();
	}

	@Override
	public Object getItem(int position) {
		return ywjyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions rather than beans when the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// views are looked up once; otherwise the cached holder is reused.
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.edu_ywjy_item, null);
			holder=new ViewHolder();
			holder.txt_edu_nj=(TextView)convertView.findViewById(R.id.txt_edu_nj);
			holder.txt_edu_billunit=(TextView)convertView.findViewById(R.id.txt_edu_billunit);
			holder.txt_edu_yxjcf=(TextView)convertView.findViewById(R.id.txt_edu_yxjcf);
			holder.txt_edu_ktzybf=(TextView)convertView.findViewById(R.id.txt_edu_ktzybf);
			holder.txt_edu_kcjcxlf=(TextView)convertView.findViewById(R.id.txt_edu_kcjcxlf);
			holder.txt_edu_hsjzybf=(TextView)convertView.findViewById(R.id.txt_edu_hsjzybf);
			holder.txt_edu_tbjxsjxlf=(TextView)convertView.findViewById(R.id.txt_edu_tbjxsjxlf);
			holder.txt_total=(TextView)convertView.findViewById(R.id.txt_total);
			//相关文件
			holder.txt_edu_relevant_documents=(TextView)convertView.findViewById(R.id.txt_edu_relevant_documents);
			// The colour and underline are set only when the row is created; recycled rows keep
			// them, so every row's related-documents view looks the same.
			holder.txt_edu_relevant_documents.setTextColor(Color.rgb(93, 93, 255));
			holder.txt_edu_relevant_documents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
			// Storing the holder as the tag is what lets the else branch skip the findViewById
			// lookups on recycled rows.
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder)convertView.getTag();
		}
		PriceEduYwjyBean pdb=ywjyList.get(position);
		String nj=pdb.getNj();
		// With a non-empty keyword, indexOf finds only its first occurrence; for field "ABCAB" and
		// keyword "AB", i is 0 and the span covers indexes 0 to 2, end exclusive, so only the
		// first "AB" turns green. The field must be non-null here because indexOf is called on it.
		if (keyword!=null&&!keyword.equals("")) {
			int i=nj.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(nj);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_nj.setText(sp);
			}else{
				// Plain text is set when there is no match, which also drops any span left on a
				// recycled view by an earlier row.
				holder.txt_edu_nj.setText(pdb.getNj());
			}
		}else{
			holder.txt_edu_nj.setText(pdb.getNj());
		}
		//计费单位
		String jfdw=pdb.getJfdw();
		// Every field below repeats the same three-way choice: highlighted first match, plain text
		// without a match, plain text without a keyword.
		if (keyword!=null&&!keyword.equals("")) {
			int i=jfdw.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(jfdw);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_billunit.setText(sp);
			}else{
				holder.txt_edu_billunit.setText(pdb.getJfdw());
			}
		}else{
			holder.txt_edu_billunit.setText(pdb.getJfdw());
		}
		String yxjcf=pdb.getYxjcf();
		if (keyword!=null&&!keyword.equals("")) {
			int i=yxjcf.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(yxjcf);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_yxjcf.setText(sp);
			}else{
				holder.txt_edu_yxjcf.setText(pdb.getYxjcf());
			}
		}else{
			holder.txt_edu_yxjcf.setText(pdb.getYxjcf());
		}
		String ktzybf=pdb.getKtzybf();
		if (keyword!=null&&!keyword.equals("")) {
			int i=ktzybf.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(ktzybf);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_ktzybf.setText(sp);
			}else{
				holder.txt_edu_ktzybf.setText(pdb.getKtzybf());
			}
		}else{
			holder.txt_edu_ktzybf.setText(pdb.getKtzybf());
		}
		String kcjcxlf=pdb.getKcjcxlf();
		if (keyword!=null&&!keyword.equals("")) {
			int i=kcjcxlf.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(kcjcxlf);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_kcjcxlf.setText(sp);
			}else{
				holder.txt_edu_kcjcxlf.setText(pdb.getKcjcxlf());
			}
		}else{
			holder.txt_edu_kcjcxlf.setText(pdb.getKcjcxlf());
		}
		String hsjzybf=pdb.getHsjzybf();
		if (keyword!=null&&!keyword.equals("")) {
			int i=hsjzybf.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(hsjzybf);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_hsjzybf.setText(sp);
			}else{
				holder.txt_edu_hsjzybf.setText(pdb.getHsjzybf());
			}
		}else{
			holder.txt_edu_hsjzybf.setText(pdb.getHsjzybf());
		}
		String tbjxsjxlf=pdb.getTbjxsjxlf();
		if (keyword!=null&&!keyword.equals("")) {
			int i=tbjxsjxlf.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(tbjxsjxlf);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_tbjxsjxlf.setText(sp);
			}else{
				holder.txt_edu_tbjxsjxlf.setText(pdb.getTbjxsjxlf());
			}
		}else{
			holder.txt_edu_tbjxsjxlf.setText(pdb.getTbjxsjxlf());
		}
		//合计
		String total=pdb.getHj();
		if (keyword!=null&&!keyword.equals("")) {
			int i=total.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(total);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_total.setText(sp);
			}else{
				holder.txt_total.setText(pdb.getHj());
			}
		}else{
			holder.txt_total.setText(pdb.getHj());
		}
		//相关文件
		String xgwj=pdb.getXgwj();
		if (keyword!=null&&!keyword.equals("")) {
			int i=xgwj.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(xgwj);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_edu_relevant_documents.setText(sp);
			}else{
				holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
			}
		}else{
			holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		}
		// The same view is returned whether new or recycled, now filled with this position's bean.
		return convertView;
	}
	
	/**
	 * Caches a row's nine TextViews so rebinding a recycled row needs no view lookups; its fields
	 * are filled only in getView's creation branch.
	 */
	static class ViewHolder{
		TextView txt_edu_nj;
		TextView txt_edu_billunit;
		TextView txt_edu_yxjcf;
		TextView txt_edu_ktzybf;
		TextView txt_edu_kcjcxlf;
		TextView txt_edu_hsjzybf;
		TextView txt_edu_tbjxsjxlf;
		TextView txt_total;
		TextView txt_edu_relevant_documents;
	}
}

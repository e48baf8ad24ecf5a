/*
 * Binds PriceEduBenKeBean records to list rows with major name, charge standard, length of study
 * and a related-documents entry, and highlights the first occurrence of an optional search term in
 * each field in green. The documents field is styled as an underlined link, and tapping it opens a
 * fixed web page through an ACTION_VIEW intent started from the adapter's context. The list passed
 * in is held as given, and nothing in this class changes it.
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
import com.zalreza.price.bean.PriceEduBenKeBean;
import com.zalreza.price.ui.PriceEduBenKeFragment;

import java.util.List;

public class EduBenKeAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceEduBenKeBean> bkList;
	/**
	 * Set only by the constructor that takes a term; otherwise it stays null, which turns
	 * highlighting off.
	 */
	private String s;
		
	
	public EduBenKeAdapter(Context context) {
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	public EduBenKeAdapter(PriceEduBenKeFragment bk,List<PriceEduBenKeBean> bklist,String s) {
		// The context is read from the fragment's activity at construction, so the fragment must
		// be attached at that point; this context later starts the browser intent.
		this.mContext=bk.getActivity();
		bkList=bklist;
		this.s=s;
	}
	public EduBenKeAdapter(PriceEduBenKeFragment bk,List<PriceEduBenKeBean> bklist) {
		this.mContext=bk.getActivity();
		bkList=bklist;
	}
	public EduBenKeAdapter(Context context, List<PriceEduBenKeBean> bklist) {
		this.mContext=context;
		bkList=bklist;
	}
		
	@Override
	public int getCount() {
		return bkList.size();
	}
	@Override
	public Object getItem(int position) {
		return bkList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Layout lookups run only for a fresh row; recycled rows take the ViewHolder from the tag.
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.edu_benke211_item, null);
			holder=new ViewHolder();
			holder.txt_edu_zymc=(TextView) convertView.findViewById(R.id.txt_edu_zymc);
			holder.txt_edu_charge=(TextView) convertView.findViewById(R.id.txt_edu_charge);
			holder.txt_edu_xz=(TextView) convertView.findViewById(R.id.txt_edu_xz);
			holder.txt_edu_relevant_documents=(TextView) convertView.findViewById(R.id.txt_edu_relevant_documents);
			// Link color and underline are set once at inflation; every row gets them, so recycled
			// rows keep the styling without setting it again.
			holder.txt_edu_relevant_documents.setTextColor(Color.rgb(93,93,255));	
			holder.txt_edu_relevant_documents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);	//美化成下划线
			convertView.setTag(holder);
			
		}else
			holder=(ViewHolder) convertView.getTag();
		
		PriceEduBenKeBean pdb=bkList.get(position);
		
		//专业名称
		String name=pdb.getZy();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=name.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(name);
				// With the major "Software Engineering" and the term "Engineering", i is 9 and the
				// span runs from 9 to 20, covering the whole second word.
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_zymc.setText(sp);
			}else
				holder.txt_edu_zymc.setText(pdb.getZy());
		}else
			holder.txt_edu_zymc.setText(pdb.getZy());
		//收费标准
		String sfbz=pdb.getSfbz();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=sfbz.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(sfbz);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_charge.setText(sp);
			}else
				holder.txt_edu_charge.setText(pdb.getSfbz());
		}else
			holder.txt_edu_charge.setText(pdb.getSfbz());
		//学制
		String xz=pdb.getXz();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=xz.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(xz);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_xz.setText(sp);
			}else
				holder.txt_edu_xz.setText(pdb.getXz());
		}else
			holder.txt_edu_xz.setText(pdb.getXz());
		//相关文件
		String xgwj=pdb.getXgwj();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=xgwj.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(xgwj);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_relevant_documents.setText(sp);
			}else
				holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		}else
			holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		
		//打开相关文件网页
		holder.txt_edu_relevant_documents.setOnClickListener(new OnClickListener() {
			
			// Ignores the tapped view and the row's record, so every row opens the same page; each
			// bind replaces the previous listener with a new one.
			@Override
			public void onClick(View v) {
				String URL="http://www.price-policy.example/policy/list.aspx";
				Uri uri=Uri.parse(URL);
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
		
	static class ViewHolder{
		TextView txt_edu_zymc;
		TextView txt_edu_charge;
		TextView txt_edu_xz;
		TextView txt_edu_relevant_documents;
		
		
	}
	
}

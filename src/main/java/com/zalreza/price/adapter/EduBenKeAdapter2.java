/*
 * Binds PriceEduBenKeBean records to rows of the edu_benke_item layout with three fields: major,
 * charge standard and related documents, with no length-of-study field. An optional search term is
 * highlighted green at its first occurrence in each field. The documents field works as an
 * underlined link that opens a fixed web page through an ACTION_VIEW intent. The record list is
 * held as passed in and is never modified here.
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
import com.zalreza.price.ui.PriceEduBenKe2Fragment;

import java.util.List;

public class EduBenKeAdapter2 extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceEduBenKeBean> bkList;
	/**
	 * Null unless the three-argument constructor supplies it; a null or empty term shows plain
	 * text.
	 */
	private String s;
		
	
	public EduBenKeAdapter2(Context context) {
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	public EduBenKeAdapter2(PriceEduBenKe2Fragment bk,List<PriceEduBenKeBean> bklist,String s) {
		this.mContext=bk.getActivity();
		bkList=bklist;
		this.s=s;
	}
	public EduBenKeAdapter2(PriceEduBenKe2Fragment bk,List<PriceEduBenKeBean> bklist) {
		this.mContext=bk.getActivity();
		bkList=bklist;
	}
	public EduBenKeAdapter2(Context context, List<PriceEduBenKeBean> bklist) {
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
		ViewHolder holder=null;
		// Only fresh rows are inflated and given the link color and underline; recycled rows
		// already carry both and reuse the cached ViewHolder from the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.edu_benke_item, null);
			holder=new ViewHolder();
			holder.txt_edu_zyff=(TextView) convertView.findViewById(R.id.txt_edu_zyff);
			holder.txt_edu_charge=(TextView) convertView.findViewById(R.id.txt_edu_charge);
			holder.txt_edu_relevant_documents=(TextView) convertView.findViewById(R.id.txt_edu_relevant_documents);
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
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_zyff.setText(sp);
			}else
				holder.txt_edu_zyff.setText(pdb.getZy());
		}else
			holder.txt_edu_zyff.setText(pdb.getZy());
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
	
		//相关文件
		String xgwj=pdb.getXgwj();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=xgwj.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(xgwj);
				// The span ends at i plus the term length, which stays inside the field because
				// indexOf found the whole term starting at i.
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_edu_relevant_documents.setText(sp);
			}else
				holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		}else
			holder.txt_edu_relevant_documents.setText(pdb.getXgwj());
		
		//打开相关文件网页
		holder.txt_edu_relevant_documents.setOnClickListener(new OnClickListener() {
			
			// Starts the intent from mContext, which is either the fragment's activity or the
			// caller's context. The listener ignores which row was tapped, so every row opens the
			// same page, and each bind replaces the listener.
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
		TextView txt_edu_zyff;
		TextView txt_edu_charge;
		TextView txt_edu_relevant_documents;
		
		
	}
	
}

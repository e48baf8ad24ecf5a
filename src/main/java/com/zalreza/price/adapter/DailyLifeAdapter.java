/*
 * Shows daily-life charge entries as list rows with a project name and a charge standard, and
 * colors the first match of an optional search term green in each field. The context-only
 * constructor starts with an empty list of its own, while the other constructors keep the caller's
 * list. refesh, remore and clear change that list in place, then call notifyDataSetChanged so the
 * list view reads getCount and getView again.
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
import com.zalreza.price.bean.DailyLifeBean;
import com.zalreza.price.ui.DailyLifeFragment;

import java.util.ArrayList;
import java.util.List;

public class DailyLifeAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<DailyLifeBean> LifeList;
	private String s;
	
	public DailyLifeAdapter(Context context){
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
		// Starts empty; refesh fills it.
		LifeList=new ArrayList<DailyLifeBean>();
	}
	
	public DailyLifeAdapter(DailyLifeFragment fragment, List<DailyLifeBean> arrlist){
		this.mContext=fragment.getActivity();
		// Holds the caller's list itself, so later refesh, remore or clear calls change that list
		// too.
		LifeList=arrlist;
	}
	
	
	/**
	 * Pass a different list from the one held: clear runs first, so passing the held list would
	 * leave it empty.
	 */
	public void refesh(List<DailyLifeBean> arrlist){
		LifeList.clear();
		LifeList.addAll(arrlist);
		notifyDataSetChanged();
	}
	
	public DailyLifeAdapter(DailyLifeFragment fragment,List<DailyLifeBean> arr,String s){
		this.mContext=fragment.getActivity();
		LifeList=arr;
		this.s=s;
	}
	
	public DailyLifeAdapter(Context context,List<DailyLifeBean> arr){
		this.mContext=context;
		LifeList=arr;
	}
	
	@Override
	public int getCount() {
		return LifeList.size();
	}
	@Override
	public Object getItem(int position) {
		return LifeList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a fresh row is inflated and has its views cached; a recycled row brings its
		// ViewHolder in its tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.dailylife_item, null);
			holder=new ViewHolder();
			holder.txt_name=(TextView) convertView.findViewById(R.id.txt_project);
			holder.txt_charge=(TextView) convertView.findViewById(R.id.txt_charge);
			
			convertView.setTag(holder);
			
		}else
			holder=(ViewHolder) convertView.getTag();
		
		DailyLifeBean dlb=LifeList.get(position);
		
		String xmmc=dlb.getXmmc();
		
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=xmmc.indexOf(s);			//字符在字符串中的索引
			// Only the first match is colored: for "ABCABC" and the term "BC", i is 1 and indexes
			// 1 to 3 turn green.
			if(i!=-1){
				SpannableString sp=new SpannableString(xmmc);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_name.setText(sp);
			}else
				holder.txt_name.setText(dlb.getXmmc());
		}else
			holder.txt_name.setText(dlb.getXmmc());
		
		
		String sfbz=dlb.getSfbz();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=sfbz.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(sfbz);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_charge.setText(sp);
			}else
				holder.txt_charge.setText(dlb.getSfbz());
		}else
			holder.txt_charge.setText(dlb.getSfbz());
		return convertView;
	}
	
	static class ViewHolder{
		TextView txt_name;
		TextView txt_charge;
	}
	
	
	/**
	 * Removes by index, because the argument is an int; an index outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public void remore(int id){
		LifeList.remove(id);
		this.notifyDataSetChanged();
	}
	
	public void clear(){
		LifeList.clear();
		this.notifyDataSetChanged();
	}
}

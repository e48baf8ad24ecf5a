/*
 * Binds PriceHighwayBean rows into highway_item views for a ListView, filling eight TextViews per
 * row through a ViewHolder cached as the row's tag. When a keyword was passed at construction,
 * getView colours the first occurrence of it in each field green. The charge-standards view is
 * styled as a link at creation, and each bind gives it a click listener that opens one of three
 * activities. Which activity opens depends on the row's name field, which the listener captures at
 * bind time.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zalreza.price.bean.PriceHighwayBean;
import com.zalreza.price.ui.HighwayDetailFragment;
import com.zalreza.price.ui.TrafficQtActivtiy;
import com.zalreza.price.ui.TrafficShhxcjActivtiy;
import com.zalreza.price.ui.TrafficYyActivtiy;

import java.util.List;

/**
 * The list and optional keyword are shared by every getView call; only the three-argument
 * constructor sets the keyword.
 */
public class HighwayAdapter extends BaseAdapter{
	private Context mContext;
	private List<PriceHighwayBean> wayList;
	private LayoutInflater inflater;
	private String keyword;
	public HighwayAdapter(Context context) {
		mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	public HighwayAdapter(HighwayDetailFragment priceHighwayFragment,
			List<PriceHighwayBean> wayList) {
		// The fragment's activity supplies the context here, so the fragment must be attached when
		// the adapter is created.
		mContext=priceHighwayFragment.getActivity();
		this.wayList=wayList;
	}
	public HighwayAdapter(HighwayDetailFragment priceHighwayFragment,
			List<PriceHighwayBean> wayList, String keyword) {
		mContext=priceHighwayFragment.getActivity();
		this.wayList=wayList;
		this.keyword=keyword;
	}
	public HighwayAdapter(Context context, List<PriceHighwayBean> wayList) {
		mContext=context;
		this.wayList=wayList;
	}
	@Override
	public int getCount() {
		return wayList.size();
	}

	@Override
	public Object getItem(int position) {
		return wayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they track places in the list, not particular highways.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means a fresh row must be inflated and its views looked up; otherwise
		// the holder saved in the tag is reused.
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.highway_item, null);
			holder=new ViewHolder();
			holder.txt_highway_name=(TextView)convertView.findViewById(R.id.txt_highway_name);
			holder.txt_charge_standards=(TextView)convertView.findViewById(R.id.txt_charge_standards);
			holder.txt_towards=(TextView)convertView.findViewById(R.id.txt_towards);
			holder.txt_overall_length=(TextView)convertView.findViewById(R.id.txt_overall_length);
			holder.txt_start=(TextView)convertView.findViewById(R.id.txt_start);
			holder.txt_end=(TextView)convertView.findViewById(R.id.txt_end);
			holder.txt_highspeed=(TextView)convertView.findViewById(R.id.txt_highspeed);
			holder.txt_via=(TextView)convertView.findViewById(R.id.txt_via);
			holder.txt_charge_standards.setTextColor(Color.rgb(93, 93, 255));
			// Colour and underline are set once at creation and carried by recycled rows, so every
			// row's charge-standards view looks the same.
			holder.txt_charge_standards.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线			
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder)convertView.getTag();
		}
		PriceHighwayBean pdb=wayList.get(position);
		//高速名称
		final String gsmc=pdb.getGsmc();
		// indexOf yields only the first match, so for name "ABAB" and keyword "AB" the span covers
		// indexes 0 to 2, end exclusive, and the second "AB" stays plain. The field must be
		// non-null whenever a keyword is set.
		if (keyword!=null&&!keyword.equals("")) {
			int i=gsmc.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(gsmc);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_highway_name.setText(sp);
			}else{
				// Plain text replaces any span that a recycled row kept from its previous bind.
				holder.txt_highway_name.setText(pdb.getGsmc());
			}
		}else{
			holder.txt_highway_name.setText(pdb.getGsmc());
		}
		//一般车型收费标准
		String ybxsf=pdb.getYbxsf();
		// The charge-standards field follows the same highlight rule; its view is also the click
		// target set at the end of getView.
		if (keyword!=null&&!keyword.equals("")) {
			int i=ybxsf.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(ybxsf);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_charge_standards.setText(sp);
			}else{
				holder.txt_charge_standards.setText(pdb.getYbxsf());
			}
		}else{
			holder.txt_charge_standards.setText(pdb.getYbxsf());
		}
		//走向
		String zx=pdb.getZx();
		if (keyword!=null&&!keyword.equals("")) {
			int i=zx.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(zx);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_towards.setText(sp);
			}else{
				holder.txt_towards.setText(pdb.getZx());
			}
		}else{
			holder.txt_towards.setText(pdb.getZx());
		}
		//全长
		String qc=pdb.getQc();
		if (keyword!=null&&!keyword.equals("")) {
			int i=qc.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(qc);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_overall_length.setText(sp);
			}else{
				holder.txt_overall_length.setText(pdb.getQc());
			}
		}else{
			holder.txt_overall_length.setText(pdb.getQc());
		}
		//起点
		String qd=pdb.getQd();
		if (keyword!=null&&!keyword.equals("")) {
			int i=qd.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(qd);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_start.setText(sp);
			}else{
				holder.txt_start.setText(pdb.getQd());
			}
		}else{
			holder.txt_start.setText(pdb.getQd());
		}
		//终点
		String zd=pdb.getZd();
		if (keyword!=null&&!keyword.equals("")) {
			int i=zd.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(zd);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_end.setText(sp);
			}else{
				holder.txt_end.setText(pdb.getZd());
			}
		}else{
			holder.txt_end.setText(pdb.getZd());
		}
		// The field bound to txt_highspeed has the same highlight-or-plain handling as the others.
		String xtgs=pdb.getXtgs();
		if (keyword!=null&&!keyword.equals("")) {
			int i=xtgs.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(xtgs);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_highspeed.setText(sp);
			}else{
				holder.txt_highspeed.setText(pdb.getXtgs());
			}
		}else{
			holder.txt_highspeed.setText(pdb.getXtgs());
		}
		//途经
		String tj=pdb.getTj();
		if (keyword!=null&&!keyword.equals("")) {
			int i=tj.indexOf(keyword);
			if (i!=-1) {
				SpannableString sp = new SpannableString(tj);  
			    sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.txt_via.setText(sp);
			}else{
				holder.txt_via.setText(pdb.getTj());
			}
		}else{
			holder.txt_via.setText(pdb.getTj());
		}
		// The listener is set again on each bind, replacing the recycled view's old one, so a
		// click always routes by this row's gsmc rather than a previous row's.
		holder.txt_charge_standards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Three exact names go to TrafficShhxcjActivtiy, and one other exact name goes to
				// TrafficYyActivtiy. Any other name, including a near match with extra spaces,
				// falls through to TrafficQtActivtiy.
				if(gsmc.equals("邵怀高速") || gsmc.equals("怀新高速") || gsmc.equals("常吉高速"))
				{
					Intent intent = new Intent(mContext, TrafficShhxcjActivtiy.class);
					mContext.startActivity(intent);
				}
				else if(gsmc.equals("岳常高速"))
				{
					Intent intent = new Intent(mContext, TrafficYyActivtiy.class);
					mContext.startActivity(intent);
				}
				else
				{
					// No extras are put on any of the three intents, so the opened activity does
					// not learn which row was tapped.
					Intent intent = new Intent(mContext, TrafficQtActivtiy.class);
					mContext.startActivity(intent);
				}
            }
        });
		// The returned row is the new or recycled view, fully rebound for this position.
		return convertView;
	}
	
	/**
	 * Caches the eight TextViews of a row; the fields are filled only in getView's creation branch
	 * and reused afterwards.
	 */
	static class ViewHolder{
		TextView txt_highway_name;
		TextView txt_charge_standards;
		TextView txt_towards;
		TextView txt_overall_length;
		TextView txt_start;
		TextView txt_end;
		TextView txt_highspeed;
		TextView txt_via;
	}
}

/*
 * Binds drug price records to list rows with six text fields: name, producer, dosage form, spec,
 * quality level and top retail price. When the adapter is built with a non-empty search term, each
 * field is checked on its own and the first occurrence of the term in it is colored green, so one
 * row can show several highlighted fields. The list is held as passed in, and this class has no
 * method that changes the list or the term.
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
import com.zalreza.price.bean.PriceDrugBean;
import com.zalreza.price.ui.DrugPriceFragment;

import java.util.List;

/**
 * 药品搜索
 * @ClassName: DrugAdapter 
 */
public class DrugAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<PriceDrugBean> drugs;
	/**
	 * Stays null under the constructors without a term, and null turns highlighting off.
	 */
	private String s;			//搜索字段
	
	public DrugAdapter(Context context){
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
	}
	public DrugAdapter(DrugPriceFragment fragment,List<PriceDrugBean> lst){
		this.mContext=fragment.getActivity();
		drugs=lst;
	}
	public DrugAdapter(DrugPriceFragment fragment,List<PriceDrugBean> lst,String s){
		this.mContext=fragment.getActivity();
		drugs=lst;
		this.s=s;
	}
	public DrugAdapter(Context context, List<PriceDrugBean> lst) {
		this.mContext=context;
		drugs=lst;
	}
	
	@Override
	public int getCount() {
		return drugs.size();
	}
	@Override
	public Object getItem(int position) {
		return drugs.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not tied to the record.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Lookups by id run only when a row is inflated; recycled rows reuse the cached ViewHolder
		// from the tag, and all six views are rewritten below, so no text from the previous row
		// remains.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.drugs_item, null);
			holder=new ViewHolder();
			holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_producer=(TextView) convertView.findViewById(R.id.txt_producer);
			holder.txt_jx=(TextView) convertView.findViewById(R.id.txt_jx);
			holder.txt_gg=(TextView) convertView.findViewById(R.id.txt_gg);
			holder.txt_quality=(TextView) convertView.findViewById(R.id.txt_quality);
			holder.txt_topprice=(TextView) convertView.findViewById(R.id.txt_topprice);
			convertView.setTag(holder);
			
		}else
			holder=(ViewHolder) convertView.getTag();
		
		PriceDrugBean pdb=drugs.get(position);
		
		//药品名称
		String name=pdb.getSmsmc();
		// Null and empty terms both skip highlighting; otherwise indexOf is exact and
		// case-sensitive, so "amox" does not match "Amoxicillin".
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=name.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(name);
				// SPAN_EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at
				// either edge; for the name "Amoxicillin" and the term "cil", i is 5 and
				// characters 5 to 7 turn green.
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_name.setText(sp);
			}else
				holder.txt_name.setText(pdb.getSmsmc());
		}else
			holder.txt_name.setText(pdb.getSmsmc());
		
		//生产企业
		String producer=pdb.getScqy();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=producer.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(producer);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_producer.setText(sp);
			}else
				holder.txt_producer.setText(pdb.getScqy());
		}else
			holder.txt_producer.setText(pdb.getScqy());
		
		
		//剂型
		String jx=pdb.getJx();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=jx.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(jx);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_jx.setText(sp);
			}else
				holder.txt_jx.setText(pdb.getJx());
		}else
			holder.txt_jx.setText(pdb.getJx());
		
		
		//规格
		String gg=pdb.getGg();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=gg.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(gg);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_gg.setText(sp);
			}else
				holder.txt_gg.setText(pdb.getGg());
		}else
			holder.txt_gg.setText(pdb.getGg());
		
		
		//质量层次
		String quality=pdb.getZlcc();
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=quality.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(quality);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_quality.setText(sp);
			}else
				holder.txt_quality.setText(pdb.getZlcc());
		}else
			holder.txt_quality.setText(pdb.getZlcc());
		
		
		//最高零售价
		String price=pdb.getLszglsj();
		// The price is matched as text too, so the term "12" highlights the first "12" inside
		// "112.50", at index 1.
		if(s!=null&&!s.equals("")){
			//给搜索字段变色
			int i=price.indexOf(s);			//字符在字符串中的索引
			if(i!=-1){
				SpannableString sp=new SpannableString(price);
				sp.setSpan(new ForegroundColorSpan(Color.GREEN),i,i+s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_topprice.setText(sp);
			}else
				holder.txt_topprice.setText(pdb.getLszglsj());
		}else
			holder.txt_topprice.setText(pdb.getLszglsj());
		return convertView;
	}
	
	static class ViewHolder{
		TextView txt_lb;
		TextView txt_bz;
		TextView txt_name;
		TextView txt_producer;
		TextView txt_jx;
		TextView txt_gg;
		TextView txt_quality;
		TextView txt_topprice;
	}
}

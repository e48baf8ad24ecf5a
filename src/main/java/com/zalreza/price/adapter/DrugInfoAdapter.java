/*
 * Binds drug records to rows of the same drugs_item layout as the search list, with plain text and
 * no highlighting. It overrides CreatView from EBaseAdapter instead of getView, and uses the
 * inflater and getData that the base class supplies, after handing the context and list straight
 * to the base constructor.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceDrugBean;

import java.util.List;

public class DrugInfoAdapter extends EBaseAdapter<PriceDrugBean>{

	public DrugInfoAdapter(Context c,List<PriceDrugBean> lst){
		super(c,lst);
	}
	
	@Override
	public View CreatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Views are looked up once per inflated row and cached in the tag; recycled rows skip the
		// lookups.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.drugs_item, null);
			holder=new ViewHolder();
			holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_gg=(TextView) convertView.findViewById(R.id.txt_gg);
			holder.txt_producer=(TextView) convertView.findViewById(R.id.txt_producer);
			holder.txt_jx=(TextView) convertView.findViewById(R.id.txt_jx);
			holder.txt_bz=(TextView) convertView.findViewById(R.id.txt_bz);
			holder.txt_quality=(TextView) convertView.findViewById(R.id.txt_quality);
			holder.txt_topprice=(TextView) convertView.findViewById(R.id.txt_topprice);
			holder.txt_beizhu=(TextView) convertView.findViewById(R.id.txt_beizhu);
			convertView.setTag(holder);
		}else
			holder=(ViewHolder) convertView.getTag();
		
		// Reads the record through the base class instead of indexing a list held in this class.
		PriceDrugBean pdb=getData(position);
		
		
		
		// The same seven views are set on every bind, so their text in a recycled row is always
		// replaced. txt_quality takes getZlcc and txt_bz takes getLb.
		holder.txt_name.setText(pdb.getSmsmc());
		holder.txt_producer.setText(pdb.getScqy());
		holder.txt_gg.setText(pdb.getGg());
		holder.txt_jx.setText(pdb.getJx());
		holder.txt_topprice.setText(pdb.getLszglsj());
		holder.txt_quality.setText(pdb.getZlcc());
		holder.txt_bz.setText(pdb.getLb());
		
		
		return convertView;
	}
	
	static class ViewHolder{
		TextView txt_name;
		TextView txt_bz;
		TextView txt_gg;
		TextView txt_producer;
		TextView txt_jx;
		TextView txt_quality;
		TextView txt_topprice;
		TextView txt_beizhu;
	}
	
	
}

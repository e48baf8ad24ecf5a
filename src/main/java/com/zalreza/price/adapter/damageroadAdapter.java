/*
 * Supplies list rows for road-damage charge records. It fills six TextViews per row from a bean
 * and tints green the first match of a search keyword in each field. The list and keyword arrive
 * through constructors, and setData can later swap the list; getCount, getItem and getView all
 * read whatever list the field holds when they are called. Tapping the document field, styled as
 * an underlined link at inflation, opens a fixed web page through an ACTION_VIEW intent started
 * from the stored context.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.PriceDamageRoadBean;
import com.zalreza.price.ui.DamageRoadDetailFragment;

import java.util.List;

public class damageroadAdapter extends BaseAdapter{
	
	/**
	 * Inflates rows and starts the link activity; the fragment constructors take it from the
	 * fragment's activity.
	 */
	private Context mContext;
	private List<PriceDamageRoadBean> roadList;
	private LayoutInflater inflater;
	/**搜索关键字，条目文字中匹配到的部分会以绿色显示*/  
	private String keyword;
	


	/**
	 * Holds the six TextViews of one row so that rebinding a recycled row needs no findViewById
	 * calls; it rides on the row as its tag.
	 */
	static class ViewHolder{
		TextView txt_charge_project;
	    TextView txt_billunit;
	    TextView txt_charge;
	    TextView txt_imposingunit;
	    TextView txt_relevant_documents;
	    TextView txt_charge_scope;
	}
	
	public damageroadAdapter(Context mContext){
		this.mContext=mContext;
		inflater=LayoutInflater.from(mContext);
	}
	/**
	 * With no keyword, getView shows every field as plain text.
	 */
	public damageroadAdapter(DamageRoadDetailFragment priceDamage,
			List<PriceDamageRoadBean> roadList) {
		mContext=priceDamage.getActivity();
		this.roadList=roadList;
	}
	
	/**
	 * Only this constructor sets the keyword, and nothing changes it afterwards, so a new search
	 * needs a new adapter.
	 */
	public damageroadAdapter(DamageRoadDetailFragment priceDamage,
			List<PriceDamageRoadBean> roadList,String keyword) {
		mContext=priceDamage.getActivity();
		this.roadList=roadList;
		this.keyword=keyword;
	}
	
	public damageroadAdapter(Context c,
			List<PriceDamageRoadBean> roadList) {
		mContext=c;
		this.roadList=roadList;
	}
	
	@Override
	public int getCount() {
		return roadList.size();
	}
	@Override
	public Object getItem(int position) {
		return roadList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position is the id, so an id follows the slot, not the record, when setData swaps in
		// a different list.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		 // Styling of the document field happens only at inflation; recycled rows keep it because
		 // nothing in the binding below resets color or paint flags.
		 if(convertView==null){
			 convertView=LayoutInflater.from(mContext).inflate(R.layout.damageroad_item,null);
	            holder=new ViewHolder();
	            holder.txt_charge_project=(TextView)convertView.findViewById(R.id.txt_charge_project);
	            holder.txt_billunit=(TextView)convertView.findViewById(R.id.txt_billunit);
	            holder.txt_charge=(TextView)convertView.findViewById(R.id.txt_charge);
	            holder.txt_imposingunit=(TextView)convertView.findViewById(R.id.txt_imposingunit);
	            holder.txt_relevant_documents=(TextView)convertView.findViewById(R.id.txt_relevant_documents);
	            holder.txt_charge_scope=(TextView)convertView.findViewById(R.id.txt_charge_scope);
	            // 文字颜色
	            holder.txt_relevant_documents.setTextColor(Color.rgb(93, 93, 255));
	            // Paint.UNDERLINE_TEXT_FLAG为下划线标记
	            holder.txt_relevant_documents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	            // Stores the holder so the else branch can fetch it back with getTag.
	            convertView.setTag(holder);

		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		 
		 PriceDamageRoadBean pdb=roadList.get(position);

		 String sfxm = pdb.getSfxm(); // 收费项目
		 // A null or empty keyword skips the search. indexOf finds only the first, exact,
		 // case-sensitive match. Keyword "ab" in "abxab" gives i=0 and a span from 0 to 2, end
		 // exclusive, so the later "ab" stays uncolored.
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=sfxm.indexOf(keyword);
			 // On -1 the field falls back to plain setText, which also clears any green span left
			 // from the row's previous record.
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(sfxm);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_charge_project.setText(sp);
			 }else{
				 holder.txt_charge_project.setText(pdb.getSfxm());
			 }
		 }else{
			 holder.txt_charge_project.setText(pdb.getSfxm());
		 }
		 
		 // The billing-unit field repeats the same highlight steps; the four fields after it do
		 // the same for the charge standard, collecting unit, documents and charge scope.
		 String jfdw = pdb.getJfdw(); // 计费单位
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=jfdw.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(jfdw);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_billunit.setText(sp);
			 }else{
				 holder.txt_billunit.setText(pdb.getJfdw());
			 }
		 }else{
			 holder.txt_billunit.setText(pdb.getJfdw());
		 }
		 
		 String sfbz = pdb.getSfbz(); // 收费标准
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=sfbz.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(sfbz);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_charge.setText(sp);
			 }else{
				 holder.txt_charge.setText(pdb.getSfbz());
			 }
		 }else{
			 holder.txt_charge.setText(pdb.getSfbz());
		 }
		 
		 String zsdw = pdb.getZsdw(); // 征收单位
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=zsdw.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(zsdw);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_imposingunit.setText(sp);
			 }else{
				 holder.txt_imposingunit.setText(pdb.getZsdw());
			 }
		 }else{
			 holder.txt_imposingunit.setText(pdb.getZsdw());
		 }
		 
		 // Highlighting the document field keeps its link styling; the green span recolors only
		 // the matched characters.
		 String xgwj = pdb.getXgwj(); // 相关文件
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=xgwj.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(xgwj);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_relevant_documents.setText(sp);
			 }else{
				 holder.txt_relevant_documents.setText(pdb.getXgwj());
			 }
		 }else{
			 holder.txt_relevant_documents.setText(pdb.getXgwj());
		 }
		 
		 String sfdxhfw = pdb.getSfdxhfw(); // 收费的对象和范围
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=sfdxhfw.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(sfdxhfw);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_charge_scope.setText(sp);
			 }else{
				 holder.txt_charge_scope.setText(pdb.getSfdxhfw());
			 }
		 }else{
			 holder.txt_charge_scope.setText(pdb.getSfdxhfw());
		 }
		 
		 
		 // The listener is replaced on each bind and does not use the record, so every row's
		 // document link opens the same page.
		 holder.txt_relevant_documents.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 建立绑定某网页的Intent
	        	final String URL = "http://www.policy-center.example/policy/list.aspx";
	            final Uri uri = Uri.parse(URL);
	            // An ACTION_VIEW intent with an http URI lets the system pick an app that can show
	            // the page.
	            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            // 由Android系统开启另一个画面(显示网页)
	        	mContext.startActivity(intent);
			}
		});
		 
	        // The returned view is what the ListView passes back as convertView for reuse.
	        return convertView;
	}
	
	 /**
	  * Only swaps the list reference; it does not notify observers, so the caller must call
	  * notifyDataSetChanged before the list view shows the new rows. The keyword set at
	  * construction still applies to the new list.
	  */
	 public void setData(List<PriceDamageRoadBean> list) {
		 roadList = list;
	 }

}

/*
 * Supplies list rows for parking fee records. It binds six text fields of each record into a
 * recycled row layout and tints green the first place where a search keyword occurs in each field.
 * The list and an optional keyword are handed in through a constructor, and every getView call
 * reads them directly, so later changes to that list show after the list view refreshes. The
 * document field is styled as a link, and tapping it opens a fixed web page through an ACTION_VIEW
 * intent started from the stored context.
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
import com.zalreza.price.bean.PriceTrafficHhjcTcsfBean;
import com.zalreza.price.ui.PriceTrafficHhjcTcsfFragment;

import java.util.List;

public class TrfficHhjcTcsfAdapter extends BaseAdapter {
	
	/**
	 * Inflates rows and starts the link activity; the fragment constructors take it from the
	 * fragment's activity.
	 */
	private Context mContext;
	private List<PriceTrafficHhjcTcsfBean> tcsfList;
	private LayoutInflater inflater;
	/**搜索关键字，条目文字中匹配到的部分会以绿色显示*/  
	private String keyword;
	/**
	 * Caches the six TextViews of one row so that a recycled row skips findViewById; it is stored
	 * as the row view's tag.
	 */
	static class ViewHolder{
		TextView txt_tccmc; //停车场名称
	    TextView txt_tcclx; //停车场类型
	    TextView txt_tfcx;
	    TextView txt_jfbz;
	    TextView txt_beizhu; //备注
	    TextView txt_relevant_documents; //相关文件
	}
	
	public TrfficHhjcTcsfAdapter(Context mContext){
		this.mContext=mContext;
		inflater=LayoutInflater.from(mContext);
	}
	/**
	 * The keyword stays null here, so getView shows every field as plain text.
	 */
	public TrfficHhjcTcsfAdapter(PriceTrafficHhjcTcsfFragment tcsfFragment,
			List<PriceTrafficHhjcTcsfBean> tcsfList) {
		mContext=tcsfFragment.getActivity();
		this.tcsfList=tcsfList;
	}
	
	/**
	 * The keyword has no setter, so it holds for this adapter's whole life; showing a different
	 * search needs a new adapter.
	 */
	public TrfficHhjcTcsfAdapter(PriceTrafficHhjcTcsfFragment tcsfFragment,
			List<PriceTrafficHhjcTcsfBean> tcsfList,String keyword) {
		mContext=tcsfFragment.getActivity();
		this.tcsfList=tcsfList;
		this.keyword=keyword;
	}
	
	public TrfficHhjcTcsfAdapter(Context c,
			List<PriceTrafficHhjcTcsfBean> tcsfList) {
		mContext=c;
		this.tcsfList=tcsfList;
	}
	
	@Override
	public int getCount() {
		return tcsfList.size();
	}
	@Override
	public Object getItem(int position) {
		return tcsfList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays tied to a record while the list is
		// not reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		 // Link color and underline are set only on a freshly inflated row; a recycled row keeps
		 // the styling it got at inflation, so it is not reapplied.
		 if(convertView==null){
			 convertView=LayoutInflater.from(mContext).inflate(R.layout.traffic_tcsf_item,null);
	            holder=new ViewHolder();
	            holder.txt_tccmc=(TextView)convertView.findViewById(R.id.txt_tccmc);
	            holder.txt_tcclx=(TextView)convertView.findViewById(R.id.txt_tcclx);
	            holder.txt_tfcx=(TextView)convertView.findViewById(R.id.txt_tfcx);
	            holder.txt_jfbz=(TextView)convertView.findViewById(R.id.txt_jfbz);
	            holder.txt_beizhu=(TextView)convertView.findViewById(R.id.txt_beizhu);
	            holder.txt_relevant_documents = (TextView) convertView.findViewById(R.id.txt_relevant_documents);
	            // 文字颜色
	            holder.txt_relevant_documents.setTextColor(Color.rgb(93, 93, 255));
	            // Paint.UNDERLINE_TEXT_FLAG为下划线标记
	            holder.txt_relevant_documents.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	            // The tag is how the else branch gets the holder back; without it getTag would
	            // return null and the holder's fields could not be reached.
	            convertView.setTag(holder);

		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		 
		 PriceTrafficHhjcTcsfBean pdb=tcsfList.get(position);

		 String tccmc = pdb.getTccmc(); // 停车场名称
		 // A null or empty keyword skips searching. Matching uses indexOf, so it is exact and
		 // case-sensitive, and only the first occurrence is tinted. For example, keyword "ab" in
		 // "xxabyy" gives i=2 and a span from 2 to 4, end exclusive, covering indexes 2 and 3.
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=tccmc.indexOf(keyword);
			 // -1 means no match; plain setText then replaces any tinted text left from this row's
			 // previous binding.
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(tccmc);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_tccmc.setText(sp);
			 }else{
				 holder.txt_tccmc.setText(pdb.getTccmc());
			 }
		 }else{
			 holder.txt_tccmc.setText(pdb.getTccmc());
		 }
		 
		 // The same highlight steps as the name field, applied to the type field; the four fields
		 // below repeat them unchanged.
		 String tcclx = pdb.getTcclx(); // 停车场类型
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=tcclx.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(tcclx);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_tcclx.setText(sp);
			 }else{
				 holder.txt_tcclx.setText(pdb.getTcclx());
			 }
		 }else{
			 holder.txt_tcclx.setText(pdb.getTcclx());
		 }
		 
		 String tfcx = pdb.getTfcx();
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=tfcx.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(tfcx);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_tfcx.setText(sp);
			 }else{
				 holder.txt_tfcx.setText(pdb.getTfcx());
			 }
		 }else{
			 holder.txt_tfcx.setText(pdb.getTfcx());
		 }
		 
		 String jfbz = pdb.getJfbz();
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=jfbz.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(jfbz);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_jfbz.setText(sp);
			 }else{
				 holder.txt_jfbz.setText(pdb.getJfbz());
			 }
		 }else{
			 holder.txt_jfbz.setText(pdb.getJfbz());
		 }
		 
		 String beizhu = pdb.getBz(); // 备注
		 if(keyword!=null&&!keyword.equals("")){//如果文字中有关键字，那么就变颜色
			 int i=beizhu.indexOf(keyword);
			 if(i!=-1){
				 	//需要SpannableString来构造变色文本  
	                SpannableString sp=new SpannableString(beizhu);  
	                //需要forgroundColorSpan来构造 前景色变化，  
	                sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, keyword.length()+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	                holder.txt_beizhu.setText(sp);
			 }else{
				 holder.txt_beizhu.setText(pdb.getBz());
			 }
		 }else{
			 holder.txt_beizhu.setText(pdb.getBz());
		 }
		 
		 // Document text can be highlighted too; the green span overrides the link color only for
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
		 
		 // A new listener replaces the old one on each bind, and it ignores the row's data, so
		 // every row opens the same page.
		 holder.txt_relevant_documents.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 建立绑定某网页的Intent
	        	final String URL = "http://www.policy-center.example/policy/list.aspx";
	            final Uri uri = Uri.parse(URL);
	            // ACTION_VIEW with a web URI lets the system choose an app, usually a browser, to
	            // show the page.
	            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            // 由Android系统开启另一个画面(显示网页)
	        	mContext.startActivity(intent);
			}
		});
		 
	        // Returning this view lets the ListView hand it back later as convertView for reuse.
	        return convertView;
	}
	
}

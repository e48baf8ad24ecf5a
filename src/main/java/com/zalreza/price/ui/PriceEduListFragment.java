/*
 * Shows a title bar over a ten-row list of education fee categories, with the host activity's name
 * extra as the title text. Tapping a row opens the matching detail activity and finishes the host.
 * Row labels go into maps under the key textItem, which SimpleAdapter binds to R.id.text_price.
 * The tapped label goes to the next screen under lb.
 */
package com.zalreza.price.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalreza.price.R;
import com.zalreza.price.util.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceEduListFragment extends Fragment {
    private ListView mainList;
    private String[] textArray;
    private TopBar topBar;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity's intent must carry extras holding name, as PriceEduPuzhigaoActivity's
        // back key supplies; without extras getExtras returns null.
        Bundle b =getActivity().getIntent().getExtras();
        name = b.getString("name");
        View view = inflater.inflate(R.layout.top_mian_list, container, false);
        // The order of these labels must match the cases in the click listener, since one position
        // picks both the label sent and the activity started.
        textArray = new String[] { "公办幼儿园", "城市义务教育", "一本学校", "二本学校", "三本学校", "高职专科院校", "职业高中", "中专学校", "学生公寓",
                "教育部门" };
        // 初始化标题栏
        initTopBar(view,name);
        // 初始化数据
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < textArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("textItem", textArray[i]); // 价格项目名称
            listItem.add(map);
        }

        mainList = (ListView) view.findViewById(R.id.top_main_list);
        SimpleAdapter mSimpleAdapter = new SimpleAdapter(
                getActivity(),
                listItem,// 数据源
                R.layout.mian_item,// ListItem的XML布局实现
                new String[] { "textItem" }, new int[] { R.id.text_price });
        mainList.setAdapter(mSimpleAdapter);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row gives position 2, which sends textArray[2] as lb
                // to PriceEduYibenActivtiy; any position outside 0 to 9 does nothing.
                switch (position) {
                case 0:
                    initData(0, PriceEduYeyActivity.class);
                    break;
                case 1:
                    initData(1, PriceEduYwjyActivity.class);
                    break;
                case 2:
                    initData(2, PriceEduYibenActivtiy.class);
                    break;
                case 3:
                    initData(3, PriceEduErbenActivtiy.class);
                    break;
                case 4:
                    initData(4, PriceEduSanbenActivtiy.class);
                    break;
                case 5:
                    initData(5, EduzhuankeActivtiy.class);
                    break;
                case 6:
                    initData(6, PriceEduPuzhigaoActivity.class);
                    break;
                case 7:
                    initData(7, EduzhongzhuanActivtiy.class);
                    break;
                case 8:
                    initData(8, PriceEduGongYuListActivity.class);
                    break;
                case 9:
                    initData(9, PriceEduDepartActivity.class);
                    break;
                default:
                    break;
                }
            }
        });
        return view;
    }

    // 标题栏
    public void initTopBar(View view,String name) {
        topBar = (TopBar) view.findViewById(R.id.topbar2);
        topBar.setLeftButtonBackground(R.drawable.title_back);
        topBar.setTextViewText(name);
        topBar.setLeftButtonOnclickLister(new myOnclikListener());
        topBar.showRightButton(false);
    }

    // 返回服务类型列表页
    class myOnclikListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends a fixed title under name instead of the incoming one, then finishes the host
            // activity so that it leaves the back stack.
            Bundle b = new Bundle();
            Intent intent = new Intent(getActivity(), MainPriceListActivity.class);
            b.putString("name", "价格在线");
            intent.putExtras(b);
            startActivity(intent);
            getActivity().finish();
        }
    }
    /**
     * postion must be a valid textArray index, 0 to 9. Finishing the host means the new screen has
     * to start PriceEduListActivity again to come back, as PriceEduPuzhigaoActivity's back key
     * does.
     */
    private void initData(int postion,Class<?> activity){
        Bundle b = new Bundle();
        Intent intent = new Intent(getActivity(), activity);
        b.putString("lb", textArray[postion]);
        intent.putExtras(b);
        startActivity(intent);
        getActivity().finish();
    }
}

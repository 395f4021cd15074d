/*
 * Lets the user pick a lease term from the concrete_traffic_lease string array and returns the
 * choice to the calling activity. initData turns each array entry into an item whose id is its
 * index, and the ListView shows the items. A tap puts that item's id and name into the result
 * intent as "lease_id" and "lease_name" with RESULT_OK, then finishes. Leaving through the back
 * button sets no result data. Page views are reported to Umeng analytics between onResume and
 * onPause.
 */
package com.brivelin.xichangtruck.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.adapter.ConcreteTrafficLeaseListAdapter;
import com.brivelin.xichangtruck.bean.ConcreteTrafficLeaseItem;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/*
 * 租期列表activity
 */
public class LeaseListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, AdapterView.OnItemClickListener {
    private NavigationTitleView navigation_title;
    private ListView lvLease;
    /**
     * Filled once in initData. A position in this list equals the same position in the ListView.
     */
    private List<ConcreteTrafficLeaseItem> concreteTrafficLeaseItems = new ArrayList<>();
    private ConcreteTrafficLeaseListAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onPageStart/onPageEnd pair must use the same page name for the page to be tracked.
        MobclickAgent.onPageStart("租期列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("租期列表页面");
        MobclickAgent.onPause(this);
    }

    private void initView(){
        navigation_title= (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n,45);
        navigation_title.setTitle("租期");
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        lvLease= (ListView) findViewById(R.id.lvLease);

        lvLease.setOnItemClickListener(this);
    }

    private void initData(){
        String[] leases =  getResources().getStringArray(R.array.concrete_traffic_lease);

        // The id is the array index; for example, the third entry gets lease_id 2. Reordering the
        // resource array therefore changes the ids callers receive.
        for (int i = 0; i < leases.length; i++) {
            ConcreteTrafficLeaseItem concreteTrafficLeaseItem = new ConcreteTrafficLeaseItem(i,leases[i]);
            concreteTrafficLeaseItems.add(concreteTrafficLeaseItem);
        }

        adapter = new ConcreteTrafficLeaseListAdapter(this,concreteTrafficLeaseItems);
        lvLease.setAdapter(adapter);
    }

    @Override
    public void onTitleLeftButtonClick() {
        this.onBackPressed();
    }

    /**
     * No action is taken here; initView never shows a right button.
     */
    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter was built from.
        int lease_id = concreteTrafficLeaseItems.get(position).getLease_id();
        String lease_name=concreteTrafficLeaseItems.get(position).getLease_name();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("lease_id",lease_id);
        bundle.putString("lease_name",lease_name);
        intent.putExtras(bundle);
        // The result must be set before finish so the caller's onActivityResult receives it.
        setResult(RESULT_OK,intent);
        finish();
    }
}

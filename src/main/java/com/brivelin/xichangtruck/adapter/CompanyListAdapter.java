/*
 * NameListAdapter showing each CompanyInfoEntity's name in a company_list_item row.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.ixvivel.networkmodule.entity.CompanyInfoEntity;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 挂靠公司列表：每行一个公司名
 */
public class CompanyListAdapter extends NameListAdapter<CompanyInfoEntity> {

    public CompanyListAdapter(Context context, List<CompanyInfoEntity> items) {
        super(context, items, R.layout.company_list_item);
    }

    @Override
    protected String getName(CompanyInfoEntity item) {
        return item.getName();
    }
}

/*
 * Backs a two-level expandable list whose group rows show a heading string and whose child rows
 * show a province name from a per-group list of ProvinceInfoEntity. View handling follows the same
 * pattern as the brand list adapter. Group views are reused by checking a string of past group
 * positions in sb. Child rows are kept in lmap under a key built from group and child position and
 * are never taken from convertView. Ids are positions and are reported as stable.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.brivelin.xichangtruck.R;

import java.util.HashMap;
import java.util.List;

public class ProvinceExpandableListviewAdapter extends BaseExpandableListAdapter {

	List<String> groups;
	private List<List<ProvinceInfoEntity>> childs;// 填充二级列表的List

	/**
	 * Keys are the values that getChildView pairs from group and child position.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();// 存放view
	private Context context;

	/**
	 * This holds the decimal text of each group position that led to a newly inflated group view,
	 * appended with no separator.
	 */
	private StringBuilder sb = new StringBuilder();

	public ProvinceExpandableListviewAdapter(Context context, List<String> groups,
			List<List<ProvinceInfoEntity>> childs) {
		this.groups = groups;
		this.childs = childs;
		this.context = context;
	}


	/**
	 * 返回父列表个数
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 返回子列表个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Out-of-range groups report zero children. E.g. with two child lists, group 2 gives 1 < 2
		// and so 0.
		return childs.size() - 1 < groupPosition ? 0 : childs.get(
				groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is used, so different groups share child ids.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 设置父列表内容
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ProvinceExpandableListviewAdapter.ViewHolder vh;
		// Reuse needs a non-null convertView and the group's number text appearing somewhere in sb
		// as a substring. Any other case appends the number and inflates a new view with its own
		// holder.
		if (null != convertView
				&& sb.toString().contains(String.valueOf(groupPosition)))
			vh = (ProvinceExpandableListviewAdapter.ViewHolder) convertView.getTag();
		else {
			sb.append(String.valueOf(groupPosition));
			vh = new ProvinceExpandableListviewAdapter.ViewHolder();
			convertView = newParentView(vh);
			convertView.setTag(vh);
		}
		String text = (String) groups.get(groupPosition);
		vh.getPrefix().setText(text);
		return convertView;
	}

	/**
	 * 设置子列表内容
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Rows are cached by a key that pairs group and child position one to one. convertView is
		// never used, and each cached row stays in lmap for the adapter's lifetime.
		int sum = groupPosition + childPosition;
		// E.g. group 0, child 3 gives sum 3 and key 6+3 = 9, while group 3, child 0 gives 6+0 = 6.
		int position = sum * (sum + 1) / 2 + childPosition;
		ProvinceExpandableListviewAdapter.Holder holder = null;
		View rowView = null;
		if (lmap.get(position) == null) {
			holder = new ProvinceExpandableListviewAdapter.Holder();
			rowView = newParentView(holder, parent);
			lmap.put(position, rowView);
			rowView.setTag(holder);
		} else {
			rowView = lmap.get(position);
			holder = (ProvinceExpandableListviewAdapter.Holder) rowView.getTag();
		}
		// Any failure while reading the child, such as a group with no list, is printed, and the
		// row keeps its earlier text.
		try {
			ProvinceInfoEntity child = (ProvinceInfoEntity) getChild(groupPosition, childPosition);
			holder.getTvProvinceName().setText(child.getProvinceName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;
	}

	/**
	 * 子列表是否可选中
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Inflates the group layout with no parent and hands its tvPrefix view to the holder.
	 */
	private View newParentView(ProvinceExpandableListviewAdapter.ViewHolder vh) {
		View parentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.yypc_cell_pc_elistview_p, null);
		TextView tvPrefix = (TextView) parentView.findViewById(R.id.tvPrefix);
		vh.setPrefix(tvPrefix);
		return parentView;
	}

	class ViewHolder {
		private TextView tvPrefix;

		public TextView getPrefix() {
			return tvPrefix;
		}

		public void setPrefix(TextView prefix) {
			this.tvPrefix = prefix;
		}
	}

	class Holder {
		private TextView tvProvinceName;

		public TextView getTvProvinceName() {
			return tvProvinceName;
		}

		public void setTvProvinceName(TextView tvProvinceName) {
			this.tvProvinceName = tvProvinceName;
		}
	}

	/**
	 * Child rows use province_list_item_child; parent supplies layout params without the row being
	 * attached to it.
	 */
	private View newParentView(ProvinceExpandableListviewAdapter.Holder vh, ViewGroup parent) {
		View parentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.province_list_item_child, parent, false);
		TextView tvProvincename = (TextView) parentView
				.findViewById(R.id.tvProvinceName);
		vh.setTvProvinceName(tvProvincename);
		return parentView;
	}
}

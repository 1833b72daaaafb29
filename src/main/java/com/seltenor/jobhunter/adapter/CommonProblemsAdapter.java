/*
 * Expandable-list adapter in which groups.get(i) is a question and children.get(i) holds the
 * answer lines under it. The two lists are parallel by index, so children needs an entry for every
 * group, or getChildrenCount and getChildView throw. Neither list is null-checked. setData
 * replaces both lists together. Answer rows cannot be selected.
 */
package com.seltenor.jobhunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltenor.seltenor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题列表: 每个问题一组, 展开后是它的答案
 */
public class CommonProblemsAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<String> groups;
	/**
	 * children.get(i) is the list of answer lines for group i.
	 */
	private List<ArrayList<String>> children;

	public CommonProblemsAdapter(Context context, List<String> groups, List<ArrayList<String>> children) {
		this.mContext = context;
		this.groups = groups;
		this.children = children;
	}

	/**
	 * Both lists are replaced in one call to keep them aligned by index before the redraw.
	 */
	public void setData(List<String> groups, List<ArrayList<String>> children) {
		this.groups = groups;
		this.children = children;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose list is empty expands to nothing.
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_problem_group, parent, false);
		}
		TextView tv_problem = (TextView) convertView.findViewById(R.id.tv_problem);
		TextView tv_arrow = (TextView) convertView.findViewById(R.id.tv_arrow);
		tv_problem.setText(groups.get(groupPosition));
		// Shows full-width minus when expanded and plus when collapsed; it is recomputed on every
		// bind because group views are reused.
		tv_arrow.setText(isExpanded ? "－" : "＋");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_problem_child, parent, false);
		}
		TextView tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
		tv_answer.setText(children.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false means tapping an answer does nothing.
		return false;
	}
}

/*
 * List adapter over saved articles, one freshly inflated row per item. Each row shows the title
 * and a shortened date. Its check box writes "y" or "n" for that title into the bookmark database
 * as soon as it changes. The constructor opens one DBAdapter and keeps it for every row's
 * listener, so marks are already stored when BookMark's delete runs.
 */
package com.zalrira.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvovex.fitness.android.activity.R;
import com.landevia.ssc.db.DBAdapter;
import com.zalrira.android.model.ItemModel;

import java.sql.SQLException;
import java.util.List;

/**
 * Builds one row per saved article from the given row layout. A row's check box sets that
 * bookmark's delete flag, which BookMark's Delete button acts on.
 */
public class NewBookmarkAdapter extends BaseAdapter {
	private List<ItemModel> menuList;
	private int rowResID;
	private Context context;
	private DBAdapter db;

	public NewBookmarkAdapter(Context context, int rowResID, List<ItemModel> menuList) {
		this.context = context;
		this.rowResID = rowResID;
		this.menuList = menuList;
		db = new DBAdapter(context);
		try {
			db.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; rows have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemModel itemModel = menuList.get(position);

		// convertView is ignored and a new row is inflated every time, so a check box never
		// carries a listener bound to another row's title.
		View view = LayoutInflater.from(context).inflate(rowResID, parent, false);

		TextView title = view.findViewById(R.id.title);
		title.setText(itemModel.getTitle());

		TextView publishedDate = view.findViewById(R.id.publishedDate);
		// Same date trimming as the article screen: a trailing ":00 GMT" is removed.
		publishedDate.setText(itemModel.getPublishDate().replace(":00 GMT", ""));

		CheckBox checkBox = view.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener captures itemModel, so the mark always goes to the title of the row
				// it was built for.
				db.updateValue(isChecked ? "y" : "n", itemModel.getTitle());
			}
		});

		return view;
	}
}

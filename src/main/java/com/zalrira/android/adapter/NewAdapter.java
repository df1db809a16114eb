/*
 * Shows a list of ItemModel entries as rows. getView inflates rowResID anew for every position and
 * fills the title, the publish date, the description and the thumbnail views from that position's
 * item. The list is kept by reference, not copied. The ImageLoader is built once per adapter and
 * shared by all rows.
 */
package com.zalrira.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrira.android.model.ItemModel;
import com.zalrira.imageloader.ImageLoader;
import com.belvovex.fitness.android.activity.R;

import java.util.List;

public class NewAdapter extends BaseAdapter {
	public static final String LOG_TAG = "ListAdapter";
	private List<ItemModel> menuList;
	private int rowResID;
	private Context context;


	ImageLoader imageLoader;
	public NewAdapter(Context context, int rowResID,
			List<ItemModel> menuList) {

		this.context = context;
		this.rowResID = rowResID;
		this.menuList = menuList;
		imageLoader=new ImageLoader(context);
		// The loader's clearCache is called on each new adapter, before any row asks it for an
		// image.
		imageLoader.clearCache();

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
		// Ids are just positions, so an id names a different item once the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemModel itemModel = menuList.get(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false so the parent supplies layout params while the list view itself
		// adds the row.
		View view = inflater.inflate(rowResID, parent, false);

		TextView title = view.findViewById(R.id.title);
		title.setText(itemModel.getTitle());

		TextView publishedDate = view.findViewById(R.id.publishedDate);
		// A date ending in zero seconds and " GMT", such as "... 10:30:00 GMT", shows as "...
		// 10:30". Any other ending is shown unchanged.
		publishedDate.setText((itemModel.getPublishDate()).replace(":00 GMT", ""));

		TextView desc = view.findViewById(R.id.desc);
		desc.setText(itemModel.getDesc()+ "...");

		ImageView thunbNail=view.findViewById(R.id.thunbNail);
		imageLoader.DisplayImage(itemModel.getThumbNailPath(), thunbNail);

		return view;
	}
	

}

/*
 * Backs a list or grid view with a fixed array of LevelThumb entries, building one
 * LevelThumbAdapterView for each position.
 */
package it.android.lightcircles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter which provides a thumbnail view
 * for each level
 * 
 * @see LevelThumbAdapterView
 */
public class LevelThumbAdapter extends BaseAdapter{
	private Context c;
	private LevelThumb[] levelThumbArray;
	
	public LevelThumbAdapter(Context context, LevelThumb[] levelThumbList) {
		c = context;
		levelThumbArray = levelThumbList;
	}
	
	public int getCount() {
		return levelThumbArray.length;
	}
	
	public Object getItem(int position) {
		return levelThumbArray[position];
	}
	
	/**
	 * The id is the array index, so it stays the same only while the array is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * convertView is not reused, so each call builds a fresh view from the current LevelThumb.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LevelThumb levelThumb = levelThumbArray[position];
		return new LevelThumbAdapterView(c, levelThumb);
	}
}

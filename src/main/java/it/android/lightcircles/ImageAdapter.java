package it.android.lightcircles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Adapter which provides one cell image
 * for each light of the board
 * 
 * @see GameTable
 */
public class ImageAdapter extends BaseAdapter {
	private Context c;
	private Integer[] imageArray;
	private int cellSize;
	
	public ImageAdapter(Context context, Integer[] drawableIds, int densityDpi) {
		c = context;
		imageArray = drawableIds;
		// 40 dp in pixels, so a 7 by 7 board fits a 320 dp wide phone.
		cellSize = (int)(40.0f * (densityDpi / 160.0f));
	}
	
	public int getCount() {
		return imageArray.length;
	}
	
	public Object getItem(int position) {
		return imageArray[position];
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * convertView is never reused; each call builds a new view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = new ImageView(c);
		cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
		cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
		cell.setPadding(2, 2, 2, 2);
		cell.setImageResource(imageArray[position]);
		return cell;
	}
}

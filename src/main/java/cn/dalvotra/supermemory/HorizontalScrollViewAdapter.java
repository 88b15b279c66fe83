/*
 * Serves images for a horizontal scroller from a list of integer image identifiers, following the
 * Android adapter shape of count, item, id and view. getView reuses the recycled row when one is
 * passed, binds the image at the given position through StaticValues.loadBitmap at the stored
 * request size, then warms the neighbouring positions with preLoadBitmap.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class HorizontalScrollViewAdapter
{

	public Context mContext;
	private LayoutInflater mInflater;
	public List<Integer> mDatas;
	private int reqWidth;
	private int reqHeight;

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
	 * getCount and getView.
	 */
	public HorizontalScrollViewAdapter(Context context, List<Integer> mDatas, int reqWidthInput, int reqHeightInput)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas=mDatas;
		reqWidth = reqWidthInput;
		reqHeight = reqHeightInput;
	}

	public int getCount()
	{
		return mDatas.size();
	}

	public Integer getItem(int position)
	{
		return mDatas.get(position);
	}

	/**
	 * The position doubles as the id, so ids are stable only while the list is not reordered.
	 */
	public long getItemId(int position)
	{
		return position;
	}
	
	public int getReqHeight()
	{
		return reqHeight;
	}
	
	public void setReqHeight(int reqHeight)
	{
		this.reqHeight = reqHeight;
	}
	
	/**
	 * Inflates and tags a new row only when convertView is null; otherwise it takes the cached
	 * ImageView from the tag. A bitmap load error is reported in a dialog and the row is still
	 * returned.
	 */
	public View getView(int position, View convertView, ViewGroup parent, Activity osContext)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_index_gallery_item, parent, false);
			viewHolder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try
		{
			StaticValues.loadBitmap(mDatas.get(position), viewHolder.mImg, osContext, reqWidth, reqHeight);
		} catch (Exception e)
		{
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(osContext,"loadBitmap异常",e.getMessage()+e.toString(),"确定");
		}
		// The previous item is preloaded only from position 2 onward, for example for position 3
		// it loads item 2. The next item is preloaded only when it exists, for example never for
		// the last index.
		if (position > 1)
		{
			StaticValues.preLoadBitmap(mDatas.get(position - 1), osContext,reqHeight);
		}
		if (position + 1 < mDatas.size())
		{
			StaticValues.preLoadBitmap(mDatas.get(position + 1), osContext,reqHeight);
		}
		return convertView;
	}

	private class ViewHolder
	{
		ImageView mImg;
	}

}

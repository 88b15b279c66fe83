package cn.dalvotra.supermemory.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads drawable resources into ImageViews, keeping the decoded bitmaps in the ImageCache when
 * one is set.
 */
public class ImageResizer
{
	private final Resources mResources;
	private ImageCache mImageCache;

	public ImageResizer(Context context)
	{
		mResources = context.getResources();
	}

	public void setImageCache(ImageCache imageCache)
	{
		mImageCache = imageCache;
	}

	/** data is a drawable resource id. */
	public void loadImage(Object data, ImageView imageView)
	{
		if (data == null || imageView == null)
		{
			return;
		}
		String key = String.valueOf(data);
		Bitmap bitmap = null;
		if (mImageCache != null)
		{
			bitmap = mImageCache.getBitmapFromMemCache(key);
		}
		if (bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(mResources, ((Integer) data).intValue());
			if (mImageCache != null)
			{
				mImageCache.addBitmapToCache(key, bitmap);
			}
		}
		imageView.setImageBitmap(bitmap);
	}
}

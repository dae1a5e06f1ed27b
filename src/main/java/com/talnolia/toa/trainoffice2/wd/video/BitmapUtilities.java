/*
 * Decodes image files at reduced size to limit memory. Both reduceImg overloads first read only
 * the image bounds, turn them into a sample size through computeSampleSize, and then decode. Any
 * exception or OutOfMemoryError yields null.
 */
package com.talnolia.toa.trainoffice2.wd.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ThumbnailUtils;

public class BitmapUtilities {
	/**
	 * 缩小图片
	 * 
	 * @param imagePath
	 * @return
	 * 
	 **/
	public static Bitmap reduceImg(String imagePath) {
		try {
			Options opts = new Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			opts.inJustDecodeBounds = false;
			// 12 * 1200 caps the decode at 14400 pixels: a 1920x1080 image gives sqrt(2073600 /
			// 14400) = 12, rounded to a sample size of 16, before the 90x90 crop.
			int i = computeSampleSize(opts, -1, 12 * 1200);
			opts.inSampleSize = i;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
			// 自定义 width，height,作做处理用。
			Bitmap bmp = ThumbnailUtils.extractThumbnail(bitmap,90,90);
			if (bmp != bitmap) {
				bitmap.recycle();
			}
			return bmp;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Bitmap reduceImg(String imagePath,int maxPixels) {
		try {
			Options opts = new Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
						
			opts.inJustDecodeBounds = false;
			// The cap is at most a twelfth of the full pixel count, so the sample size is always
			// at least ceil(sqrt(12)) = 4. For example, 1200x900 with maxPixels 200000 uses the
			// cap 90000 and samples by 4.
			long w = opts.outWidth * opts.outHeight/12;
			
			int i;
			if(w>maxPixels){
				i = computeSampleSize(opts, -1, maxPixels);
			}else{
				i = computeSampleSize(opts, -1, (int)w);
			}
			
			opts.inSampleSize = i;
			
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
			
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Values up to 8 round up to a power of two (5 becomes 8), and larger ones round up to a
		// multiple of 8 (9 becomes 16).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// -1 means no limit on that side: no pixel cap gives a lower bound of 1, and no minimum
		// side length gives an upper bound of 128.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h /maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

}

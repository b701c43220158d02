package com.lorlara.camp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 工具类
 */
public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();

    /**
     * 根据实际图片与要显示图片的宽与高计算图片显示的缩放尺寸，返回采样比例（至少为 1）
     * 
     * @param options
     *            the options of the image
     * @param reqWidth
     *            the required width for showing
     * @param reqHeight
     *            the required height for showing
     * @return the sample size for the bitmap
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image 
        final int height = options.outHeight; 
        final int width = options.outWidth; 
        
        // Starting from 0 lets the clamp below turn the "no scaling needed" case into 1.
        int inSampleSize = 0; 

        // The smaller ratio is used, so the decoded image stays at least the requested size on
        // both axes. For example, 4000x3000 requested at 1000x1000 gives min(4,3) = 3.
        if (height > reqHeight || width > reqWidth) { 

        // Calculate ratios of height and width to requested height and width 
        final int heightRatio = (int) Math.floor((float)height / (float)reqHeight); 
        final int widthRatio = (int) Math.floor(((float)width / (float)reqWidth));

        //Choose the smallest ratio as inSampleSize value, this will guarantee 
        // a final image with both dimensions larger than or equal to the 
        // requested height and width. 
        inSampleSize = Math.min(heightRatio, widthRatio);
        } 
        // The result is never below 1; reqWidth or reqHeight of 0 gives an Infinity ratio that
        // min() ignores, unless both are 0.
        inSampleSize = Math.max(1, inSampleSize);
        return inSampleSize; 
	}

    /**
     * Get the sampled bitmap from an image file
     * 
     * @param path
     *            the path of the image file
     * @param reqWidth
     *            the required width for the decoded bitmap
     * @param reqHeight
     *            the required height for the decoded bitmap
     * @return the sampled bitmap for the specified file
     */
    public static Bitmap decodeSampledBitmap(String path,
            int reqWidth,
            int reqHeight) {
        // First decode with the inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }
    
    /**
     * reqLength is the JPEG quality passed to Bitmap.compress
     */
    public static byte[] compressBitmapToJpeg(String imagePath, 
    		int reqWidth, 
    		int reqHeight, 
    		int reqLength) {
        // A null bitmap here, from an unreadable path, makes compress throw.
        Bitmap bitmap = decodeSampledBitmap(imagePath, reqWidth, reqHeight);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // reqLength is a quality from 0 to 100, not a target byte length.
        bitmap.compress(Bitmap.CompressFormat.JPEG, reqLength, baos);
        byte[] bitmapBytes= baos.toByteArray();
        
        // The bitmap is recycled only after its bytes are copied out, so the returned array stays
        // valid.
        bitmap.recycle();
        
        LogUtil.logInfo("Bitmap compressed success, size: " + bitmapBytes.length);

        return bitmapBytes;
    }
}

/*
 * Helpers that load a scaled bitmap from a file, write a bitmap as a JPEG of about 200 KB or less,
 * and delete a file. createBitmapByPath decodes twice: once for bounds only to choose a
 * power-of-two sample size, then for pixels. Those pixels are copied to a mutable ARGB_4444 bitmap
 * and scaled to fit inside the requested width and height.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap的获取
 */
public class BitmapUtil {

    /**
     * 根据path获取Bitmap
     * @param path
     * @param width  宽度
     * @param height 高度
     * @return
     */
    public static Bitmap createBitmapByPath(String path, int width , int height){
        Bitmap bitmap = null;
        // 获取Bitmap的Bounds
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and allocates
        // no pixels.
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path , opts);
        // 计算采样比例
        opts.inSampleSize = calateBitmapSampleSize(opts , width , height);
        // 保存Bitmap
        opts.inJustDecodeBounds = false;
        // copy with true gives a mutable bitmap in ARGB_4444, two bytes per pixel.
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, opts).copy( Bitmap.Config.ARGB_4444, true);

        // 压缩Bitmap
        bitmap = resizeBitmap(bitmap , width , height);
        return bitmap;
    }

    /**
     * 计算采样比例
     * @param limitWidth  宽度：若为0则不采样
     * @param limitHeight 高度：若为0则不采样
     * @return
     */
    private static int calateBitmapSampleSize(BitmapFactory.Options opts , int limitWidth , int limitHeight){

        // Doubles the sample size while half the image divided by it still meets both limits.
        // Example: 4000x3000 with limits 1000x750 gives half sizes 2000x1500; 1 passes, so 2;
        // 2000/2=1000 and 1500/2=750 pass, so 4; 500 fails, leaving 4, which decodes to 1000x750.
        int sampleSize = 1;

        // A zero limit on either side turns sampling off and returns 1.
        if( limitWidth == 0 || limitHeight == 0)
            return sampleSize;

        int width = opts.outWidth;
        int height = opts.outHeight;

        // Images already inside both limits keep a sample size of 1.
        if(width > limitWidth || height > limitHeight){
            int halfWidth = width/2;
            int halfHeight = height/2;

            // 循环防止爆空间
            while(halfWidth / sampleSize >= limitWidth && halfHeight / sampleSize >= limitHeight)
                sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * 缩放Bitmap
     * @param bitmap
     * @param limitWidth
     * @param limitHeight
     * @return
     */
    private static Bitmap resizeBitmap(Bitmap bitmap , int limitWidth , int limitHeight){
        // Scales by the smaller of the two ratios so the result fits both limits with its aspect
        // ratio kept, and may enlarge. Example: 1000x750 with limits 800x800 gives 0.8 and about
        // 1.07, so 0.8 and an 800x600 result. A null input returns null.
        Bitmap newBitmap = null;
        if(bitmap != null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 计算出满足条件的宽高
            int unitWidth = limitWidth ;
            int unitHeight = limitHeight;
            // 计算出缩放比例
            float scaleWeight = ((float)unitWidth)/width;
            float scaleHeight = ((float)unitHeight)/height;
            // 获取较小的比例
            scaleWeight  = scaleHeight < scaleWeight ? scaleHeight : scaleWeight;
            // 设置新的比例
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWeight, scaleWeight);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newBitmap;
    }

    /**
     * 生成图片
     */
    public static boolean createImage(Bitmap bitmap, String desPath){
        // Deletes any existing file, compresses to JPEG at quality 100, then while the output is
        // over 200 KB recompresses at the current quality and lowers it by 10. Returns true only
        // when both writing and closing succeed.
        boolean isCreateOk = false;
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try{
            File file = new File(desPath);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // The size is in whole kilobytes by integer division, so 205,000 bytes counts as 200
            // and ends the loop.
            while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
                baos.reset();// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }
            byte [] b = baos.toByteArray();
            if(b != null)
                fos.write(b);

            isCreateOk = true;
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(fos != null)
                    fos.close();
                if(baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while closing turns an otherwise successful write into false.
                isCreateOk = false;
            }
        }

        return isCreateOk;
    }

    /**
     * 删除无用图片
     */
    public static void deleteUselessPic(String path){
        // The result of delete is ignored, so the caller cannot tell whether removal worked.
        File file = new File(path);
        if(file.exists())
            file.delete();
    }

}

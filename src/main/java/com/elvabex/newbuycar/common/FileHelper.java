/*
 * Loads an image file, shrinks it by sampling and by JPEG quality, and writes it to a folder on
 * external storage, reporting the outcome as a KeyValModel whose key is 0 with the saved path or
 * -1 with an error message. GetImgPath chains zipimg, which calls compressImage, into
 * saveBitmapToSdcard; getBitmapByPath reads a saved file back without scaling.
 */
package com.elvabex.newbuycar.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.model.KeyValModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FileHelper {
	/**
	 * 压缩图片并保存到SdCard，返回保存路径
	 * @param path
	 * @param Name
	 * @return
	 */
	public static KeyValModel GetImgPath(String path,String Name){
		KeyValModel kv=null;
		try {
			Bitmap img=zipimg(path);
			kv=saveBitmapToSdcard(img, Name);
		} catch (Exception e) {
			kv=new KeyValModel();
			kv.setKey(-1);
			kv.setValue(e.getMessage());
		}
		return kv;
	}
	
	/**
	 * 压缩图片
	 * @param path
	 * @return
	 */
	public static Bitmap zipimg(String path){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no pixels.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path,newOpts);//此时返回bm为空
		
		newOpts.inJustDecodeBounds = false;
		float hh = 800f;//这里设置高度为800f
		float ww = 600f;//这里设置宽度为600f
		
		 int w = newOpts.outWidth;  
	     int h = newOpts.outHeight;  
	     
	     int be = 1;//be=1表示不缩放    
	     // Example: a 2400x1800 image is wider than 600, so be is 4 and the decode is about
	     // 600x450; a square image matches neither branch and is decoded at full size.
	     if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
	    	 be = (int)(newOpts.outWidth / ww);   
	     } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放    
	    	 be = (int)(newOpts.outHeight / hh);   
	     }   
	     if (be <= 0) be = 1; 
	     
	     newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = compressImage(BitmapFactory.decodeFile(path, newOpts));
		return bitmap;
	}
	
	/**
	 * 压缩图片品质
	 * @param image
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image) {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
	    int options = 100;//循环判断如果压缩后图片是否大于100kb,大于继续压缩         
	    // The first pass re-encodes at quality 100 again, then each pass drops 10 (90, 80 and so
	    // on) until the JPEG is 100 KB or less.
	    while ( baos.toByteArray().length / 1024>100) {
	    	//重置baos即清空baos 
	        baos.reset();
	        //每次都减少10
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);                                     
	        //这里压缩options%，把压缩后的数据存放到baos中         
	        options -= 10;  
	    }
	    //把压缩后的数据baos存放到ByteArrayInputStream中
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	    //把ByteArrayInputStream数据生成图片
	    return BitmapFactory.decodeStream(isBm, null, null);
	 }  
	
	/**
	 * 保存文件到SdCard
	 * @param bitmap
	 * @param fileName
	 * @return
	 */
	public static KeyValModel saveBitmapToSdcard(Bitmap bitmap,String fileName) {  
		KeyValModel kv=new KeyValModel();
		String filePath = Environment.getExternalStorageDirectory() + "";  
        String storeDirectory=filePath+ ConUrls.FilePath+fileName ;  
        File sp=new File(filePath+ConUrls.FilePath);  
        if(!sp.exists())
        	sp.mkdir();
        File myCaptureFile = new File(storeDirectory);  
        FileOutputStream outFs = null;
        try {  
              outFs = new FileOutputStream(myCaptureFile);  
              // A null bitmap returns null rather than a KeyValModel, after the output file has
              // already been created.
              if (bitmap == null) {  
                  return null;
              }
              bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFs);  
              outFs.flush(); 
              kv.setKey(0);
              kv.setValue(storeDirectory);
              return kv;
        } catch (Exception e) {  
        	kv.setKey(-1);
            kv.setValue(e.getMessage());
            return kv;
        }finally{
        	// A return inside finally replaces the try block's result, so a failure while closing
        	// turns a success into key -1.
        	if(outFs!=null){  
        		 try{
        			 outFs.close();
        		 }catch(Exception e){
        			kv.setKey(-1);
        	        kv.setValue(e.getMessage());
        	        return kv; 
        		 }
        	 }  
        }  
   }
	
	/**
	 * 从SdCard里面读取文件
	 * @param path
	 * @return
	 */
	public static Bitmap getBitmapByPath(String path){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		return BitmapFactory.decodeFile(path,newOpts);
	}
}

/*
 * Helpers over external storage: checking that it is mounted, testing for directories and files,
 * creating a directory under the storage root, and writing a byte array to a file. Both existence
 * checks report false whenever storage is not mounted, whatever is on disk.
 */
package com.zenrenix.app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MemorySdCardManager {
	  public  Boolean CheckSdCard(){
		     Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		          if(isSDPresent){
		               return true;
		          }
		          else{
		               return false;
		          }
		     }

		      public  Boolean IsDirectoryExist(File directory){
		          if(!CheckSdCard()){
		               return false;
		          }else{
		               if(directory.exists() && directory.isDirectory())
		                    return true;
		               else
		                    return false;
		          }
		     }

		      public  Boolean IsFileExist(File file){
		          if(!CheckSdCard()){
		               return false;
		          }else{
		               if(file.exists() && file.isFile())
		                    return true;
		               else
		                    return false;
		          }
		          }

		      public Boolean CreateDirectoryAtPath(String postPath){

		          // postPath is appended to the root path as given, so it needs its own leading
		          // separator to fall inside the root: "/a" gives root + "/a".
		          File newDirectory = new File(Environment.getExternalStorageDirectory().getPath() +postPath);

		          if(!IsDirectoryExist(newDirectory)){
		               newDirectory.mkdirs();
		               // true means creation was attempted, whether or not mkdirs succeeded, and
		               // false means the directory already existed.
		               return true;
		          }else{
		               return false;
		          }

		      }

		      /**
		       * directory is the parent path. The file is created or truncated, and the stream is
		       * closed even if the write fails. Errors are printed, not thrown.
		       */
		      public void CreateImageAtPath(String directory,String fileName,byte[] buffer){
				     try {
					          File file = new File(directory,fileName);
					          FileOutputStream fos = new FileOutputStream(file);
					          try {
					               fos.write(buffer);
					          } finally {
					               fos.close();
					          }
					         } catch (FileNotFoundException e) {
					          e.printStackTrace();
					         } catch (IOException e) {
					          e.printStackTrace();
					         }
		      }
}

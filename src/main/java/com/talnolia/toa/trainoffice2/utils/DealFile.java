/*
 * Android file helpers: they create folders and files and report status codes, delete recursively,
 * read text as UTF-8 from files or from assets, overwrite text files, list base file names with
 * two fixed menu entries, Base64-encode a file, read raw bytes and save a Bitmap as JPEG. readFile
 * and writeFileSdcardFile decide whether to proceed from isFileExist's status code, and
 * getFileNameList does the same with isFolderExist; note that both checks create what is missing.
 * fileToBase64 also writes its result through writeFileSdcardFile. The stored Context is used only
 * by readAssetsFile and is set only by the one-argument constructor.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

public class DealFile {

	private String tag = "DealFile";
	/**
	 * Stays null with the no-argument constructor, in which case readAssetsFile returns "".
	 */
	private Context context=null;
	
	public DealFile(){
		
	}
	
	public DealFile(Context context){
		this.context=context;
	}
	
	/**
	 * 判断文件夹是否存在,不存在则创建文件夹
	 * @param path
	 * @return -1路径为空，0新建成功，1已存在，2新建出现异常
	 */
	public int isFolderExist(String path){
		int result=-1;
		if(path!=null&&!path.equals("")){
			File file=new File(path);
			//判断路径下是否存在该文件夹
			if(!file.exists()){
				// Preset to 2 so that a false return from mkdirs or an exception reports failure;
				// 0 is set only when mkdirs succeeds.
				result=2;
				try{
					//路径下不存在该文件夹则新建
					if(file.mkdirs()){//新建一切必要的文件夹
						result=0;
					}
				}catch(Exception e){
					
				}
			}else{
				// Also 1 when the path is an existing regular file, since only exists() is
				// checked.
				result=1;
			}
		}
		return result;
	}
	
	/**
	 * 判断文件是否存在,不存在则创建文件
	 * @param path
	 * @return -1路径为空，0创建失败，1已存在，2新建
	 */
	public int isFileExist(String path){
		int result=-1;
		if(path!=null&&!path.equals("")){
			//判断路径下是否存在该文件
			File file=new File(path);
			if(!file.exists()){
				// createNewFile's boolean is ignored, so 2 is reported even if it returns false;
				// only an IOException, e.g. from a missing parent folder, gives 0.
				result=2;
				try{
					//路径下不存在该文件，则创建
					file.createNewFile();
				}catch(IOException e){
					e.printStackTrace();
					result=0;
				}
			}else{
				// Also 1 for an existing directory.
				result=1;
			}
		}
		return result;
	}
	
	/*** 
	 * 检查是否存在SDCard
	 * @return 
	 */ 
	public boolean isSdCardExist(){ 
	    boolean flag=false;
	    String state=Environment.getExternalStorageState();
	    // True only for the read-write mounted state; read-only media count as absent.
	    if(Environment.MEDIA_MOUNTED.equals(state)){ 
	    	flag=true;
	    }
	    return flag;
	} 
	
	/*** 
	 * 删除文件 
	 * @param file
	 */ 
	public static void deleteFile(File file){
		try{
			if(file.exists()){ 
				// Depth-first: a folder's contents are deleted before the folder itself, since a
				// non-empty folder cannot be deleted.
				if(file.isFile()){ 
					file.delete(); 
				}else if(file.isDirectory()){ 
					File files[]=file.listFiles();
					for(int i=0;i<files.length;i++){ 
						deleteFile(files[i]); 
					} 
				} 
				// For a regular file this second delete finds nothing left to remove.
				file.delete(); 
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
     * 删除单个文件
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    public boolean isDeleteFile(String filePath){
        File file=new File(filePath);
        // Short-circuit: delete is attempted only when the file exists, so a missing file gives
        // false.
        return file.exists()&&file.delete();
    }
	
	/**
	 * 读数据文件
	 * @return   
	 */
	public String readFile(String makeFilePath){
		String fileContent="";
		try{
			// isFileExist creates a missing file, so reading a missing path leaves an empty file
			// behind and returns "".
			int isFileExist=isFileExist(makeFilePath);
			if(isFileExist==1){
				File makeFilePath2=new File(makeFilePath);
				InputStream instream=null;
				instream=new FileInputStream(makeFilePath2);
				try{
					//utf-8避免出现中文乱码
					InputStreamReader inputreader=new InputStreamReader(instream, "UTF-8");
					BufferedReader buffreader=new BufferedReader(inputreader);
					String line="";
					//分行读取
					while((line=buffreader.readLine())!=null){
						// Lines are joined without separators, so "a\nb" is read as "ab".
						fileContent+=line;
					}
					// Closed again in finally; closing an already closed stream has no effect.
					instream.close();//关闭输入流
				}catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}catch(java.io.IOException e){
					e.printStackTrace();
				}finally{
					try{
						instream.close();
					}catch(IOException ex){
						ex.printStackTrace();
					}
				}
			}else{
				Log.i(tag, "readFile;The file of 【 "+makeFilePath+" 】 is not exist!");
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
		Log.i(tag, "readFile;fileContent:"+fileContent);
		return fileContent;
	}
	
	/**
	 * 读取本地assets文件
	 * @param assetFileName
	 * @return
	 */
	public String readAssetsFile(String assetFileName) {
		try {
			if(context!=null&&assetFileName!=null&&!assetFileName.equals("")){
				// 通过assets资源管理器打开文件并读取
				InputStream is = context.getAssets().open(assetFileName);
				// Buffer size comes from available(), and one read call fills it before it is
				// decoded as UTF-8.
				int length = is.available();
				byte[] buffer = new byte[length];
				is.read(buffer);
				is.close();
				return new String(buffer, "utf8");
			}else{
				return "";
			}
		} catch (IOException e) {
			// Unlike the other methods, an I/O failure here, such as a missing asset, is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}
	
	/**
	* 重新写SDcard文件，文件不存在则先创建
	* @param makeFilePath
	* @param conte
	*/
	public void writeFileSdcardFile(String makeFilePath, String conte){
		try{
			int isFileExist=isFileExist(makeFilePath);
			// Status -1 (empty path) or 0 (create failed) skips the write silently;
			// FileOutputStream truncates any existing content.
			if(isFileExist==1||isFileExist==2){
				FileOutputStream outs=new FileOutputStream(makeFilePath);
				try{
					outs.write(conte.getBytes());
				}finally{
					outs.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取目录下的文件名（去掉扩展名）列表，末尾追加“历史数据”和“更新短信模板”两项
	 * @param makeFilePath
	 * @return
	 */
	public String[] getFileNameList(String makeFilePath){
		String[] fileNameList=null;	
		try{
			int count=0;
			// A missing folder is created first; a null or empty path gives -1 and the method
			// returns null.
			int isFolderExist=isFolderExist(makeFilePath);
			if(isFolderExist!=-1){
				File dc=new File(makeFilePath);
				// list() returns null for a path that is not a directory; the resulting exception
				// is caught and null is returned.
				int n=dc.list().length;	
				if(n>0){
					//获取目录下所有文件名
					File files[]=dc.listFiles();// 得到文件夹下面所有的文件
					if (files!=null&&files.length>0){	
						List<String> fileNameList3=new ArrayList<String>();	
						for (int j=0;j<files.length;j++){
							try{
								File f=files[j];
								if(f != null){
									String fileName=f.getName();
									if(fileName!=null&&!fileName.equals("")){
										// Keeps the text before the first dot, e.g. "a.b.txt"
										// gives "a"; "a.txt" and "a.jpg" both give "a", so
										// duplicates are possible.
										String[] spStr=fileName.split("\\.");
										Log.e(tag, "spStr[0]:"+spStr[0]);
										fileNameList3.add(spStr[0]);	
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						if(fileNameList3.size()>0){
							// Two extra slots hold the fixed entries, e.g. 3 names give length 5
							// with the entries at indexes 3 and 4.
							count=2+fileNameList3.size();
							fileNameList=new String[count];
							for(int i=0;i<fileNameList3.size();i++){
								fileNameList[i]=fileNameList3.get(i);
							}
						}else{
							count=2;
							fileNameList=new String[count];
						}
						fileNameList[count-2]="历史数据";
						fileNameList[count-1]="更新短信模板";	
					}	
				}else{
					// An empty folder yields only the two fixed entries.
					count=2;
					fileNameList=new String[count];
					fileNameList[0]="历史数据";
					fileNameList[1]="更新短信模板";	
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return fileNameList;
		
	}
	
	/**
	 * 文件转base64字符串
	 * @param filePath
	 * @param fileStr
	 * @return
	 */
	public String fileToBase64(String filePath,String fileStr,Context context){
		String str=null;
		try{
			// A null or empty filePath or fileStr leaves str null.
			if(filePath!=null&&!filePath.equals("")&&fileStr!=null&&!fileStr.equals("")){
				FileInputStream fis = new FileInputStream(filePath);
				try{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int count = 0;
					// read returns -1 at end of file; a zero-length read just appends nothing.
					while ((count = fis.read(buffer)) >= 0){
						baos.write(buffer, 0, count); 
					}
					//Base64.encode：base64编码
					str = new String(Base64.encode(baos.toByteArray()));
					Log.i("fileToBase64", "DealFile;fileToBase64:str  "+str);
				}finally{
					fis.close();
				}
	            // The encoded text is also written to base64.txt under the app storage base,
	            // overwriting any earlier copy.
	            String filePathSDCard=ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE+"base64.txt";
	            writeFileSdcardFile(filePathSDCard,str);
			}
        }catch(Exception e){
        	e.printStackTrace();
        }
		return str;
	}
	
	/**
	 * 读取文件为byte数组
	 * @param srcPath
	 * @return
	 */
	public byte[] getBytes(String srcPath){
		// Stays null when the file is missing or reading fails.
		byte[] buffer=null;
		try{
			File file=new File(srcPath);
			FileInputStream fis=new FileInputStream(file);
			ByteArrayOutputStream bos=new ByteArrayOutputStream(1000);
			byte[] b=new byte[1000];
			int n;
			try{
				while((n=fis.read(b))!=-1){
					bos.write(b, 0, n);
				}
			}finally{
				fis.close();
			}
			bos.close();
			buffer=bos.toByteArray();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return buffer;
	}
	
	/**
	 * 将bitmap保存为文件返回地址
	 * @param bitmap
	 * @param outfileDir
	 * @param outfileName
	 * @return
	 */
	public File createFileFromBitmap(Bitmap bitmap,String outfileDir,String outfileName){
	     // The folder must already exist; otherwise creation fails and is logged, opening the
	     // stream then fails too, and the File object is still returned.
	     File tempFile=new File(outfileDir+"/"+outfileName);
	     if(!tempFile.exists()){
	      try{
	       tempFile.createNewFile();
	      }catch(IOException e){
	       e.printStackTrace();
	      }
	     }
	     FileOutputStream fos=null;
	     try{
	      fos=new FileOutputStream(tempFile);
	      //保存成50%质量的JPEG格式的文件
	      try{
	       // JPEG at quality 50; flushed only when compress reports success, and closed either
	       // way. A null bitmap throws NullPointerException, which is not caught here.
	       if(bitmap.compress(Bitmap.CompressFormat.JPEG,50, fos)){
	        fos.flush();
	       }
	      }finally{
	       fos.close();
	      }
	     }catch(FileNotFoundException e){
	      e.printStackTrace();
	     }catch(IOException e){
	      e.printStackTrace();
	     }
	     return tempFile;
	}

}

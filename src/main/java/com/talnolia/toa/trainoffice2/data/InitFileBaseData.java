/*
 * Prepares and reads the base data .ini files. Zip archives in the app storage base directory are
 * extracted into the init directory. Each .ini file is then read as text, deleted, and parsed by
 * Gson into a list of the entity class that matches its DataType. getInstance stores the context
 * in a static field before it touches the nested Singleton class, and the order matters: that
 * class's static initializer reads the context and, on first access, extracts the archives when no
 * .ini file is found. InitDBBaseData creates its own instance with new, so it does not trigger
 * that extraction.
 */
package com.talnolia.toa.trainoffice2.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnolia.toa.trainoffice2.entity.EntityBureau;
import com.talnolia.toa.trainoffice2.entity.EntityDept;
import com.talnolia.toa.trainoffice2.entity.EntityEmployee;
import com.talnolia.toa.trainoffice2.entity.EntityGroup;
import com.talnolia.toa.trainoffice2.entity.EntityTeam;
import com.talnolia.toa.trainoffice2.entity.EntityTime;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

//获取初始化目录下面的基础数据
public class InitFileBaseData {
    /**
     * Shared by all instances; each getInstance call overwrites it, but the Singleton initializer
     * reads it only once, on the first call.
     */
    private static Context context;

    /**
     * Singleton is loaded on its first access here, so its extraction step runs at most once per
     * class load and uses the context from the first call.
     */
    public static InitFileBaseData getInstance(Context con) {
        context=con;
        return InitFileBaseData.Singleton.initFileBaseData;
    }

    /**
     * Each constant carries the file name looked up inside the init directory.
     */
    public enum DataType{
        JC_TIME("JcTime.ini"),
        JC_TEAM("JcTeam.ini"),
        JC_GROUP("JcGroup.ini"),
        JC_EMPLOYEE("JcEmployee.ini"),
        JC_DEPT("JcDept.ini"),
        JC_BUREAU("JcBureau.ini");

        String name;
        DataType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Any exception, such as a missing file or malformed JSON, is logged and null is returned,
     * which InitDBBaseData counts as 0 rows. T is unchecked, so the caller's element type must
     * match the entity class for the given type.
     */
    public <T> List<T> getInitObject(DataType type){
        try {
            List<T> objects=null;

            String path=ConstantsUtil.FilePath.PATH_INIT_FILE_PATH+File.separator+type.getName();
            String jsonStr= CommonUtil.getFileAsString(path, "UTF-8");
            // The file is deleted after its text is read and before parsing, so even content that
            // fails to parse is not read a second time.
            File filepath=new File(path);
            if(filepath.exists()){
                filepath.delete();
            }

            switch (type){
                case JC_TIME:
                    objects=new Gson().fromJson(jsonStr, new TypeToken<List<EntityTime>>(){}.getType());
                    break;
                case JC_TEAM:
                    objects=new Gson().fromJson(jsonStr, new TypeToken<List<EntityTeam>>(){}.getType());
                    break;
                case JC_GROUP:
                    objects=new Gson().fromJson(jsonStr, new TypeToken<List<EntityGroup>>(){}.getType());
                    break;
                case JC_EMPLOYEE:
                    objects=new Gson().fromJson(jsonStr, new TypeToken<List<EntityEmployee>>(){}.getType());
                    break;
                case JC_DEPT:
                    objects=new Gson().fromJson(jsonStr, new TypeToken<List<EntityDept>>(){}.getType());
                    break;
                case JC_BUREAU:
                    objects=new Gson().fromJson(jsonStr, new TypeToken<List<EntityBureau>>(){}.getType());
                    break;
            }

            return objects;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Holder class; its static initializer runs when initFileBaseData is first accessed.
     */
    private static class Singleton {
        public static InitFileBaseData initFileBaseData = new InitFileBaseData();
        static {
            if (!initFileBaseData.existBaseDataFile()) {
               initFileBaseData.initBaseData(InitFileBaseData.context);
            }
        }
    }

    //判断基础资料的文件是否存在
    boolean existBaseDataFile()  {
        File basePath = new File(ConstantsUtil.FilePath.PATH_INIT_FILE_PATH);
        // Returns true when the directory exists, has at least one entry, and the first entry
        // returned by listFiles has "ini" anywhere in its name. Only that one entry is checked.
        if (basePath.exists() && basePath.listFiles().length > 0 &&
                basePath.listFiles()[0].getName().contains("ini")) {

            return true;
        }

        return false;
    }


        //返回初始化基础资料的文件
    public boolean initBaseData(Context context){
        //判断是否有资料的文件夹
        if(existBaseDataFile()){
            return true;
        }

        // suc holds the result of the last archive only. For example, if the first zip extracts
        // and the second fails, the result is false even though the first archive's files were
        // written.
        boolean suc = false;//解压文件成功标志

        // Matches any file whose name contains "zip", not only names ending in .zip.
        List<String> strings = getFiles(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE, "zip");
        for(String s:strings){
            // An archive that extracts successfully is deleted so it is not extracted again on a
            // later run.
            suc=unZip(s, ConstantsUtil.FilePath.PATH_INIT_FILE_PATH);//从资料包中解压文件
            if(suc){//是否解压成功
                File file=new File(s);//删除zip文件
                if(file.exists()){
                    file.delete();
                }
            }
        }

        // With no archives the loop does not run and the result is false.
        return suc;
    }

    //获取文件路径下的zip文件
    List<String> getFiles(String path,String type){
        List<String> files=new ArrayList<>();
        File file=new File(path);
        for(File f:file.listFiles()){
            // Substring match, so a file named "a.zip.bak" is also collected.
            if(f.isFile()&&f.getName().contains(type)){
                files.add(f.getAbsolutePath());
            }
        }
        return files;
    }


    //zip文件解压
    boolean unZip(String fileDir, String unZipDir){
        // flag becomes true after each file entry is written and false after a failed one, so the
        // result reflects the last file entry. An archive holding only directories returns false.
        boolean flag=false;
        try {
            int len=0;
            // The 4 KB buffer matches both the read length and the BufferedOutputStream size
            // below.
            byte[] buf = new byte[1024*4];
            String entryDir = unZipDir;
            //根据ZIP文件创建ZipInputStream
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(fileDir));
            try {
            ZipEntry entry = null;

            while ((entry = zipInputStream.getNextEntry()) != null) {

                if (entry.isDirectory()) {
                    entryDir += entry.toString();
                }
                else {
                    String entryName = entry.getName();
                    try {
                        File unZipFile = new File(unZipDir + File.separator+entryName);
                        //跳过指向解压目录之外的条目
                        if (!unZipFile.getCanonicalPath().startsWith(
                                new File(unZipDir).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Creates the parent directories that nested entry names need.
                        File dir = new File(unZipFile.getParent());

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // An existing file is deleted and recreated, so the content from an
                        // earlier extraction is replaced.
                        if (!unZipFile.exists()) {
                            unZipFile.createNewFile();
                        } else {
                            unZipFile.delete();
                            unZipFile.createNewFile();
                        }

                        FileOutputStream fileOutputStream = new FileOutputStream(unZipFile);
                        BufferedOutputStream out = new BufferedOutputStream(
                                fileOutputStream, 4096);
                        try {

                        // read returns -1 at the end of the current entry, not the end of the
                        // archive; getNextEntry then moves to the next entry.
                        while ((len = zipInputStream.read(buf, 0, 4096)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                        } finally {
                            // Closing in finally releases the file even if a write throws.
                            out.close();
                        }
                        flag=true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        flag=false;
                    }
                }
            }

            } finally {
                // The zip stream is closed even when an entry loop throws; the outer catch logs
                // the error and the current flag is returned.
                zipInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}

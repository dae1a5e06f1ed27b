/*
 * File and time helpers built on java.io, Calendar and SimpleDateFormat, using the device's
 * default time zone and locale. On the file side, isFileExist and isFolderExist return small
 * integer codes. readFile and decoderBase64File use those codes (or ignore them) before reading or
 * writing. delAndCreatFile uses the recursive deleteFile to clear a path, file or directory,
 * before recreating it. The time helpers either format the current moment, shift it by minutes or
 * days through a lenient Calendar, or parse pattern strings into epoch milliseconds. Many methods
 * catch every exception and return a fallback value such as "", 0 or null instead of throwing, so
 * callers must check for those values.
 */
package com.talnolia.toa.trainoffice2.baseinfo.db;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 数据操作基类，实现数据存储相关的基本操作
 */
public class BaseDBFunction {
    /**
     * Log tag shared by readFile, laterTimeOfMinute, laterTime and timeMinute; the other methods
     * print stack traces or write to System.out instead.
     */
    String tag = "BaseDBFunction";

    /**
     * 获取文件是否存在（-1：参数异常；1：存在；2：不存在。）
     * @param filePath 目标文件路径
     * @return 结果
     */
    public int isFileExist(String filePath){
        // Stays -1 when the path is null or empty, so callers can tell a bad argument (-1) from a
        // missing file (2); readFile only reads when the code is exactly 1.
        int result=-1;

        if(filePath!=null&&!filePath.equals("")){
            File file=new File(filePath);
            if(file.exists()){
                result=1;
            }else{
                result=2;
            }
        }

        return result;
    }

    /**
     * 删除并重新创建文件，若内容不为空则写入内容
     * @param filePath 文件路径
     * @param content 写入的内容
     */
    public void delAndCreatFile(String filePath, String content){
        try {
            // A null or empty path does nothing. Every failure below, including a failed create,
            // is swallowed by the catch, so the caller gets no signal.
            if(filePath!=null&&!filePath.equals("")){
                File file=new File(filePath);
                if(file.exists()){
                    // deleteFile is recursive, so if the path names a directory its whole tree is
                    // removed before a plain file is created in its place.
                    deleteFile(file);
                }
                file.createNewFile();
                // An empty or null content leaves a zero-length file behind.
                if(content!=null&&content.length()>0&&file.exists()){
                    RandomAccessFile raf=new RandomAccessFile(file,"rw");
                    // The file was just recreated, so its length is 0 and the write starts at the
                    // beginning; getBytes uses the platform default charset, while readFile
                    // decodes as UTF-8.
                    raf.seek(file.length());
                    raf.write(content.getBytes());
                    raf.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除某个文件夹下的所有文件夹和文件
     * @param file file参数
     */
    public static void deleteFile(File file) {
        try {
            // Works depth-first: a directory's children are deleted before the directory itself,
            // because File.delete only removes empty directories.
            if (file.exists()) {// 判断文件是否存在
                if (file.isFile()) {// 判断是否是文件
                    file.delete();// 删除文件
                } else if (file.isDirectory()) {// 否则如果它是一个目录
                    File[] files = file.listFiles();// 声明目录下所有的文件 files[];
                    for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                        deleteFile(files[i]);// 把每个文件用这个方法进行迭代
                    }
                }
                // Runs for plain files too, as a second delete after the file is already gone; the
                // result of delete is ignored on both calls.
                file.delete();// 删除文件夹
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     * @param path 文件路径
     * @return 是否删除成功
     */
    public boolean isDeleteFile(String path) {
        // Returns false both when the path does not exist and when delete fails; the two cases are
        // not distinguished.
        boolean isDelSuccess = false;
        File file = new File(path);
        if (file.exists()) {
            isDelSuccess = file.delete();
        }
        return isDelSuccess;
    }

    /**
     * 读取文件内容
     * @param filePath 文件路径
     * @return 文件内容
     */
    public String readFile(String filePath){
        String fileContent = "";
        // Only the code 1 (exists) reads; a null, empty or missing path returns "" and logs the
        // path.
        if ((isFileExist(filePath))==1)	{
            File file=new File(filePath);
            try {
                InputStream inputStream=new FileInputStream(file);
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader br =new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line=br.readLine())!=null) {
                        // readLine strips line terminators and nothing is added back, so a file
                        // holding "a", newline, "b" comes back as "ab". Each += builds a new
                        // String, so cost grows with the square of the line count.
                        fileContent += line;
                    }
                    inputStream.close();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException ioe){
                    ioe.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            Log.i(tag,"readFile;The file of 【 "+filePath+" 】 is not exist!");
        }
        // Logs the full content at info level every time, even when it is empty.
        Log.i(tag,"readFile;fileContent:"+fileContent);
        return fileContent;
    }

    /**
     * 获取当前时间
     * @param type 2:yyyy-MM-dd HH:mm:ss；
     *             其他:yyyy年MM月dd日  HH:mm:ss；
     * @return
     */
    public String getTimeNow(int type){
        String time="";
        try {
            String pattern="";
            // Types 0, 1 and any unlisted value all give the pattern with Chinese year, month and
            // day markers; only 2 gives the dash-separated pattern.
            switch (type){
                case 0:
                    pattern="yyyy年MM月dd日  HH:mm:ss";
                    break;
                case 1:
                    pattern="yyyy年MM月dd日  HH:mm:ss";
                    break;
                case 2:
                    pattern="yyyy-MM-dd HH:mm:ss";
                    break;
                default:
                    pattern="yyyy年MM月dd日  HH:mm:ss";
                    break;
            }
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            time = df.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取long型的系统时间
     * @return
     */
    public long getLongTime(){
        long timeLong=0;
        try {
            timeLong =System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /***
     * 获取两个时间的时间差（天）
     * time1 小
     * time2 大
     * @param time1 小
     * @param time2 大
     * @param type 时间字符串的格式
     * @return
     */
    public int getDateCount(String time1, String time2, String type){
        int countDay=0;
        try{
            SimpleDateFormat sd = new SimpleDateFormat(type);
            long day1=0;
            try {
                // Parses both strings with the caller's pattern; a parse failure is caught below
                // and leaves countDay at 0, which looks the same as a same-day result.
                day1=sd.parse(time2).getTime() - sd.parse(time1).getTime();
                // Integer division truncates toward zero: a difference of 90,061,000 ms is 1 day,
                // 1 hour, 1 minute and 1 second, and only the 1 day is returned. If time1 is later
                // than time2, the result is negative.
                long time3 = day1/(24 * 60 * 60 * 1000);
                long time5= day1%(24 * 60 * 60 * 1000)/(60 * 60 * 1000);
                long time6= day1%(24 * 60 * 60 * 1000)%(60 * 60 * 1000)/(60 * 1000);
                long time7= day1%(24 * 60 * 60 * 1000)%(60 * 60 * 1000)%(60 * 1000)/1000;
                countDay=(int)time3;
                System.out.println("时间相差："+time3+"天"+time5+"小时"+time6+"分钟"+time7+"秒。");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return countDay;
    }

    /**
     * 将base64数据解码并保存为一个图片文件
     * @param base64Str
     * @param agmid 文件名
     * @param s 类型	png 等等
     * @return 文件路径，失败时为"404"
     */
    public String decoderBase64File(String base64Str,String agmid,String s,Context context) {
        String pathDir = ConstantsUtil.FilePath.PATH_DOANLOAD_IMG_TITLE;
        // The type argument is appended directly after the name, with no dot added, so it must
        // carry its own separator (for example ".png").
        String path = pathDir+"/"+agmid+s;
        String result = "404";
        Log.e("decoderBase64File","decoderBase64File");
        try {
            // The directory is created, with its parents, if missing; the returned code is
            // ignored, so a failed mkdirs shows up later as a FileNotFoundException.
            isFolderExist(pathDir);
            isDeleteFile(path);

            // Base64.decode throws IllegalArgumentException on malformed input; the generic catch
            // below then leaves the result at "404".
            byte[] bt = Base64.decode(base64Str, Base64.DEFAULT);// 将字符转换为byte数组
            FileOutputStream fos =  new FileOutputStream(path);
            try {
                fos.write(bt);// 将byte数组写入文件
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
                try { fos.close(); } catch (IOException ce) {}
                // On a write failure path itself becomes "404", so the assignment below still
                // reports failure through the same sentinel.
                path = "404";
            }
            result = path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断目标文件夹是否存在(-1:参数异常；0:创建文件夹成功；1:文件夹已存在；2:创建文件夹失败)
     * @param folderPath
     * @return
     */
    public int isFolderExist(String folderPath){
        // -1 for a null or empty path, 1 if it already exists, 0 once mkdirs has created it,
        // else 2. Parent directories are created too.
        int result=-1;

        if(folderPath!=null&&!folderPath.equals("")){
            File folder=new File(folderPath);
            if(folder.exists()){
                result=1;
            }else{
                result=2;
                try {
                    if(folder.mkdirs()){
                        result=0;
                    }
                } catch (Exception e) {}

            }
        }

        return result;
    }

    /**
     * 判断SD卡是否已挂载
     */
    public boolean isSdCardExist(){
        boolean exit =false;
        try {
            // True only when the state equals MEDIA_MOUNTED exactly, so a read-only mount gives
            // false.
            exit= Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exit;
    }

    /**
     * 获取距当前时间x分钟后的时间（yyyyMMddHHmm）
     * @return
     */
    public String laterTimeOfMinute(int minute){
        String timeString="";
        try {
            Calendar calendar= Calendar.getInstance();
            // Calendar is lenient by default, so an out-of-range minute rolls into later fields:
            // at 23:50 adding 20 sets minute 70, which normalizes to 00:10 on the next day, month
            // or year.
            calendar.set(Calendar.MINUTE,calendar.get(calendar.MINUTE)+minute);//当前时间加上minute分钟
            int min =calendar.get(Calendar.MINUTE);
            int year =calendar.get(Calendar.YEAR);
            int mouth=calendar.get(Calendar.MONTH)+1;
            int day=calendar.get(Calendar.DATE);
            int houre=calendar.get(Calendar.HOUR_OF_DAY);
            StringBuffer sb=new StringBuffer();
            // Month, day, hour and minute are zero-padded to two digits, so the result always has
            // the fixed 12-digit yyyyMMddHHmm layout.
            String mouthStr=mouth<10?"0"+mouth:String.valueOf(mouth);
            String dayStr=day<10?"0"+day:String.valueOf(day);
            String houreStr=houre<10?"0"+houre:String.valueOf(houre);
            String minStr=min<10?"0"+min:String.valueOf(min);
            sb.append(year).append(mouthStr).append(dayStr).append(houreStr).append(minStr);
            timeString= sb.toString();

            Log.e(tag,"往前推"+minute+"分钟之后的时间是："+timeString);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }

    /**
     * 获取距当前时间x天后的时间
     * @return
     */
    public String laterTimeOfDay(int day){
        String timeString="";
        try {
            Calendar calendar= Calendar.getInstance();
            // Days are converted to minutes (day*24*60) and added through the same lenient
            // rollover; a negative day moves backwards.
            calendar.set(Calendar.MINUTE,calendar.get(calendar.MINUTE)+day*24*60);//当前时间加上day天
            int min =calendar.get(Calendar.MINUTE);
            int year =calendar.get(Calendar.YEAR);
            int mouth=calendar.get(Calendar.MONTH)+1;
            int day1=calendar.get(Calendar.DATE);
            // No zero padding and no time part: the fifth day of March gives month 3 and day 5
            // with single digits. This differs from getLaterTime2, which pads.
            timeString= year+"-"+mouth+"-"+day1;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }


    /**
     *
     * @param commonDate 比较日期字符串
     * @param dateNow 现在时间
     * @param timeNow 现在时间
     * @param pattern 字符串的格式
     * @param timeMinute 时间间隔
     * @return
     */
    public String laterTime(String commonDate,String dateNow,String timeNow,String pattern,int timeMinute){

        String newTimeStr="";

        // A null or empty commonDate is rebuilt as dateNow + " " + timeNow, so those two parts
        // together must match pattern.
        if(commonDate==null||commonDate.length()<=0){
            commonDate=dateNow+" "+timeNow;
        }

        long timeMinuteLong=timeMinute*60*1000;

        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);

            // The interval is subtracted, not added. With pattern "yyyy-MM-dd HH:mm", a 10:00
            // input and timeMinute 30 give 09:30 on the same date. Any parse failure returns "".
            long minuteBeforeLong=df.parse(commonDate).getTime()-timeMinuteLong;

            newTimeStr=df.format(new Date(minuteBeforeLong));

            Log.e(tag,commonDate+"往前推"+timeMinute+"分钟之后的时间是："+newTimeStr);

        } catch (Exception e) {
            e.printStackTrace();
            return newTimeStr;
        }

        return newTimeStr;
    }

    /**
     * 获取两个时间的分钟差
     * @param dateMax 大
     * @param dateMin 小
     * @param pattern 字符串的格式
     * @return
     */
    public String timeMinute(String dateMax,String dateMin,String pattern){

        String newTimeStr="";

        // Either argument null or empty returns "" without parsing.
        if(dateMax!=null&&dateMax.length()>0&&dateMin!=null&&dateMin.length()>0){

            try {
                Log.e(tag,dateMax+"dateMax      dateMin"+dateMin);

                SimpleDateFormat df = new SimpleDateFormat(pattern);

                Date mDateMax=df.parse(dateMax);
                Date mDateMin=df.parse(dateMin);

                long longMax=mDateMax.getTime();
                long longMin=mDateMin.getTime();

                long newTime=longMax-longMin;

                Log.e(tag,longMax+"longMax      longMin"+longMin);

                // Whole minutes, truncated toward zero: a 90-second gap gives "1", and a dateMax
                // earlier than dateMin gives a negative number.
                newTimeStr=newTime/(1000*60)+"";

                Log.e(tag,newTime+"newTime      newTimeStr"+newTimeStr);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return newTimeStr;
    }

    /**
     * 获取当前日期（yyyyMMdd）
     * @return
     */
    public String getTimeNow(){
        String timeString="";
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        try {
            timeString= df.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null rather than "" on failure, unlike most other formatters here.
            timeString=null;
        }
        return timeString;
    }

    /**
     * 获取当前时间（yyyyMMdd HH:mm）
     * @return
     */
    public String getTimeNowEndBySecond(){
        String timeString="";
        // The pattern stops at minutes, for example a result of the form yyyyMMdd HH:mm, with no
        // seconds field.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm");
        try {
            timeString= df.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            timeString=null;
        }
        return timeString;
    }

    /**
     * 获取距当前时间x分钟后的时刻（HH:mm）
     * @return
     */
    public String getLaterTime(int minute){
        String timeString="";
        try {
            Calendar calendar= Calendar.getInstance();
            // The same lenient rollover as laterTimeOfMinute, so a shift past midnight changes the
            // date, but only the time of day is returned.
            calendar.set(Calendar.MINUTE,calendar.get(calendar.MINUTE)+minute);//当前时间加上minute分钟
            int min =calendar.get(Calendar.MINUTE);
            int year =calendar.get(Calendar.YEAR);
            int mouth=calendar.get(Calendar.MONTH)+1;
            int day=calendar.get(Calendar.DATE);
            int houre=calendar.get(Calendar.HOUR_OF_DAY) ;
            StringBuffer sb=new StringBuffer();
            String minStr=min<10?"0"+min:String.valueOf(min);
            String houreStr=houre<10?"0"+houre:String.valueOf(houre);
            String mouthStr=mouth<10?"0"+mouth:String.valueOf(mouth);
            String dayStr=day<10?"0"+day:String.valueOf(day);
            sb.append(year).append(mouthStr).append(dayStr).append(" ").append(houreStr).append(":").append(minStr);
            timeString = sb.toString() ;
            // The full "yyyyMMdd HH:mm" string is built, then split on the single space; index 1
            // keeps just the zero-padded HH:mm.
            String[] times=timeString.split(" ");
            timeString=times[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 获取距当前时间x天后的日期（yyyy-MM-dd）
     * @return
     */
    public String getLaterTime2(int days){
        String timeString="";
        try {
            Calendar calendar= Calendar.getInstance();
            // Days are added as minutes through the lenient Calendar; index 0 of the split below
            // keeps only the zero-padded yyyy-MM-dd part.
            calendar.set(Calendar.MINUTE,calendar.get(calendar.MINUTE)+days*24*60);//当前时间加上days天
            int min =calendar.get(Calendar.MINUTE);
            int year =calendar.get(Calendar.YEAR);
            int mouth=calendar.get(Calendar.MONTH)+1;
            int day=calendar.get(Calendar.DATE);
            int houre=calendar.get(Calendar.HOUR_OF_DAY) ;
            StringBuffer sb=new StringBuffer();
            String minStr=min<10?"0"+min:String.valueOf(min);
            String houreStr=houre<10?"0"+houre:String.valueOf(houre);
            String mouthStr=mouth<10?"0"+mouth:String.valueOf(mouth);
            String dayStr=day<10?"0"+day:String.valueOf(day);
            sb.append(year+"-").append(mouthStr).append("-").append(dayStr).append(" ").append(houreStr).append(":").append(minStr);
            timeString = sb.toString() ;
            String[] times=timeString.split(" ");
            timeString=times[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }
    /**
     * 获取当前日期时间字符串
     * @return
     */
    public String getDate(){
        // The literal is only returned if Calendar access throws; otherwise it is overwritten.
        String timeString="2014-07-22 00:00";
        try {
            Calendar calendar= Calendar.getInstance();
            String year =String.valueOf(calendar.get(Calendar.YEAR)); //获取年份
            String month=String.valueOf(calendar.get(Calendar.MONTH)+1);//获取月份
            String day=String.valueOf(calendar.get(Calendar.DATE)); //获取日
            String hour=String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)); //获取小时
            String minute=String.valueOf(calendar.get(Calendar.MINUTE));//获取分钟

            // Fields are not zero-padded, so single-digit months, days, hours and minutes appear
            // as one digit; getDatebySecond is the padded variant with seconds.
            timeString=new StringBuffer().append(year+"-"+month+"-"+day+" "+hour+":"+minute).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }

    /**
     * 得到SD卡的信息
     */
    public void getSDCardInfo(){
        // Stays null if no probed block device reports type "sd". The attribute reads below then
        // open paths such as "nullname", fail, and print only the exception message.
        String sdType=null;

        try {
            // Devices 0, 1 and 2 are probed in order, each in its own try. A later match
            // overwrites an earlier one, so the highest-numbered SD device wins.
            FileReader sdType0=new FileReader("/sys/block/mmcblk0/device/type");
            String content0=new BufferedReader(sdType0).readLine();
            sdType0.close();
            // The match is on the first line only, lower-cased, and must equal "sd" exactly; a
            // missing file or a null line throws and is caught.
            boolean isSDCard0 = content0.toLowerCase().contentEquals("sd")? true : false;
            if(isSDCard0){
                sdType="/sys/block/mmcblk0/device/";
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }try {
            FileReader sdType1=new FileReader("/sys/block/mmcblk1/device/type");
            String content1=new BufferedReader(sdType1).readLine();
            sdType1.close();
            boolean isSDCard1 = content1.toLowerCase().contentEquals("sd")? true : false;
            if(isSDCard1){
                sdType="/sys/block/mmcblk1/device/";
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }try {
            FileReader sdType2=new FileReader("/sys/block/mmcblk2/device/type");
            String content2=new BufferedReader(sdType2).readLine();
            sdType2.close();
            boolean isSDCard2 = content2.toLowerCase().contentEquals("sd")? true : false;
            if(isSDCard2){
                sdType="/sys/block/mmcblk2/device/";
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Each attribute file is read in its own try, so one missing attribute does not stop the
        // rest; only the first line of each is printed to System.out, and nothing is returned.
        try {
            FileReader sdo=new FileReader(sdType+"name");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("name: " + content);


        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"cid");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("cid: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"csd");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("csd: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"fwrev");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("fwrev: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"hwrev");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("hwrev: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"manfid");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("manfid: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"oemid");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("oemid: " + content);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"scr");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("scr: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"serial");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("serial: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
        try {
            FileReader sdo=new FileReader(sdType+"date");
            String content=new BufferedReader(sdo).readLine();
            sdo.close();
            System.out.println("date: " + content);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
    }

    /**
     * 得到long型的系统时间
     * @return
     */
    public String getDateOfLong(){
        // The literal is only a fallback if building the Date throws; normally it is replaced by
        // the current epoch milliseconds as a decimal string.
        String timeString="1406013011197";
        try {

            Date date=new Date();
            long time=date.getTime();
            timeString=String.valueOf(time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }

    /**
     * 将long类型的时间转换成String类型的时间
     * @param timefromalerm
     * @return
     */
    public String fromLongTimeToString(long timefromalerm){
        String timeLong="2014-07-22 00:00";

        try {
            // Formats in the default time zone, so the same millisecond value prints different
            // wall-clock times on devices set to different zones.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            timeLong=df.format(new Date(timefromalerm));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeLong;
    }
    /**
     * 时间（timefromalerm 以毫秒为单位）前hour小时的时间，时间不足hour小时则以当前时间计算
     * @param timefromalerm
     * @param hour
     * @return
     */
    public long getLessXHourTime(long timefromalerm,int hour){
        long timeBefore=0;
        // A hour of zero or less skips everything and returns 0.
        if(hour>0){
            long hourlong=hour*3600*1000;
            // An input not larger than the interval is replaced by the current time. For example,
            // hour 2 gives 7,200,000 ms; an input of 5,000,000 becomes now, and the result is now
            // minus 7,200,000.
            if(timefromalerm<=hourlong){
                try {
                    Date date=new Date();
                    timefromalerm=date.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            timeBefore=timefromalerm-hourlong;
        }

        return timeBefore;
    }
    /**
     * 将String类型的时间转换成long类型的时间(2014/8/5 00:00)
     * @param stringTime
     * @return
     */
    public long getLongByStringTime(String stringTime){
        long timeLong=0;

        try {
            // The default lenient parse also accepts one-digit month and day values for MM and dd,
            // as in the slash example above. Any failure returns 0, the same value as the epoch
            // itself.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date d=df.parse(stringTime);
            timeLong=d.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeLong;
    }
    /**
     * 将String类型的时间转换成long类型的时间(2014-08-05 00:00)
     * @param stringTime
     * @return
     */
    public long getLongByStringTime2(String stringTime){
        long timeLong=0;

        try {
            // Same as getLongByStringTime but with dashes; a string using slashes fails here and
            // yields 0.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d=df.parse(stringTime);
            timeLong=d.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeLong;
    }
    /**
     * 获取两个时刻日期的差值（天）
     * @return
     */
    public int differentDays(String date1,String date2){
        int days=0;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date3=fmt.parse(date1);
            Date date4=fmt.parse(date2);
            Calendar cal3=Calendar.getInstance();
            cal3.setTime(date3);
            Calendar cal4=Calendar.getInstance();
            cal4.setTime(date4);
            //不同年，天数不同
            int day1=cal3.get(Calendar.DAY_OF_YEAR);
            int day2=cal4.get(Calendar.DAY_OF_YEAR);

            int year1=cal3.get(Calendar.YEAR);
            int year2=cal4.get(Calendar.YEAR);
            // Whole years from year1 up to, but not including, year2 are added with the Gregorian
            // leap rule. The day-of-year difference then corrects for the positions inside the
            // first and last year: day 365 of a non-leap year to day 2 of the next gives 365 + (2
            // - 365) = 2.
            if(year1!=year2){
                int timeDis = 0;
                // The loop only runs when year1 is less than year2; otherwise only day2 - day1 is
                // added.
                for (int i = year1; i < year2; i++) {
                    if (i%4==0 && i%100!=0 || i%400==0)
                    {
                        timeDis += 366;
                    } else {
                        timeDis += 365;
                    }
                }
                //两个日期之间的天数
                days=timeDis + (day2-day1);
            }else{
                days=(day2-day1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return days;
    }
    /**
     * Returns the current time as zero-padded yyyy-MM-dd HH:mm:ss, built field by field from a
     * Calendar. The literal is returned only if Calendar access throws.
     */
    public String getDatebySecond(){
        String timeString="2019-03-27 00:00:00";
        try {
            Calendar calendar= Calendar.getInstance();
            String year =String.valueOf(calendar.get(Calendar.YEAR)); //获取年份
            String month=String.valueOf(calendar.get(Calendar.MONTH)+1);//获取月份
            String day=String.valueOf(calendar.get(Calendar.DATE)); //获取日
            String hour=String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)); //获取小时
            String minute=String.valueOf(calendar.get(Calendar.MINUTE));//获取分钟
            String second=String.valueOf( calendar.get(Calendar.SECOND));
            // A single character means a value below 10, so one leading zero brings every field to
            // two digits.
            month=month.length()==1?"0"+month:month;
            day=day.length()==1?"0"+day:day;
            hour=hour.length()==1?"0"+hour:hour;
            minute=minute.length()==1?"0"+minute:minute;
            second=second.length()==1?"0"+second:second;
            timeString=new StringBuffer().append(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

}

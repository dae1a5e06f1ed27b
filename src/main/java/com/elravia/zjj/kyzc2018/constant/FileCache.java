/*
 * Loads tab-separated dictionary files from the app data directory into the TRSDataCache maps.
 * allFileCache reads each file through getFileContentList, which returns its lines decoded as
 * GB2312. It splits every line on tabs and stores the field array under its first field. The index
 * of each path in the files array decides the target maps, so the order of that array and the
 * switch cases must match.
 */
package com.elravia.zjj.kyzc2018.constant;

import com.elravia.zjj.kyzc2018.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FileCache {

    public static void allFileCache(){
        // update_station_dic.dat comes after station_dic.dat and both feed the station map, so for
        // a key present in both, put replaces the earlier row with the updated one.
        String[] files = {FileUtil.dir_appdatas + "/paper_dic.dat",FileUtil.dir_appdatas + "/seat_type.dat",FileUtil.dir_appdatas + "/station_dic.dat",FileUtil.dir_appdatas + "/ticket_type.dat",FileUtil.dir_appdatas + "/train_class.dat",FileUtil.dir_appdatas +"/update_station_dic.dat"};
        for (int i = 0; i < files.length; i++) {
            List<String> lineDatas = getFileContentList(files[i]);
            for (int j = 0; j < lineDatas.size(); j++) {
                String lineData = lineDatas.get(j);
                // A line without a tab yields a one-element array keyed by the whole line; for
                // seat and ticket types datas[1] then throws, which stops loading all remaining
                // lines and files.
                String[] datas = lineData.split("\t");
                switch (i){
                    case 0:
                        TRSDataCache.getPaperDicMap().put(datas[0],datas);
                        break;
                    case 1:
                        TRSDataCache.getSeatTypeDatMap().put(datas[0],datas);
                        TRSDataCache.getSeatTypeMap().put(datas[0],datas[1]);
                        break;
                    case 2:
                        TRSDataCache.getStationDicMap().put(datas[0],datas);
                        break;
                    case 3:
                        TRSDataCache.getTicketTypeDatMap().put(datas[0],datas);
                        TRSDataCache.getTicketTypeMap().put(datas[0],datas[1]);
                        break;
                    case 4:
                        TRSDataCache.getTrainClassDatMap().put(datas[0],datas);
                        break;
                    case 5:
                        TRSDataCache.getStationDicMap().put(datas[0],datas);
                        break;
                }
            }
        }
    }

    /**
     * 读取本地文件信息并返回列表
     * @param filepath 文件路径
     */
    public static List<String> getFileContentList(String filepath) {
        List<String> list = new ArrayList<String>();
        String encoding = "GB2312";
        File file = new File(filepath);
        // A missing path or a directory returns the empty list; read errors are only printed, so
        // callers get whatever lines were read before the failure.
        if (file.isFile() && file.exists()) { // 判断文件是否存在
            try {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file), encoding);// 考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    list.add(lineTxt);
                }
                try {
                    bufferedReader.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    read.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}

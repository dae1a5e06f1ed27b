/*
 * Supplies fixed reference data and local credential checks. The two static methods parse JSON
 * arrays embedded in the code into lists of departments and bureaus with Gson. Each department's
 * BureauCode matches one of the bureau entries, so callers can group or filter departments by
 * bureau. The instance methods use the Context passed to the constructor to open an EmployeeDAO
 * and look up an employee by E_ID. userExists only tests whether a record is there, while login
 * also compares the stored password, so an instance must be constructed with a Context before
 * either can run.
 */
package com.talnolia.toa.trainoffice2.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnolia.toa.trainoffice2.dao.EmployeeDAO;
import com.talnolia.toa.trainoffice2.entity.EntityDept;
import com.talnolia.toa.trainoffice2.entity.EntityEmployee;
import com.talnolia.toa.trainoffice2.entity.EntityLocalBureau;

import java.util.List;

/**
 * Mixes static catalog builders that keep no state with instance checks that depend on a Context;
 * apart from that Context, nothing is kept between calls.
 */
public class BaseDataService {

    /**
     * Set once by the constructor and read only when userExists or login build an EmployeeDAO; the
     * static methods never touch it.
     */
    private Context mContext;

    /**
     * The Context is stored as given, with no null check, so any problem with it shows up only
     * later, when an EmployeeDAO is created from it.
     */
    public BaseDataService(Context context){
        this.mContext = context;
    }

    /**
     * Builds the department catalog from the literal below on every call. Each caller therefore
     * gets a freshly parsed list that it may change without affecting later calls, at the cost of
     * parsing the whole string again each time. The list keeps the order of the JSON array.
     */
    public static List<EntityDept> getEntityDepts(){
        // Each object carries DeptName, DeptCode, BureauCode and ServerUrl, and every entry uses
        // the same ServerUrl value. Every BureauCode here also appears in the array built by
        // getEntityBureau; for example, entries with "B" pair with the first bureau there. When
        // adding a department, reuse an existing BureauCode or add that bureau too. Keep the
        // commas between objects, because a missing or trailing comma makes parsing fail with an
        // exception.
        String json="[" +
                "{\"DeptName\":\"哈尔滨客运段\",\"DeptCode\":\"HBB\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"齐齐哈尔客运段\",\"DeptCode\":\"QHX\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"牡丹江客运段\",\"DeptCode\":\"MDB\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"长春客运段\",\"DeptCode\":\"CCT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"海拉尔车务段（乘务）\",\"DeptCode\":\"HLC\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"加格达奇车务段（乘务）\",\"DeptCode\":\"JGC\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"佳木斯车务段（乘务）\",\"DeptCode\":\"JMC\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"齐齐哈尔（乘务）\",\"DeptCode\":\"QHZ\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"沈阳客运段\",\"DeptCode\":\"SYT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"大连客运段\",\"DeptCode\":\"DLT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"锦州客运段\",\"DeptCode\":\"JZD\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"吉林客运段\",\"DeptCode\":\"JLL\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"北京客运段\",\"DeptCode\":\"BJP\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"天津客运段\",\"DeptCode\":\"TJP\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"北京车务段\",\"DeptCode\":\"BJC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"承德车务段\",\"DeptCode\":\"CDC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"唐山车务段\",\"DeptCode\":\"TSC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"张家口车务段\",\"DeptCode\":\"ZJK\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"邯郸车务段\",\"DeptCode\":\"HDC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"天津车务段\",\"DeptCode\":\"TJC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"石家庄客运段\",\"DeptCode\":\"SJP\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"太原客运段\",\"DeptCode\":\"TYV\",\"BureauCode\":\"V\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"原平车务段\",\"DeptCode\":\"YPC\",\"BureauCode\":\"V\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"太原车务段\",\"DeptCode\":\"TYC\",\"BureauCode\":\"V\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"路局机关\",\"DeptCode\":\"LJP\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"京铁实业有限公司\",\"DeptCode\":\"JGP\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"天津货运中心\",\"DeptCode\":\"TJH\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"石家庄南站\",\"DeptCode\":\"SJZ\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"石家庄培训基地\",\"DeptCode\":\"SJD\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"阳泉站（乘务）\",\"DeptCode\":\"YQZ\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"丰台车辆\",\"DeptCode\":\"FTC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"北京货运中心\",\"DeptCode\":\"BJH\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"丰台机务\",\"DeptCode\":\"FTJ\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"双桥站\",\"DeptCode\":\"SQZ\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"北京西车务段\",\"DeptCode\":\"BXC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"北京物资\",\"DeptCode\":\"BJW\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"丰台西站（乘务）\",\"DeptCode\":\"FXZ\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"天津车辆\",\"DeptCode\":\"TJL\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"通州车务段\",\"DeptCode\":\"TZC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"怀柔北机务段\",\"DeptCode\":\"HRB\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"北京通信段\",\"DeptCode\":\"BTD\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"石家庄车辆段\",\"DeptCode\":\"SJC\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"石家庄货运中心\",\"DeptCode\":\"SJH\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"河北冀铁集团\",\"DeptCode\":\"HJT\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"石家庄供电段\",\"DeptCode\":\"SGD\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"邯郸货运中心\",\"DeptCode\":\"HDH\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"中国铁道旅行社\",\"DeptCode\":\"ZTL\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"中铁世纪传媒有限公司\",\"DeptCode\":\"ZCM\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"包头客运段\",\"DeptCode\":\"BTC\",\"BureauCode\":\"C\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"郑州客运段\",\"DeptCode\":\"ZZF\",\"BureauCode\":\"F\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"武汉客运段\",\"DeptCode\":\"WHN\",\"BureauCode\":\"N\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"襄阳客运段\",\"DeptCode\":\"XFN\",\"BureauCode\":\"N\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"西安客运段\",\"DeptCode\":\"XAY\",\"BureauCode\":\"Y\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"济南客运段\",\"DeptCode\":\"JNK\",\"BureauCode\":\"K\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"威海地铁局\",\"DeptCode\":\"WHJ\",\"BureauCode\":\"K\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"榆林车辆段\",\"DeptCode\":\"YLC\",\"BureauCode\":\"Y\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"金温公司\",\"DeptCode\":\"JWS\",\"BureauCode\":\"H\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"集通公司呼和客运段\",\"DeptCode\":\"HHK\",\"BureauCode\":\"C\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"丹东（乘务）\",\"DeptCode\":\"DDT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"吉林车务段\",\"DeptCode\":\"JLC\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"通辽车务段\",\"DeptCode\":\"TLC\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"本溪车务段（乘务）\",\"DeptCode\":\"BXT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"阜新车务段（乘务）\",\"DeptCode\":\"FXT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"锦州车务段（乘务）\",\"DeptCode\":\"JZT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"梅河口车务段（乘务）\",\"DeptCode\":\"MHT\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"粤海公司\",\"DeptCode\":\"YHS\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"福龙客车公司\",\"DeptCode\":\"FLS\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"青岛客运段\",\"DeptCode\":\"QDK\",\"BureauCode\":\"K\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"合肥客运段\",\"DeptCode\":\"HFH\",\"BureauCode\":\"H\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"南京客运段\",\"DeptCode\":\"NJH\",\"BureauCode\":\"H\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"上海客运段\",\"DeptCode\":\"SHH\",\"BureauCode\":\"H\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"杭州客运段\",\"DeptCode\":\"HZH\",\"BureauCode\":\"H\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"南昌客运段\",\"DeptCode\":\"NCG\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"赣州车务段\",\"DeptCode\":\"GZC\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"上饶车务段\",\"DeptCode\":\"SRC\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"九江车务段\",\"DeptCode\":\"JJC\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"福州客运段\",\"DeptCode\":\"FZS\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"广州客运段\",\"DeptCode\":\"GZQ\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"长沙客运段\",\"DeptCode\":\"CSQ\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"广九客运段\",\"DeptCode\":\"SZQ\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"肇庆客运段\",\"DeptCode\":\"ZVQ\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"东莞东客运段\",\"DeptCode\":\"DMQ\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"南宁客运段\",\"DeptCode\":\"NNZ\",\"BureauCode\":\"Z\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"成都客运段\",\"DeptCode\":\"CDW\",\"BureauCode\":\"W\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"重庆客运段\",\"DeptCode\":\"CQW\",\"BureauCode\":\"W\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"贵阳客运段\",\"DeptCode\":\"GIW\",\"BureauCode\":\"W\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"昆明客运段\",\"DeptCode\":\"KMM\",\"BureauCode\":\"M\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"兰州客运段\",\"DeptCode\":\"LZJ\",\"BureauCode\":\"J\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"银川客运段\",\"DeptCode\":\"YIJ\",\"BureauCode\":\"J\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"乌鲁木齐客运段\",\"DeptCode\":\"WMR\",\"BureauCode\":\"R\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"库尔勒客运段\",\"DeptCode\":\"KLR\",\"BureauCode\":\"R\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                "{\"DeptName\":\"西宁客运段\",\"DeptCode\":\"XNO\",\"BureauCode\":\"O\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}" +
                "]";
        // A new Gson instance with default settings is created on each call, so JSON keys are
        // matched to EntityDept fields by name, and keys with no matching field are ignored rather
        // than rejected.
        Gson gson =new Gson();
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop. Passing List.class instead would give generic maps rather than
        // EntityDept objects. A malformed literal makes fromJson throw an exception instead of
        // returning an empty list.
        List<EntityDept> depts = gson.fromJson(json,new TypeToken<List<EntityDept>>(){}.getType());
        // Returns the parsed list as it stands; nothing filters or removes duplicates, so a
        // DeptCode repeated in the literal would appear twice in the result.
        return  depts;
    }

    /**
     * Builds the bureau catalog the same way as getEntityDepts: it parses on each call and returns
     * a new list in the order of the literal.
     */
    public static List<EntityLocalBureau> getEntityBureau(){
        // Holds eighteen bureau objects, each with BureauName, BureauCode and ServerUrl. The
        // BureauCode is the key that department entries refer to, and each code appears once here.
        // Every entry shares the same ServerUrl value used in the department list.
        String json="[" +
                        "{\"BureauName\":\"哈尔滨铁路局\",\"BureauCode\":\"B\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"沈阳铁路局\",\"BureauCode\":\"T\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"北京铁路局\",\"BureauCode\":\"P\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"太原铁路局\",\"BureauCode\":\"V\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"呼和浩特铁路局\",\"BureauCode\":\"C\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"郑州铁路局\",\"BureauCode\":\"F\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"武汉铁路局\",\"BureauCode\":\"N\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"西安铁路局\",\"BureauCode\":\"Y\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"济南铁路局\",\"BureauCode\":\"K\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"上海铁路局\",\"BureauCode\":\"H\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"南昌铁路局\",\"BureauCode\":\"G\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"广州铁路(集团)公司\",\"BureauCode\":\"Q\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"南宁铁路局\",\"BureauCode\":\"Z\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"成都铁路局\",\"BureauCode\":\"W\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"昆明铁路局\",\"BureauCode\":\"M\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"兰州铁路局\",\"BureauCode\":\"J\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"乌鲁木齐铁路局\",\"BureauCode\":\"R\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}," +
                        "{\"BureauName\":\"青藏铁路公司\",\"BureauCode\":\"O\",\"ServerUrl\":\"http://127.0.0.1:8087/TkyServer.asmx\"}" +
                    "]";

        // As in getEntityDepts, default Gson matches the keys BureauName, BureauCode and ServerUrl
        // to EntityLocalBureau fields by name and skips any key that has no matching field.
        Gson gson =new Gson();
        // The TypeToken sets List<EntityLocalBureau> as the target type, so each array element
        // becomes an EntityLocalBureau. A parse failure is passed up to the caller as an exception
        // rather than caught here.
        List<EntityLocalBureau> bureaus = gson.fromJson(json,new TypeToken<List<EntityLocalBureau>>(){}.getType());
        return  bureaus;
    }

    /**
     * Reports whether the local store has an employee record for E_ID. The answer depends only on
     * getByE_ID returning a non-null result; no password or other field is checked.
     */
    public boolean userExists(String E_ID) {
        // A new DAO is built from the stored Context on every call, so this method relies on the
        // constructor having set mContext.
        EmployeeDAO employeeDAO =  new EmployeeDAO(this.mContext);
        EntityEmployee employee1 = employeeDAO.getByE_ID(E_ID);
        // A null result is the only sign that no record was found; any non-null employee counts as
        // existing, whatever its fields hold.
        if(employee1==null){
            return  false;
        }
        return true;
    }
    /*
    * 登陆 用户存在且密码（去除空格后）一致时返回 true
    * */
    public boolean login(String E_ID ,String password){

        // Repeats the lookup from userExists rather than sharing it, so each login creates its own
        // DAO and runs its own query.
        EmployeeDAO employeeDAO =  new EmployeeDAO(this.mContext);
        EntityEmployee employee1 = employeeDAO.getByE_ID(E_ID);
        // An unknown E_ID returns false at once. Login therefore returns the same false for a
        // missing user as for a wrong password, and callers cannot tell the two cases apart from
        // the result.
        if(employee1==null){
            return false;
        }else{
            // Only the entered password has its space characters removed before an exact,
            // case-sensitive equals check; the stored value is compared as it is. For example, the
            // input " 12 34 " becomes "1234" and matches a stored "1234". Tabs and other
            // whitespace are not removed. If the stored password is null, the && stops before
            // replaceAll and the result is false. If the stored password is not null but the
            // entered password is null, replaceAll throws a NullPointerException.
            if(employee1.getPassword()!=null&&employee1.getPassword().equals(password.replaceAll(" ",""))){
                // Reached only when a record exists, its stored password is not null, and it
                // equals the entered password with spaces removed.
                return true;
            }else{
                // Covers both a null stored password and a mismatch; the caller gets the same
                // false as for an unknown E_ID.
                return false;
            }
        }
    }
}

/*
 * Decrypts a 144-character ticket code into a GBK text record and slices it into fixed-width
 * fields stored in the static fields of ZC_TicKetInfo. It then rewrites those fields in place into
 * display text, using the station, train class, seat type, ticket type and paper dictionaries of
 * TRSDataCache, and returns them as a JSON-style string. Because every result lives in shared
 * static fields, a later call overwrites an earlier one. Steps also depend on their order: later
 * steps read fields that earlier steps have already rewritten.
 */
package com.elravia.zjj.kyzc2018.decode;

import com.jallero.calsanor.AESEncrypt;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;

import java.io.UnsupportedEncodingException;

public class ZC_GetTicketinfo {
    /**
     * Returns an "ERR:" message for a wrong-length code, returns the decrypted text unchanged when
     * it is shorter than 110 characters, and otherwise returns the JSON string built at the end.
     */
    public static String GetTicketInfo(Object context, String jym2,int ticketType) throws UnsupportedEncodingException//解密车票信息
    {
        // Runs on every call, including calls whose input is then rejected by the length check.
        FileCache.allFileCache();
        String tempStr="";

        if(jym2.length()!=144){
            return "ERR:长度不正确";
        }

        byte[] result = null;
        // For an ASCII code the byte round trip leaves the string unchanged, so tkdecode receives
        // the same 144 characters together with the caller's ticketType.
        result= AESEncrypt.tkdecode(context,new String(jym2.getBytes(),"utf-8"),ticketType);
        tempStr = new String(result,0,result.length,"GBK");

        // Fixed-width fields fill characters 0 to 89; the rest holds the passenger name followed
        // by a 7-character trailer.
        if(tempStr.length()<110){
            return tempStr;
        }

        ZC_TicKetInfo.TicketNo = tempStr.substring(0,7); // 票号
        ZC_TicKetInfo.FromStation = tempStr.substring(7,10); // 发站
        ZC_TicKetInfo.ToStation = tempStr.substring(10,13); // 到站
        ZC_TicKetInfo.RelayStation = tempStr.substring(13,16); // 中转站
        ZC_TicKetInfo.TrainCode = tempStr.substring(16,24); // 车次
        ZC_TicKetInfo.CoachNo = tempStr.substring(24,26); // 车厢号
        ZC_TicKetInfo.SeatType = tempStr.substring(26,27); // 席种
        ZC_TicKetInfo.TicketType = tempStr.substring(27,29); // 票种
        ZC_TicKetInfo.SeatNo = tempStr.substring(29,33); // 座位号

        ZC_TicKetInfo.TicketPrice = tempStr.substring(33,38); // 票价
        ZC_TicKetInfo.TrainDate = tempStr.substring(38,46); // 乘车日期
        ZC_TicKetInfo.RelayFlag = tempStr.substring(46,47); // 可否中转
        ZC_TicKetInfo.SourceCode = tempStr.substring(47,49); // 源代码
        ZC_TicKetInfo.SaleFlag = tempStr.substring(49,50); // 电子售票旗标
        ZC_TicKetInfo.OfficeNo = tempStr.substring(50,57); // 售票机构代码
        ZC_TicKetInfo.WindowNo = tempStr.substring(57,60); // 售票窗号
        ZC_TicKetInfo.StatisticsDate = tempStr.substring(60,68); // 核算日期
        ZC_TicKetInfo.PaperType = tempStr.substring(68,70); // 证件类型
        ZC_TicKetInfo.PaperNo = tempStr.substring(70,90); // 证件号

        //姓名
        String backTmp = "";
        backTmp =  tempStr.substring(90,tempStr.length());
        String temp;
        // The last 7 characters are the departure-time trailer; the name is everything before the
        // first place those 7 characters occur in the tail.
        temp = backTmp.substring(backTmp.length()-7, backTmp.length());
        ZC_TicKetInfo.Back = temp;
        int i;
        i = backTmp.indexOf(temp, 0);
        backTmp = backTmp.substring(0,i);
        ZC_TicKetInfo.PaperName = backTmp.trim();

        // 无中转站
        if (ZC_TicKetInfo.RelayStation.equals("AAA")) {
            ZC_TicKetInfo.RelayStation = "";
        }

        // 发站、到站、中转站汉字解析
        String[] station;
        // Each dictionary entry holds the display name at index 1; a code with no entry keeps its
        // raw 3-character value.
        station = TRSDataCache.getStationDicMap().get(ZC_TicKetInfo.FromStation);
        if (station != null) {
            ZC_TicKetInfo.FromStation = station[1].trim();
        }
        station = TRSDataCache.getStationDicMap().get(ZC_TicKetInfo.ToStation);
        if (station != null) {
            ZC_TicKetInfo.ToStation = station[1].trim();
        }
        station = TRSDataCache.getStationDicMap().get(ZC_TicKetInfo.RelayStation);
        if (station != null) {
            ZC_TicKetInfo.RelayStation = "至" + station[1].trim();
        }

        // The 8-character train code splits into a 3-character class prefix and a 5-digit number.
        // For example "G  00123" becomes "G" and "123"; if "G" has a class entry, it is replaced
        // by that entry, and the result is "G123次".
        String trainTic1 = ZC_TicKetInfo.TrainCode.substring(0, 3);
        String trainTic2 = ZC_TicKetInfo.TrainCode.substring(3, 8);

        //car type
        trainTic1 = trainTic1.replace(" ","");
        int trainNO = Integer.parseInt(trainTic2);
        trainTic2 = ""+trainNO;

        //车次显示带字母
        String[] classdic; // 车次表数据结构
        classdic = TRSDataCache.getTrainClassDatMap().get(trainTic1);
        if (classdic != null) {
            trainTic1 = classdic[1].trim();
        }
        ZC_TicKetInfo.TrainCode = trainTic1 + trainTic2 + "次"; //车次显示带字母
        ZC_TicKetInfo.TrainCodeQu = trainTic1 + trainTic2;

        // Stays 1 when the seat type has no entry, so unknown seat types are numbered like seats
        // rather than berths.
        int fSeatType = 1; // 发售席别

        ZC_TicKetInfo.SeatNoQu =  ZC_TicKetInfo.SeatNo;

        // 车厢号处理
        int ii = Integer.valueOf(ZC_TicKetInfo.CoachNo);
        ZC_TicKetInfo.CoachNoQu =  ZC_TicKetInfo.CoachNo;

        if (ii >=0 && ii <=30) {
            ZC_TicKetInfo.CoachNo = ZC_TicKetInfo.CoachNo + "车";
        }
        else if (ii == 31) {
            ZC_TicKetInfo.CoachNo = "99车";
        }
        else if (ii == 32) {
            ZC_TicKetInfo.CoachNo = "加车";
        }
        else if (ii > 32 && ii <64 ) {
            tempStr = String.format("加%d车",ii - 33);
            ZC_TicKetInfo.CoachNo = tempStr;
        }

        // 席位处理
        classdic = TRSDataCache.getSeatTypeDatMap().get(ZC_TicKetInfo.SeatType);
        if (classdic != null) {
            ZC_TicKetInfo.SeatType = classdic[1].trim();
            fSeatType = Integer.valueOf(classdic[2]);
        }

        // The "W" check runs after the lookup, so it compares against the display name, or against
        // the raw code when no entry exists.
        if (ZC_TicKetInfo.SeatType.equals("W")) {
            ZC_TicKetInfo.SeatNo = "无座";
        }
        if (ZC_TicKetInfo.SeatNo.equals("无座")) {
            // Replaced with a number so the parse below does not fail; 3001 lands in the 3000–3999
            // branch, which restores "无座".
            ZC_TicKetInfo.SeatNo = "3001";
        }

        // 出票座位转换方法：
        // 当座位号低于3000时，按数字处理。
        int iSeatNo = Integer.valueOf(ZC_TicKetInfo.SeatNo);
        if (iSeatNo >= 1 && iSeatNo <= 2999) { // 硬座/软座/硬卧：实际座位号从1开始，所以iSeatNo大于1小于2999，都是实际座位号。
            if (fSeatType <= 2) { // 硬座/软座
                // Keeps the last three digits, e.g. "0012" gives "012号", which the first-character
                // drop below turns into "12号".
                String s = ZC_TicKetInfo.SeatNo.substring(ZC_TicKetInfo.SeatNo.length() - 3, ZC_TicKetInfo.SeatNo.length());
                ZC_TicKetInfo.SeatNo = s + "号";
            }
            else if (fSeatType >= 3) {
                // The last digit is the berth layer and the first three digits are the berth
                // number. For example "0121" gives "012号下" and then "12号下"; a layer other than 1
                // to 3 adds no suffix.
                int layerNumber = Integer.valueOf(ZC_TicKetInfo.SeatNo.substring(ZC_TicKetInfo.SeatNo.length() - 1, ZC_TicKetInfo.SeatNo.length())); // 卧铺层位
                ZC_TicKetInfo.SeatNo = ZC_TicKetInfo.SeatNo.substring(0, 3)+"号";
                switch (layerNumber) {
                    case 1:
                        ZC_TicKetInfo.SeatNo = ZC_TicKetInfo.SeatNo + "下";
                        break;
                    case 2:
                        ZC_TicKetInfo.SeatNo = ZC_TicKetInfo.SeatNo + "中";
                        break;
                    case 3:
                        ZC_TicKetInfo.SeatNo += "上";
                        break;
                }
            }
        }
        else if (iSeatNo >= 3000 && iSeatNo <= 3999) { // 站票/无座
            ZC_TicKetInfo.SeatNo = "无座";
        }
        else if (iSeatNo >= 4000 && iSeatNo <= 4999) {
            // Six seats per row, lettered A to F, and 22 rows per group. For example 4013 gives
            // offset 13, row index 2, column B, row 3 and group 0, formatted as "003B" and then
            // shortened to "03B". Rows are padded to two digits.
            iSeatNo -= 4000;
            int iRowNum = iSeatNo / 6;
            String strColumnNum = String.format("%c", (char)(iSeatNo % 6 + 65));
            int rowNum = (iRowNum % 22) + 1;
            int coachNum = iRowNum / 22;
            if (rowNum > 9) {
                ZC_TicKetInfo.SeatNo = String.format("%d%d%s", coachNum, rowNum, strColumnNum);
            }
            else {
                ZC_TicKetInfo.SeatNo = String.format("%d0%d%s", coachNum, rowNum, strColumnNum);
            }
        }
        else if (iSeatNo >= 5000 && iSeatNo <= 5999) {
            // Same layout as the 4000 range, with "号" appended.
            iSeatNo -= 5000;
            int iRowNum = iSeatNo / 6;
            String strColumnNum = String.format("%c", (char)(iSeatNo % 6 + 65));
            int rowNum = (iRowNum % 22) + 1;
            int coachNum = iRowNum / 22;
            if (rowNum > 9) {
                ZC_TicKetInfo.SeatNo = String.format("%d%d%s", coachNum, rowNum, strColumnNum);
            }
            else {
                ZC_TicKetInfo.SeatNo = String.format("%d0%d%s", coachNum, rowNum, strColumnNum);
            }
            ZC_TicKetInfo.SeatNo += "号";
        }

        // 非无座时去掉首位
        if (!ZC_TicKetInfo.SeatNo.equals("无座")) {
            // Applies to every non-"无座" result, including numbers outside all ranges (such as 0 or
            // 6000 and above), which keep their raw digits minus the first one.
            ZC_TicKetInfo.SeatNo = ZC_TicKetInfo.SeatNo.substring(1);
        }

        // 票种处理
        ZC_TicKetInfo.TicketType = Integer.valueOf(ZC_TicKetInfo.TicketType.trim()).toString();
        classdic = TRSDataCache.getTicketTypeDatMap().get(ZC_TicKetInfo.TicketType);
        if (classdic != null) {
            ZC_TicKetInfo.TicketType = classdic[1].trim();
            ZC_TicKetInfo.TicketTypeCheck = classdic[2].trim();
        }

        // 票价处理
        int iTempVaule = ZC_TicKetInfo.TicketPrice.length();
        // The last digit is tenths, so "00235" becomes "23.5" and then "23.50元".
        ZC_TicKetInfo.TicketPrice = Integer.valueOf(ZC_TicKetInfo.TicketPrice.substring(0, iTempVaule - 1)).toString() + "." + ZC_TicKetInfo.TicketPrice.substring(iTempVaule - 1,iTempVaule);
        ZC_TicKetInfo.TicketPrice = ZC_TicKetInfo.TicketPrice +"0元";

        //保存起来
        ZC_TicKetInfo.TrainDateQu = ZC_TicKetInfo.TrainDate;
        // 乘车日期处理
        ZC_TicKetInfo.TrainDate = ZC_TicKetInfo.TrainDate.substring(0, 4) + "年" + ZC_TicKetInfo.TrainDate.substring(4, 6) + "月"
                + ZC_TicKetInfo.TrainDate.substring(6, 8) + "日";



        // 证件类型处理
        if (Integer.valueOf(ZC_TicKetInfo.PaperType) > 24 && Integer.valueOf(ZC_TicKetInfo.PaperType) < 31) {
            ZC_TicKetInfo.PaperTypeName = "其他证件";
        }
        else {
            classdic = TRSDataCache.getPaperDicMap().get(ZC_TicKetInfo.PaperType.trim());

            if (classdic != null) {
                ZC_TicKetInfo.PaperTypeName = classdic[1].trim();
            }
            ZC_TicKetInfo.PaperTypeName.trim();
        }

        // The first two digits give the length of the number, which is right-aligned in the
        // 20-character field; a length above 20 makes the substring throw.
        int iLen = Integer.valueOf(ZC_TicKetInfo.PaperNo.substring(0, 2));
        //证件号截取后部有效数据
        ZC_TicKetInfo.PaperNo = ZC_TicKetInfo.PaperNo.substring(ZC_TicKetInfo.PaperNo.length() - iLen, ZC_TicKetInfo.PaperNo.length());
        ZC_TicKetInfo.PaperNo.trim();
        ZC_TicKetInfo.id_noQu = ZC_TicKetInfo.PaperNo;


        ZC_TicKetInfo.PaperName.trim();

        //特征码
        ZC_TicKetInfo.TBarCode = ZC_TicKetInfo.OfficeNo + ZC_TicKetInfo.WindowNo + ZC_TicKetInfo.StatisticsDate.substring(4,8) + " " + ZC_TicKetInfo.TicketNo;

        ZC_TicKetInfo.TBarCode21 = ZC_TicKetInfo.TBarCode.replace(" ","");

        //开车时间
        ZC_TicKetInfo.Back = ZC_TicKetInfo.Back.replace(" ","");
        ZC_TicKetInfo.Back = ZC_TicKetInfo.Back.substring(0, 4);
        ZC_TicKetInfo.TrainTime = ZC_TicKetInfo.Back.substring(0, 2) + ":" + ZC_TicKetInfo.Back.substring(ZC_TicKetInfo.Back.length() - 2, ZC_TicKetInfo.Back.length()) + "开";


        // The two station keys carry resolved station names wherever the dictionary had an entry,
        // and the other keys also carry the display forms built above rather than the raw codes.
        String value= "{" +
                "\"paperType\":\""+ZC_TicKetInfo.PaperTypeName +
                "\",\"paperId\":\""+ZC_TicKetInfo.PaperNo +
                "\",\"stationToCode\":\""+ZC_TicKetInfo.ToStation +
                "\",\"seatType\":\""+ZC_TicKetInfo.SeatType +
                "\",\"departTime\":\""+ZC_TicKetInfo.TrainTime +
                "\",\"lvName\":\""+ZC_TicKetInfo.PaperName +
                "\",\"ticketNo\":\""+ZC_TicKetInfo.TicketNo +
                "\",\"relayStation\":\""+ZC_TicKetInfo.RelayStation +
                "\",\"stationFromCode\":\""+ZC_TicKetInfo.FromStation +
                "\",\"seatNo\":\""+ZC_TicKetInfo.SeatNo +
                "\",\"coachNo\":\""+ZC_TicKetInfo.CoachNo +
                "\",\"ticketType\":\""+ZC_TicKetInfo.TicketType +
                "\",\"trainCodeAt\":\""+ZC_TicKetInfo.TrainCode +
                "\",\"trainDate\":\""+ZC_TicKetInfo.TrainDate +
                "\",\"ticketPrice\":\""+ZC_TicKetInfo.TicketPrice +
                "\"}";

        return value;

    }

}

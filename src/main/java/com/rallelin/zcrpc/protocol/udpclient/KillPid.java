/*
 * Frees a local port on Windows by force-terminating whatever holds it. start runs netstat through
 * cmd, filtered by findstr, and keeps only the lines whose local address ends in exactly the
 * requested port. kill takes the last column of each kept line as a PID and gathers the PIDs into
 * a set. killWithPid then runs taskkill /F once per PID and logs its output. An IOException during
 * the lookup is logged and not rethrown, so callers cannot tell a failed check from a free port.
 */
package com.rallelin.zcrpc.protocol.udpclient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 
 *  进程class
 */

public class KillPid
{
    /**
     * 日志处理
     */
    static final ILogUtils LOGGER = LogFactory.getLogger(KillPid.class);
    public KillPid()
    {
    }

    /*
     * 端口检查的入口方法
     */
    public static void start(int port)
    {
        List<String> portInfoList;
        
        try
        {
            portInfoList = findPortInfo(port);
            // An empty list means netstat showed no local address on this port, so nothing is
            // killed.
            if (portInfoList.size() > 0)
            {//说明该端口被其他占用，则kill
               kill(portInfoList, port);
            }  
        }
        catch (IOException e)
        {
            LOGGER.error("[client:port:" + port + "]" + "端口检查失败");
        }
    }

    /**
     * @param port
     *            查找该端口占用信息
     * @return 
     */
    private static List<String> findPortInfo(int port)
            throws IOException
    {
        List<String> pInfo = new ArrayList<String>();
        String utf = "UTF-8";
        
        //找出该端口的信息
        Process process = Runtime.getRuntime().exec(
                "cmd /c netstat -ano | findstr \"" + port + "\"");
        // Only standard output is read, and it is read to the end before the list is returned.
        InputStream in = process.getInputStream();
        BufferedReader bReader = new BufferedReader(new InputStreamReader(in,
                utf));
        String line = null;
        
        // findstr matches the port as plain text anywhere in the line, so port 80 also hits 8080
        // or PID 1800; validPort removes such lines.
        while ((line = bReader.readLine()) != null)
        {
            //判断该行的端口是否需要的
            if (validPort(line, port))
            {
                pInfo.add(line);
            }
        }
        bReader.close();
        in.close(); // 读完关闭
        return pInfo;
    }

    /**
     * @param line
     *            从终端获取的一行字符串
     * @param port
     *            
     * @return 
     */
    private static boolean validPort(String line, int port)
    {        
        /*
         * 匹配行首的协议名及其后的本地地址
         */
        Pattern pattern = Pattern.compile("^ *[a-zA-Z]+ +\\S+");
        // The pattern takes the protocol word and the next non-blank token, which in netstat -ano
        // output is the local address.
        Matcher matcher = pattern.matcher(line);
        matcher.find();
        String target = matcher.group();
        int i = target.lastIndexOf(":");
        target = target.substring(i + 1);
        
        try
        {
            // A tail that is not a number, such as "*", makes the line count as not matching.
            if (Integer.parseInt(target) == port)
            {
                return true;
            }   
        }
        catch (NumberFormatException e)
        {   
        }        
        return false;
    }

    /**
     * @param portInfoList
    查找到的该端口的信息
     * @param port
     *  
     */
    private static void kill(List<String> portInfoList, int port)
    {
        // A set holds each PID once, because one process can own both an IPv4 and an IPv6 row for
        // the port.
        Set<Integer> pidSet = new HashSet<Integer>();
     //寻找占用了该端口的pid的集合，根据ipv4和ipv6，一个端口可能被占用多次
        for (String value : portInfoList)
        {
            int pidNumer=0;
            //找到pid过程
            String target = value.substring(value.lastIndexOf(" "));
            target = target.replaceAll(" ", "");
            
            try
            {
                pidNumer = Integer.parseInt(target);
            }
            catch (NumberFormatException e)
            {
            }  
            pidSet.add(pidNumer);
        }    
        killWithPid(pidSet,port);
    }

    /**
     * @param pidSet
     *            
     * @param port
     *            
     */
    private static void killWithPid(Set<Integer> pidSet, int port)
    {
        String str;
        
        // Each PID gets its own taskkill, so an IOException for one is logged and the loop moves
        // on to the rest.
        for (Integer i : pidSet)
        {
            InputStream in = null;
            
            try
            {
                //杀死端口的实现过程
                Process process = Runtime.getRuntime().exec(
                        "taskkill /F /PID " + i);
                in = process.getInputStream();
                // taskkill output is decoded as GBK, while the netstat output above is read as
                // UTF-8.
                str = readTxt(in, "GBK");
                LOGGER.info("[client:port:" + port + "]" + str);
            }
            catch (IOException e)
            {
                LOGGER.error("[client:port:" + port + "]" + "端口检查失败");  
            }
            finally
            {
            	if(in != null){
            		try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					} 
            	}
            }
        }        
    }

    /**
     * 按指定编码读取流的全部内容
     */
    private static String readTxt(InputStream in, String utf)
            throws IOException
    {
        BufferedReader breader = new BufferedReader(new InputStreamReader(in,
                utf));
        StringBuffer sb = new StringBuffer();
        String line;
        
        while ((line = breader.readLine()) != null)
        {
            // Lines are joined with no separator, so the log shows the whole output on one line.
            sb.append(line);
        }
        breader.close();
        return sb.toString();
    }

  
}

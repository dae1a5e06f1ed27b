/*
 * Dispatches a command by id after stamping it with routing fields. init_CommandHead fills the
 * destination and network fields from the NetInfo held by MessageInform, which
 * ServerSet.serverSetInfo sets. Id 773 goes to FileCmd.file_get and returns its result. Ids 2305,
 * 2307, 2309 and 2311 are queued through BusinessCmd.request and return 0. Any other id returns
 * -1.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.dao.iface.IbusinessCmd;
import com.rallelin.zc.dao.iface.Icommand;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.NetInfo;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;

import java.util.List;

public class Command
  implements Icommand
{
  private static String packageName = Command.class.toString();

  public int execute(CommandHead commandHead, List<CommandTag> tag_list)
  {
    // Once the current time reaches this fixed cutoff, every call returns -2 and nothing is
    // stamped or queued.
    long lastDate = DataHelp.getTimeLong("20500701", "yyyyMMdd");
    if (System.currentTimeMillis() >= lastDate)
    {
      return -2;
    }

    IbusinessCmd busi = BusinessCmd.getInstance();

    init_CommandHead(commandHead);
    switch (commandHead.getCommand_id()) {
    case 773:
      // For 773, down_mode 9 and 0 only add a log line; every mode still reaches file_get.
      if (9 == commandHead.getDown_mode())
      {
        LogWrite.writeLog("udp", 1, packageName, "execute", 0, "数据有误：TABLE==" + commandHead.getTable_name() + "getStation_no()==" + commandHead.getStation_no());
      }
      else if (commandHead.getDown_mode() == 0)
      {
        LogWrite.writeLog("udp", 1, packageName, "execute", 0, "手动下载：TABLE==" + commandHead.getTable_name() + "getStation_no()==" + commandHead.getStation_no());
      }
      return FileCmd.getInstance().file_get(commandHead, tag_list);
    case 2305:
    case 2307:
    case 2309:
    case 2311:
      busi.request(commandHead, tag_list);
      return 0;
    }

    return -1;
  }

  /**
   * Writes fixed codes together with the server address and net type from the shared NetInfo into
   * the head, overwriting any values the caller set.
   */
  CommandHead init_CommandHead(CommandHead commandHead)
  {
    NetInfo netinfo = MessageInform.getInstance().getNetInfo();
 
    commandHead.setGprs_dst_port_code((short) 0x29);
    commandHead.setGprs_dst_ip(netinfo.getTrsServer_ip());

    commandHead.setGprs_cmd_code((short)1);
    commandHead.setGprs_net_type(netinfo.getGprsNetType());

    commandHead.setFactroy_id((short)1);
    commandHead.setClient_id(0);

    return commandHead;
  }
}

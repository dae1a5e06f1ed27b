/*
 * Turns business commands into tracked sessions and turns their replies into results for
 * listeners. request builds a CommandSession from the head and tags, gives it a fresh context id,
 * and puts it in MessageInform's shared send map. response finds a session by the reply's number
 * id, converts each reply body into a CommandTag, and passes a CommandResult to
 * MessageInform.notify. Both steps write a log line. When no session matches, response returns 0
 * without notifying anyone.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.common.CommandCommon;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.session.SessionManager;
import com.rallelin.zc.dao.iface.IbusinessCmd;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessCmd
  implements IbusinessCmd
{
  /**
   * toString gives "class com.rallelin.zc.dao.impl.BusinessCmd", which is used as the log source.
   */
  private static String packageName = BusinessCmd.class.toString();

  /**
   * Single shared instance, created by the first getInstance call while the class lock is held.
   */
  private static BusinessCmd cmd = null;

  public static BusinessCmd getInstance()
  {
    synchronized (BusinessCmd.class)
    {
      if (cmd == null) {
        cmd = new BusinessCmd();
      }
      return cmd;
    }
  }

  private BusinessCmd()
  {
  }

  public int request(CommandHead commandHead, List<CommandTag> commandTagList)
  {
    MessageInform inform = MessageInform.getInstance();

    CommandSession session = new CommandSession();
    // Keeps the caller's time so that response can report it as the send time for replies 1026,
    // 1030 and 1032.
    session.setTime_long(commandHead.getTime_long());

    // The new context id serves as both the task id and the return value, so callers can match
    // later results to this request.
    Integer contextIdSession = Integer.valueOf(DataHelp.nextContextId());
    session.setTaskId(contextIdSession);
    session.setTaskType(1);
    SessionManager.createSessionHead(session, contextIdSession, commandHead);
    SessionManager.createSessionBody(session, commandTagList);
 
    session.setTimeBorn(new Date());
    session.setCmdTimeOut(15000);

    // A new task starts in state 1 with a count of 1, and timeBorn and timeState both hold its
    // creation moment.
    session.setTaskState((short)1);
    session.setTimeState(new Date());
    session.setTaskTimes((short)1);

    // The send map entry is the method's only change to shared state; no bytes are sent here.
    inform.getSendCommandSessionMap().put(session.getTaskId(), session);

    String context = "TaskId=" + session.getTaskId() + "(" + 
      CommandCommon.COMMAND_ID_NAME_MAP.get(Integer.valueOf(session.getSendMsgHead().getCommand_id())) + ");" + 
      "CommandId=" + session.getSendMsgHead().getCommand_id() + ".";

    LogWrite.writeLog("udp", 1, packageName, "request", 0, context);

    return contextIdSession.intValue();
  }

  public int response(int gprsErrorNo, MessageHead head, List<MessageBody> bodylist, long receiveTimeLong)
  {
    MessageInform inform = MessageInform.getInstance();
    CommandResult cmdResult = new CommandResult();
    // Matches the reply to a pending session by its number id; with no match the reply is dropped
    // and 0 is returned.
    CommandSession session = SessionManager.applyReceiveCmdSession(Integer.valueOf(head.getNumber_id()));
    if (session == null)
      return 0;
    // Read before the reply is stored; this is the time the caller gave to request.
    long sendTimeLong = session.getTime_long();
    session.setReceiveMsgHead(head);
    session.setReceiveMsgBodyList(bodylist);

    cmdResult.setLocalErrorNo(0);
    cmdResult.setLocalState(9);
    cmdResult.setRemoteState(session.getReceiveMsgHead().getState());
    List commandTagList = new ArrayList();
    // Each body becomes a tag carrying the raw bytes. Types 1, 6 and 7 also get a decoded value:
    // type 1 takes only the first byte, 6 goes through netBytesToInt and 7 through
    // netBytesToString. Any other type keeps only the byte array.
    for (MessageBody messageBody : session.getReceiveMsgBodyList()) {
      CommandTag commandTag = new CommandTag();
      commandTag.setTag(messageBody.getTag());
      commandTag.setTagName(messageBody.getTagName());
      commandTag.setDataType(messageBody.getDataType());
      commandTag.setByteArrContent(messageBody.getByteData());
      switch (messageBody.getDataType()) {
      case 1:
        commandTag.setByteContent(messageBody.getByteData()[0]);
        break;
      case 6:
        commandTag.setIntContent(DataHelp.netBytesToInt(messageBody.getByteData()));
        break;
      case 7:
        commandTag.setStringContent(DataHelp.netBytesToString(messageBody.getByteData()));
      case 2:
      case 3:
      case 4:
      case 5:
      }
      commandTagList.add(commandTag);
    }
    cmdResult.setCommandTagList(commandTagList);

    cmdResult.setTaskId(session.getTaskId());
    cmdResult.setCommandId(session.getSendMsgHead().getCommand_id());
    cmdResult.setRespCommandId(session.getReceiveMsgHead().getCommand_id());
    // These are the values listeners finally see: the caller's error number and the session's own
    // task state replace the earlier 0 and 9.
    cmdResult.setLocalErrorNo(gprsErrorNo);
    cmdResult.setLocalState(session.getTaskState());
    cmdResult.setRemoteState(session.getReceiveMsgHead().getState());

    // Replies 1026, 1030 and 1032 are broadcast with the send and receive times added.
    if ((cmdResult.getRespCommandId() != 1026) && (cmdResult.getRespCommandId() != 1030) && (cmdResult.getRespCommandId() != 1032))
    {
      inform.notify(cmdResult);
    } else {
      // Times are set only on this branch, so results for any other reply carry whatever values
      // CommandResult starts with.
      cmdResult.setSend_time_long(sendTimeLong);
      cmdResult.setReceive_time_long(receiveTimeLong);
      inform.notify(cmdResult);
    }

    // Names the reply's command id, whereas request's log names the id that was sent.
    String info = "TaskId=" + session.getTaskId() + "(" + 
      CommandCommon.COMMAND_ID_NAME_MAP.get(Integer.valueOf(session.getReceiveMsgHead().getCommand_id())) + ");" + 
      "CommandId=" + session.getSendMsgHead().getCommand_id() + ";" + 
      "RespCommandId=" + session.getReceiveMsgHead().getCommand_id() + ".";

    LogWrite.writeLog("udp", 1, packageName, "response", 0, info);

    return 0;
  }
}

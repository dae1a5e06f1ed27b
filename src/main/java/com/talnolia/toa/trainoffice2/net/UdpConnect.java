/*
 * Builds two fixed command requests and hands each to Command.execute: a header with the same
 * 12-digit phone-number string and a short command id, plus a list of two tags. sendMessage and
 * login differ only in that id, 0x907 against 0x101, and both carry tag 0x01 with devID and tag
 * 0x02 with SimID. Each call creates its own Command, header and tag objects, so nothing is shared
 * between calls or kept afterwards.
 */
package com.talnolia.toa.trainoffice2.net;

import com.rallelin.zc.dao.impl.Command;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;

import java.util.ArrayList;
import java.util.List;

public class UdpConnect {

    public void sendMessage() {

        Command command = new Command();
        CommandHead commandHead = new CommandHead();
        commandHead .setGprs_phone_number("012345678901");
        // 0x907 is 2311, which fits in a short unchanged.
        commandHead .setCommand_id((short)0x907);

        List<CommandTag> commandTagList = new ArrayList<>();

        CommandTag commandTag = new CommandTag();
        commandTag.setTag((short)0x01);
        commandTag.setStringContent("devID");
        commandTagList.add(commandTag);

        CommandTag commandTag1 = new CommandTag();
        commandTag1.setTag((short)0x02);
        commandTag1.setStringContent("SimID");
        commandTagList.add(commandTag1);



        // The tags reach execute in the order they were added, 0x01 first.
        command.execute(commandHead , commandTagList);

    }

    public void login() {

        Command command = new Command();
        CommandHead commandHead = new CommandHead();
        commandHead .setGprs_phone_number("012345678901");
        // Same steps as sendMessage except for command id 0x101, which is 257.
        commandHead .setCommand_id((short)0x101);

        List<CommandTag> commandTagList = new ArrayList<>();

        CommandTag commandTag = new CommandTag();
        commandTag.setTag((short)0x01);
        commandTag.setStringContent("devID");
        commandTagList.add(commandTag);

        CommandTag commandTag1 = new CommandTag();
        commandTag1.setTag((short)0x02);
        commandTag1.setStringContent("SimID");
        commandTagList.add(commandTag1);



        command.execute(commandHead , commandTagList);

    }


}

package com.elravia.zjj.kyzc2018.event;

public class MessageEvent {
}

package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;

/**
* @summary Entity 的基类 用反序列化
*/
public abstract class EntityBase implements Serializable {

}

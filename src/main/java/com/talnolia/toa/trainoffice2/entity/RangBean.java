package com.talnolia.toa.trainoffice2.entity;

public class RangBean {
}

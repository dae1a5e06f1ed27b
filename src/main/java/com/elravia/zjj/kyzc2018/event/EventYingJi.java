/*
 * Empty class with no fields; an instance carries only its type.
 */
package com.elravia.zjj.kyzc2018.event;

public class EventYingJi {
}

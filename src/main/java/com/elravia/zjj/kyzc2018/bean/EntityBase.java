/*
 * Empty abstract base that makes every subclass Serializable without adding state.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

public abstract class EntityBase implements Serializable {
}

/*
 * Abstract serializable base for entity classes; it declares only a fixed serialization version.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying.entity;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}

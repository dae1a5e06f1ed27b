/*
 * Serializable root for entities, with a fixed serial version UID.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.entity;

import java.io.Serializable;

public abstract class BaseEntity  implements Serializable{

    private static final long serialVersionUID = 1L;
}

package com.elravia.zjj.kyzc2018;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Generated permission constant. Change the manifest and rebuild instead of editing this.
   */
  public static final class permission {
    public static final String SET_PREFERRED_APPLICATIONS="android.permission.SET_PREFERRED_APPLICATIONS";
  }
}

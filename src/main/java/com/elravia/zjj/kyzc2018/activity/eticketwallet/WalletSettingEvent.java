/*
 * Declares an empty class with no fields or methods, so an instance carries nothing beyond its
 * type.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

public class WalletSettingEvent {

}

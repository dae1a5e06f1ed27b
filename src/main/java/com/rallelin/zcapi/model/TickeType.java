/*
 * Read-only holder for four strings (code, name, print and relay), fixed at construction and
 * exposed only through getters, with no checks or conversion.
 */
package com.rallelin.zcapi.model;

public class TickeType {
    private String code;
    private String name;
    private String print;
    private String relay;
    public TickeType(String code,String name,String print,String relay){
        this.code = code;
        this.name = name;
        this.print = print;
        this.relay = relay;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrint() {
        return print;
    }

    public String getRelay() {
        return relay;
    }
}

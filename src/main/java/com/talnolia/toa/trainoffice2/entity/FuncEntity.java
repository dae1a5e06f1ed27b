/*
 * Plain bean for one function entry tied to a user role: a role value, a use tag, and a name and
 * value both for the function and for the list it belongs to. All six fields are strings with
 * plain getters and setters.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
 * Unlike its siblings it declares no serialVersionUID, so if EntityBase is Serializable Java
 * computes a default id, and that id changes whenever the fields change.
 */
public class FuncEntity extends EntityBase {
    private String roleValue;//当前用户角色的值
    /**
     * useTag is a String rather than a boolean; it is null until a setter runs.
     */
    private String useTag;//是否使用
	private String functionName;//功能名称
	private String functionValue;//功能值，功能项目
	private String functionListName;//功能专业栏名称
	private String functionListValue;//功能专业栏值

	public String getRoleValue() {
		return roleValue;
	}

	public void setRoleValue(String roleValue) {
		this.roleValue = roleValue;
	}

	public String getUseTag() {
		return useTag;
	}

	public void setUseTag(String useTag) {
		this.useTag = useTag;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionValue() {
		return functionValue;
	}

	public void setFunctionValue(String functionValue) {
		this.functionValue = functionValue;
	}

	public String getFunctionListName() {
		return functionListName;
	}

	public void setFunctionListName(String functionListName) {
		this.functionListName = functionListName;
	}

	public String getFunctionListValue() {
		return functionListValue;
	}

	public void setFunctionListValue(String functionListValue) {
		this.functionListValue = functionListValue;
	}
}

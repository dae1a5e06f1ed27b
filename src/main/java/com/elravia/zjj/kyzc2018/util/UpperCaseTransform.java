package com.elravia.zjj.kyzc2018.util;

public class UpperCaseTransform extends android.text.method.ReplacementTransformationMethod {
}

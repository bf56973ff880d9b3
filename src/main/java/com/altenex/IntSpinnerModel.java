package com.altenex;
public class IntSpinnerModel extends javax.swing.SpinnerNumberModel { public int getIntValue(){return getNumber().intValue();} public void setIntValue(int v){setValue(v);} public void setRange(int a,int b,int s,int v){} public void setLimit(int l){} }

package com.altenex;
public class BetControls extends javax.swing.JPanel { public void setRange(double l,double h){} public double getLowValue(){return 0;} public double getHighValue(){return 0;} }

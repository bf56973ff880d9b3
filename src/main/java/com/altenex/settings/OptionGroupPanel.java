package com.altenex.settings;
public class OptionGroupPanel extends javax.swing.JPanel { public OptionGroupPanel(){super(new java.awt.CardLayout());} public void showCard(String s){((java.awt.CardLayout)getLayout()).show(this,s);} public void addOption(java.awt.Component c,String s){add(c,s);} }

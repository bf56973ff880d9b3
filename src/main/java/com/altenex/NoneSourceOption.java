package com.altenex;
public class NoneSourceOption extends javax.swing.JPanel { public String getValue(){return "";} }

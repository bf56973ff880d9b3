package com.altenex;
public class DetailsPanel extends javax.swing.JPanel { public long getElapsedTime(){return -1;} static java.awt.Component dependentOf(DetailsPanel d){return null;} static javax.swing.JCheckBox checkBoxOf(DetailsPanel d){return null;} static void updateState(DetailsPanel d){} }

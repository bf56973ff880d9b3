package com.altenex;
public class SetupDialog extends javax.swing.JDialog { SetupDialog(StatusController s, MainFrame f, boolean m){super(f,m);} }

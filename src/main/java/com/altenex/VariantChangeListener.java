package com.altenex;
class VariantChangeListener implements java.awt.event.ActionListener { final StatusController owner; VariantChangeListener(StatusController o){owner=o;} public void actionPerformed(java.awt.event.ActionEvent e){} }

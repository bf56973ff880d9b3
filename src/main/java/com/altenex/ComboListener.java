package com.altenex;
class ComboListener implements java.awt.event.ActionListener { final OptionsPanel2 owner; ComboListener(OptionsPanel2 o){owner=o;} public void actionPerformed(java.awt.event.ActionEvent e){} }

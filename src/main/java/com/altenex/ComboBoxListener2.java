package com.altenex;
class ComboBoxListener2 implements java.awt.event.ActionListener { final SettingsPanel2 owner; ComboBoxListener2(SettingsPanel2 o){owner=o;} public void actionPerformed(java.awt.event.ActionEvent e){} }

package com.altenex;
class TypeChangeListener implements java.awt.event.ActionListener { final StatusController owner; TypeChangeListener(StatusController o){owner=o;} public void actionPerformed(java.awt.event.ActionEvent e){} }

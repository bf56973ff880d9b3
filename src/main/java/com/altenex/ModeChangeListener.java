package com.altenex;
class ModeChangeListener implements java.awt.event.ActionListener { final StatusController owner; ModeChangeListener(StatusController o){owner=o;} public void actionPerformed(java.awt.event.ActionEvent e){} }

package com.altenex;
class RatioSpinnerListener implements javax.swing.event.ChangeListener { final SettingsPanel2 owner; RatioSpinnerListener(SettingsPanel2 o){owner=o;} public void stateChanged(javax.swing.event.ChangeEvent e){} }

package com.altenex;
class SecondSpinnerListener implements javax.swing.event.ChangeListener { final SpinnerPairPanel owner; SecondSpinnerListener(SpinnerPairPanel o){owner=o;} public void stateChanged(javax.swing.event.ChangeEvent e){} }

/*
 * When clicked, copies the five seat spinner values into the owner, asks each of the ten option
 * panels to save, stores the two toggle states in SettingsStore, and then calls finish(true). The
 * owner's spinner and panel arrays must hold at least five and ten entries.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the save button click.
 * Stores all the updated values.
 */
class SettingsSaveListener implements ActionListener {
  final SeatSettingsDialog owner;

  @Override
  public void actionPerformed(ActionEvent evt) {
    for (int i = 0; i < 5; i++) {
      SeatSettingsDialog.setSeatValue(owner, i, SeatSettingsDialog.getSeatSpinners(owner)[i].getValue());
    }

    for (int i = 0; i < 10; i++) {
      SeatOptionPanel.invokeSave(SeatSettingsDialog.getSeatOptionPanels(owner)[i]);
    }

    SettingsStore.setFeatureOn(SeatSettingsDialog.getFeatureToggle(owner).isSelected());
    SettingsStore.setPromptShown(SeatSettingsDialog.getPromptToggle(owner).isSelected());
    owner.finish(true);
  }

  SettingsSaveListener(SeatSettingsDialog owner) {
    this.owner = owner;
  }
}

package com.altenex;
public class LobbyListPanel extends javax.swing.JPanel {}

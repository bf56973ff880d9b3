package com.altenex;

import java.awt.Component;

/** A menu whose check box item turns its controlled component on and off (CheckMenuListener). */
class MenuHost {
	Component controller;
}

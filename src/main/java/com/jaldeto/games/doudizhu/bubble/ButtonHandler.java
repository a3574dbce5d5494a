/*
 * Callback contract for a button panel: showing it and reporting clicks by ButtonType.
 */
package com.jaldeto.games.doudizhu.bubble;

public interface ButtonHandler
{
	public void show();

        public void onButtonClick(ButtonType name);
}

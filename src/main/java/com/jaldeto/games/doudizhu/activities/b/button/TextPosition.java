/*
 * Mutable pixel x and y where EndGameLayer draws its label.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

class TextPosition
{
    int x;
    int y;
}

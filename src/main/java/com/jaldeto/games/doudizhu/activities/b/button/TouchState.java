/*
 * Where the current touch began, so move and up go there too.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

//按下时触点所在的区域
enum TouchState {
    DOWN_CARDS,
    DOWN_BUTTON,
    DOWN_NOTHING
}

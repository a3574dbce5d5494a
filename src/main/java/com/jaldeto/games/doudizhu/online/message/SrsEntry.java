/*
 * Holds one score record that RespSrsList.readBody fills in place, with owner pointing back to
 * that list.
 */
package com.jaldeto.games.doudizhu.online.message;

public class SrsEntry {
    /**
     * 用户id

     */
    public int userId;
    /**
     * 用户姓名

     */
    public String name;
    /**
     * 用户分数

     */
    public int score;
    
    final RespSrsList owner;

    public SrsEntry(RespSrsList owner) {
        super();
        this.owner = owner;
    }
}
